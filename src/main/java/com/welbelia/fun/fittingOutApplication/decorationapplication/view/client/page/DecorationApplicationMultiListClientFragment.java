/*
 * Shows one property unit's decoration applications and decoration documents as two paged lists,
 * plus an opening-date field that can be saved to the server. Each list has its own presenter,
 * which drives that list's ViewAnimator through the show*ListUi callbacks and supplies every item
 * and count its adapter reads. The presenters are created and attached in onViewCreated, where a
 * building-info request is also started to fill the date field; both lists reload on every
 * onResume, and all five presenters are detached in onDestroyView. Row taps, the add buttons and
 * the delete icon hand off to container pages or the delete presenter, and some page results with
 * RESULT_OK reload a list.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.bean.DecorationDocumentBean;
import com.welbelia.fun.fittingOutApplication.decorationDocument.presenter.DecorationDocumentMultiListPresenter;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter.DecorationDocumentMultiListView;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.page.DecorationDocumentCreatorFragment;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.page.DecorationDocumentDetailFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.FittingOutApplicationRoleHelper;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.client.DecorationApplicationMultiListPresenter;
import com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.client.DeleteDRManageApplicationPresenter;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseClientFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseFragmentClientBuilder;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationMultiListClientView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DeleteDRManageApplicationView;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageGetBuildingInfoResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageUpdateOpenDateResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.FtPropertyBean;
import com.welbelia.fun.fittingOutApplication.other.presenter.DRManageGetBuildingInfoPresenter;
import com.welbelia.fun.fittingOutApplication.other.presenter.DRManageUpdateOpenDatePresenter;
import com.welbelia.fun.fittingOutApplication.other.view.inter.DRManageGetBuildingInfoView;
import com.welbelia.fun.fittingOutApplication.other.view.inter.DRManageUpdateOpenDateView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Implements five view interfaces, one for each presenter field below; every presenter is attached
 * with this fragment, so its results come back through the matching callbacks.
 */
