/*
 * Shows the repair follow-up list for one RepairStateBean as a paged RecyclerView, with a
 * ViewAnimator switching between the list (child 0), loading (child 1), empty (child 2) and
 * failure (child 3) panels. The Builder puts the state bean into the fragment arguments, and
 * createPresenter reads it back and also creates the FulNewMatterPresenter used for new or unsaved
 * follow-ups. The RepairMultiListPresenter owns the list data and reports back through the
 * RepairMultiListView callbacks here, while the adapter reads beans from it by position. An
 * unsaved local matter cached in FulDataManager.sCache drives a banner above the list. Results
 * from the detail and editor pages, plus the static sUpdateOnceOnResume flag checked in onResume,
 * trigger reloads of the first page.
 */
package com.welbelia.fun.handover.creator.followUpList.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectBeanHelper;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.RepairMultiListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairMultiListView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulNewMatterPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulNewMatterView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 维修跟进清单页面
 */
public class DefectMultiListFragment extends RepairBaseFragment<RepairMultiListView, RepairMultiListPresenter> implements RepairMultiListView, FulNewMatterView {

    public static final String PAGE_TAG = DefectMultiListFragment.class.getSimpleName();// 页面标签

    /**
     * Bundle key shared by Builder.create, which stores the serialized RepairStateBean, and
     * createPresenter, which reads it back; both sides must use this same key.
     */
    public static final String ARG_StateBean = "ARG_StateBean";

    /**
     * Banner for the unsaved local follow-up; only updateLocalMatterItemUi and its early return
     * decide its visibility.
     */
    LinearLayout mUnSavedDefectItemLy;//未保存的维修记录文本LinearLayout
    TextView mUnSavedDefectItemCntTv;    //未保存的维修记录文本Textview
    SwipeRefreshLayout mSwipeRefreshLayout;

    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    Button mNewDefectBtn;

    private LinearLayoutManager mLinearLayoutManager;
    private RepairListAdapter mRepairListAdapter;
    /**
     * Stays true until updateLocalMatterItemUi finds a cached local matter with a non-empty matter
     * list. showEmptyRepairListUi shows the empty-text retry view only while this is true, so an
     * empty list that has unsaved local items hides that text.
     */
    private boolean mNotShowLocalMattersLy = true;

    /**
     * Only mStateBean goes through the Parcel; the Context given to the public constructor is not
     * written, so a Builder rebuilt from a Parcel holds just the state bean.
     */
    public static class Builder extends RepairFragmentBuilder<DefectMultiListFragment> implements Parcelable {

        private RepairStateBean mStateBean;

