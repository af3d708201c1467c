/*
 * Shows one defect record and lets the owner act on it: a header of status-dependent fields, a
 * list of its matters, a card for a locally cached unsaved matter, and a PDF view.
 * DefectDetailPresenter loads the record through updateRepairDetail and calls back into the
 * showLoading/Empty/Fail/RepairDetailUi methods. Four helper presenters handle submitting,
 * deleting, adding a new matter and loading the PDF, each calling back through the view interface
 * this fragment implements. The three dialog observables turn the user's choice in a submit-key,
 * disclaimer or tip dialog into one emitted value for the submit presenter. A static flag shared
 * by all instances decides whether a back press reports RESULT_OK.
 */
package com.welbelia.fun.handover.creator.followUpList.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.fun.handover.creator.R;
import com.welbelia.fun.handover.creator.followUpList.view.widget.ChooseSubmitKeyDialog;
import com.welbelia.fun.handover.creator.followUpList.view.widget.KeyAppointmentTipDialog;
import com.welbelia.fun.handover.creator.followUpList.view.widget.KeyBoxDisclaimerDialog;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectBeanHelper;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectCompleteSubmitOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectDeleteOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectCompleteSubmitOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectDeleteOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulNewMatterPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulNewMatterView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.pdfViewer.presenter.PdfViewerPresenter;
import com.welbelia.utils.pdfViewer.view.inter.PdfViewerView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * One object serves as the view for five presenters, so every presenter callback lands here and
 * shares this fragment's fields and its main presenter's data.
 */
