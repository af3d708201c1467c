/*
 * Home page fragment that shows a two-column grid of five menu entries, plus floor, building and
 * shop name labels for the logged-in user. onViewCreated binds the views with ButterKnife against
 * the container's home layout, attaches the presenters to this fragment, fills listDatas and
 * builds the adapter over it. Each menu tap first runs showUserLoginUiAction, and the user it
 * emits decides whether a page opens or a no-permission message is shown. Every resume fills the
 * labels from the user stored in MMKV and then refreshes them from
 * MainActivity.getCurrentUserInfoObservable, saving the result. Only three of the presenter
 * callbacks act; the others have empty bodies.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.main.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.webUrl.bean.WebUrlBean;
import com.welbelia.basic.fun.webUrl.presenter.WebUrlFwPresenter;
import com.welbelia.basic.fun.webUrl.view.inter.WebUrlFwView;
import com.welbelia.basic.setting.modle.bean.SettingInfo;
import com.welbelia.basic.setting.presenter.GetUserSettingInfoPresenter;
import com.welbelia.basic.setting.view.inter.UserSettingInfoView;
import com.welbelia.basic.settinginfo.model.SettingInfoServerInterface;
import com.welbelia.basic.settinginfo.presenter.SettingInfoDetailPresenter;
import com.welbelia.basic.settinginfo.view.inter.SettingInfoDetailView;
import com.welbelia.fun.bikeparking.impl.BikeParkingActivity;
import com.welbelia.fun.fittingOutApplication.decorationapplication.impl.client.DecorationApplicationClientActivity;
import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorActivity;
import com.welbelia.fun.oldAnnounce.AnnounceActivity;
import com.welbelia.fun.other.model.OtherServerInterface;
import com.welbelia.fun.other.model.bean.ResultBean;
import com.welbelia.fun.other.presenter.GetBicycleBerthPeriodPresenter;
import com.welbelia.fun.other.view.inter.GetBicycleBerthPeriodView;
import com.welbelia.hkUtils.easyLife.model.bean.EasyLifeUrlBean;
import com.welbelia.hkUtils.easyLife.presenter.GetEasyLifeUrlPresenter;
import com.welbelia.hkUtils.easyLife.view.inter.GetEasyLifeUrlView;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.adapter.CommonDecoration;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.adapter.MenuBean;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.adapter.RecyclerViewAdapter;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainBaseFragment;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainFragmentBuilder;
import com.welbelia.hongkong.wheelock.savannah.pub.formMail.view.page.FormMailActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.UserLoginBean;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.WebViewActivity;
import com.welbelia.mtr.shops.R;
import com.welbelia.userDataTracker.presenter.GoogleAnalyticsPresenter;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.github.captain_miao.recyclerviewutils.listener.OnRecyclerItemClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HomeFragment4TM extends MainBaseFragment implements UserSettingInfoView<UserInterface>, GoogleAnalyticsView, GetEasyLifeUrlView, WebUrlFwView, SettingInfoDetailView, GetBicycleBerthPeriodView {
    /**
     * Simple class name, returned by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = HomeFragment4TM.class.getSimpleName();
    private GetUserSettingInfoPresenter<UserInterface> mGetSettingInfoPresenter;
    private GoogleAnalyticsPresenter<GoogleAnalyticsView> mGoogleAnalyticsPresenter;
    private GetEasyLifeUrlPresenter mGetEasyLifeUrlPresenter;
    private WebUrlFwPresenter mWebUrlFwPresenter;
    private SettingInfoDetailPresenter mSettingInfoDetailPresenter;
    private GetBicycleBerthPeriodPresenter mGetBicycleBerthPeriodPresenter;
    /**
     * HomeFragment4TM$$ViewBinder fills these four fields during initViews, and ButterKnife.unbind
     * sets them back to null in onDestroyView, so they are usable only between those two points.
     */
    RecyclerView recyclerView;
    TextView tvFloor;
    TextView tvBuilding;
    TextView tvUnitName;
    /**
     * Created in onViewCreated over listDatas.
     */
    private RecyclerViewAdapter adapter;
    /**
     * Backing list handed to the adapter by reference; its order defines the positions that the
     * click switch acts on.
     */
    private List<MenuBean> listDatas = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    private void dataAction() {
        initArgs();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_home_4_tm2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every presenter is created and attached here, before onResume calls
        // mGetSettingInfoPresenter and mSettingInfoDetailPresenter, which would otherwise be null.
        mGoogleAnalyticsPresenter = new GoogleAnalyticsPresenter<>();
        mGoogleAnalyticsPresenter.attachView(this);
        mGetSettingInfoPresenter = new GetUserSettingInfoPresenter<>();
        mGetSettingInfoPresenter.attachView(this);
        mGetEasyLifeUrlPresenter = new GetEasyLifeUrlPresenter();
        mGetEasyLifeUrlPresenter.attachView(this);
        mWebUrlFwPresenter = new WebUrlFwPresenter(1);
        mWebUrlFwPresenter.attachView(this);
        mSettingInfoDetailPresenter = new SettingInfoDetailPresenter();
        mSettingInfoDetailPresenter.attachView(this);
        mGetBicycleBerthPeriodPresenter = new GetBicycleBerthPeriodPresenter();
        mGetBicycleBerthPeriodPresenter.attachView(this);
        // Binding must come first, because recyclerView stays null until uiAction reaches
        // initViews and the calls below use it.
        uiAction();
        // The list is filled before the adapter is created, so the first layout already shows all
        // five entries.
        loadMenuData();

        // Two columns with five entries give three rows, and the last row holds one cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new CommonDecoration(getActivity()));
        adapter = new RecyclerViewAdapter(getActivity(), listDatas);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                ((MainActivity) getActivity()).getAppPageStarterPresenter();
                // Adapter positions start at 0, but the cases are matched against position + 1:
                // the first entry (position 0) runs case 1 and the fifth (position 4) runs case 5.
                switch (position + 1) {
                    case 0:
                        // Opens the CSPropertyList page under wheelockFollowUpList through the
                        // container's page starter, but only for a user with handover service
                        // permission; a null user gets no message.
                        showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface user) {
                                if (user != null) {
                                    // 施工服务
                                    if (null != user && ((UserLoginBean) user).hasHandoverServicePermission()) {
                                        // The URI is built from the page starter's base builder
                                        // with two path segments and opened as an "appLocal" page.
                                        Uri appUriBuilder = getContainerView().getAppPageStarterPresenter().getAppUriBuilder()
                                                .appendPath("wheelockFollowUpList")
                                                .appendPath("CSPropertyList")
                                                .build();
                                        getContainerView().getAppPageStarterPresenter().startAppPage(appUriBuilder, "appLocal");
                                    } else {
                                        showInfo(com.welbelia.basic.R.string.utils_User_tips_You_do_not_have_permission_to_access_this_function);
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors from the login flow are only printed, so the tap has no
                                // visible effect.
                                throwable.printStackTrace();
                            }
                        });
                        break;
                    case 1://装修申请与监控4.0
                        // Here a null user and a user without the V4 shop information permission
                        // both get the no-permission message.
                        showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface user) {
                                // The emitted user is cast to UserLoginBean, and the permission
                                // flag is read from it.
                                if (null != user && ((UserLoginBean) user).hasShopinfomationPermissionV4()) {
                                    //商场信息
                                    DecorationApplicationClientActivity.startDecorationApplicationCSPropertyListPage(getActivity());
                                } else {
                                    showInfo(com.welbelia.basic.R.string.utils_User_tips_You_do_not_have_permission_to_access_this_function);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                        break;
                    case 2:
                        // Any logged-in user may open this list; the announcement type is set on
                        // the AnnounceMvpModule singleton before AnnounceActivity opens, with 1
                        // here and 9 in case 5.
                        showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface user) {
                                if (user != null) {
                                    AnnounceMvpModule.getInstance().setType(1);
                                    AnnounceActivity.startClassList(getActivity());
                                } else {
                                    showInfo(com.welbelia.basic.R.string.utils_User_tips_You_do_not_have_permission_to_access_this_function);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();

                            }
                        });
                        break;
                    case 3://电邮表格4.0
                        // Form mail needs no permission check; a null user simply gets nothing.
                        showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface user) {
                                if (user != null) {
                                    // Started as a new activity from this fragment, so Back
                                    // returns to the home page.
                                    Intent i = new Intent(getActivity(), FormMailActivity.class);
                                    startActivity(i);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                        break;
                    case 4://維修報告

                        // Requires the report repair permission and opens the defect property
                        // list, passing "ReportRepair"; a null user gets no message.
                        showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface user) {
                                if (user != null) {
                                    if (null != user && ((UserLoginBean) user).hasReportRepairPermission()) {
                                        DefectCreatorActivity.startDefectCSPropertyList(getActivity(), "ReportRepair");
                                    } else {
                                        showInfo(com.welbelia.basic.R.string.utils_User_tips_You_do_not_have_permission_to_access_this_function);
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                        break;
                    case 5://安全為先
                        // Same flow as case 2, with announcement type 9.
                        showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface user) {
                                if (user != null) {
                                    AnnounceMvpModule.getInstance().setType(9);
                                    AnnounceActivity.startClassList(getActivity());
                                } else {
                                    showInfo(com.welbelia.basic.R.string.utils_User_tips_You_do_not_have_permission_to_access_this_function);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();

                            }
                        });

                        break;
                }
            }
        });
    }

    /**
     * Entries are appended in grid order, positions 0 to 4; adding or reordering one shifts which
     * switch case each tile triggers.
     */
    private void loadMenuData() {
        listDatas.add(new MenuBean(getString(R.string.home_fragment_handover_tab1), R.drawable.main_tab1_constructionapplication_service_ic));
        listDatas.add(new MenuBean(getString(R.string.home_fragment_handover_tab2), R.drawable.main_tab_2shopinfomation_ic));
        listDatas.add(new MenuBean(getString(R.string.home_fragment_handover_tab3), R.drawable.main_tab3_email_formic));
        listDatas.add(new MenuBean(getString(R.string.home_1_1), R.drawable.main_tab4_report_repair_ic));
        listDatas.add(new MenuBean(getString(R.string.safety_first), R.drawable.main_tab_6safety_first));
    }

    /**
     * Four presenters are detached before unbinding; once ButterKnife.unbind has run, the label
     * and grid fields are null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mGetSettingInfoPresenter.detachView(false);
        mGoogleAnalyticsPresenter.detachView(false);
        mWebUrlFwPresenter.detachView(false);
        mSettingInfoDetailPresenter.detachView(false);
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the global placeholder image each time this page comes to the front.
        ImageBuilder.setGlobalDefaultImgRes(com.welbelia.basic.R.drawable.loading_bg_cn_1_1);

        // A settings request and a settings-detail update are issued on every resume, not only the
        // first.
        mGetSettingInfoPresenter.reqSettingInfo();
        // The page name must match the one passed to onPageEnd in onPause so that Umeng pairs the
        // two calls as one visit.
        MobclickAgent.onPageStart("主页"); //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长

        mSettingInfoDetailPresenter.updateSettingInfoDetail(1);
        try {
            // The cached user is read first so that the labels show at once; any exception from
            // the read or the setters clears all three labels.
            UserLoginBean mUserLoginBean = MMKVHelper.getUserBean(UserLoginBean.class);
            if (mUserLoginBean == null) {
                tvFloor.setText("");
                tvBuilding.setText("");
                tvUnitName.setText("");
            } else {
                tvFloor.setText(mUserLoginBean.getFloor());
                // The unit is wrapped in parentheses: unit A3 shows as (A3).
                tvBuilding.setText("(" + mUserLoginBean.getUnit() + ")");
                // Concatenation with an empty string turns the shop name into a String for
                // setText.
                tvUnitName.setText("" + mUserLoginBean.getShopName());

                // The server refresh runs only when a cached user exists; otherwise the labels
                // stay empty.
                setUserView();
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvFloor.setText("");
            tvBuilding.setText("");
            tvUnitName.setText("");
        }
    }

    /**
     * Asks MainActivity.getCurrentUserInfoObservable for the current user, starting from the one
     * held by AppConfiguration rather than the MMKV copy read in onResume; on success it saves
     * that user back and rewrites the three labels.
     */
    public void setUserView() {
        try {
            UserLoginBean mUserLoginBean = AppConfiguration.getInstance().getUserLoginBean();
            getContainerView();
            MainActivity.getCurrentUserInfoObservable(getActivity(), mUserLoginBean).subscribe(new Action1<UserLoginBean>() {
                @Override
                public void call(UserLoginBean userLoginBean) {
                    // The returned user is committed to AppConfiguration, so the next setUserView
                    // call starts from it.
                    AppConfiguration.getInstance().setUserLoginBean(userLoginBean).commitSave();

                    // Same formatting as in onResume: floor as it is, unit in parentheses, shop
                    // name through concatenation.
                    tvFloor.setText(userLoginBean.getFloor());
                    tvBuilding.setText("(" + userLoginBean.getUnit() + ")");
                    tvUnitName.setText("" + userLoginBean.getShopName());
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Failures are only printed, and the labels keep the cached values written in
                    // onResume.
                    throwable.printStackTrace();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or subscribing are swallowed the same way.
            e.printStackTrace();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page session that onResume opened under the same name.
        MobclickAgent.onPageEnd("主页");
        MobclickAgent.onPause(getActivity());
    }

    void uiAction() {
        initUI();
    }

    private void initUI() {
        initViews();
    }

    /**
     * Views are bound against the container's home layout returned by getHomeRl, not against the
     * view inflated in onCreateView, so the four ids must exist in that layout or the required
     * lookups fail.
     */
    private void initViews() {
        ButterKnife.bind(this, mContainerView.getHomeRl());
    }

    private void setOnInteractListener() {
        ((MainActivity) getActivity()).getAppPageStarterPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void sendTracker(final String category, final String action, final String label, final int value) {
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Creates this page for MainFragmentBuilder and reports its tag.
     */
    public static class Builder extends MainFragmentBuilder<HomeFragment4TM> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public HomeFragment4TM create() {
            HomeFragment4TM fragment = new HomeFragment4TM();

            // 绑定参数
            final Bundle args = new Bundle();

            // The argument bundle is attached empty, and this fragment reads no arguments.
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    @Override
    public void showSettingUiAction(SettingInfo info) {
    }

    @Override
    public void showFailSettingUiAction() {
    }

    @Override
    public void showGetWebUrlSuccUi() {
        // The result is read back from mGetEasyLifeUrlPresenter rather than passed in; when it is
        // null, no page opens.
        EasyLifeUrlBean webUrlString = mGetEasyLifeUrlPresenter.getWebUrlString();
        if (null != webUrlString) {
            WebViewActivity.start(getActivity(), webUrlString.getWebUrl());
        }
    }

    @Override
    public void showFailGetWebUrlUi() {

    }

    @Override
    public void showEmptyGetWebUrlUi() {

    }

    @Override
    public void showLoadingGetWebUrlUi() {

    }

    @Override
    public void showWebUrlDetailUi(WebUrlBean webUrlBean) {
        String webUrl = webUrlBean.getWebUrl();
        // Opens the URL from the detail result in WebViewActivity with both extra flags set to
        // true.
        WebViewActivity.start(getActivity(), webUrl, true, true);
    }

    @Override
    public void showFailWebUrlDetailUi() {

    }

    @Override
    public void showEmptyWebUrlDetailUi() {

    }

    @Override
    public void showLoadingWebUrlDetailUi() {

    }

    @Override
    public void showSettingInfoDetailUi(SettingInfoServerInterface.GetSettingInfoDetailArg arg) {

    }

    @Override
    public void showFailSettingInfoDetailUi() {

    }

    @Override
    public void showEmptySettingInfoDetailUi() {

    }

    @Override
    public void showLoadingSettingInfoDetailUi() {

    }

    @Override
    public void showGetBicycleBerthPeriodSuccUi(OtherServerInterface.GetBicycleBerthPeriodArg arg, ResultBean resultBean) {
        // A result type of 0 shows the not-yet-started message; any other type opens the detail
        // page when an application already exists, and the disclaimer page otherwise.
        if (resultBean.getResultType() == 0) {
            //显示提示文字
            showDialog(getString(R.string.not_yet_started_bikeparking));
        } else {
            // isExistsApplied is consulted only when the result type is not 0.
            if (resultBean.isExistsApplied()) {
                //跳转到申请成功界面
                BikeParkingActivity.startBikeParkingDetailPage(getContext(), "");
            } else {
                //跳转申领页
                BikeParkingActivity.startBikeParkingDisclaimerPage(getContext(), true);
            }
        }
    }

    @Override
    public void showGetBicycleBerthPeriodFailUi(OtherServerInterface.GetBicycleBerthPeriodArg arg) {

    }

    private void initArgs() {
    }
}