        public Builder(Context context, RepairStateBean stateBean) {
            super(context);
            mStateBean = stateBean;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public DefectMultiListFragment create() {
            // Each call returns a new fragment; placing the bean in the arguments lets the
            // framework restore it when it recreates the fragment.
            DefectMultiListFragment fragment = new DefectMultiListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARG_StateBean, mStateBean);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes exactly one value, which the Parcel constructor reads back in the same order;
            // adding a field means updating both places in step.
            dest.writeSerializable(mStateBean);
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

        /**
         * The cast holds only because writeToParcel wrote a RepairStateBean as the single
         * serializable value.
         */
        protected Builder(Parcel in) {
            mStateBean = (RepairStateBean) in.readSerializable();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //拿到view
        View view = inflater.inflate(R.layout.ful_creator_defect_fragment_list, container, false);
        // Only inflates; view lookups wait until onViewCreated, where getView() already returns
        // this view.
        return view;
    }

    @Override
    public RepairMultiListPresenter createPresenter() {
        //传值
        RepairStateBean stateBean = (RepairStateBean) getArguments().getSerializable(ARG_StateBean);
        // Built here next to the main presenter because onViewCreated attaches this fragment to it
        // and would fail if it were still null.
        mFulNewMatterPresenter = new FulNewMatterPresenter();
        return new RepairMultiListPresenter(stateBean, "-301");
    }

    /**
     * Static, so it is shared by every instance of this fragment and can be set from another page
     * before this one resumes. callUpdateOnceOnResume consumes it (one reload, then false), and
     * act4ResultFromDetail skips its own reload while it is set, so one returning flow does not
     * reload twice.
     */
    private static boolean sUpdateOnceOnResume;

    public static void setUpdateOnceOnResume(boolean updateOnceOnResume) {
        sUpdateOnceOnResume = updateOnceOnResume;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Argument handling runs at attach time, before any view exists.
        dataAction();// 处理数据
    }

    void dataAction() {
        initArgs();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // findViews needs getView(), which is non-null here because onCreateView has returned.
        uiAction(); //处理UI
        // Attached after the views exist, since the matter presenter's callbacks touch the banner,
        // dialog and navigation.
        mFulNewMatterPresenter.attachView(this);
    }

    void uiAction() {
        /** 初始化view **/
        findViews(getView());
        initUI();

        //加载清单数据
        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter decides for itself whether a reload is due.
        presenter.checkRefresh();

        MobclickAgent.onPageStart("\u8ddf\u8fdb\u6e05\u5355\u8868\u8bb0\u5f55"); //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长

        // The flag check comes first; the banner is then re-read on every resume because the
        // cached local matter may have changed while another page, such as the editor, was on top.
        callUpdateOnceOnResume();
        updateLocalMatterItemUi();
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("\u8ddf\u8fdb\u6e05\u5355\u8868\u8bb0\u5f55"); //统计页面
        MobclickAgent.onPause(getActivity());                         //统计时长
    }

    /** 获取各个View的引用 **/
    private void findViews(View view) {

        // Must run before initViews and setOnInteractListener, which dereference these fields.
        mUnSavedDefectItemLy = (LinearLayout) view.findViewById(R.id.unSaved_defect_item_ly);

        mUnSavedDefectItemCntTv = (TextView)view.findViewById(R.id.RefSumTv_defect_list_top);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_repair_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_repair_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_repair_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_repair_fragment_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_repair_fragment_list);
        mNewDefectBtn = (Button) view.findViewById(R.id.newDefectBtn_ful_defect_fragment_list);
    }

    /**
     * 初始化各个UI
     */
    private void initUI() {

        // Views are configured before listeners are set, so no callback can fire against a
        // half-configured list.
        initViews();
        setOnInteractListener();
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        mToolBarManager.setTitle(R.string.ful_defect_Ful_records);

        //配置列表
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        //SwipeRefresh
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // The adapter's onCreateViewHolder uses this inflater, so it must be set before
        // showRepairListUi creates the adapter.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }


    /**
     * 设置各个交互监听
     */
    private void setOnInteractListener() {
        //SwipeRefresh下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //只需要刷新数据，视图会监听数据而被动的刷新
                presenter.reLoadFirstPage();
            }
        });

