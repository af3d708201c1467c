/*
 * Shows repair states as tabs, each tab paging to a list fragment for that state. The presenter is
 * built with fixed values and holds the state list. Once the views are found in onViewCreated, the
 * fragment asks the presenter to update that list. The view callbacks then render it: showTitleUi
 * sets the toolbar title, and showRepairStateListUi attaches or refreshes a pager adapter whose
 * count, titles and pages all come from the presenter. The adapter keeps one
 * DefectMultiListFragment per state id, and the empty, fail and loading callbacks do nothing here.
 */
package com.welbelia.fun.handover.creator.followUpList.defectState.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.fun.handover.creator.followUpList.defect.view.page.DefectMultiListFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.presenter.DefectStateListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.view.inter.RepairStateListView;

public class DefectStateListFragment extends RepairBaseFragment<RepairStateListView, DefectStateListPresenter>
        implements RepairStateListView {

    public static final String PAGE_TAG = DefectStateListFragment.class.getSimpleName();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class tears down the view, releasing any ButterKnife bindings held
        // for this fragment.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_creator_defect_reqstate_fragment_list, container, false);
    }

    @Override
    public DefectStateListPresenter createPresenter() {
        // The presenter takes fixed values and reads no fragment arguments, so every instance
        // starts with the same presenter setup.
        return new DefectStateListPresenter("-301", false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        /**
         * 进行非UI参数设置
         */
        dataAction();
    }

    /**
     * 数据初始化
     */
    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /**
         * 进行UI设置
         */
        uiAction();
    }

    /**
     * UI初始化
     */
    void uiAction() {
        // Views must be found before the update request below, because callbacks such as
        // showRepairStateListUi dereference mPagerView and mTabLayout.
        findViews(getView());
        initUI();

        //更新工单状况选项列表信息
        presenter.updateRepairStateList();
    }

    /**
     * Tab strip that showRepairStateListUi links to mPagerView; its tabs mirror the adapter's
     * pages and titles.
     */
    TabLayout mTabLayout;

    ViewPager mPagerView;


    private void findViews(View v) {
        mTabLayout = (TabLayout) v.findViewById(R.id.tabLayout_repairReqState_fragment_list);
        mPagerView = (ViewPager) v.findViewById(R.id.pagerview_repairReqState_fragment_list);
    }

    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Created on the first list display and reused on later calls while the pager still holds an
     * adapter.
     */
    private RepairStateListAdapter mRepairStateListAdapter;

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Only builds helpers from the host activity; the pager and tabs are configured later, when
     * the state list is shown.
     */
    @SuppressWarnings({"ConstantConditions"})
    private void initViews() {
        /**
         * RecyclerView Utils
         */
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {
    }

    /**
     * 显示RepairMatter列表界面的Title-UI
     *
     * @param repairStateListTitle 工程列表界面的Title文本
     */
    @Override
    public void showTitleUi(String repairStateListTitle) {
        // The title text is set exactly as given, with no change of case.
        mToolBarManager.setTitle(repairStateListTitle);
    }

    /**
     * 显示工程列表内容
     */
    @Override
    public void showRepairStateListUi() {
        // A new adapter is built when none exists yet, or when the current ViewPager has none. The
        // second case happens after the view is recreated while the fragment still holds its old
        // adapter field. For example, on first display both are null and a new adapter is built,
        // while a second call on the same view only refreshes it.
        if (mRepairStateListAdapter == null || mPagerView.getAdapter() == null) {
            // The child fragment manager ties the page fragments to this fragment's lifecycle
            // instead of the activity's.
            mRepairStateListAdapter = new RepairStateListAdapter(getChildFragmentManager());
            mPagerView.setAdapter(mRepairStateListAdapter);
            // 创建联动ViewPager即TabLayout
            mTabLayout.setupWithViewPager(mPagerView);
        } else {
            // notifyDataSetChanged makes the pager read getCount again, and the linked TabLayout
            // rebuilds its tabs from the new titles.
            mRepairStateListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 展示选中的工程的UI处理action，比如：显示Ui交互反馈等
     *
     * @param selectedRepairState 工程对象
     */
    @Override
    public void showSelectedRepairStateUiAction(RepairStateBean selectedRepairState) {
        // Shows the selected state's name through the base class's showInfo, passing the string
        // resource id.
        int stringResId = selectedRepairState.getStateNameResId();
        showInfo(stringResId);
    }

    /**
     * 显示空项目
     */
    @Override
    public void showEmptyRepairStateListUi() {

    }

    /**
     * 显示失败界面状况
     */
    @Override
    public void showFailRepairStateListUi() {

    }

    /**
     * 显示加载
     */
    @Override
    public void showLoadingRepairStateListUi() {

    }

    /**
     * Pager adapter whose count, titles and pages all come from the presenter by position.
     */
    private class RepairStateListAdapter extends FragmentPagerAdapter {

        /**
         * Caches page fragments by repair state id rather than by position, so a state keeps the
         * same fragment instance even if its position changes.
         */
        private SparseArray<DefectMultiListFragment> mListFragmentSparseArray = new SparseArray<>();

        public RepairStateListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public DefectMultiListFragment getItem(int position) {
            RepairStateBean repairState = getRepairStateBean8Position(position);
            int repairStateId = repairState.getRepairStateId();

            // FragmentPagerAdapter calls getItem only when its fragment manager holds no fragment
            // for that position. The cache then returns the existing instance for the state id, or
            // builds one from the state and stores it.
            DefectMultiListFragment multiListFragment = mListFragmentSparseArray.get(repairStateId);
            if (multiListFragment == null) {
                multiListFragment = new DefectMultiListFragment.Builder(getActivity(), repairState).create();
                mListFragmentSparseArray.put(repairStateId, multiListFragment);
            }

            return multiListFragment;
        }

        @Override
        public int getCount() {
            // The page count equals the presenter's state list size, so an empty list gives zero
            // pages and no tabs.
            return presenter.getRepairStateListSize();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position maps to a state bean, and its name resource id is resolved with the
            // fragment's getString. For example, position 0 gives the first state's name as the
            // tab label.
            RepairStateBean repairStateBean8Position = getRepairStateBean8Position(position);
            int stateNameResId = repairStateBean8Position.getStateNameResId();
            return getString(stateNameResId);
        }

        /**
         * 通过ViewPager的position去获取RepairStateBean
         */
        private RepairStateBean getRepairStateBean8Position(int position) {
            // Every position lookup goes through the presenter, which holds the state list.
            return presenter.getRepairStateBean8Position(position);
        }
    }

    /**
     * Makes the fragment with no parameters; as a Parcelable it writes nothing and is rebuilt
     * empty through CREATOR.
     */
    public static class Builder extends RepairFragmentBuilder<DefectStateListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public DefectStateListFragment create() {
            DefectStateListFragment fragment = new DefectStateListFragment();
            Bundle args = new Bundle();
            // The arguments bundle stays empty, since the presenter is set up without arguments.
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Reads nothing, matching writeToParcel, which writes nothing.
         */
        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Android rebuilds Builder instances from a Parcel through CREATOR.
         */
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

}