public class DefectDetailListFragment extends RepairBaseFragment<RepairDetailView, DefectDetailPresenter>
        implements RepairDetailView
        , DefectCompleteSubmitOperatorView
        , DefectDeleteOperatorView
        , FulNewMatterView
        , PdfViewerView
{
    /**
     * Used both as the log tag in the PDF callbacks and as the page tag the Builder reports.
     */
    public static final String PAGE_TAG = DefectDetailListFragment.class.getSimpleName();

    /**
     * Key of the defect id put into the arguments by Builder.create; read again when the presenter
     * is made and when the submit-key row is tapped.
     */
    public static final String ARG_DefectId = "ARG_DefectId";
    /**
     * Boolean extra read in commitFuaAction from the key-appointment result intent; a missing
     * extra counts as false.
     */
    public static final String ARG_isUploadEditedDefectByKeyAppointment = "ARG_isUploadEditedDefectByKeyAppointment";
    /**
     * Boolean extra read in commitFuaAction; a missing extra counts as true, so the upload dialog
     * path runs by default.
     */
    public static final String ARG_isShowSubmitUiNext = "ARG_isShowSubmitUiNext";

    /**
     * Children as selected in this file: 0 content, 1 loading, 2 empty, 3 failed.
     */
    ViewAnimator mViewAnimator;
    /**
     * Switched to child 1 each time the detail is shown.
     */
    ViewAnimator mDefectTypeViewAnimator;
    /**
     * Children as selected in this file: 0 the PDF, 1 loading, 3 failed.
     */
    ViewAnimator mPdfViewAnimator;
    LinearLayout mNormalLl;
    LinearLayout mPdfLl;
    NestedScrollView mScrollView;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Button mAddNewMattersBtn;
    TextView mEmptyTv;
    TextView mFailTv;
    TextView mPdfEmptyTv;
    TextView mPdfFailTv;

    PDFView mPDFView;

    /**
     * Views of the card for the matter held in the local cache but not yet saved to the record.
     */
    LinearLayout mUnSavedMatterLy;
    ImageView mUnSavedMatterImg;
    TextView mUnSavedMatterTitleTv;
    TextView mUnSavedMatterContentTv;
    ImageView mUnSavedMatterDeleteImg;


    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Built once and kept; initDefectList only notifies it when it is still attached to the
     * RecyclerView.
     */
    private DefectListAdapter mDefectListAdapter;

    /**
     * Kept so a later call can reshow the same dialog instead of building another.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    private DefectCompleteSubmitOperatorPresenter mDefectCompleteSubmitOperatorPresenter;
    private DefectDeleteOperatorPresenter mDefectDeleteOperatorPresenter;
    private FulNewMatterPresenter mFulNewMatterPresenter;
    private PdfViewerPresenter mPdfViewerPresenter;

    /**
     * Chooses between closing the page and reloading after a successful submit; it starts true and
     * commitFuaAction sets it true again.
     */
    private boolean mIsClosePageAfterCommit = true;
    private KeyAppointmentTipDialog mKeyAppointmentTipDialog;
    /**
     * Last page the PDF view reported, passed as the default page so a reload of the PDF reopens
     * where the user was.
     */
    private int mDefaultPage = 0;//pdf

    /**
     * Static, so it is shared by every instance; set through setUpdateOnceOnResume and consumed
     * once by onBackPressed.
     */
    private static boolean sUpdateOnceOnResume;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound here, but most fields are filled by findViews later in onViewCreated.
        View view = inflater.inflate(R.layout.ful_creator_defect_fragment_detail_ui,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public DefectDetailPresenter createPresenter() {
        // onViewCreated and onDestroyView dereference these helper presenters, so they must be
        // assigned here before either runs.
        mDefectCompleteSubmitOperatorPresenter = new DefectCompleteSubmitOperatorPresenter();
        mDefectDeleteOperatorPresenter = new DefectDeleteOperatorPresenter();
        mFulNewMatterPresenter = new FulNewMatterPresenter();
        mPdfViewerPresenter = new PdfViewerPresenter();
        // The PDF presenter is attached at once, while the submit, delete and new-matter
        // presenters wait for onViewCreated; all four are detached in onDestroyView.
        mPdfViewerPresenter.attachView(this);

        // Needs the arguments Builder.create sets; a fragment made without them gets null from
        // getArguments() and this line throws.
        String defectId = getArguments().getString(ARG_DefectId);
        DefectDetailPresenter defectDetailPresenter = new DefectDetailPresenter(defectId,"");
        return defectDetailPresenter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction(){
        initArgs();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be looked up before the load starts, because the presenter's callbacks write
        // straight into those fields.
        uiAction();


        // Starts the first load; the result arrives through showLoadingRepairDetailUi and then
        // showRepairDetailUi, showEmptyRepairDetailUi or showFailRepairDetailUi.
        presenter.updateRepairDetail();


        // Attached only now that the views exist, since their callbacks touch the views.
        mDefectCompleteSubmitOperatorPresenter.attachView(this);
        mDefectDeleteOperatorPresenter.attachView(this);

        mFulNewMatterPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView and in DefectInfoVh.
        ButterKnife.unbind(this);

        mDefectDeleteOperatorPresenter.detachView(false);
        mDefectCompleteSubmitOperatorPresenter.detachView(false);

        mFulNewMatterPresenter.detachView(false);

        mPdfViewerPresenter.detachView(false);
    }

    void uiAction(){
        // getView() is non-null here because this runs from onViewCreated with the inflated view
        // already set.
        findViews(getView());

        initUI();
    }
    private void findViews(View view) {
        // Every view field is looked up by id; the unsaved-matter card fields are hidden or filled
        // later by updateLocalMatterItemUi.
        mUnSavedMatterLy =(LinearLayout) view.findViewById(R.id.unSaved_matter_defect_detail_ui_ly);
        mUnSavedMatterImg =(ImageView) view.findViewById(R.id.Iv_unsaved_matter_defect_detail_ui);
        mUnSavedMatterTitleTv =(TextView) view.findViewById(R.id.contentTv_unsaved_matter_defect_detail_ui);
        mUnSavedMatterContentTv =(TextView) view.findViewById(R.id.MatterSumTv_unsaved_matter_defect_detail_ui);
        mUnSavedMatterDeleteImg =(ImageView) view.findViewById(R.id.deleteIv_unsaved_matter_defect_detail_ui);

        mPdfLl=(LinearLayout) view.findViewById(R.id.PdfLl_defect_fragment_detail_ui);
        mNormalLl=(LinearLayout) view.findViewById(R.id.NormalLl_defect_fragment_detail_ui);

        mScrollView=(NestedScrollView) view.findViewById(R.id.Sv_defect_fragment_detail_ui);
        mRecyclerView=(RecyclerView) view.findViewById(R.id.list_rv_defect_fragment_detail_ui);
        mSwipeRefreshLayout=(SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_defect_fragment_detail_ui);
        mAddNewMattersBtn=(Button) view.findViewById(R.id.Add_New_matters_btn_defect_fragment_detail_ui);
        mEmptyTv=(TextView) view.findViewById(R.id.emptyTv_defect_fragment_detail_ui);
        mFailTv=(TextView) view.findViewById(R.id.failTv_defect_fragment_detail_ui);
        mViewAnimator=(ViewAnimator) view.findViewById(R.id.viewAnimator_defect_fragment_detail_ui);
        mDefectTypeViewAnimator=(ViewAnimator) view.findViewById(R.id.DefectTypeViewAnimator_defect_fragment_detail_ui);

        mPDFView=(PDFView) view.findViewById(R.id.PDFView_ful_defect_layout_detail_ui_info);
        mPdfEmptyTv=(TextView) view.findViewById(R.id.pdfEmptyTv_defect_fragment_detail_ui);
        mPdfFailTv=(TextView) view.findViewById(R.id.pdfFailTv_defect_fragment_detail_ui);
        mPdfViewAnimator=(ViewAnimator) view.findViewById(R.id.pdfViewAnimator_defect_fragment_detail_ui);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager()
                .setTitle(R.string.home_follow_up_list)
                .showRightImg(false)
        ;

        // Matter rows are stacked vertically inside the nested scroll view.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The pull gesture is turned off even though a refresh listener is set in
        // setOnInteractListener.
        mSwipeRefreshLayout.setEnabled(false);
        mLayoutInflater = LayoutInflater.from(getActivity());

        // Keeps the list inside the scroll view from taking focus and dragging the page down to it
        // when the content loads.
        disableAutoScrollToBottom();


    }

    private void disableAutoScrollToBottom() {
        //disable auto focus
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch moves focus to the scroll view, so no child keeps focus and pulls the
                // scroll position.
                v.requestFocusFromTouch();
                // Returning false leaves the touch unconsumed, so normal scrolling still happens.
                return false;
            }
        });

    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The spinner is cleared at once; load progress is shown by mViewAnimator instead.
                mSwipeRefreshLayout.setRefreshing(false);//刷新完毕

                presenter.updateRepairDetail();
            }
        });

        mAddNewMattersBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();

                // The new-matter presenter answers through this fragment's FulNewMatterView
                // methods.
                mFulNewMatterPresenter.addNewRecord();
            }
        });

        mPdfFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();

                // Tapping the failed-PDF text retries the PDF load with the current record's URL.
                updatePdfUi();
            }
        });



    }

    private void showSubmitKeyInfoDialog() {
        // Passes no listener and false, unlike showChooseSubmitKeyUiObservable, which passes a
        // listener and true.
        new ChooseSubmitKeyDialog(getActivity(),null,false).show();
    }


    /**
     * repair detail
     */
    @Override
    public void showRepairDetailUi() {

        // Reads the bean the presenter has just loaded; every control below is derived from its
        // status.
        DefectBean defectBean = presenter.getDefectBean();

        // Status flags with true only in the first of eight positions; the same pattern gates the
        // unsaved-matter card, the row delete icons and the last-update row, so all of these show
        // and hide together.
        boolean isSupportDefectDeleteOrEditOrSubmit = DefectBeanHelper.getObj8State(defectBean.getStatus(),true,false,false,false,false,false,false,false);
        boolean isSupportAddNewMatter = isSupportDefectDeleteOrEditOrSubmit;

        getToolBarManager()
                .showCompleteDefectSubmit(isSupportDefectDeleteOrEditOrSubmit)
                .clickCompleteDefectSubmit(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        showMethodPathInLogCat();

                        // Re-reads the bean at tap time, since the presenter may have reloaded it
                        // after this toolbar listener was set.
                        DefectBean currentBean = presenter.getDefectBean();
                        ArrayList<FulMatter> matterList =  currentBean.getMalfunctionClass();
                        // A null or empty matter list never reaches the upload; the user only gets
                        // an alert asking to add an item.
                        if(matterList!= null && matterList.size()>0){
                            mDefectCompleteSubmitOperatorPresenter.uploadEditedDefect(currentBean);
                        }else{
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(R.string.ful_add_item_toast);
                            builder.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create();
                            showDialog(builder);
                        }
                    }
                })
        ;

        // Adding a matter is allowed under exactly the same status condition as submit.
        SysRes.setVisibleOrGone(mAddNewMattersBtn,isSupportAddNewMatter);



        // A new holder is made on each show, binding and filling the header rows inside mNormalLl.
        DefectInfoVh repairInfoVh = new DefectInfoVh(mNormalLl);
        repairInfoVh.initInfo(defectBean);

        // The list is refreshed before the animator switches, so the content child already holds
        // current rows.
        initDefectList();
        // Refreshes the unsaved-matter card, which depends on the same status just loaded.
        updateLocalMatterItemUi();


        mDefectTypeViewAnimator.setDisplayedChild(1);
        // A null matter list or a size of zero or less shows the empty child 2; any rows show
        // content child 0.
        if( presenter.getFulMatterList()==null || presenter.getDefectBeanListSize() <=0){
            mViewAnimator.setDisplayedChild(2);
        }else{
            mViewAnimator.setDisplayedChild(0);
        }


    }

    /**
     * Shows the card only when the status passes the first-position flag check, the status equals
     * 0 and the local cache holds a matter; any exception is printed and leaves the card as it
     * was.
     */
    private void updateLocalMatterItemUi() {
        try {
            DefectBean defectBean = presenter.getDefectBean();
            boolean isSupportNewRecord = DefectBeanHelper.getObj8State(defectBean.getStatus(),true,false,false,false,false,false,false,false);
            FulMatter fulMatter = FulDataManager.sCache.getLocalFulMatter();

            // For example, status 0 with a cached matter shows the card, while any other status,
            // or an empty cache, hides it.
            boolean canUpdateMatterUi = isSupportNewRecord && defectBean.getStatus() == 0 && fulMatter!=null;
            SysRes.setVisibleOrGone(mUnSavedMatterLy,canUpdateMatterUi);

            if(canUpdateMatterUi){
                // A cached matter with items is bound and the method returns; one with a null or
                // empty list falls through to hiding the card.
                ArrayList<FulItem> itemArrayList = fulMatter.getMatterList();
                if(itemArrayList!=null && itemArrayList.size()>0){

                    // Tapping the card reopens the editor on the local record through
                    // showAddNewRecordUi.
                    mUnSavedMatterLy.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            showMethodPathInLogCat();

                            showAddNewRecordUi();
                        }
                    });

                    mUnSavedMatterDeleteImg.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            showMethodPathInLogCat();

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage(R.string.ful_detail_confirm_delete);
                            builder.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Clears the cache before reloading, so the reload's
                                    // showRepairDetailUi reruns this method and hides the card.
                                    FulDataManager.sCache.clearLocalFulMatter();
                                    presenter.updateRepairDetail();
                                }
                            });
                            builder.setNegativeButton(R.string.util_text_cancel, null);
                            showDialog(builder);
                        }
                    });

                    // The first item's local image serves as the card's thumbnail.
                    FulItem itemHead = itemArrayList.get(0);
                    String imageUrl = itemHead.getLocalImageUrl();
                    new ImageBuilder().display(mUnSavedMatterImg,imageUrl);

                    mUnSavedMatterTitleTv.setText(fulMatter.getMatterPlaceName());

                    // The item count fills the ful_Total_N format string, the same format the
                    // matter rows use.
                    String matterSumString = String.format(getString(R.string.ful_Total_N),fulMatter.getItemListCount());
                    mUnSavedMatterContentTv.setText(matterSumString);


                    // Leaves the method so the hide below runs only when the cached matter has no
                    // items.
                    if(true) return;
                }

                SysRes.setVisibleOrGone(mUnSavedMatterLy,false);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePdfUi() {
        // The presenter reports back through showLoadingPdfUi, showPdfUi and showFailPdfUi.
        mPdfViewerPresenter.updatePdfUi(presenter.getDefectBean().getPDFUrl());
    }

    private void initDefectList() {

        // set adapter
        if(mDefectListAdapter == null || mRecyclerView.getAdapter()==null){
            mDefectListAdapter = new DefectListAdapter();
            mRecyclerView.setAdapter(mDefectListAdapter);
        }else{
            mDefectListAdapter.notifyDataSetChanged();
        }





    }

    /**
     * Holds no list of its own: count and rows are read from the presenter on every call, so after
     * the presenter's data changes it must be notified, as initDefectList does.
     */
    public class DefectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // There is a single view type, so viewType is not looked at.
            return DefectVh.newHolder(mLayoutInflater,parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final DefectVh vh = (DefectVh) holder;

            // Each row is read from the presenter by its adapter position.
            FulMatter matter = presenter.getDefectBean8Position(position);
            String placeName = matter.getMatterPlaceName();
            vh.mContentTv.setText(placeName);


            String matterSumString = String.format(getString(R.string.ful_Total_N),matter.getItemListCount());
            vh.mMatterSumTv.setText(matterSumString);


            DateTime dateTime = matter.getLastUpdateTime();
            // A null update time leaves the text as it already was; the view is made visible
            // either way below.
            if(dateTime!=null){
                String dateString = dateTime.toString("yyyy/MM/dd HH:mm");
                vh.mLastUpdateTimeTv.setText(dateString);
            }
            SysRes.setVisibleOrGone(vh.mLastUpdateTimeTv,true);//都默认可见



            String imageUrl = matter.getMatterImageUrl();
            new ImageBuilder().display(vh.mIv,imageUrl);

            vh.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showMethodPathInLogCat();

                    // The position is read at tap time from the holder rather than taken from the
                    // bind, so the right row is deleted even if rows moved after binding.
                    int position = vh.getAdapterPosition();
                    FulMatter matter1 =  presenter.getDefectBean8Position(position);
                    // Success comes back through showDeleteMattersSuccUi, which reloads the
                    // record.
                    mDefectDeleteOperatorPresenter.deleteMatters(matter1);
                }
            });
            // Uses the same status check as submit and add, so delete icons appear only while the
            // record is still editable under that rule.
            boolean isSupportDelete = DefectBeanHelper.getObj8State(presenter.getDefectBean().getStatus(),true,false,false,false,false,false,false,false);
            SysRes.setVisibleOrGone(vh.mDeleteIv,isSupportDelete);
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showMethodPathInLogCat();

                    // Passes the holder's current position, for the same reason as the delete
                    // handler.
                    presenter.selectDefect(vh.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is whatever the presenter holds at this moment.
            return presenter.getDefectBeanListSize();
        }
    }
    /**
     * Static so it holds no reference to the fragment; the adapter creates it through newHolder.
     */
    public static class DefectVh extends RecyclerView.ViewHolder{
        ImageView mIv;
        View mSeparator;
        TextView mContentTv;
        TextView mLastUpdateTimeTv;
        TextView mMatterSumTv;
        ImageView mDeleteIv;

        private static DefectVh newHolder(LayoutInflater layoutInflater,ViewGroup parent){
            // Inflated with the parent but not attached, so the RecyclerView adds it and the row
            // gets the parent's layout params.
            View view = layoutInflater.inflate(R.layout.ful_creator_item_detail_matter,parent,false);
            return new DefectVh(view);
        }

        public DefectVh(View view) {
            super(view);
            mIv=(ImageView) view.findViewById(R.id.Iv_ful_item_detail_matter);
            mSeparator=view.findViewById(R.id.IvSeparator_ful_item_detail_matter);
            mContentTv=(TextView) view.findViewById(R.id.contentTv_ful_item_detail_matter);
            mLastUpdateTimeTv=(TextView) view.findViewById(R.id.TimeTv_ful_item_detail_matter);
            mMatterSumTv=(TextView) view.findViewById(R.id.MatterSumTv_ful_item_detail_matter);
            mDeleteIv=(ImageView) view.findViewById(R.id.deleteIv_ful_item_detail_matter);
        }
    }

    /**
     * An inner class so initInfo can reach the fragment's presenter, arguments, getString and
     * container.
     */
    class DefectInfoVh{
        TextView mRefNoTv;//工单编号
        TextView mRefStateTv;//工单状态
        TextView mLastUpdateTimeTv;//最后更新时间
        TextView mSubmitKeyTv;//提交钥匙
        TextView mSubmitKeyTv1;//提交钥匙
        TextView mRefSubmitTimeTv;//工单提交时间
        TextView mRefSumTv;//提交工单总量
        TextView mRemainingSubmitDaysTv;//剩余提交天数
        TextView mEstimatedCompletionTimeTv;//预估完成时间
        TextView mRefFinishTimeTv;//维修完工时间
        TextView mRemarkTv;//维修备注

        LinearLayout mRefNoLl;//工单编号
        LinearLayout mRefStateLl;//工单状态
        LinearLayout mLastUpdateTimeLl;//最后更新时间
        LinearLayout mSubmitKeyLl;//提交钥匙
        LinearLayout mSubmitKeyLl1;//提交钥匙
        LinearLayout mRefSubmitTimeLl;//工单提交时间
        LinearLayout mRefSumLl;//提交工单总量
        LinearLayout mRemainingSubmitDaysLl;//剩余提交天数
        LinearLayout mEstimatedCompletionTimeLl;//预估完成时间
        LinearLayout mRefFinishTimeLl;//维修完工时间
        LinearLayout mRemarkLl;//维修备注
        public DefectInfoVh(LinearLayout layout) {
            // Binds the holder, then sets every field by id.
            ButterKnife.bind(this,layout);
            mRefNoLl=(LinearLayout) layout.findViewById(R.id.RefNoLl_defect_fragment_detail);
            mRefStateLl=(LinearLayout) layout.findViewById(R.id.RefStateLl_defect_fragment_detail);
            mLastUpdateTimeLl=(LinearLayout) layout.findViewById(R.id.LastUpdateTimeLl_defect_fragment_detail);
            mRefSubmitTimeLl=(LinearLayout) layout.findViewById(R.id.RefSubmitTimeLl_defect_fragment_detail);
            mSubmitKeyLl=(LinearLayout) layout.findViewById(R.id.SubmitKeyLl_defect_fragment_detail);
            mSubmitKeyLl1=(LinearLayout) layout.findViewById(R.id.SubmitKeyLl1_defect_fragment_detail);
            mRefSumLl=(LinearLayout) layout.findViewById(R.id.RefSumLl_defect_fragment_detail);
            mRemainingSubmitDaysLl=(LinearLayout) layout.findViewById(R.id.RemainingSubmitDaysLl_defect_fragment_detail);
            mEstimatedCompletionTimeLl=(LinearLayout) layout.findViewById(R.id.EstimatedCompletionTimeLl_defect_fragment_detail);
            mRefFinishTimeLl=(LinearLayout) layout.findViewById(R.id.RefFinishTimeLl_defect_fragment_detail);
            mRemarkLl=(LinearLayout) layout.findViewById(R.id.RemarkLl_defect_fragment_detail);
            mRefNoTv=(TextView) layout.findViewById(R.id.RefNoTv_defect_fragment_detail);
            mRefStateTv=(TextView) layout.findViewById(R.id.RefStateTv_defect_fragment_detail);
            mLastUpdateTimeTv=(TextView) layout.findViewById(R.id.LastUpdateTimeTv_defect_fragment_detail);
            mSubmitKeyTv=(TextView) layout.findViewById(R.id.SubmitKeyTv_defect_fragment_detail);
            mSubmitKeyTv1=(TextView) layout.findViewById(R.id.SubmitKeyTv1_defect_fragment_detail);
            mRefSubmitTimeTv=(TextView) layout.findViewById(R.id.RefSubmitTimeTv_defect_fragment_detail);
            mRefSumTv=(TextView) layout.findViewById(R.id.RefSumTv_defect_fragment_detail);
            mRemainingSubmitDaysTv=(TextView) layout.findViewById(R.id.RemainingSubmitDaysTv_defect_fragment_detail);
            mEstimatedCompletionTimeTv=(TextView) layout.findViewById(R.id.EstimatedCompletionTimeTv_defect_fragment_detail);
            mRefFinishTimeTv=(TextView) layout.findViewById(R.id.RefFinishTimeTv_defect_fragment_detail);
            mRemarkTv=(TextView) layout.findViewById(R.id.RemarkTv_defect_fragment_detail);
        }

        /**
         * Each header row gets its text first, then its visibility from an eight-position flag
         * pattern checked against the record status.
         */
        private void initInfo(DefectBean defectBean){

            // The helper returns a string resource id, which is resolved here against the
            // fragment.
            int stateNameId = DefectBeanHelper.getOwnerStateName(defectBean);
            String stateName = DefectDetailListFragment.this.getString(stateNameId);
            mRefStateTv.setText(stateName);

            String refNo = defectBean.getMalfunctionNo();
            mRefNoTv.setText(refNo);
            // The reference number row uses true in the last four positions.
            boolean isSupportDefectNo = DefectBeanHelper.getObj8State(defectBean.getStatus(),false,false,false,false,true,true,true,true);
            SysRes.setVisibleOrGone(mRefNoLl,isSupportDefectNo);

            // The last update time is formatted without a null check, so the bean must always
            // carry one.
            String lastUpdateTimeString = defectBean.getLastUpdateTime().toString("yyyy/MM/dd HH:mm");
            mLastUpdateTimeTv.setText(lastUpdateTimeString);
            boolean isSupportLastUpdateTime = DefectBeanHelper.getObj8State(defectBean.getStatus(),true,false,false,false,false,false,false,false);
            SysRes.setVisibleOrGone(mLastUpdateTimeLl,isSupportLastUpdateTime);

            String addTime = defectBean.getAddTime().toString("yyyy/MM/dd HH:mm");
            mRefSubmitTimeTv.setText(addTime);
            // This pattern is the inverse of the last-update row's pattern.
            boolean isSupportAddTime = DefectBeanHelper.getObj8State(defectBean.getStatus(),false,true,true,true,true,true,true,true);
            SysRes.setVisibleOrGone(mRefSubmitTimeLl,isSupportAddTime);




            // Code 1 shows the key-appointment label, 2 the key-box label, and any other value
            // leaves the text empty.
            int submitKeyName = defectBean.getSubmitKey();
            String submitKey= "";
            if(submitKeyName==1){
                submitKey = getString(R.string.ful_defect_detail_key_appointment);
            }else if(submitKeyName==2){
                submitKey = getString(R.string.ful_defect_detail_key_box);
            }
            mSubmitKeyTv.setText(submitKey);
            mSubmitKeyTv1.setText(submitKey);

            // The second submit-key row is always hidden, though its text is set above.
            SysRes.setVisibleOrGone(mSubmitKeyLl1,false);
            mSubmitKeyLl.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showMethodPathInLogCat();

                    // Checks the submit key at tap time: anything other than 1 opens the
                    // submit-way detail, while 1 opens the FOA selection for this defect with mode
                    // 1.
                    if( presenter.getDefectBean().getSubmitKey() != 1  ){
                        getContainerView().showDefectSubmitWayDetail(getActivity());
                    }else{
                        String defectId = getArguments().getString(ARG_DefectId);

                        getContainerView().showFoaSelection(getActivity(),defectId,1);
                    }
                }
            });



            // The matter total text comes straight from the helper.
            String totalDefectString = DefectBeanHelper.getMatterSumStr(getContext(),defectBean);
            mRefSumTv.setText(totalDefectString);


            int remainingSubmitDays = defectBean.getRemainingSubmitDays();
            String submitDays = "";
            // Zero or negative days show the expired label; for example 3 fills
            // ful_defect_RemainingSubmitDays2 with 3.
            if(remainingSubmitDays <=0){
                submitDays = getString(R.string.ful_defect_Expired);
            }else{
                submitDays = String.format(getString(R.string.ful_defect_RemainingSubmitDays2),remainingSubmitDays);
            }
            mRemainingSubmitDaysTv.setText(submitDays);
            // Only malfunction phase 1 puts true in the first flag position, so the row can show
            // only when both the phase and the status match.
            boolean isSubmitKeyByBoddBox = defectBean.getMalfunctionPhase() == 1;
            boolean isSupportRemainingSubmitDays = DefectBeanHelper.getObj8State(defectBean.getStatus(),isSubmitKeyByBoddBox,false,false,false,false,false,false,false);
            SysRes.setVisibleOrGone(mRemainingSubmitDaysLl,isSupportRemainingSubmitDays);


            // The estimated completion text is built by the helper and shown under its own status
            // pattern below.
            String estimatedCompletionTimeTextForOwner = DefectBeanHelper.getEstimatedCompletionTimeTextForOwner(DefectDetailListFragment.this.getContext(),defectBean);
            mEstimatedCompletionTimeTv.setText(estimatedCompletionTimeTextForOwner);
            boolean isSupportEstimatedCompletionTime = DefectBeanHelper.getObj8State(defectBean.getStatus(),false,false,false,false,true,true,true,false);
            SysRes.setVisibleOrGone(mEstimatedCompletionTimeLl,isSupportEstimatedCompletionTime);


            // Like the other dates, the actual completion time is formatted without a null check.
            String actualCompletionTime = defectBean.getActualCompletionTime().toString("yyyy/MM/dd HH:mm");
            mRefFinishTimeTv.setText(actualCompletionTime);
            boolean isSupportActualCompletionTime = DefectBeanHelper.getObj8State(defectBean.getStatus(),false,false,false,false,false,false,false,true);
            SysRes.setVisibleOrGone(mRefFinishTimeLl,isSupportActualCompletionTime);


            String deRemark = defectBean.getRemark();
            mRemarkTv.setText(deRemark);
            // An empty or null remark is shown as "N/A".
            if(TextUtils.isEmpty(deRemark))mRemarkTv.setText("N/A");
            // Remark and finish-time rows share a pattern, so they appear together.
            boolean isSupportRemark = DefectBeanHelper.getObj8State(defectBean.getStatus(),false,false,false,false,false,false,false,true);
            SysRes.setVisibleOrGone(mRemarkLl,isSupportRemark);


        }
    }

    @Override
    public void showLoadingRepairDetailUi() {
        // Child 1 of mViewAnimator is the loading state.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyRepairDetailUi() {
        // Child 2 is the empty state, also chosen by showRepairDetailUi when the list has no rows.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRepairDetailUi() {
        // Child 3 is the failed state.
        mViewAnimator.setDisplayedChild(3);
    }


    /**
     * defect
     */
    @Override
    public void showSelectedDefectUiAction(FulMatter matter) {

        // The defect id comes from the loaded bean, not from the fragment arguments.
        String defectId = presenter.getDefectBean().getMalfunctionId();//["MalfunctionId"]
        String matterPlaceId = matter.getMatterPlaceId();
        // Opens the detail of one matter; the result is delivered as a Result carrying the target
        // fragment.
        getContainerView().showDefectDetail(getActivity(), this, defectId, matterPlaceId)
                .subscribe(new Action1<Result<DefectDetailListFragment>>() {
                    @Override
                    public void call(Result<DefectDetailListFragment> result) {
                        // Only an OK result triggers a reload; cancel or anything else leaves the
                        // page as is.
                        if( result.resultCode() != Activity.RESULT_OK ) return;

                        // Reloads through the fragment instance carried by the result rather than
                        // the one captured in this closure.
                        DefectDetailListFragment defectDetailListFragment = result.targetUI();
                         defectDetailListFragment.presenter.updateRepairDetail();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * general
     */
    @Override
    public void closePage() {
        getContainerView().pageBack();
    }


    /**
     * selection dialog
     */
    @Override
    public Observable<Boolean> showChooseSubmitKeyUiObservable(DefectServerInterface.UploadRepairArg defectBean) {
        // Each subscription shows a new dialog and emits exactly one value before completing: null
        // for appointment or dismiss, true for key box.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ChooseSubmitKeyDialog.ViewLister viewLister = new ChooseSubmitKeyDialog.ViewLister() {

                    @Override
                    public void onKeyAppointmentBtnClick() {
                        // The appointment flow is launched before null is emitted, so the
                        // subscriber's chain stops while that flow carries on by itself and ends
                        // in commitFuaAction.
                        showKeyAppointmentUi();

                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onKeyBoxBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onDismissBtnClick() {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                };
                // true is passed here, unlike the listener-less dialog in showSubmitKeyInfoDialog.
                new ChooseSubmitKeyDialog(getActivity(),viewLister,true).show();
            }
        });
    }

    private void showKeyAppointmentUi() {


        DefectBean defectBean = presenter.getDefectBean();
        // Starts FOA selection with this fragment as result target, the defect id, the bean and
        // mode 1.
        getContainerView().showFoaSelection(getActivity(),this,defectBean.getMalfunctionId(),defectBean,1)
                .subscribe(new Action1<Result<DefectDetailListFragment>>() {
                    @Override
                    public void call(Result<DefectDetailListFragment> result) {
                        // Only an OK result is acted on.
                        if (result.resultCode() != Activity.RESULT_OK)return;

                        // The result intent goes to the fragment instance carried by the result.
                        result.targetUI().commitFuaAction(result.data());

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();

                    }
                });
    }

    /**
     * With both extras missing, the defaults (false, true) send the upload through the appointment
     * dialog path; an appointment upload skips that, reloads and marks results for the list; false
     * for both does nothing.
     */
    private void commitFuaAction(Intent intent) {


        //提交followupjob
        boolean isUploadEditedDefectByKeyAppointment = intent.getBooleanExtra(ARG_isUploadEditedDefectByKeyAppointment,false);
        boolean isShowSubmitUiNext = intent.getBooleanExtra(ARG_isShowSubmitUiNext,true);

        // Runs only when another submit step is wanted and the key appointment has not already
        // uploaded the record.
        if(isShowSubmitUiNext && !isUploadEditedDefectByKeyAppointment)   mDefectCompleteSubmitOperatorPresenter.uploadEditedDefect4KeyAppointmentDialog(presenter.getDefectBean());
        if(isUploadEditedDefectByKeyAppointment){
            // Forces close-on-success for the next showCompleteSubmitSuccUi.
            mIsClosePageAfterCommit = true;
            presenter.updateRepairDetail();
            getActivity().setResult(Activity.RESULT_OK);

            // Sets DefectMultiListFragment's own static flag so that list reloads.
            DefectMultiListFragment.setUpdateOnceOnResume(true);
        }
    }

    @Override
    public Observable<Boolean> showKeyBoxDisclaimerUiObservable(DefectServerInterface.UploadRepairArg defectBean) {
        // Emits false on disagree, true on agree and null on dismiss, each followed by completion;
        // every subscription opens a new dialog.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                KeyBoxDisclaimerDialog.ViewLister viewLister = new KeyBoxDisclaimerDialog.ViewLister() {

                    @Override
                    public void onDisagreeBtnClick() {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onAgreeBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onDismissBtnClick() {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                };
                new KeyBoxDisclaimerDialog(getActivity(),viewLister).show();
            }
        });
    }

    @Override
    public Observable<Boolean> showKeyAppointmentTipUiObservable(DefectServerInterface.UploadRepairArg defectBean) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                KeyAppointmentTipDialog.ViewLister viewLister = new KeyAppointmentTipDialog.ViewLister() {

                    @Override
                    public void onAgreeBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                };
                // The dialog is kept in a field, and a second subscription replaces it.
                mKeyAppointmentTipDialog = new KeyAppointmentTipDialog(getActivity(), viewLister);
                mKeyAppointmentTipDialog.show();
            }
        });
    }


    /**
     * operator
     */
    @Override
    public void showCompleteSubmitSuccUi() {
        // The caller is told something changed before the page closes or reloads.
        getActivity().setResult(Activity.RESULT_OK);

        // Closes when mIsClosePageAfterCommit is true, otherwise reloads in place.
        if(mIsClosePageAfterCommit){
            closePage();
        }else{
            presenter.updateRepairDetail();
        }
    }

    @Override
    public boolean onBackPressed() {

        // The static flag is read and reset, so only the first back press after it was set returns
        // RESULT_OK; later ones return RESULT_CANCELED.
        if(sUpdateOnceOnResume){
            getActivity().setResult(Activity.RESULT_OK);
            setUpdateOnceOnResume(false);
        }else{
            getActivity().setResult(Activity.RESULT_CANCELED);
        }


        return false;
    }

    @Override
    public void showDeleteNewRecordUi() {

    }

    @Override
    public void showDeleteMattersSuccUi() {

        // A deletion reloads the whole record, which rebuilds the list through showRepairDetailUi.
        presenter.updateRepairDetail();
    }

    @Override
    public void showMatterListUi8Position() {

    }

    @Override
    public void showAddNewRecordUi() {
        // Opens the editor on the record id "id_local_Record" with true; an OK result marks the
        // activity result and reloads through the fragment carried by the result.
        getContainerView().showDefectEditor(getActivity(), this, "id_local_Record",true)
                .subscribe(new Action1<Result<DefectDetailListFragment>>() {
                    @Override
                    public void call(Result<DefectDetailListFragment> result) {
                        if(result.resultCode() != Activity.RESULT_OK) return;
                        getActivity().setResult(Activity.RESULT_OK);

                        DefectDetailPresenter defectShowFragPresenter = result.targetUI().presenter;
                        defectShowFragPresenter.updateRepairDetail();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    @Override
    public void showRecordOperationSelectUi(String title, String item1, String item2, String item3, final FulNewMatterPresenter.RecordOperationSelectListener selectListener) {
        // A kept dialog that is not showing is simply reshown, keeping the title, items and
        // listener from the call that built it; otherwise a new one is built.
        if(mBottomSelectorPopDialog!=null&& !mBottomSelectorPopDialog.isShowing()){
            mBottomSelectorPopDialog.show();
        }else{
            // Only item1 and item2 are listed, so position 0 selects edit and any other position
            // selects delete.
            String[] listItemStringArray = {item1, item2};
            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), listItemStringArray,getResources().getColor(R.color.colorAccent));

            mBottomSelectorPopDialog.setTopTitle(title);
            mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {

                @Override
                public void onBtnItemClick(int position) {
                    if(position==0){
                        selectListener.selectEdit();
                    }else{
                        selectListener.selectDelete();

                        // After a delete the card is refreshed at once, since the local cache may
                        // now be empty.
                        updateLocalMatterItemUi();
                    }
                }

                @Override
                public void onCancelBtnClick() {
                    // Cancelling only reports back; the card is not refreshed.
                    selectListener.selectCancel();
                }
            }).show();
        }


    }





    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page timer, which onPause ends under the same label.
        MobclickAgent.onPageStart("记录详情");
        MobclickAgent.onResume(getActivity());

        // Refreshes the card each time the page returns, since another screen may have changed the
        // local cache.
        updateLocalMatterItemUi();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("记录详情");
        MobclickAgent.onPause(getActivity());
    }
    /**
     * pdf
     */
    @Override
    public void showLoadingPdfUi() {
        mPdfViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showPdfUi(Uri uri) {
        // Fits pages to the view width before the document is loaded.
        mPDFView.fitToWidth();
        mPDFView
                .fromUri(uri)
                .defaultPage(mDefaultPage)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // Records each page change so a later reload opens at that page.
                        mDefaultPage = page;
                    }
                })
                .enableAnnotationRendering(true)

                .onLoad(new OnLoadCompleteListener() {
                    // called after document is loaded and starts to be rendered
                    @Override
                    public void loadComplete(int nbPages) {

                        // Logs the document metadata and the bookmark tree once loading completes.
                        PdfDocument.Meta meta = mPDFView.getDocumentMeta();
                        Log.e(PAGE_TAG, "title = " + meta.getTitle());
                        Log.e(PAGE_TAG, "author = " + meta.getAuthor());
                        Log.e(PAGE_TAG, "subject = " + meta.getSubject());
                        Log.e(PAGE_TAG, "keywords = " + meta.getKeywords());
                        Log.e(PAGE_TAG, "creator = " + meta.getCreator());
                        Log.e(PAGE_TAG, "producer = " + meta.getProducer());
                        Log.e(PAGE_TAG, "creationDate = " + meta.getCreationDate());
                        Log.e(PAGE_TAG, "modDate = " + meta.getModDate());

                        printBookmarksTree(mPDFView.getTableOfContents(), "-");

                    }

                    // Recurses into each bookmark's children, adding one dash per level: top-level
                    // entries print "-", their children "--".
                    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
                        for (PdfDocument.Bookmark b : tree) {

                            Log.e(PAGE_TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

                            if (b.hasChildren()) {
                                printBookmarksTree(b.getChildren(), sep + "-");
                            }
                        }
                    }
                })
                .scrollHandle(new DefaultScrollHandle(getActivity()))
                .load();


        // Shows the PDF child as soon as loading has been started, without waiting for the load to
        // finish.
        mPdfViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showFailPdfUi() {
        // Child 3 of the PDF animator is the failed state; tapping mPdfFailTv retries.
        mPdfViewAnimator.setDisplayedChild(3);
    }

    /**
     * static
     */

    public static void setUpdateOnceOnResume(boolean b) {
        // Written from outside, for example after an appointment upload, and read once by
        // onBackPressed.
        sUpdateOnceOnResume = b;
    }

    /**
     * builder
     */
    public static class Builder extends RepairFragmentBuilder<DefectDetailListFragment> implements Parcelable{
        /**
         * The defect id is the only state the builder parcels and the only argument it passes to
         * the fragment.
         */
        private String mDefectId;

        public Builder(Context context, String defectId) {
            super(context);

            mDefectId = defectId;
        }

        @Override
        public DefectDetailListFragment create() {

            // The fragment gets its id only through arguments, which createPresenter reads.
            DefectDetailListFragment fragment = new DefectDetailListFragment();

            Bundle bundle = new Bundle();
            bundle.putString(ARG_DefectId,mDefectId);
            fragment.setArguments(bundle);

            return fragment;
        }



        @Override
        public String getPageTag() {
            return DefectDetailListFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the id; the Parcel constructor must read fields in this same order.
            dest.writeString(this.mDefectId);
        }

        protected Builder(Parcel in) {
            // Reads back the single string written by writeToParcel.
            this.mDefectId = in.readString();
        }

        /**
         * Lets the platform rebuild the builder from a parcel through the Parcel constructor.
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



    /**
     * init args
     */
    private void initArgs() {
    }
}