        //列表滚动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can load more. Example: 10 items, first visible
                // position 6 and 4 visible children gives 6 + 4 = 10 >= 10, so loadNextPage is
                // called. Every such scroll event while the last row stays in view calls it again,
                // so the presenter receives repeated requests.
                if (dy > 0) {
                    int visibleItemCount = mLinearLayoutManager.getChildCount();
                    int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (visibleItemCount + firstVisibleItem >= mLinearLayoutManager.getItemCount()) {
                        presenter.loadNextPage();
                    }
                }
            }
        });

        //空数据重试
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                // Logs the calling method path before the retry reload.
                super.showMethodPathInLogCat();

                presenter.reLoadFirstPage();
            }
        });

        //获取列表失败重试
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                super.showMethodPathInLogCat();

                presenter.reLoadFirstPage();
            }
        });

        //新建跟进按钮
        mNewDefectBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                super.showMethodPathInLogCat();

                //检查是录入空跟进 or 有未保存的跟进
                mFulNewMatterPresenter.addNewRecord();
            }
        });
    }

    /**
     * 渲染维修方记录单列表
     */
    @Override
    public void showRepairListUi() {

        //渲染列表
        if (mRepairListAdapter != null && mRecyclerView.getAdapter() != null) {
            //刷新列表
            mRepairListAdapter.notifyDataSetChanged();
        } else {
            //创建列表
            mRepairListAdapter = new RepairListAdapter();
            // An existing adapter is reused only while the RecyclerView still has one; after the
            // view is recreated the new RecyclerView has no adapter, so a fresh adapter is created
            // and set.
            mRecyclerView.setAdapter(mRepairListAdapter);
        }

        // The toolbar's right image is shown only when some bean has submitKey 1 (see
        // isIncludeToBeAssessed); the click listener is set again on every render and opens the
        // to-do book record list page.
        getToolBarManager().showRightImg(isIncludeToBeAssessed(presenter.getRepairBeanList())).setRightImage(R.drawable.booking_record_ic)
                .clickGetMalfunctionToDoBook(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContainerView().showMalfunctionToDoBookRecordListPage(getActivity());
            }
        });

        boolean isShowAddItem = isShowAddItemBtn();
        // The new-follow-up button needs both the list condition from isShowAddItemBtn and an
        // add-matter status equal to 1 on the current CS property bean.
        boolean addMatterStatus = FulModule.getCurrentCSPropertyBean().getAddMatterStatus()==1;
        SysRes.setVisibleOrGone(mNewDefectBtn, isShowAddItem && addMatterStatus);

        //更新未保存的跟进记录UI
        updateLocalMatterItemUi();


        //显示列表
        mViewAnimator.setDisplayedChild(0);
    }


    /* 是否显示新跟进按钮 */
    private boolean isShowAddItemBtn(){
        //是否已完成评估
        boolean isAssessMalfunctionStatus = false;
        // Only the first bean's status is checked. Example: first status 0 gives false; an empty
        // list makes get(0) throw, the exception is swallowed, and nullFul turns the result true,
        // so an empty list always allows the button.
        try {
            //是否完成评估 0未评估状态
            if ((presenter.getRepairBeanList().get(0)).getStatus() != 0) {  //MalfunctionStatus
                isAssessMalfunctionStatus = true;   //评估完成
            }
        } catch (Exception e) {
            //清单为空时视为未完成评估
        }

        //空跟进filter forbid
        boolean nullFul = (presenter.getRepairBeanList().size() == 0);

        //已完成评估或清单为空, 显示新跟进btn
        return isAssessMalfunctionStatus | nullFul;
    }

    /**
     * 更新未保存跟进UI：totalCount
     */
    private void updateLocalMatterItemUi(){

        // Any exception from the cache or views is printed and the banner is left as it was.
        try {
            //激活未保存跟进item UI
            FulMatter localFulMatter = FulDataManager.sCache.getLocalFulMatter();

            //未完成评估 & 录入空跟进数据, 都显示textline
            boolean isShowAddItem = isShowAddItemBtn();
            //并且条件  local filter 空跟进
            boolean isShowLocalItemUi = isShowAddItem & (localFulMatter!=null);

            SysRes.setVisibleOrGone(mUnSavedDefectItemLy, isShowLocalItemUi);

            if (isShowLocalItemUi){
                //init
                ArrayList<FulItem> matterList = localFulMatter.getMatterList();
                // Example: a cached matter whose matter list is null or empty sets the flag true,
                // hides the banner and returns before the count and click listener are set, which
                // lets an empty list show its empty text.
                mNotShowLocalMattersLy = (matterList == null || matterList.size() <= 0);

                if (mNotShowLocalMattersLy) {
                    SysRes.setVisibleOrGone(mUnSavedDefectItemLy, false);
                    return;
                }


                // The banner count comes from getItemListCount, not from matterList.size().
                int sumCnt = localFulMatter.getItemListCount();
                String tip = String.format(getString(R.string.ful_defect_RefSum2), sumCnt);
                mUnSavedDefectItemCntTv.setText(tip);
                // The click listener is replaced on each update; tapping the banner opens the
                // editor through the same path as the automatic jump.
                mUnSavedDefectItemLy.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();

                        showAddNewRecordUi();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 是否显示 "上有未完成审核记录文本"*/
    private boolean isIncludeToBeAssessed(List<DefectBean> defectBeans){
        //遍历跟进,未有/有评估中的提示
        for (DefectBean repairBean : defectBeans){
            //  submitKey, 0:否  1:是（只有报修方才有该字段）报修方是否有评估中的记录
            if (repairBean.getSubmitKey() == 1){
                // Stops at the first bean with submitKey 1; an empty list returns false.
                return true;
            }
        }

        return false;
    }

    /**
     * 显示加载状态
     * @param showTool
     * @param showEmpty
     * @param isRefresh
     */
    @Override
    public void showLoadingRepairListUi(boolean showTool, boolean showEmpty, boolean isRefresh) {

        //显示加载中
        if (showTool) {
            // Child 1 is the loading panel; with showTool false the current panel stays as it is.
            mViewAnimator.setDisplayedChild(1);
        }

        //关闭加载动画
        if (!showEmpty) {
            // The swipe spinner is stopped unless showEmpty is true. Example: showTool false and
            // showEmpty false stop only the spinner and leave the panel unchanged.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * "清单为空数据"
     */
    @Override
    public void showEmptyRepairListUi() {

        //如果是自动跳新建跟进页面
        if (mAutoGo2NewMatterPage){

            //如果是 清单空 跳新建跟进页
            if (presenter.getRepairBeanListSize() == 0) {
                //跳转新建跟进页
                showAddNewRecordUi();
            }

            //修改标志位
            mAutoGo2NewMatterPage = false;
        }

        // Child 2 is the empty panel. Only addMatterStatus gates the button here, since
        // isShowAddItemBtn would return true for an empty list anyway.
        mViewAnimator.setDisplayedChild(2);
        SysRes.setVisibleOrGone(mEmptyTv, mNotShowLocalMattersLy);
        boolean addMatterStatus = FulModule.getCurrentCSPropertyBean().getAddMatterStatus()==1;
        SysRes.setVisibleOrGone(mNewDefectBtn, addMatterStatus);
    }


    /** 获取跟进清单表列表失败 Ui**/
    @Override
    public void showFailRepairListUi() {
        //给个错误的UI
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * 获取跟进清单表第一页数据成功 Ui
     */
    @Override
    public void showGetRepairListFirstPageSuccUi() {

    }


    /**
     * 选择跟进浏览 UI
     * @param repairBean
     */
    @Override
    public void showSelectedRepairUiAction(DefectBean repairBean) {
        // Opens the detail page and subscribes to its result; result.targetUI() is used instead of
        // this so the call reaches the fragment instance that is current when the result arrives.
        getContainerView().showFulDetailPage(getActivity(),this,repairBean.getMalfunctionId()).subscribe(new Action1<Result<DefectMultiListFragment>>() {
            @Override
            public void call(Result<DefectMultiListFragment> result) {
                // Only RESULT_OK reloads; other result codes do nothing, and errors are only
                // printed.
                if (Activity.RESULT_OK == result.resultCode()) {
                    //更新首页订单状态
                    DefectMultiListFragment listFragment = result.targetUI();
                    listFragment.act4ResultFromDetail();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /** 处理从详情页回退的result**/
    private void act4ResultFromDetail() {
        //如果是detailPage传入的刷新标志位有效 == true,则不处理重复的接口请求
        if (sUpdateOnceOnResume) {
            // When the flag is set, the next onResume will reload through callUpdateOnceOnResume,
            // so this reload is skipped.
            return;
        }
        presenter.reLoadFirstPage();
    }

    /** onResume时按标志位刷新一次清单 **/
    private void callUpdateOnceOnResume() {
        // Reloads once and clears the flag, so each setUpdateOnceOnResume(true) yields one reload.
        if (sUpdateOnceOnResume) {
            presenter.reLoadFirstPage();
            sUpdateOnceOnResume = false;
        }
    }

    /**
     * 新建跟进 UI
     */
    @Override
    public void showAddNewRecordUi() {
        //跳转到新建跟进页
        getContainerView().showDefectEditor(getActivity(), this, "id_local_Record", false).
                subscribe(new Action1<Result<DefectMultiListFragment>>() {
                    @Override
                    public void call(Result<DefectMultiListFragment> result) {

                        // Only RESULT_OK refreshes. The presenter is taken from targetUI for the
                        // same reason as in showSelectedRepairUiAction, and this local variable
                        // shadows the field.
                        if (Activity.RESULT_OK == result.resultCode()) {

                            //刷新清单
                            RepairMultiListPresenter presenter = result.targetUI().presenter;
                            presenter.reLoadFirstPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }


    /**
     * The banner is re-read from the cache first, then the flag is forced true so an empty
     * reloaded list shows its empty text instead of jumping to the editor.
     */
    @Override
    public void showDeleteNewRecordUi() {
        //更新未保存跟进UI
        updateLocalMatterItemUi();

        //删除成功:  从本地清除记录item并，
        //用户删除，不尝试跳转录入页
        mNotShowLocalMattersLy = true;

        //重新加载清单列表数据
        presenter.reLoadFirstPage();
    }


    @Override
    public void showRecordOperationSelectUi(String title, String leftTip, String rightTip, String cancelTip, final FulNewMatterPresenter.RecordOperationSelectListener selectListener) {

        // Title, tips and selectListener are applied only when a dialog is created. A later call
        // that finds the dialog hidden just shows it again with the first call's texts and
        // listener, while a call made while it is showing falls to the else branch and builds a
        // new dialog.
        if (mBottomSelectorPopDialog != null && !mBottomSelectorPopDialog.isShowing()) {
            mBottomSelectorPopDialog.show();
        } else {
            // 初始化BottomSelectorPopDialog
            String[] texts = {leftTip, rightTip};
            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), texts, getResources().getColor(R.color.colorAccent));
            mBottomSelectorPopDialog.setTopTitle(title);
            mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
                        @Override
                        public void onBtnItemClick(int index) {

                            // Index 0 is leftTip and maps to edit; any other index maps to delete,
                            // followed by a re-render so the banner and list reflect the removal.
                            if (0 == index){
                                selectListener.selectEdit();
                            }else{// != 0
                                selectListener.selectDelete();

                                //清除Item record，刷新清单：理想是单条item删除刷新，但是需要重置所有repairBean的totalCount字段
                                showRepairListUi();
                            }
                        }

                        @Override
                        public void onCancelBtnClick() {
                            // Cancel is passed straight through to the matter presenter.
                            selectListener.selectCancel();
                        }
                    }).show();
        }
    }

    /**
     * 获取Action参数
     */
    private void initArgs() {


    }

    /**
     * Assigned in createPresenter and attached in onViewCreated.
     */
    private FulNewMatterPresenter mFulNewMatterPresenter;

    //清单适配器
    public class RepairListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Relies on mLayoutInflater from initViews.
            return RepairVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final RepairVh lHolder = (RepairVh) holder;
            // The presenter owns the data, so each row is looked up by its adapter position at
            // bind time.
            DefectBean repairBean = presenter.getRepairBean8Position(position);
            //状态名称
            String stateName = getString(DefectBeanHelper.getOwnerStateName(repairBean));
            lHolder.mRefStateTv.setText(stateName);

            //srcStateIcon
            Integer stateDrawableId = getOwnerStateDrawable(repairBean);
            lHolder.mRefStateIv.setImageResource(stateDrawableId);

            //malfunctionNo
            String refNo = (repairBean).getUnitCSMalfunctionNo();
            lHolder.mRefNoTv.setText(refNo);

            //refNo 有效显隐
            boolean isVisible = DefectBeanHelper.getObj8State(repairBean.getStatus(), false, true, true, true, true, true, true, true);
            SysRes.setVisibleOrGone(lHolder.mRefNoLl, isVisible);

            //premises计划管理室
            String premises = (repairBean).getUnit();
            lHolder.mPremisesTv.setText(premises);

            //lastUpdateTime
            String lastUpdateTime = (repairBean).getLastUpdateTime().toString("yyyy/MM/dd HH:mm");
            lHolder.mLastUpdateTimeTv.setText(lastUpdateTime);

            // The mirror image of the ref-number row: only the first position is true.
            isVisible = DefectBeanHelper.getObj8State(repairBean.getStatus(), true, false, false, false, false, false, false, false);
            SysRes.setVisibleOrGone(lHolder.mLastUpdateTimeLl, isVisible);

            //addTime
            String addTime = (repairBean).getAddTime().toString("yyyy/MM/dd HH:mm");
            lHolder.mRefSubmitTimeTv.setText(addTime);

            isVisible = DefectBeanHelper.getObj8State(repairBean.getStatus(), false, true, true, true, true, true, true, true);
            SysRes.setVisibleOrGone(lHolder.mRefSubmitTimeLl, isVisible);

            //totalCount
            String refSum = DefectBeanHelper.getMatterSumStr(getContext(), repairBean);
            lHolder.mRefSumTv.setText(refSum);

            //剩余修改天数
            int remainingDays = (repairBean).getRemainingSubmitDays();
            String remainingDaysTip = "";
            // Example: 0 or a negative number of days shows the Expired text, while 3 days formats
            // ful_defect_RemainingSubmitDays2 with 3.
            if (remainingDays <= 0){
                remainingDaysTip = getString(R.string.ful_defect_Expired);
            }else{
                remainingDaysTip = String.format(getString(R.string.ful_defect_RemainingSubmitDays2), remainingDays);
            }

            lHolder.mRemainingSubmitDaysTv.setText(remainingDaysTip);

            // The remaining-days row can show only for the first state position and only when the
            // malfunction phase is 1.
            boolean isPhaseOne = (repairBean.getMalfunctionPhase() == 1);

            isVisible = DefectBeanHelper.getObj8State(repairBean.getStatus(), isPhaseOne, false, false, false, false, false, false, false);
            SysRes.setVisibleOrGone(lHolder.mRemainingSubmitDaysLl, isVisible);

            //预计完成时间
            String estimatedCompletionTimeTip = DefectBeanHelper.getEstimatedCompletionTimeTextForOwner(getContext(), repairBean);
            lHolder.mEstimatedCompletionTimeTv.setText(estimatedCompletionTimeTip);

            // The estimated completion row is true for positions 4, 5 and 6 only.
            isVisible = DefectBeanHelper.getObj8State(repairBean.getStatus(), false, false, false, false, true, true, true, false);
            SysRes.setVisibleOrGone(lHolder.mEstimatedCompletionTimeLl, isVisible);

            //结单时间auditTime 审核完成时间/结单时间
            String auditTime = (repairBean).getAuditTime().toString("yyyy/MM/dd HH:mm");
            lHolder.mRefFinishTimeTv.setText(auditTime);

            // The finish-time row is true only for the last position.
            isVisible = DefectBeanHelper.getObj8State(repairBean.getStatus(), false, false, false, false, false, false, false, true);
            SysRes.setVisibleOrGone(lHolder.mRefFinishTimeLl, isVisible);

            //隐藏点赞图标
            SysRes.setVisibleOrGone(lHolder.mFeedbackIv, false);

            //item Listener
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    // getAdapterPosition is read at click time rather than captured at bind time,
                    // so rows that moved after binding still select the right bean.
                    presenter.selectRepair(lHolder.getAdapterPosition());
                }
            });
        }


        /** 获取业主状态图标
         * 0:登记消息_ic 1:办理中_ic 2:办理中_ic 3:终止办理_ic 4:需补充_ic 5:审核中_ic 6:结单_ic 7:重复记录_ic
         * @param repairBean 跟进记录
         * @return 图标
         */
        public Integer getOwnerStateDrawable(DefectBean repairBean) {
            // The eight drawables follow the same positional order of getObj8State as the
            // visibility flags in onBindViewHolder.
            return DefectBeanHelper.getObj8State(repairBean.getStatus(), R.drawable.follow_up_list1_ic, R.drawable.follow_up_list2_ic, R.drawable.follow_up_list2_ic, R.drawable.follow_up_list3_ic,
                    R.drawable.follow_up_list4_ic, R.drawable.follow_up_list4_ic, R.drawable.follow_up_list4_ic, R.drawable.follow_up_list5_ic);
        }

        @Override
        public int getItemCount() {
            // Reads the size from the presenter, so notifyDataSetChanged in showRepairListUi picks
            // up whatever the presenter currently holds.
            return presenter.getRepairBeanListSize();
        }
    }


    /**
     * 维修方/报修方记录单列表ViewHolder
     */
    public static class RepairVh extends RecyclerView.ViewHolder {

        TextView mRefNoTv; //服务编号::来自repairBean.getUnitCSMalfunctionNo()
        TextView mPremisesTv;
        TextView mEstimatedCompletionTimeTv;
        TextView mLastUpdateTimeTv;  //最后更新日期(时间格式:"yyyy/MM/dd HH:mm")::来自lastUpdateTime属性
        TextView mRefSumTv;        //总共几条记录
        TextView mRefSubmitTimeTv; //报修人提交的记录时间(时间格式:"yyyy/MM/dd HH:mm")::来自repairBean.getAddTime()
        TextView mRefStateTv;      //订单状态(业主状态),根据repairBean的状态换算到订单状态文案
        TextView mRefFinishTimeTv; //结单日期(时间格式:"yyyy/MM/dd HH:mm")::来自auditTime属性
        TextView mRemainingSubmitDaysTv; //剩余修改时间
        ImageView mRefStateIv;      //状态图标
        ImageView mFeedbackIv; //反馈
        LinearLayout mRefNoLl;
        LinearLayout mPremisesLl;
        LinearLayout mEstimatedCompletionTimeLl;
        LinearLayout mLastUpdateTimeLl;
        LinearLayout mRefSumLl;
        LinearLayout mRefSubmitTimeLl;
        LinearLayout mRefFinishTimeLl; //结单日期LinearLayout
        LinearLayout mRemainingSubmitDaysLl; //剩余修改时间LinearLayout


        /** 创建ViewHolder **/
        private static RepairVh newHolder(LayoutInflater inflater, ViewGroup parent) {

            // Inflates with the parent for layout params but attachToRoot false, since
            // RecyclerView attaches item views itself.
            RepairVh lRepairVh = new RepairVh(inflater.inflate(R.layout.ful_creator_defect_item_list, parent, false));
            return lRepairVh;
        }

        public RepairVh(View itemView) {
            super(itemView);

            // Each id must exist in ful_creator_defect_item_list; onBindViewHolder dereferences
            // these fields without null checks.
            mRefNoTv = (TextView) itemView.findViewById(R.id.RefNoTv_defect_item_list);
            mPremisesTv = (TextView) itemView.findViewById(R.id.PremisesTv_defect_item_list);
            mRefStateIv = (ImageView) itemView.findViewById(R.id.RefStateIv_defect_item_list);
            mFeedbackIv = (ImageView) itemView.findViewById(R.id.FeedbackIv_defect_item_list);
            mRefStateTv = (TextView) itemView.findViewById(R.id.RefStateTv_defect_item_list);
            mLastUpdateTimeTv = (TextView) itemView.findViewById(R.id.LastUpdateTimeTv_defect_item_list);
            mRefSubmitTimeTv = (TextView) itemView.findViewById(R.id.RefSubmitTimeTv_defect_item_list);
            mRefSumTv = (TextView) itemView.findViewById(R.id.RefSumTv_defect_item_list);
            mRemainingSubmitDaysTv = (TextView) itemView.findViewById(R.id.RemainingSubmitDaysTv_defect_item_list);
            mEstimatedCompletionTimeTv = (TextView) itemView.findViewById(R.id.EstimatedCompletionTimeTv_defect_item_list);
            mRefFinishTimeTv = (TextView) itemView.findViewById(R.id.RefFinishTimeTv_defect_item_list);

            mRefNoLl = (LinearLayout) itemView.findViewById(R.id.RefNoLl_defect_item_list);
            mPremisesLl= (LinearLayout) itemView.findViewById(R.id.PremisesLl_defect_item_list);
            mLastUpdateTimeLl= (LinearLayout) itemView.findViewById(R.id.LastUpdateTimeLl_defect_item_list);
            mRefSubmitTimeLl= (LinearLayout) itemView.findViewById(R.id.RefSubmitTimeLl_defect_item_list);
            mRefSumLl= (LinearLayout) itemView.findViewById(R.id.RefSumLl_defect_item_list);
            mRemainingSubmitDaysLl = (LinearLayout) itemView.findViewById(R.id.RemainingSubmitDaysLl_defect_item_list);
            mEstimatedCompletionTimeLl = (LinearLayout) itemView.findViewById(R.id.EstimatedCompletionTimeLl_defect_item_list);
            mRefFinishTimeLl= (LinearLayout) itemView.findViewById(R.id.RefFinishTimeLl_defect_item_list);

        }
    }

    /**
     * Set in initViews and read by the adapter.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Created lazily by showRecordOperationSelectUi and reused while it is not showing.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    //控制自动跳转新建记录页
    private boolean mAutoGo2NewMatterPage = true;
}