public class DecorationApplicationMultiListClientFragment
        extends DecorationApplicationBaseClientFragment
        implements DecorationApplicationMultiListClientView,
        DecorationDocumentMultiListView,

        DRManageUpdateOpenDateView,
        DRManageGetBuildingInfoView,
        DeleteDRManageApplicationView
{
    /**
     * Returned by ClientBuilder.getPageTag, so this page is identified by its simple class name.
     */
    public static final String PAGE_TAG = DecorationApplicationMultiListClientFragment.class.getSimpleName();

    /*
    * mvp
    * */
    private DecorationApplicationMultiListPresenter mDecorationApplicationMultiListPresenter;
    private DecorationDocumentMultiListPresenter mDecorationDocumentMultiListPresenter;

    /**
     * Its arg holds the opening date; the building-info callback and the date picker write into
     * it, and the save button submits it.
     */
    private DRManageUpdateOpenDatePresenter mDRManageUpdateOpenDatePresenter;
    private DRManageGetBuildingInfoPresenter mDRManageGetBuildingInfoPresenter;
    /**
     * Only used from a row's delete confirmation; a successful delete reloads the application
     * list.
     */
    private DeleteDRManageApplicationPresenter mDeleteDRManageApplicationPresenter;
    /*
    * ui
    * */
    TextView mApplicationFailTv, mApplicationEmptyTv;
    TextView mDocumentFailTv, mDocumentEmptyTv;
    /**
     * Children 0 to 3 are picked by the list, loading, empty and fail callbacks, in that order,
     * for each list.
     */
    ViewAnimator mApplicationDetailViewAnimator, mDocumentDetailViewAnimator;
    /**
     * Nested scrolling is turned off on both RecyclerViews, so the outer NestedScrollView scrolls
     * both lists as one page.
     */
    RecyclerView mClientApplicationDetailRecyclerView;
    RecyclerView mClientDocumentDetailRecyclerView;
    private LinearLayoutManager mApplicationLinearLayoutManager, mDocumentLinearLayoutManager;
    /**
     * The adapters inflate rows with this inflater; it is set in initViews.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * mSaveBtn is enabled only once an opening date is known, either from the building-info
     * callback or from the date picker.
     */
    View mNewApplicationBtn, mNewDocumentBtn,mSaveBtn;
    TextView mCalendarTv;
    TextView addressTypeTv;
    TextView mAddressTv;
    private NestedScrollView mScrollView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without being attached; its children are looked up later through
        // getView() in uiAction.
        return inflater.inflate(R.layout.decorationapplication_client_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each getPageArg() call parses the argument JSON again, so these three reads come from
        // three separate FtPropertyBean objects.
        String building = getPageArg().mFtPropertyBean.getBuilding();
        String floor = getPageArg().mFtPropertyBean.getFloor();
        String unit = getPageArg().mFtPropertyBean.getUnit();

        mDecorationApplicationMultiListPresenter = new DecorationApplicationMultiListPresenter(building,floor,unit);
        mDecorationApplicationMultiListPresenter.attachView(this);

        mDecorationDocumentMultiListPresenter = new DecorationDocumentMultiListPresenter(building,floor,unit);
        mDecorationDocumentMultiListPresenter.attachView(this);

        // The update presenter has to exist before the building-info request below, because that
        // request's success callback writes into the update presenter's arg.
        initDRManageUpdateOpenDatePresenter();
        initDRManageGetBuildingInfoPresenter();

        // uiAction must run before the building-info request, because the success callback sets
        // mCalendarTv and mSaveBtn, which findViews assigns.
        uiAction();
        mDRManageGetBuildingInfoPresenter.DRManageGetBuildingInfo(getPageArg().mFtPropertyBean);

        mDeleteDRManageApplicationPresenter = new DeleteDRManageApplicationPresenter();
        mDeleteDRManageApplicationPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        // The lists are first loaded here rather than in onViewCreated, and they reload again each
        // time the page returns to the foreground.
        super.onResume();
        // Both lists reload every time the page resumes.
        mDecorationApplicationMultiListPresenter.reLoadFirstPage();
        mDecorationDocumentMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onDestroyView() {
        // Detaches every presenter that onViewCreated attached, passing false to each one.
        super.onDestroyView();
        mDecorationApplicationMultiListPresenter.detachView(false);
        mDecorationDocumentMultiListPresenter.detachView(false);
        detachDRManageUpdateOpenDatePresenter();
        detachDRManageGetBuildingInfoPresenter();
        mDeleteDRManageApplicationPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // findViews has to come first, because initViews and the listeners use the fields it sets.
        findViews(getView());
        initUI();
    }

    private void findViews(View v) {
        mApplicationFailTv = v.findViewById(R.id.failTv_decorationapplication_client_fragment_list);
        mApplicationEmptyTv = v.findViewById(R.id.emptyTv_decorationapplication_client_fragment_list);
        mDocumentFailTv = v.findViewById(R.id.failTv_document_decorationapplication_client_fragment_list);
        mDocumentEmptyTv = v.findViewById(R.id.emptyTv_document_decorationapplication_client_fragment_list);
        mApplicationDetailViewAnimator = v.findViewById(R.id.viewAnimator_decorationapplication_client_fragment_list);
        mDocumentDetailViewAnimator = v.findViewById(R.id.viewAnimator_document_decorationapplication_client_fragment_list);
        mClientApplicationDetailRecyclerView = v.findViewById(R.id.application_details_rv_decorationapplication_client_fragment_list);
        mClientDocumentDetailRecyclerView =  v.findViewById(R.id.document_details_rv_decorationapplication_client_fragment_list);
        mScrollView = v.findViewById(R.id.scrollView_decorationapplication_client_fragment_list);

        mNewApplicationBtn = v.findViewById(R.id.NewApplicationBtn_decorationapplication_client_fragment_list);
        mNewDocumentBtn = v.findViewById(R.id.AddDocumentsBtn_decorationapplication_client_fragment_list);
        mSaveBtn = v.findViewById(R.id.saveBtn_decorationapplication_client_fragment_list);
        mCalendarTv = v.findViewById(R.id.calendarTv_decorationapplication_client_fragment_list);
        addressTypeTv =v.findViewById(R.id.addressTypeTv_decorationapplication_client_fragment_list);
        mAddressTv =v.findViewById(R.id.addressTv_decorationapplication_client_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title and info button are set only when a toolbar manager exists and this fragment
        // is not nested in a parent fragment.
        if (getToolBarManager() != null&&getParentFragment()==null) {
            getToolBarManager().setTitle(R.string.decorationapplication_client_str).showInfo(true)
                    .clickInfo(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            super.showMethodPathInLogCat();
                            // The argument is a fixed value and is not taken from the page
                            // argument.
                            getGetFitOutApplicationOtherInfoPresenter().GetFitOutApplicationOtherInfo(354);
                        }
                    });
        }

        // Each RecyclerView gets its own LinearLayoutManager, because a RecyclerView layout
        // manager cannot serve two RecyclerViews at the same time.
        mApplicationLinearLayoutManager = new LinearLayoutManager(getActivity());
        mDocumentLinearLayoutManager = new LinearLayoutManager(getActivity());

        mClientApplicationDetailRecyclerView.setLayoutManager(mApplicationLinearLayoutManager);
        mClientApplicationDetailRecyclerView.setNestedScrollingEnabled(false);

        mClientDocumentDetailRecyclerView.setLayoutManager(mDocumentLinearLayoutManager);
        mClientDocumentDetailRecyclerView.setNestedScrollingEnabled(false);

        mLayoutInflater = LayoutInflater.from(getActivity());

        FtPropertyBean ftPropertyBean = getPageArg().mFtPropertyBean;

        // Only the unit is shown as the address; the building and floor from the same bean are not
        // displayed.
        mAddressTv.setText(ftPropertyBean.getUnit());
    }

    private void setOnInteractListener() {
        // The empty and fail labels act as retry buttons, each restarting its own list from the
        // first page.
        mApplicationEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDecorationApplicationMultiListPresenter.reLoadFirstPage();
            }
        });
        mApplicationFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDecorationApplicationMultiListPresenter.reLoadFirstPage();
            }
        });

        mDocumentEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDecorationDocumentMultiListPresenter.reLoadFirstPage();
            }
        });
        mDocumentFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDecorationDocumentMultiListPresenter.reLoadFirstPage();
            }
        });

        // Debounced, so a fast double tap does not ask for two new applications.
        mNewApplicationBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                showSelectElectronicQuestionPage();
            }
        });

        mNewDocumentBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                showDecorationDocumentCreatorPage(null);
            }
        });
        // Sends whatever opening date the update presenter's arg holds at the time of the click.
        mSaveBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mDRManageUpdateOpenDatePresenter.DRManageUpdateOpenDate();
            }
        });

        mCalendarTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The picker always opens on today as both the reference date and the selected
                // date, whatever mCalendarTv currently shows.
                DateTime todayDate = DateTime.now();
                DateTime selectedDate= DateTime.now();
                showDatePickerUiAction(todayDate,selectedDate,null).subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime dateTime) {
                        // The label shows only yyyy-MM-dd, while the arg receives
                        // DateTime.toString(), which is Joda's full ISO-8601 text including time
                        // and offset.
                        mCalendarTv.setText(dateTime.toString("yyyy-MM-dd"));
                        mDRManageUpdateOpenDatePresenter.getArg().setOpeningDate(dateTime.toString());
                        // Picking any date enables save, even when the server returned no opening
                        // date.
                        mSaveBtn.setEnabled(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });
    }
    /**
     * Runs when the document creator page returns RESULT_OK and reloads the document list from its
     * first page.
     */
    private void showDecorationDocumentCreatorPageCallBack(){
        mDecorationDocumentMultiListPresenter.reLoadFirstPage();
    }
    private void showDecorationDocumentCreatorPage(DecorationDocumentBean decorationDocumentBean) {
        // The creator page gets the current unit's property bean as JSON.
        DecorationDocumentCreatorFragment.PageArg pageArg = new DecorationDocumentCreatorFragment.PageArg(getPageArg().mFtPropertyBean);

            // The callback calls result.targetUI() rather than this, so it reaches the fragment
            // instance that is alive when the result arrives.
            getContainerView().showDecorationDocumentCreatorPage(getActivity(), this, pageArg.getJsonStr())
                    .subscribe(new Action1<Result<DecorationApplicationMultiListClientFragment>>() {
                        @Override
                        public void call(Result<DecorationApplicationMultiListClientFragment> result) {
                            if (result.resultCode() == Activity.RESULT_OK) {
                                result.targetUI().showDecorationDocumentCreatorPageCallBack();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }

    //创建新房屋装修申请
    private void showSelectElectronicQuestionPage() {
        // A new application is requested through the document presenter; when the
        // SubmitDRManageApplication view callback in this class is invoked, it opens the
        // apply-choice page.
        mDecorationDocumentMultiListPresenter.SubmitDRManageApplication();
    }
    private void showSelectElectronicQuestionPageCallBack(Intent data){
        mDecorationApplicationMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void showDecorationApplicationListUi() {
        mDecorationApplicationListAdapter = new DecorationApplicationListAdapter();
        mClientApplicationDetailRecyclerView.setAdapter(mDecorationApplicationListAdapter);
        disableAutoScrollToBottom();
        mApplicationDetailViewAnimator.setDisplayedChild(0);
        SysRes.setVisibleOrGone(mApplicationDetailViewAnimator,true);
    }

    @Override
    public void showLoadingDecorationApplicationListUi(boolean isRefresh, boolean isLoadMore, boolean enableClickToLoad) {
        // Only a refresh switches to the loading child; a load-more leaves the current rows on
        // screen.
        if (isRefresh) {
            mApplicationDetailViewAnimator.setDisplayedChild(1);
        }
        SysRes.setVisibleOrGone(mApplicationDetailViewAnimator,true);
    }

    @Override
    public void showEmptyDecorationApplicationListUi() {
        // The application animator stays visible when empty, so its empty label can still be
        // tapped to retry.
        mApplicationDetailViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailDecorationApplicationListUi() {
        mApplicationDetailViewAnimator.setDisplayedChild(3);
        SysRes.setVisibleOrGone(mApplicationDetailViewAnimator,true);
    }

    @Override
    public void showSelectedDecorationApplicationUiAction(DecorationApplicationBean decorationApplicationBean) {
        // Statuses 0 and 1 reopen the apply-choice page with the row's order id; every other
        // status opens the detail page and waits for its result.
        if(decorationApplicationBean.getStatus()==0||decorationApplicationBean.getStatus()==1){
            FtPropertyBean ftPropertyBean = getPageArg().mFtPropertyBean;
            // The order id is set on a freshly parsed bean, so it reaches only the PageArg built
            // on the next line and is not kept in the fragment arguments.
            ftPropertyBean.setDRManageOrdersId(decorationApplicationBean.getDRManageOrdersId());

            getContainerView().showDecorationApplicationApplyChoicePage(getActivity(), new DecorationApplicationApplyChoiceFragment.PageArg(ftPropertyBean).getJsonStr());
        }else {
            getContainerView().showDecorationApplicationDetailPage(getActivity(),
                    this,
                    new DecorationApplicationDetailClientFragment.PageArg(decorationApplicationBean.getDRManageOrdersId(),4))
                    .subscribe(new Action1<Result<DecorationApplicationMultiListClientFragment>>() {
                        @Override
                        public void call(Result<DecorationApplicationMultiListClientFragment> result) {
                            if (result.resultCode() == Activity.RESULT_OK) {
                                // An OK result calls actFromApplicationDetailPage; the application
                                // list itself is reloaded by onResume when this page comes back.
                                result.targetUI().actFromApplicationDetailPage();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Parses the stored JSON on each call, so changes to the returned PageArg or its bean are lost
     * by the next call.
     */
    private PageArg getPageArg() {
        return PageArg.getPageArg(getArguments());
    }

    @Override
    public void showDecorationDocumentListUi() {
        mDecorationDocumentListAdapter = new DecorationDocumentListAdapter();
        mClientDocumentDetailRecyclerView.setAdapter(mDecorationDocumentListAdapter);
        // Done after setting the adapter, so filling the list does not pull the scroll view down
        // to the RecyclerView.
        disableAutoScrollToBottom();
        mDocumentDetailViewAnimator.setDisplayedChild(0);
        SysRes.setVisibleOrGone(mDocumentDetailViewAnimator,true);
    }

    @Override
    public void showLoadingDecorationDocumentListUi(boolean isRefresh, boolean isLoadMore, boolean enableClickToLoad) {
        if (isRefresh) {
            // As with applications, only a refresh shows the loading child.
            mDocumentDetailViewAnimator.setDisplayedChild(1);
        }
        SysRes.setVisibleOrGone(mDocumentDetailViewAnimator,true);
    }

    @Override
    public void showEmptyDecorationDocumentListUi() {
        // Unlike the application list, an empty document list hides the whole animator, so the
        // section takes up no space.
        mDocumentDetailViewAnimator.setDisplayedChild(2);
        SysRes.setVisibleOrGone(mDocumentDetailViewAnimator,false);
    }

    @Override
    public void showFailDecorationDocumentListUi() {
        mDocumentDetailViewAnimator.setDisplayedChild(3);
        SysRes.setVisibleOrGone(mDocumentDetailViewAnimator,true);
    }

    @Override
    public void showSelectedDecorationDocumentUiAction(DecorationDocumentBean decorationDocumentBean) {
        showDecorationDocumentDetailPage(decorationDocumentBean);
    }

    @Override
    public void SubmitDRManageApplication(DecorationApplicationBean decorationApplicationBean) {
        FtPropertyBean ftPropertyBean = getPageArg().mFtPropertyBean;
        ftPropertyBean.setDRManageOrdersId(decorationApplicationBean.getDRManageOrdersId());

        getContainerView().showDecorationApplicationApplyChoicePage(getActivity(), new DecorationApplicationApplyChoiceFragment.PageArg(ftPropertyBean).getJsonStr());
    }

    private void showDecorationDocumentDetailPage(DecorationDocumentBean decorationDocumentBean) {
        // The detail page gets the whole selected document bean serialized as JSON.
        DecorationDocumentDetailFragment.PageArg pageArg = new DecorationDocumentDetailFragment.PageArg(decorationDocumentBean);

        getContainerView().showDecorationDocumentDetailPage(getActivity(), this, pageArg.getJsonStr())
                .subscribe(new Action1<Result<DecorationApplicationMultiListClientFragment>>() {
                    @Override
                    public void call(Result<DecorationApplicationMultiListClientFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // An OK result from the detail page reloads the document list from its
                            // first page.
                            result.targetUI().actFromDocumentDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void actFromDocumentDetailPage(){
        // Reloads from the first page, so a document that was changed or removed on the detail
        // page shows up correctly.
        mDecorationDocumentMultiListPresenter.reLoadFirstPage();
    }

    private void actFromApplicationDetailPage(){

    }

    @Override
    public void showDeleteDRManageApplicationSuccUi() {
        mDecorationApplicationMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void showDeleteDRManageApplicationFailUi(boolean show) {

    }

    private void disableAutoScrollToBottom() {
        // With FOCUS_BEFORE_DESCENDANTS and focusable set, the scroll view takes focus itself, so
        // a newly filled RecyclerView does not grab focus and scroll the page down to it.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
    }

    /*
    * args
    * */
    private void initArgs() {

    }

    /*
    * mvp
    * */
    private void initDRManageUpdateOpenDatePresenter(){
        // The update presenter is bound to this unit's property bean when it is created.
        mDRManageUpdateOpenDatePresenter = new DRManageUpdateOpenDatePresenter(getPageArg().mFtPropertyBean);
        mDRManageUpdateOpenDatePresenter.attachView(this);
    }
    private void detachDRManageUpdateOpenDatePresenter(){
        mDRManageUpdateOpenDatePresenter.detachView(false);
    }

    @Override
    public void showDRManageUpdateOpenDateSuccUi(OtherServerInterface.DRManageUpdateOpenDateArg arg, DRManageUpdateOpenDateResultBean dataBean) {
        showInfo(R.string.decorationapplication_client_16);
    }

    @Override
    public void showDRManageUpdateOpenDateFailUi(OtherServerInterface.DRManageUpdateOpenDateArg arg) {

    }

    private void initDRManageGetBuildingInfoPresenter(){
        mDRManageGetBuildingInfoPresenter = new DRManageGetBuildingInfoPresenter();
        mDRManageGetBuildingInfoPresenter.attachView(this);
    }
    private void detachDRManageGetBuildingInfoPresenter(){
        mDRManageGetBuildingInfoPresenter.detachView(false);
    }

    @Override
    public void showDRManageGetBuildingInfoSuccUi(OtherServerInterface.DRManageGetBuildingInfoArg arg, DRManageGetBuildingInfoResultBean dataBean) {
        // A null or empty date leaves the label blank and save disabled; otherwise Joda's
        // DateTime(Object) parses it as ISO-8601, and text in another format makes that
        // constructor throw.
        String date = dataBean.getOpeningDate();
        boolean openingDateFlag = TextUtils.isEmpty(date);
        mCalendarTv.setText(openingDateFlag?"":new DateTime(date).toString("yyyy-MM-dd"));

        // The raw server string is stored unchanged, so pressing save without picking a date sends
        // back the same text.
        mDRManageUpdateOpenDatePresenter.getArg().setOpeningDate(date);
        mSaveBtn.setEnabled(!openingDateFlag);
    }

    @Override
    public void showDRManageGetBuildingInfoFailUi(OtherServerInterface.DRManageGetBuildingInfoArg arg) {

    }
    /*
    * builder
    * */
    public static class ClientBuilder extends DecorationApplicationBaseFragmentClientBuilder<DecorationApplicationMultiListClientFragment>
            implements Parcelable {
        private String mJsonStr;

        /**
         * JSonStr should be a PageArg serialized by getJsonStr, because getPageArg parses it back
         * into that class.
         */
        public ClientBuilder(Context ctx,String JSonStr) {
            super(ctx);
            this.mJsonStr=JSonStr;
        }

        /**
         * Leaves mJsonStr null; Gson returns null for a null string, so the
         * getPageArg().mFtPropertyBean reads in onViewCreated would throw NullPointerException.
         */
        public ClientBuilder(Context ctx) {
            super(ctx);
        }

        public ClientBuilder() {
            super();
        }

        @Override
        public DecorationApplicationMultiListClientFragment create() {
            DecorationApplicationMultiListClientFragment f = new DecorationApplicationMultiListClientFragment();
            Bundle args = new Bundle();
            args.putString(PageArg.ARG_JsonStr,mJsonStr);
            f.setArguments(args);
            return f;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Only mJsonStr travels through the parcel; the base part of a rebuilt builder comes from
         * its implicit no-argument super constructor.
         */
        public static final Parcelable.Creator<ClientBuilder> CREATOR = new Parcelable.Creator<ClientBuilder>() {
            public ClientBuilder createFromParcel(Parcel source) {
                return new ClientBuilder(source);
            }

            public ClientBuilder[] newArray(int size) {
                return new ClientBuilder[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The single string written here must match the single read in the Parcel constructor.
            dest.writeString(this.mJsonStr);
        }

        protected ClientBuilder(Parcel in) {
            this.mJsonStr = in.readString();
        }
    }

    /**
     * Serialized whole by Gson; ARG_JsonStr is static, so Gson leaves it out and only
     * mFtPropertyBean goes into the JSON.
     */
    public static class PageArg {
        private static final String ARG_JsonStr = "ARG_JsonStr";

        private final FtPropertyBean mFtPropertyBean;

        public PageArg(FtPropertyBean ftPropertyBean){
            mFtPropertyBean = ftPropertyBean;
        }

        public static PageArg getPageArg(Bundle args) {
            // args must be non-null; create() always sets them, but a fragment built without that
            // call would fail here.
            String JSonStr = args.getString(ARG_JsonStr);
            return new Gson().fromJson(JSonStr, PageArg.class);
        }
        public String getJsonStr(){
            return new Gson().toJson(this);
        }
    }

    /*
    * vh
    * */
    public class DecorationDocumentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DecorationDocumentVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final DecorationDocumentVh lHolder = (DecorationDocumentVh) holder;
            // The item is read by bind position, so this must stay within
            // getDecorationDocumentListSize().
            final DecorationDocumentBean lItem = mDecorationDocumentMultiListPresenter.getDecorationDocumentBean8Position(position);

            lHolder.tvFileName.setText(lItem.getFileName());
            lHolder.tAddTime.setText(lItem.getAddTime());
            lHolder.tvFileLink.setText(lItem.getFileLink());
            lHolder.tvRemark.setText(lItem.getRemark());


            lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is read at click time rather than the bound position,
                    // so the presenter gets the row's current index after any shifts.
                    mDecorationDocumentMultiListPresenter.selectDecorationDocument(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDecorationDocumentMultiListPresenter.getDecorationDocumentListSize();
        }
    }
    /**
     * Static holders keep no reference to the fragment; they only cache the four row TextViews.
     */
    static class DecorationDocumentVh extends RecyclerView.ViewHolder {
        TextView tvFileName;//文件名称
        TextView tAddTime;//添加时间
        TextView tvFileLink;//文件链接
        TextView tvRemark;//备注

        DecorationDocumentVh(View itemView) {
            super(itemView);
            tvFileName = itemView.findViewById(R.id.tv_fileName_decorationapplication_client_item_list_document);
            tAddTime = itemView.findViewById(R.id.tv_addTime_decorationapplication_client_item_list_document);
            tvFileLink = itemView.findViewById(R.id.tv_fileLink_decorationapplication_client_item_list_document);
            tvRemark = itemView.findViewById(R.id.tv_remark_decorationapplication_client_item_list_document);
        }

        /**
         * Inflated with the parent as root but not attached, so the RecyclerView's layout params
         * apply and the RecyclerView adds the row itself.
         */
        private static DecorationDocumentVh newHolder(LayoutInflater inflater, ViewGroup root){
            return new DecorationDocumentVh(inflater.inflate(R.layout.decorationapplication_client_item_list_document, root, false));
        }
    }
    private DecorationDocumentListAdapter mDecorationDocumentListAdapter;

    /**
     * Like the document adapter, it reads every row and the count straight from its presenter.
     */
    public class DecorationApplicationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DecorationApplicationVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final DecorationApplicationVh lHolder = (DecorationApplicationVh) holder;
            final DecorationApplicationBean lItem = mDecorationApplicationMultiListPresenter.getDecorationApplicationBean8Position(position);

            lHolder.tvName.setText(lItem.getName());
            lHolder.tAddTime.setText(lItem.getAddTime());
            lHolder.tvOrderNo.setText(lItem.getOrderNo());
            lHolder.tvStatus.setText(FittingOutApplicationRoleHelper.getStatusName8Status(getContext(),lItem.getStatus()));
            // Both icons are reset to GONE first because holders are recycled; otherwise a row
            // reused from status 0 or 1 would keep a visible delete icon.
            lHolder.ivStatus.setVisibility(View.GONE);
            lHolder.ivDelete.setVisibility(View.GONE);
            // Statuses 0 and 1 get a delete icon with a confirmation dialog, and 2 to 7 each get a
            // text colour and icon image; any other value keeps the text colour left over from the
            // holder's previous bind.
            switch (lItem.getStatus()){
                case 0:
                    lHolder.tvStatus.setTextColor(Color.parseColor("#1EA1A8"));
                    lHolder.ivDelete.setVisibility(View.VISIBLE);
                    lHolder.ivDelete.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            // The confirmation is shown through the document presenter's
                            // showDialog; the positive button deletes by order id, and the
                            // negative button does nothing.
                            mDecorationDocumentMultiListPresenter.showDialog(getString(R.string.util_dialog_confirm_to_delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // lItem is captured when the row is bound, so the id deleted
                                    // is that of the bound item even if rows have shifted since.
                                    mDeleteDRManageApplicationPresenter.DeleteDRManageApplication(lItem.getDRManageOrdersId());
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                        }
                    });
                    break;
                case 1:
                    lHolder.tvStatus.setTextColor(Color.parseColor("#1EA1A8"));
                    lHolder.ivDelete.setVisibility(View.VISIBLE);
                    lHolder.ivDelete.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            mDecorationDocumentMultiListPresenter.showDialog(getString(R.string.util_dialog_confirm_to_delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mDeleteDRManageApplicationPresenter.DeleteDRManageApplication(lItem.getDRManageOrdersId());
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                        }
                    });
                    break;
                case 2:
                    lHolder.tvStatus.setTextColor(Color.parseColor("#917137"));
                    lHolder.ivStatus.setImageResource(R.drawable.decoration_other_tobefilledin);
                    break;
                case 3:
                    lHolder.tvStatus.setTextColor(Color.parseColor("#F6AA38"));
                    lHolder.ivStatus.setImageResource(R.drawable.decoration_tobesubmitted);
                    break;
                case 4://待审核
                    lHolder.tvStatus.setTextColor(Color.parseColor("#575757"));
                    lHolder.ivStatus.setImageResource(R.drawable.decoration_under_review);
                    break;
                case 5:
                    lHolder.tvStatus.setTextColor(Color.parseColor("#2EAA5B"));
                    lHolder.ivStatus.setImageResource(R.drawable.decoration_submitted);
                    break;
                case 6://审核驳回
                    lHolder.tvStatus.setTextColor(Color.parseColor("#EE4E59"));
                    lHolder.ivStatus.setImageResource(R.drawable.decoration_rejected);
                    break;
                case 7://已完成
                    // Status 7 takes its colour from the colorAccent resource instead of a literal
                    // hex string.
                    lHolder.tvStatus.setTextColor(getResources().getColor(R.color.colorAccent));
                    lHolder.ivStatus.setImageResource(R.drawable.decoration_completed);
                    break;
            }

            lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As with documents, the current adapter position is passed, and the presenter
                    // decides which page to open through
                    // showSelectedDecorationApplicationUiAction.
                    mDecorationApplicationMultiListPresenter.selectDecorationApplication(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // This count decides how many rows are bound, so it must agree with the presenter's
            // list read in onBindViewHolder.
            return mDecorationApplicationMultiListPresenter.getDecorationApplicationListSize();
        }
    }
    private DecorationApplicationListAdapter mDecorationApplicationListAdapter;
    /**
     * Caches the row's four TextViews and two ImageViews; ivStatus and ivDelete are hidden or
     * shown on every bind.
     */
    static class DecorationApplicationVh extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tAddTime;//添加时间
        TextView tvOrderNo;//订单号
        TextView tvStatus;//状态
        ImageView ivStatus;//状态icon
        ImageView ivDelete;//删除按钮

        DecorationApplicationVh(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name_decorationapplication_client_item_list_application);
            tAddTime = itemView.findViewById(R.id.tv_addTime_decorationapplication_client_item_list_application);
            tvOrderNo = itemView.findViewById(R.id.tv_orderNo_decorationapplication_client_item_list_application);
            tvStatus = itemView.findViewById(R.id.tv_status_decorationapplication_client_item_list_application);
            ivStatus = itemView.findViewById(R.id.iv_status_decorationapplication_client_item_list_application);
            ivDelete = itemView.findViewById(R.id.tv_delete_application_client_item_list_application);
        }

        private static DecorationApplicationVh newHolder(LayoutInflater inflater, ViewGroup root){
            // Inflates the application row layout with the same non-attaching pattern as the
            // document holder.
            return new DecorationApplicationVh(inflater.inflate(R.layout.decorationapplication_client_item_list_application, root, false));
        }
    }
}
