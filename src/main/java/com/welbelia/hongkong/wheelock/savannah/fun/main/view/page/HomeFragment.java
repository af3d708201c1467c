/*
 * Drives the app's home page, a screen whose main menu of service entries slides open and closed.
 * onViewCreated creates six presenters with this fragment as their view, binds the view fields,
 * wires the click listeners and starts with the menu closed. onDestroyView detaches the presenters
 * and unbinds the fields in reverse. Each resume requests user settings and setting details, and
 * the matching callbacks show or hide entries and set click targets. Most menu clicks pass through
 * one shared debounced listener that switches on the view id, often waits for a logged-in user,
 * opens a page and then closes the menu.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.main.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.webUrl.bean.WebUrlBean;
import com.welbelia.basic.fun.webUrl.presenter.WebUrlFwPresenter;
import com.welbelia.basic.fun.webUrl.view.inter.WebUrlFwView;
import com.welbelia.basic.setting.modle.bean.SettingInfo;
import com.welbelia.basic.setting.presenter.GetUserSettingInfoPresenter;
import com.welbelia.basic.setting.view.inter.UserSettingInfoView;
import com.welbelia.basic.settinginfo.model.SettingInfoServerInterface;
import com.welbelia.basic.settinginfo.model.bean.SettingInfoBean;
import com.welbelia.basic.settinginfo.presenter.SettingInfoDetailPresenter;
import com.welbelia.basic.settinginfo.view.inter.SettingInfoDetailView;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.bikeparking.impl.BikeParkingActivity;
import com.welbelia.fun.interestclass.courseclass.impl.CourseClassActivity;
import com.welbelia.fun.lease.leaseproduct.impl.LeaseProductActivity;
import com.welbelia.fun.oldAnnounce.AnnounceActivity;
import com.welbelia.fun.other.model.OtherServerInterface;
import com.welbelia.fun.other.model.bean.ResultBean;
import com.welbelia.fun.other.presenter.GetBicycleBerthPeriodPresenter;
import com.welbelia.fun.other.view.inter.GetBicycleBerthPeriodView;
import com.welbelia.fun.visitorregister.registerrecord.impl.RegisterRecordActivity;
import com.welbelia.fun.workshop.WorkShopAppPage;
import com.welbelia.hkUtils.easyLife.model.bean.EasyLifeUrlBean;
import com.welbelia.hkUtils.easyLife.presenter.GetEasyLifeUrlPresenter;
import com.welbelia.hkUtils.easyLife.view.inter.GetEasyLifeUrlView;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainBaseFragment;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainFragmentBuilder;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.UserLoginBean;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.WebViewActivity;
import com.welbelia.mtr.shops.R;
import com.welbelia.userDataTracker.presenter.GoogleAnalyticsPresenter;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

public class HomeFragment extends MainBaseFragment implements UserSettingInfoView<UserInterface>, GoogleAnalyticsView, GetEasyLifeUrlView, WebUrlFwView, SettingInfoDetailView, GetBicycleBerthPeriodView {
    /**
     * Used as the fragment's tag through Builder.getPageTag, so it must stay unique among the main
     * fragments.
     */
    public static final String PAGE_TAG = HomeFragment.class.getSimpleName();


    /**
     * These view fields are filled by the view binder in initViews and set back to null in
     * onDestroyView, so they are only usable between those two points.
     */
    ConstraintLayout mConstraintLayout;
    ImageView mainUpIv;
    TextView mWorkShopTv;
    View mSwitchMenuView;
    TextView mPropertyManagementTv;
    TextView mEstatesInfoChiTv;
    TextView mClubhouseBookingChiTv;
    LinearLayout mEasyLivingLl;
    TextView mEasyLivingChiTv;
    LinearLayout mGoShopLl;
    TextView mGoShopChiTv;
    LinearLayout mD1ShopLl;
    TextView mD1ShopChiTv;
    LinearLayout mServiceLl;
    TextView mServiceChiTv;
    TextView mHandoverAppointmentTv;
    TextView mFollowUpListTv;
    LinearLayout mMenuLayout;
    LinearLayout mHandoverAppointmentCv;
    LinearLayout mFollowUpListCv;

    LinearLayout mClubhouseBookingCv;
    LinearLayout mEstatesInfoCv;
    LinearLayout mVisitorParkingCv;
    LinearLayout mInterestClassLl;
    LinearLayout mBikeParkingCv;
    LinearLayout mBorrowReturnLl;
    ImageView mCarLiftIv;

    /**
     * 主菜单是否显示的标志
     */
    boolean showMainMenu;

    /**
     * 获取个人设置信息
     */
    private GetUserSettingInfoPresenter<UserInterface> mGetSettingInfoPresenter;
    /**
     * Each presenter is created in onViewCreated and detached in onDestroyView. Before the view
     * exists they are null, so no method that uses them may run earlier.
     */
    private GoogleAnalyticsPresenter<GoogleAnalyticsView> mGoogleAnalyticsPresenter;
    private GetEasyLifeUrlPresenter mGetEasyLifeUrlPresenter;
    private WebUrlFwPresenter mWebUrlFwPresenter;
    private SettingInfoDetailPresenter mSettingInfoDetailPresenter;
    private GetBicycleBerthPeriodPresenter mGetBicycleBerthPeriodPresenter;

    /**
     * Runs before any view exists, so the work started here, dataAction and then initArgs, must
     * not touch view fields or presenters.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        /**
         * 加载数据
         */
        dataAction();
    }


    /**
     * Currently only forwards to initArgs, whose body is empty.
     */
    private void dataAction() {
        // 初始化参数
        initArgs();
    }


    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself. The
     * fields are not bound from this view but from the container's home layout in initViews.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_home, container, false);
    }

    /**
     * The order matters here. The presenters exist before uiAction installs listeners that call
     * them; the underline and hideMenu use mPropertyManagementTv and mConstraintLayout, which are
     * only non-null after uiAction has bound them.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /**************************************************************
         * 与presenter绑定
         **************************************************************/
        mGoogleAnalyticsPresenter = new GoogleAnalyticsPresenter<>();
        mGoogleAnalyticsPresenter.attachView(this);
        //初始化Presenter
        mGetSettingInfoPresenter = new GetUserSettingInfoPresenter<>();
        mGetSettingInfoPresenter.attachView(this);
        mGetEasyLifeUrlPresenter = new GetEasyLifeUrlPresenter();
        mGetEasyLifeUrlPresenter.attachView(this);
        // The constructor argument 1 is passed through unchanged; its meaning lives in the
        // presenter.
        mWebUrlFwPresenter = new WebUrlFwPresenter(1);
        mWebUrlFwPresenter.attachView(this);
        mSettingInfoDetailPresenter = new SettingInfoDetailPresenter();
        mSettingInfoDetailPresenter.attachView(this);
        mGetBicycleBerthPeriodPresenter = new GetBicycleBerthPeriodPresenter();
        mGetBicycleBerthPeriodPresenter.attachView(this);

        /**
         * 加载页面UI之后的操作
         */
        uiAction();

        // 使物业管理文字显示下划线
        mPropertyManagementTv.getPaint().setFlags(mPropertyManagementTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        /**
         * 初始化时, 隐藏主菜单
         */
        hideMenu();
    }


    /**
     * Detaches all six presenters and then unbinds, after which every view field is null. Nothing
     * may read those fields once this has run.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        /**************************************************************
         * 与presenter解绑
         **************************************************************/
        mGetSettingInfoPresenter.detachView(false);
        mGoogleAnalyticsPresenter.detachView(false);
        mWebUrlFwPresenter.detachView(false);
        mSettingInfoDetailPresenter.detachView(false);
        mGetEasyLifeUrlPresenter.detachView(false);
        mGetBicycleBerthPeriodPresenter.detachView(false);
        //与View解绑
        ButterKnife.unbind(this);
    }

    /**
     * 当Fragment可见的时候
     */
    @Override
    public void onResume() {
        // Every resume re-requests the user settings and the setting details, so their callbacks
        // run again each time the page returns. The global default image is set before the
        // settings request, so images loaded afterward use it.
        super.onResume();


        // 当Fragment可见时，请求用户设置信息
        ImageBuilder.setGlobalDefaultImgRes(com.welbelia.basic.R.drawable.loading_bg_cn_1_1);
        mGetSettingInfoPresenter.reqSettingInfo();

        // 友盟统计
        MobclickAgent.onPageStart("主页"); //统计页面
        // Pairs with onPageEnd and onPause in onPause; the page name string must match in both
        // places for the page to be counted.
        MobclickAgent.onResume(getActivity());

        // 更新首页信息
        mSettingInfoDetailPresenter.updateSettingInfoDetail(1);
    }

    @Override
    public void onPause() {
        // Closes the page and session timing opened in onResume, using the same page name.
        super.onPause();

        // 友盟统计
        MobclickAgent.onPageEnd("主页");
        MobclickAgent.onPause(getActivity());

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Adds no handling of its own and returns whatever the base fragment decides.
     */
    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();

    }

    /**
     * UI actions
     */
    void uiAction() {
        // 控件初始化
        initUI();

    }

    /**
     * 控件初始化
     */
    private void initUI() {
        // 绑定控件
        initViews();

        // 设置主要的UI监听事件
        setOnInteractListener();
    }

    /**
     * 绑定控件
     */
    private void initViews() {
        // Binds against mContainerView.getHomeRl(), the container's home layout, rather than the
        // view returned by onCreateView. mContainerView must therefore be set before onViewCreated
        // runs.
        ButterKnife.bind(this, mContainerView.getHomeRl());
    }

    //点击事件
    private void setOnInteractListener() {
        /**
         * 物业管理
         */
        mPropertyManagementTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Opens a fixed web page in the in-app web view; it needs no login or presenter
                // call.
                WebViewActivity.start(getActivity(), "https://www.property-management.example/");

            }
        });

        /**
         * 主菜单开关转换
         */
        mSwitchMenuView.setOnClickListener(new OnDebouncedClickListener(800) {
            // Debounced at 800 ms, which is longer than the 500 ms menu animation, so a second tap
            // cannot start a new transition while one is still running.
            @Override
            public void onDebouncedClick(View v) {
                // showMainMenu is set only by showMenu and hideMenu, so each tap flips the menu to
                // the other state.
                if (showMainMenu) {
                    // 隐藏主菜单
                    hideMenu();
                } else {
                    // 显示主菜单
                    showMenu();
                }
            }
        });

        //点击事件汇总
        OnDebouncedClickListener interactListener = new OnDebouncedClickListener(800) {
            // One instance serves all twelve entry views registered below; a new entry needs both
            // a case here and a setOnClickListener call.
            @Override
            public void onDebouncedClick(View v) {
                // Casts the host to MainActivity, so this fragment works only inside that
                // activity; any other host throws ClassCastException on the first click.
                AppPageStarterPresenter presenter = ((MainActivity) getActivity()).getAppPageStarterPresenter();
                // Cases that end in break fall through to hideMenu at the bottom, and the two
                // left-menu cases return before it. The goShop and d1Shop cases do nothing except
                // close the menu.
                switch (v.getId()) {

                    case R.id.clubhouseBookingCv_main_fragment_home:
                        //会所预订
                        presenter.startAppPage(new AppPageStarterPresenter().getAppUriBuilder().appendPath("clubBooking").appendPath("cbHome").build().toString());
                        break;
                    case R.id.estatesInfoCv_main_fragment_home:
                        //楼盘通告
                        showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                                                              @Override
                                                              public void call(UserInterface userInterface) {
                                                                  // Opens the announcement list only when a non-null
                                                                  // user is emitted; a null value leaves the page
                                                                  // unchanged. Errors from the login flow are printed
                                                                  // and otherwise ignored.
                                                                  if (userInterface != null) {
                                                                      AnnounceActivity.startClassList(getActivity());
                                                                  }
                                                              }
                                                          }, new Action1<Throwable>() {
                                                              @Override
                                                              public void call(Throwable throwable) {
                                                                  throwable.printStackTrace();
                                                              }
                                                          }
                        );
                        break;
                    case R.id.VisitorParkingCv_main_fragment_home:
                        //访客车辆登记
                        showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                                                              @Override
                                                              public void call(UserInterface userInterface) {
                                                                  // This case opens the page for whatever value is
                                                                  // emitted, without the null check the other cases
                                                                  // use, and passes 1 as the second argument.
                                                                  RegisterRecordActivity.
                                                                          startRegisterRecordHomePage(getActivity(),
                                                                                  1);
                                                              }
                                                          }, new Action1<Throwable>() {
                                                              @Override
                                                              public void call(Throwable throwable) {
                                                                  throwable.printStackTrace();
                                                              }
                                                          }
                        );
                        break;
                    case R.id.InterestClassLl_main_fragment_home:
                        //兴趣课程
                        showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                                                              @Override
                                                              public void call(UserInterface userInterface) {
                                                                  // Opens the course list only when a non-null user is
                                                                  // emitted.
                                                                  if (userInterface != null) {
                                                                      CourseClassActivity.startCourseClassListPage(getContext());
                                                                  }

                                                              }
                                                          }, new Action1<Throwable>() {
                                                              @Override
                                                              public void call(Throwable throwable) {
                                                                  throwable.printStackTrace();
                                                              }
                                                          }
                        );
                        break;
                    case R.id.Borrow_ReturnLl_main_fragment_home:
                        //出租家电
                        showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                                                              @Override
                                                              public void call(UserInterface userInterface) {
                                                                  // Opens the leasing product list only when a
                                                                  // non-null user is emitted.
                                                                  if (userInterface != null) {
                                                                      LeaseProductActivity.startLeaseProductListPage(
                                                                              getActivity());
                                                                  }
                                                              }
                                                          }, new Action1<Throwable>() {
                                                              @Override
                                                              public void call(Throwable throwable) {
                                                                  throwable.printStackTrace();
                                                              }
                                                          }
                        );

                        break;
                    case R.id.BikeParkingCv_main_fragment_home:
                        //单车泊车
                        showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                                                              @Override
                                                              public void call(UserInterface userInterface) {
                                                                  if (userInterface != null) {
                                                                      // The cast assumes the emitted user is a
                                                                      // UserLoginBean; any other implementation throws
                                                                      // ClassCastException here.
                                                                      UserLoginBean userLoginBean = (UserLoginBean) userInterface;
                                                                      // Only the values 1, 2 and 3 of getOwnersOrTenants
                                                                      // pass. For example, a value of 4 or 0 shows the
                                                                      // no-permission message and makes no request.
                                                                      if (userLoginBean.getOwnersOrTenants() == 1 ||
                                                                              userLoginBean.getOwnersOrTenants() == 2 ||
                                                                              userLoginBean.getOwnersOrTenants() == 3) {
                                                                          // The answer arrives later in
                                                                          // showGetBicycleBerthPeriodSuccUi, which chooses the
                                                                          // page to open.
                                                                          mGetBicycleBerthPeriodPresenter.GetBicycleBerthPeriod();
                                                                      } else {
                                                                          showInfo(R.string.workshop_you_do_not_have_the_permission);
                                                                      }
                                                                  }
                                                              }
                                                          }, new Action1<Throwable>() {
                                                              @Override
                                                              public void call(Throwable throwable) {
                                                                  throwable.printStackTrace();
                                                              }
                                                          }
                        );
                        break;
                    case R.id.easyLivingLl_main_fragment_home:
                        //轻松生活
                        mGetEasyLifeUrlPresenter.getWebUrl();
                        break;
                    case R.id.goShopLl_main_fragment_home:
                        // 商铺专栏
                        break;
                    case R.id.d1ShopLl_main_fragment_home:
                        // 書易店
                        break;

                    // The case ends with return rather than break, so the menu is not closed after
                    // this page starts.
                    case R.id.HandoverAppointmentCv_main_fragment_left_menu:
                        //楼层交收预约
                        AppBaseActivity.startHandoverHomePage(presenter);

                        return;
                    case R.id.FollowUpListCv_main_fragment_left_menu:
                        //维修工单
                        AppBaseActivity.startMalfunctionList(((MainActivity) getActivity()).getAppPageStarterPresenter());
                        return;


                    case R.id.serviceLl_main_fragment_home:
                        // 旧店商家
                        presenter.startAppPage(new AppPageStarterPresenter().getAppUriBuilder().appendPath("hkOldMerchant").appendPath("merchantList").build().toString());
                        break;
                    default:
                        break;
                }
                //隐藏主菜单
                hideMenu();
            }
        };
        // Registers the shared listener on exactly the twelve views its switch handles; any other
        // view id would reach only the default branch and hideMenu.
        mEstatesInfoCv.setOnClickListener(interactListener);
        mVisitorParkingCv.setOnClickListener(interactListener);
        mInterestClassLl.setOnClickListener(interactListener);
        mBorrowReturnLl.setOnClickListener(interactListener);
        mClubhouseBookingCv.setOnClickListener(interactListener);
        mBikeParkingCv.setOnClickListener(interactListener);
        mEasyLivingLl.setOnClickListener(interactListener);
        mGoShopLl.setOnClickListener(interactListener);
        mD1ShopLl.setOnClickListener(interactListener);
        mServiceLl.setOnClickListener(interactListener);
        mHandoverAppointmentCv.setOnClickListener(interactListener);
        mFollowUpListCv.setOnClickListener(interactListener);

        // 汽车升降按钮按语言选择图片, 暂时隐藏
        int carResId = AppConfiguration.chooseObj8LanguageMode(
                R.drawable.home_ic_car_lift_sim_chi,
                R.drawable.home_ic_car_lift_chi,
                R.drawable.home_ic_car_lift_en);
        // carResId is one of three drawables, chosen by the current language mode.
        mCarLiftIv.setImageResource(carResId);
        // The button is hidden right after its image is set, so its click handler runs only if
        // something makes the view visible later.
        SysRes.setVisibleOrGone(mCarLiftIv, false);
        mCarLiftIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Logs the handler's path and then shows a "coming soon" message; no page is
                // opened.
                super.showMethodPathInLogCat();
                showInfo(getString(com.welbelia.basic.R.string.utils_Coming_Soon));
            }
        });

    }


    /**
     * 显示主菜单
     */
    private void showMenu() {
        // Copies the constraints of the open-menu layout and animates mConstraintLayout to them
        // over 500 ms. beginDelayedTransition must be called before applyTo, or the change jumps
        // without animating. mainUpIv is hidden while the menu is open.
        showMainMenu = true;

        // 定义constraintSet对象，用于动画
        ConstraintSet constraintSet = new ConstraintSet();
        // The open layout must declare the same view ids as the base layout, because applyTo moves
        // only views whose ids it finds in this set.
        constraintSet.clone(getActivity(), R.layout.main_fragment_home_open);
        //自定义过度动画
        ChangeBounds transition = new ChangeBounds();
        //设置插值器
        transition.setInterpolator(new AccelerateDecelerateInterpolator());
        //设置动画执行时间
        transition.setDuration(500);
        //TransitionManager开始动画
        TransitionManager.beginDelayedTransition(mConstraintLayout, transition);
        //应用目标布局
        constraintSet.applyTo(mConstraintLayout);
        //隐藏mainUpIv
        mainUpIv.setVisibility(View.GONE);
    }

    /**
     * 隐藏主菜单
     */
    private void hideMenu() {
        // Mirror of showMenu that restores the base layout's constraints and shows mainUpIv again.
        // It is also called from onViewCreated, so the page always starts closed, and it needs
        // mConstraintLayout to be bound already.
        showMainMenu = false;

        // 定义constraintSet对象，用于动画
        ConstraintSet constraintSet = new ConstraintSet();
        //导入之前设计好的界面
        constraintSet.clone(getActivity(), R.layout.main_fragment_home);
        //自定义过度动画
        ChangeBounds transition = new ChangeBounds();
        //设置插值器
        transition.setInterpolator(new AccelerateDecelerateInterpolator());
        //设置动画执行时间
        transition.setDuration(500);
        //TransitionManager开始动画
        TransitionManager.beginDelayedTransition(mConstraintLayout, transition);
        //应用目标布局
        constraintSet.applyTo(mConstraintLayout);
        // 显示mainUpIv
        mainUpIv.setVisibility(View.VISIBLE);
    }

    /**
     * Empty; it is called once from onAttach through dataAction.
     */
    private void initArgs() {

    }


    /**
     * Required by GoogleAnalyticsView; tracking events are discarded here.
     */
    @Override
    public void sendTracker(String category, String action, String label, int value) {

    }

    /**
     * Called with the settings requested on each resume. The logo is loaded with a transparent
     * default, and the display target passed is null.
     */
    @Override
    public void showSettingUiAction(final SettingInfo mInterface) {
        // 加载应用logo
        ImageBuilder imageBuilder = new ImageBuilder();
        imageBuilder.setDefaultImageRes(android.R.color.transparent).display(null, mInterface.getAndroidAppLogo());

        // 汽车升降按钮不显示
        SysRes.setVisibleOrGone(mCarLiftIv, false);

        // The two listed estate codes leave the car-lift button in the hidden state set just
        // above; every other code hides it again.
        switch (AppConfiguration.getInstance().getCurrentSelectedEstate().getEstateCode4Old()) {
            case "HighParkGrand":
            case "HighPark":
                // 排除高逸华轩、highpark
                break;
            default:
                // 汽车升降按钮不显示
                SysRes.setVisibleOrGone(mCarLiftIv, false);
                break;
        }
    }

    @Override
    public void showFailSettingUiAction() {
    }

    @Override
    public void showGetWebUrlSuccUi() {
        // A null bean opens nothing, so a failed or empty lookup leaves the page as it is.
        EasyLifeUrlBean mEasyLifeUrlBean = mGetEasyLifeUrlPresenter.getWebUrlString();
        if (mEasyLifeUrlBean != null) {
            WebViewActivity.start(this.getActivity(), mEasyLifeUrlBean.getWebUrl());
        }
    }

    @Override
    public void showEmptyGetWebUrlUi() {

    }

    @Override
    public void showFailGetWebUrlUi() {

    }

    @Override
    public void showLoadingGetWebUrlUi() {

    }

    @Override
    public void showGetBicycleBerthPeriodSuccUi(OtherServerInterface.GetBicycleBerthPeriodArg param, ResultBean resultBean) {
        // Chooses one of three outcomes in order. A resultType of 0 shows the not-started dialog.
        // Otherwise, an existing application opens the detail page with an empty string. Any other
        // result opens the disclaimer page with true.
        if (resultBean.getResultType() == 0) {
            showDialog(getString(R.string.not_yet_started_bikeparking));
        } else if (resultBean.isExistsApplied()) {
            BikeParkingActivity.startBikeParkingDetailPage(getContext(),"");
        } else {
            BikeParkingActivity.startBikeParkingDisclaimerPage(getContext(), true);
        }
    }

    @Override
    public void showGetBicycleBerthPeriodFailUi(OtherServerInterface.GetBicycleBerthPeriodArg param) {
    }

    @Override
    public void showWebUrlDetailUi(WebUrlBean myWebUrlBean) {
        // Opens the returned URL with two true flags; a null bean would throw here.
        String url = myWebUrlBean.getWebUrl();
        WebViewActivity.start(this.getActivity(), url, true, true);
    }

    @Override
    public void showEmptyWebUrlDetailUi() {

    }

    @Override
    public void showFailWebUrlDetailUi() {

    }

    @Override
    public void showLoadingWebUrlDetailUi() {

    }

    @Override
    public void showSettingInfoDetailUi(final SettingInfoServerInterface.GetSettingInfoDetailArg arg) {
        // Runs after each detail update, which happens on every resume. mWorkShopTv is shown only
        // when isCanUseWorkShop is true. Setting the listener again replaces the previous one, so
        // listeners do not pile up.
        SettingInfoBean bean = mSettingInfoDetailPresenter.getSettingInfoBean();
        SysRes.setVisibleOrGone(mWorkShopTv, bean.isCanUseWorkShop());
        mWorkShopTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Uses arg's from-type captured from this callback, so a click opens the page for
                // the detail request that last succeeded.
                String appPagePath = WorkShopAppPage.AppointmentHome.newAppLocalInstance(arg.getFromType());
                getContainerView().getAppPageStarterPresenter().startAppPage(appPagePath);
            }
        });
    }

    @Override
    public void showFailSettingInfoDetailUi() {

    }

    @Override
    public void showLoadingSettingInfoDetailUi() {

    }

    @Override
    public void showEmptySettingInfoDetailUi() {

    }

    /**
     * Lets the main container create this fragment and look up its tag without knowing the
     * concrete class.
     */
    public static class Builder extends MainFragmentBuilder<HomeFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public HomeFragment create() {
            HomeFragment fragment = new HomeFragment();
            // An empty arguments bundle is set at creation because setArguments must be called
            // before the fragment is attached.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
