/*
 * Shows the visitors of one register record as swipeable pages with a position counter. The
 * fragment takes a record key from its arguments and hands it to a RegisterRecordDetailPresenter
 * in onViewCreated. The presenter calls back into the show*Ui methods, which switch a ViewAnimator
 * between detail, loading, empty and failure children. On the detail callback one
 * RegisterRecordHomeFragment is built per visitor item and served by the inner ViewPagerAdapter,
 * whose count is read from the presenter's bean. The Builder creates the fragment with its key
 * argument and can itself be parcelled.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordDetailPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordDetailView;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.utils.resource.SysRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RegisterRecordDetailFragment extends RegisterRecordBaseFragment implements RegisterRecordDetailView {
    public static final String PAGE_TAG = RegisterRecordDetailFragment.class.getSimpleName();//标签
    private final static String ARG_VisitorItem = "ARG_VisitorItem";
    /**
     * Created in onViewCreated and detached in onDestroyView. The show callbacks and the adapter
     * both read the record bean through it, so it must exist before any page is shown.
     */
    private RegisterRecordDetailPresenter mRegisterRecordDetailPresenter;//记录细节界面
    ViewPagerAdapter viewPagerAdapter;
    ViewPager viewPager;
    TextView countTv;
    ViewAnimator viewAnimator;

    /**
     * One page per visitor item, rebuilt from scratch on every detail callback. The adapter's
     * getItem and the page listener's counter both read it.
     */
    private ArrayList<Fragment> fragments;

    public RegisterRecordDetailFragment() {

    }

    public RegisterRecordDetailPresenter getmRegisterRecordDetailPresenter() {
        return mRegisterRecordDetailPresenter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // initArgs has an empty body, so attaching sets up no state here.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visitor_register_fragment_record_detial_staff, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager_visitor_register_fragment_record_detial_staff);
        countTv = (TextView) view.findViewById(R.id.countTv_visitor_register_fragment_record_detial_staff);
        viewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_visitor_register_fragment_record_detial_staff);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key stored by Builder.create under ARG_VisitorItem. getArguments is dereferenced
        // directly, so the fragment has to be made through that builder.
        String vistorItemKey = getArguments().getString(ARG_VisitorItem);

        // The presenter is attached before uiAction and before the update request, so any callback
        // it makes finds both the presenter field and the views already set.
        mRegisterRecordDetailPresenter  = new RegisterRecordDetailPresenter(vistorItemKey);
        mRegisterRecordDetailPresenter.attachView(this);

        uiAction();

        // Starts the load; the result arrives through one of the show*Ui methods below.
        mRegisterRecordDetailPresenter.updateRegisterRecordDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with attachView in onViewCreated, so each view instance is attached and detached
        // once.
        mRegisterRecordDetailPresenter.detachView(false);
    }

    //设置数据
    void dataAction() {
        initArgs();
    }

    //设置控件属性
    void uiAction() {
        findViews(getView());
        initUI();
    }

    @UiThread
    @Override
    public void showRegisterRecordDetailUi() {//显示记录细节
        // Child indices of viewAnimator used in this class: 0 detail, 1 loading, 2 empty, 3
        // failure.
        viewAnimator.setDisplayedChild(0);//显示View的index
        RegisterRecordBean recordBean = mRegisterRecordDetailPresenter.getRegisterRecordBean();//获取信息
        List<RegisterRecordBean.VisitorItem> visitorItemList = recordBean.getVisitorItem();//访客项目进行存储
        fragments = new ArrayList<>();
        for (int i = 0; i < visitorItemList.size(); i++) {//为每个访客创建一个页面
            // The 1-based position i + 1 is passed along with the item, the whole record and the
            // application type; for three visitors the pages get 1, 2 and 3.
            RegisterRecordHomeFragment fragment = new RegisterRecordHomeFragment.Builder(this.getActivity(), visitorItemList.get(i), recordBean, i + 1, this.getApplicationType()).create();
            fragments.add(fragment);
        }
        SysRes.setVisibleOrGone(countTv, true);//显示计数
        // On a repeat callback the existing adapter is refreshed. Because getItemPosition returns
        // POSITION_NONE, every page is rebuilt from the new list, and the counter keeps the
        // current page, e.g. 2/3 when on the second of three.
        if (viewPagerAdapter != null && viewPager.getAdapter() != null) {//设置适配器
            viewPagerAdapter.notifyDataSetChanged();//更新数据
            countTv.setText(String.format(Locale.getDefault(), "%d/%d", viewPager.getCurrentItem() + 1, fragments.size()));
        } else {
            // First callback: the adapter uses the child fragment manager because the pages are
            // nested inside this fragment, and the counter starts at 1 of the list size.
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(viewPagerAdapter);
            countTv.setText(String.format(Locale.getDefault(), "%d/%d", 1, fragments.size()));
        }
    }

    @UiThread
    @Override
    public void showLoadingRegisterRecordDetailUi() {
        viewAnimator.setDisplayedChild(1);
    }

    @UiThread
    @Override
    public void showDateFailDetailUi() {

    }

    @UiThread
    @Override
    public void showEmptyRegisterRecordDetailUi() {
        viewAnimator.setDisplayedChild(2);
    }

    @UiThread
    @Override
    public void showFailRegisterRecordDetailUi() {
        viewAnimator.setDisplayedChild(3);
    }

    /**
     * 设置ToolBar属性
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }
    //设置工具栏
    private void initViews() {
        getToolBarManager().setTitle(getString(R.string.Record_Details_visitor_detail_fragment))
                .showSubmit(false).showManager(false).showSave(false).showShare(false);
    }
    //实现监听事件
    private void setOnInteractListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {//滑动时

            }

            @Override
            public void onPageSelected(int position) {//选中情况
                // Keeps the counter in step with swipes: selecting index 2 of four pages shows
                // 3/4.
                countTv.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, fragments.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {//滑动状态

            }
        });
    }

    /**
     * 初始化组件
     *
     * @param view
     */
    private void findViews(View view) {

    }

    //初始化配置
    private void initArgs() {

    }

    /**
     * Packs the record key into the fragment's arguments. Only mKeyId is written to and read from
     * a parcel.
     */
    public static class Builder extends BaseRegisterRecordFragmentBuilder<RegisterRecordDetailFragment> implements Parcelable {

        private String mKeyId;

        public Builder(Context context, String keyID, int applicationType) {
            super(context);
            this.mKeyId = keyID;
        }

        //创建记录细节界面的实体
        @Override
        public RegisterRecordDetailFragment create() {
            RegisterRecordDetailFragment fragment = new RegisterRecordDetailFragment();
            Bundle args = new Bundle();
            args.putString(ARG_VisitorItem, mKeyId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mKeyId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Builder(Parcel in) {
            this.mKeyId = in.readString();
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come from the list built in showRegisterRecordDetailUi; the adapter is only
            // set after that list exists.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count is read from the presenter's bean rather than from fragments; both are
            // sized from the same visitor list in showRegisterRecordDetailUi.
            return mRegisterRecordDetailPresenter.getRegisterRecordBean().getVisitorItem().size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged discard and recreate every page instead of
            // keeping the old ones.
            return POSITION_NONE;
        }

    }

}
