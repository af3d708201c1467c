/*
 * Shows one defect record in detail. The detail presenter loads a DefectBean, and
 * showRepairDetailUi then fills either a PDF layout or a header plus a RecyclerView of matters,
 * wires the toolbar's complete-submit action, and sets up the unsaved-matter card and the add
 * button. Separate presenters handle submit, matter deletion, new records, PDF loading and
 * add-button status: createPresenter builds them, onViewCreated attaches them and onDestroyView
 * detaches them. The public static sIsUpdateRepairDetailOnResume flag makes the next onResume
 * reload the detail and return RESULT_OK, and onBackPressed turns a pending flag into RESULT_OK.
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
import com.welbelia.fun.handover.other.model.OtherServerInterface;
import com.welbelia.fun.handover.other.model.bean.CSPropertyBean;
import com.welbelia.fun.handover.other.model.bean.ResultBean;
import com.welbelia.fun.handover.other.presenter.GetAddBtnStatusPresenter;
import com.welbelia.fun.handover.other.view.inter.GetAddBtnStatusView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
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
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairContainerView;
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
 * Implements one view interface per presenter it attaches to, so this one fragment is the view for
 * the detail, complete-submit, delete, new-record, PDF and add-button presenters.
 */
public class DefectDetailFragment extends RepairBaseFragment<RepairDetailView, DefectDetailPresenter> implements
        RepairDetailView, DefectCompleteSubmitOperatorView, DefectDeleteOperatorView, FulNewMatterView
		,PdfViewerView,GetAddBtnStatusView {


	/**
	 * Looked up by id in findViews, which runs from onViewCreated, so these are null until the
	 * view has been created.
	 */
	LinearLayout mNormalLl;
	TextView mEmptyTv;
	TextView mFailTv;
	ViewAnimator mViewAnimator;
	RecyclerView mRecyclerView;
	Button mAddNewMattersBtn;
	Button mFeedbackBtn;
	SwipeRefreshLayout mSwipeRefreshLayout;
	LinearLayout mUnSavedMatterLy;
	ImageView mUnSavedMatterImg;
	TextView mUnSavedMatterTitleTv;
	TextView mUnSavedMatterContentTv;
	ImageView mUnSavedMatterDeleteImg;
	ViewAnimator mDefectTypeViewAnimator;
	NestedScrollView mScrollView;

	/**
	 * PDF-mode views; mPdfViewAnimator uses child 0 for the document, 1 while loading and 3 on
	 * failure, and its failure text retries the load when tapped.
	 */
	LinearLayout mPdfLl;
	PDFView mPDFView;
	TextView mPdfEmptyTv;
	TextView mPdfFailTv;
	ViewAnimator mPdfViewAnimator;

	/**
	 * Argument key for a matter to open once on first load; initDefectList removes it from the
	 * arguments right after using it.
	 */
	public final static String ARG_MatterId = "ARG_MatterId";
    /**
     * Both keys are read as boolean extras from the result intent of the key-appointment selection
     * page in commitFuaAction; when missing, the first defaults to true and the second to false.
     */
    public final static String ARG_isShowSubmitUiNext = "ARG_isShowSubmitUiNext";
    public final static String ARG_isUploadEditedDefectByKeyAppointment = "ARG_isUploadEditedDefectByKeyAppointment";
    public static final String PAGE_TAG = DefectDetailFragment.class.getSimpleName();
    /**
     * Public and static, so code outside this instance can ask that the next onResume reload the
     * detail and report RESULT_OK; onResume and onBackPressed both clear it.
     */
    public static boolean sIsUpdateRepairDetailOnResume = false;
    /**
     * Read in showCompleteSubmitSuccUi to choose between closing the page and reloading it after a
     * successful submit; commitFuaAction sets it to true.
     */
    private boolean mIsClosePageAfterCommit = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ful_creator_defect_fragment_detail, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
    private LinearLayoutManager mLinearLayoutManager;
    private DefectListAdapter mDefectListAdapter;
    private DefectCompleteSubmitOperatorPresenter mDefectCompleteSubmitOperatorPresenter;
    private DefectDeleteOperatorPresenter mDefectDeleteOperatorPresenter;
    private LayoutInflater mLayoutInflater;
    private FulNewMatterPresenter mFulNewMatterPresenter;
    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    private PdfViewerPresenter mPdfViewerPresenter;
    /**
     * Last page the reader was on; showPdfUi starts the viewer there, so a retry or reload keeps
     * the current page instead of returning to page 0.
     */
    private int mDefaultPage = 0;
    @Override
    public DefectDetailPresenter createPresenter() {
        // The operator presenters are only created here; onViewCreated attaches them and
        // onDestroyView detaches them, so both calls depend on this method having run first.
        mDefectCompleteSubmitOperatorPresenter = new DefectCompleteSubmitOperatorPresenter();
        mDefectDeleteOperatorPresenter = new DefectDeleteOperatorPresenter();
        mFulNewMatterPresenter = new FulNewMatterPresenter();
        mPdfViewerPresenter=new PdfViewerPresenter();
        // Only the PDF presenter is attached at creation; the submit, delete and new-record
        // presenters are attached later, in onViewCreated.
        mPdfViewerPresenter.attachView(this);
        String defectId = getDefectId();
        return new DefectDetailPresenter(defectId,"");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }
    private void initArgs() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built and attached before any other setup, so the status request at the end of this
        // method and the detach in onDestroyView both find a presenter.
        initGetAddBtnStatusPresenter();
        uiAction();
        // Starts the first load through the detail presenter, which reports back through the
        // loading, empty, failure and showRepairDetailUi methods of this class.
        updateRepairDetail();
        mDefectCompleteSubmitOperatorPresenter.attachView(this);
        mDefectDeleteOperatorPresenter.attachView(this);
        mFulNewMatterPresenter.attachView(this);
        // Requests the add-button status; both result callbacks here are empty, and the button's
        // visibility is set by initAddBtn from the cached property bean.
        mGetAddBtnStatusPresenter.GetAddBtnStatus();//GetAddBtnStatus
    }

    private void updateRepairDetail() {
        presenter.updateRepairDetail();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds views and detaches every presenter with false, including the PDF presenter that
        // was attached in createPresenter.
        ButterKnife.unbind(this);
        mDefectDeleteOperatorPresenter.detachView(false);
        mDefectCompleteSubmitOperatorPresenter.detachView(false);
        mFulNewMatterPresenter.detachView(false);
        mPdfViewerPresenter.detachView(false);
        detachGetAddBtnStatusPresenter();//GetAddBtnStatus
    }

    void uiAction() {
        // getView() is non-null here because uiAction is only called from onViewCreated.
        findViews(getView());

        initUI();
    }
    private void findViews(View inflate) {

        mUnSavedMatterLy = (LinearLayout) inflate.findViewById(R.id.unSaved_matter_defect_detail_ly);
        mUnSavedMatterImg = (ImageView) inflate.findViewById(R.id.Iv_unsaved_matter_defect_detail);
        mUnSavedMatterTitleTv = (TextView) inflate.findViewById(R.id.contentTv_unsaved_matter_defect_detail);
        mUnSavedMatterContentTv = (TextView) inflate.findViewById(R.id.MatterSumTv_unsaved_matter_defect_detail);
        mUnSavedMatterDeleteImg = (ImageView) inflate.findViewById(R.id.deleteIv_unsaved_matter_defect_detail);

        mPdfLl = (LinearLayout) inflate.findViewById(R.id.PdfLl_defect_fragment_detail);

        mNormalLl = (LinearLayout) inflate.findViewById(R.id.NormalLl_defect_fragment_detail);
        mScrollView = (NestedScrollView) inflate.findViewById(R.id.Sv_defect_fragment_detail);
        mRecyclerView = (RecyclerView) inflate.findViewById(R.id.list_rv_defect_fragment_detail);
        mSwipeRefreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.SwipeRefreshLayout_defect_fragment_detail);
        mAddNewMattersBtn = (Button) inflate.findViewById(R.id.Add_New_matters_btn_defect_fragment_detail);
        mFeedbackBtn = (Button) inflate.findViewById(R.id.FeedbackBtn_defect_fragment_detail);
        mEmptyTv = (TextView) inflate.findViewById(R.id.emptyTv_defect_fragment_detail);
        mFailTv = (TextView) inflate.findViewById(R.id.failTv_defect_fragment_detail);
        mViewAnimator = (ViewAnimator) inflate.findViewById(R.id.viewAnimator_defect_fragment_detail);
        mDefectTypeViewAnimator = (ViewAnimator) inflate.findViewById(R.id.DefectTypeViewAnimator_defect_fragment_detail);

        mPDFView = (PDFView) inflate.findViewById(R.id.PDFView_ful_defect_layout_detail_info);
        mPdfEmptyTv = (TextView) inflate.findViewById(R.id.pdfEmptyTv_defect_fragment_detail);
        mPdfFailTv = (TextView) inflate.findViewById(R.id.pdfFailTv_defect_fragment_detail);
        mPdfViewAnimator = (ViewAnimator) inflate.findViewById(R.id.pdfViewAnimator_defect_fragment_detail);
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {

        getToolBarManager().setTitle(R.string.home_follow_up_list);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh is switched off, so the refresh listener below only runs if something
        // enables the layout again.
        mSwipeRefreshLayout.setEnabled(false);
        mLayoutInflater = LayoutInflater.from(getActivity());
        disableAutoScrollToBottom();//禁用fragment切换时 scrollview自动滚动到底部
    }

    /**
     * 禁用fragment切换时 scrollview自动滚动到底部
     * 其实只要把focus设置在一个不为editText或textView的view就好了
     */
    private void disableAutoScrollToBottom() {
        // FOCUS_BEFORE_DESCENDANTS lets the scroll view itself take focus ahead of its children,
        // so no child text view keeps the focus that would scroll the page.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pulls focus back to the scroll view on every touch; returning false leaves the
                // event unconsumed, so the scroll view still scrolls normally.
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once; progress is shown through mViewAnimator's
                // loading child instead.
                mSwipeRefreshLayout.setRefreshing(false);
                updateRepairDetail();
            }
        });

        mAddNewMattersBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mFulNewMatterPresenter.addNewRecord();
            }
        });

        mFeedbackBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // With no bean loaded yet the tap does nothing, since the feedback URL comes from
                // the bean.
                DefectBean defectBean = presenter.getDefectBean();
                if (defectBean == null) {
                    return;
                }
                String feedbackUrl = defectBean.getFeedbackUrl();
                // Set before leaving, so that coming back to this page makes onResume reload the
                // detail and mark the result OK.
                setUpdateOnceOnResume(true);
                getContainerView().showFeedbackAppPage(getActivity(), feedbackUrl);
            }
        });

		mPdfFailTv.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				// Tapping the PDF failure text retries loading with the URL of the bean currently
				// held by the presenter.
				updatePdfUi();
			}
		});

    }


    private void showSubmitKeyInfoDialog() {
        new ChooseSubmitKeyDialog(getActivity(), null, false).show();
    }

    @Override
    public void showRepairDetailUi() {
        final DefectBean defectBean = presenter.getDefectBean();

        // The state table passes true only in the first of its eight slots, so the toolbar's
        // complete-submit action is shown only for a defect in that status.
        boolean isDefectNotSubmit = DefectBeanHelper.getObj8State(defectBean.getStatus(),
                true,false,false, false
                ,false, false,false, false);
        getToolBarManager().showCompleteDefectSubmit(isDefectNotSubmit)
                .clickCompleteDefectSubmit(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        // The bean is read again at click time, so a reload that happened after
                        // this listener was set is taken into account.
                        DefectBean defectBean = presenter.getDefectBean();
                        final ArrayList<FulMatter> MalfunctionClass = defectBean.getMalfunctionClass();

                        // A null or empty class list stops the submit and only shows an alert with
                        // a single confirm button that closes it.
                        if (MalfunctionClass ==null || MalfunctionClass.size()<=0){

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(R.string.ful_add_item_toast);
                            builder.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });

                            builder.create();
                            showDialog(builder);

                        }else {

                            // Otherwise the bean read at click time is handed to the submit
                            // presenter.
                            mDefectCompleteSubmitOperatorPresenter.uploadEditedDefect(defectBean);
                        }

                    }
                });
        //ApplyFeedback
        SysRes.setVisibleOrGone(mFeedbackBtn,false);
        //showDefectList
        Integer isShowDefectList = DefectBeanHelper.getObj8FromType(presenter.getDefectBean(), 1, 0);
        // Both getObj8FromType calls pick one of the two values given to them from the bean: the
        // first gives the child index for mDefectTypeViewAnimator, the second chooses the PDF
        // layout or the normal list layout.
        boolean hasMalfunctionPDF = DefectBeanHelper.getObj8FromType(presenter.getDefectBean(), false, true);
        if (hasMalfunctionPDF){
            // In PDF mode the header is filled inside mPdfLl, the PDF load starts and no matter
            // list is built; the toolbar icon opens the detail list page for this defect.
            DefectInfoVh defectInfoVh = new DefectInfoVh(mPdfLl);
            defectInfoVh.initInfo(defectBean);

			updatePdfUi();

            getToolBarManager().showRightImg(true)
                    .setRightImage(R.drawable.follow_up_list_item_detail)
                    .clickGetMalfunctionToDoBook(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getContainerView().showFulDetailListPage(getActivity(),DefectDetailFragment.this,getDefectId());
                        }
                    });
        }else {
            // In normal mode the header is filled inside mNormalLl and the matter list is created
            // or refreshed.
            DefectInfoVh defectInfoVh = new DefectInfoVh(mNormalLl);
            defectInfoVh.initInfo(defectBean);


            initDefectList();
        }

        mDefectTypeViewAnimator.setDisplayedChild(isShowDefectList);
        // Child 0 of mViewAnimator is the loaded content; children 1, 2 and 3 are the loading,
        // empty and failure views set by the methods below.
        mViewAnimator.setDisplayedChild(0);
        //showUnSavedMatterUi
        updateLocalMatterItemUi();
        // Recomputed on each load because visibility depends on the freshly loaded bean's status.
        initAddBtn();//GetAddBtnStatus

    }






    /**
     * 显示未保存的编辑记录
     */
    private void updateLocalMatterItemUi() {

             // onResume also calls this, possibly before any bean has loaded; the try block turns
             // a failure such as a null bean into a printed stack trace and leaves the card as it
             // was.
             try {
                 DefectBean defectBean = presenter.getDefectBean();
                 boolean isDefectNotSubmit = DefectBeanHelper.getObj8State(defectBean.getStatus(),
                         true,false,false, false
                         ,false, false,false, false);
                 FulMatter localFulMatter = FulDataManager.sCache.getLocalFulMatter();

                 // The card shows only when the first slot of the state table matches, the status
                 // is exactly 0 and a cached local matter exists; a status 0 defect with a cached
                 // draft shows it, any other status hides it.
                 boolean isShow = isDefectNotSubmit && (defectBean.getStatus() == 0) && localFulMatter != null;

                 SysRes.setVisibleOrGone(mUnSavedMatterLy,isShow);
                 if (isShow){
                     ArrayList<FulItem> matterList = localFulMatter.getMatterList();
                     // A cached matter with a null or empty item list hides the card again,
                     // because the thumbnail below needs the first item.
                     if (matterList==null||matterList.size()<=0){
                         SysRes.setVisibleOrGone(mUnSavedMatterLy,false);
                         return;
                     }
                     // Listeners are set again on every refresh, each time replacing the previous
                     // one on the same view.
                     mUnSavedMatterLy.setOnClickListener(new OnDebouncedClickListener() {
                         @Override
                         public void onDebouncedClick(View v) {
                             super.showMethodPathInLogCat();
                             showAddNewRecordUi();
                         }
                     });
                     mUnSavedMatterDeleteImg.setOnClickListener(new OnDebouncedClickListener() {
                         @Override
                         public void onDebouncedClick(View v) {
                             super.showMethodPathInLogCat();
                             AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                             builder.setMessage(R.string.ful_detail_confirm_delete);
                             builder.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                 @Override
                                 public void onClick(DialogInterface dialog, int which) {
                                     // Clears the cached draft and reloads, which calls this
                                     // method again and then hides the card.
                                     FulDataManager.sCache.clearLocalFulMatter();
                                     updateRepairDetail();
                                 }
                             });
                             builder.setNegativeButton(R.string.util_text_cancel, null);
                             showDialog(builder);

                         }
                     });
                     // The thumbnail comes from the first cached item's local image path.
                     String localImageUrl = matterList.get(0).getLocalImageUrl();
                     new ImageBuilder().display(mUnSavedMatterImg, localImageUrl);
                     mUnSavedMatterTitleTv.setText(localFulMatter.getMatterPlaceName());
                     // The matter's item count is substituted into the ful_Total_N format string,
                     // the same way the list rows show it.
                     String countText = String.format(getString(R.string.ful_Total_N), localFulMatter.getItemListCount());
                     mUnSavedMatterContentTv.setText(countText);
                 }
             } catch (Exception e) {
                 e.printStackTrace();
             }
    }

	private void updatePdfUi() {
		// Reads the URL from the current bean; any exception from the PDF presenter is printed and
		// the PDF animator is left showing whatever it showed before.
		String pdfUrl = presenter.getDefectBean().getPDFUrl();
		try {
			mPdfViewerPresenter.updatePdfUi(pdfUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initDefectList() {

        // An adapter that exists and is still attached is refreshed in place; otherwise, as on the
        // first load, a new one is created and set.
        if (mDefectListAdapter != null && mRecyclerView.getAdapter() != null) {
            mDefectListAdapter.notifyDataSetChanged();
        } else {
            mDefectListAdapter = new DefectListAdapter();
            mRecyclerView.setAdapter(mDefectListAdapter);

        }
        String matterId = getMatterId();
        // When the page was opened with a matter id, that matter's page is opened from here once,
        // and the id is then removed from the arguments. A null or empty id is skipped.
        if (!TextUtils.isEmpty(matterId)) {
            getArguments().remove(ARG_MatterId);
            showDefectDetail( getDefectId(), matterId);

        }

    }

    /**
     * 获取 选中的缺陷内容
     */
    protected String getMatterId() {
        // Returns the id that Builder.create stored, or null once initDefectList has removed it.
        return getArguments().getString(ARG_MatterId);
    }

    @Override
    public void showLoadingRepairDetailUi() {
        // Loading shows child 1; showRepairDetailUi switches back to child 0 when data arrives.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyRepairDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRepairDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedDefectUiAction(FulMatter obj) {
        // Opens the matter page for the bean's malfunction id and the chosen matter's place id.
        showDefectDetail( presenter.getDefectBean().getMalfunctionId(), obj.getMatterPlaceId());

    }

    private void showDefectDetail( String defectId, String matterId) {
        // On RESULT_OK the reload goes to result.targetUI(), the fragment instance
        // rx_activity_result hands the result to, instead of the listener's enclosing instance;
        // other result codes are ignored and errors are only printed.
        getContainerView().showDefectDetail(getActivity(),this,defectId,matterId).subscribe(
                new Action1<Result<DefectDetailFragment>>() {
                    @Override
                    public void call(Result<DefectDetailFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            DefectDetailFragment targetUI=result.targetUI();
                            targetUI.updateRepairDetail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
        );
    }

    @Override
    public void closePage() {
		// Leaves the page through the container view; showCompleteSubmitSuccUi calls this after a
		// successful submit.
		getContainerView().pageBack();
    }

    @Override
    public Observable<Boolean> showChooseSubmitKeyUiObservable(final DefectServerInterface.UploadRepairArg arg) {
        // Each subscription shows a new choose-key dialog and emits exactly one value before
        // completing: null after opening the key-appointment selection, true for the key box, and
        // null on dismiss.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ChooseSubmitKeyDialog.ViewLister viewLister = new ChooseSubmitKeyDialog.ViewLister() {
                    @Override
                    public void onKeyAppointmentBtnClick() {
                        // The key-appointment choice continues in showKeyAppointmentUi and
                        // commitFuaAction, so the subscriber itself only receives null here.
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
				new ChooseSubmitKeyDialog(getActivity(),viewLister,true).show();
            }
        });

    }

    /**
     * Holds the most recent tip dialog created by showKeyAppointmentTipUiObservable.
     */
    private KeyAppointmentTipDialog mKeyAppointmentTipDialog;

    private void showKeyAppointmentUi() {
		DefectBean defectBean = presenter.getDefectBean();
		String defectId = defectBean.getMalfunctionId();
		final DefectDetailFragment ui=this;
		RepairContainerView containerView = getContainerView();
		// Opens the selection page with mode 1 and this fragment as result target; on RESULT_OK
		// the returned intent goes to commitFuaAction on the delivered instance, and errors are
		// printed.
		containerView.showFoaSelection(getActivity(),ui,defectId,
				defectBean,1)
				.subscribe(new Action1<Result<DefectDetailFragment>>() {
					@Override
					public void call(Result<DefectDetailFragment> result) {
						if (result.resultCode() == Activity.RESULT_OK) {
							DefectDetailFragment targetUI=result.targetUI();
							Intent data = result.data();
							targetUI.commitFuaAction(data);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						throwable.printStackTrace();
					}
				});
    }

	private void commitFuaAction(Intent data) {

		// Example: with both extras missing, the show-next flag is true and the upload flag false,
		// so only the appointment-dialog submit runs; with the upload flag true that step is
		// skipped and the page instead reloads, returns RESULT_OK and flags the multi-list page to
		// reload once on resume.
		boolean isUploadEdit4KeyAppointMent = data.getBooleanExtra(ARG_isUploadEditedDefectByKeyAppointment,false);
		boolean isShowSubmitUiNext = data.getBooleanExtra(ARG_isShowSubmitUiNext, true);
		if (isShowSubmitUiNext && !isUploadEdit4KeyAppointMent){
			mDefectCompleteSubmitOperatorPresenter.uploadEditedDefect4KeyAppointmentDialog(presenter.getDefectBean());
		}
		if (isUploadEdit4KeyAppointMent){
			mIsClosePageAfterCommit = true;
			updateRepairDetail();
			getActivity().setResult(Activity.RESULT_OK);
			DefectMultiListFragment.setUpdateOnceOnResume(true);
		}
	}

    @Override
    public Observable<Boolean> showKeyBoxDisclaimerUiObservable(final DefectServerInterface.UploadRepairArg arg) {
        // Each subscription shows a new disclaimer dialog that emits true on agree, false on
        // disagree and null on dismiss, then completes, so callers can tell a refusal from a
        // dismissal.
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
    public Observable<Boolean> showKeyAppointmentTipUiObservable(DefectServerInterface.UploadRepairArg arg) {

        // The tip dialog's listener has only the agree callback, so this stream emits true and
        // completes only through that button.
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
                mKeyAppointmentTipDialog = new KeyAppointmentTipDialog(getActivity(), viewLister);
                mKeyAppointmentTipDialog.show();
            }
        });
    }

    @Override
    public void showCompleteSubmitSuccUi() {
        // The result is marked OK before either closing or reloading, so the opening page sees the
        // change in both branches.
        getActivity().setResult(Activity.RESULT_OK);

        if (mIsClosePageAfterCommit) {
            closePage();
        } else {
            updateRepairDetail();
        }

    }

    @Override
    public boolean onBackPressed() {
        // A reload still pending when the user goes back becomes RESULT_OK and the flag is
        // cleared; with nothing pending the result is RESULT_CANCELED.
        if (sIsUpdateRepairDetailOnResume) {
            getActivity().setResult(Activity.RESULT_OK);
            setUpdateOnceOnResume(false);
        }else {
            getActivity().setResult(Activity.RESULT_CANCELED);
        }
        return false;
    }

    @Override
    public void showDeleteMattersSuccUi() {
        updateRepairDetail();
    }

    @Override
    public void showAddNewRecordUi() {
		final DefectDetailFragment ui=this;
		// Opens the editor for the locally cached record; on RESULT_OK this activity's result
		// becomes OK and the delivered fragment reloads, which also refreshes the unsaved-matter
		// card.
		getContainerView().showDefectEditor(getActivity(),ui, "id_local_Record",true)
				.subscribe(new Action1<Result<DefectDetailFragment>>() {
					@Override
					public void call(Result<DefectDetailFragment> result) {
						if (result.resultCode() == Activity.RESULT_OK) {
							getActivity().setResult(Activity.RESULT_OK);
							DefectDetailFragment targetUI=result.targetUI();
							targetUI.updateRepairDetail();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						throwable.printStackTrace();
					}
				});

    }

    @Override
    public void showDeleteNewRecordUi() {
    }

    @Override
    public void showRecordOperationSelectUi(
            final String title,
            String editStr,
            String deleteStr,
            String cancelStr,
            final FulNewMatterPresenter.RecordOperationSelectListener selectListener) {

        // A new dialog is built when none exists yet or the current one is showing; otherwise the
        // existing dialog is shown again.
        if (mBottomSelectorPopDialog == null || mBottomSelectorPopDialog.isShowing()) {
            // Item 0 is edit and item 1 is delete, matching the position check in the listener
            // below.
            String[] items = new String[]{editStr, deleteStr};
            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), items, getResources().getColor(R.color.colorAccent));
            mBottomSelectorPopDialog.setTopTitle(title);
            mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
                @Override
                public void onBtnItemClick(int position) {
                    if (position == 0) {
                        selectListener.selectEdit();
                    } else {
						selectListener.selectDelete();
                        // After a delete the local card is recomputed right away, without waiting
                        // for a reload.
                        updateLocalMatterItemUi();
                    }
                }

                @Override
                public void onCancelBtnClick() {
                    selectListener.selectCancel();
                }
            });
            mBottomSelectorPopDialog.show();
        } else {
            mBottomSelectorPopDialog.show();
        }

    }

    public static void setUpdateOnceOnResume(boolean b) {
        // Only writes the static flag; the actual reload happens in the next onResume or is turned
        // into RESULT_OK by onBackPressed.
        sIsUpdateRepairDetailOnResume = b;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page-start and page-end calls in onResume and onPause bracket the time
        // this page is visible.
        MobclickAgent.onPageStart("记录详情");
        MobclickAgent.onResume(getActivity());
        // The unsaved-matter card is recomputed on every resume, so a change to the cached draft
        // shows up without a full reload.
        updateLocalMatterItemUi();
        if (sIsUpdateRepairDetailOnResume) {
            getActivity().setResult(Activity.RESULT_OK);
            // Cleared before the reload so one request causes one reload; the multi-list page is
            // also flagged to refresh on its next resume.
            sIsUpdateRepairDetailOnResume = false;
            DefectMultiListFragment.setUpdateOnceOnResume(true);
            updateRepairDetail();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("记录详情");
        MobclickAgent.onPause(getActivity());
    }

	@Override
	public void showLoadingPdfUi() {
		mPdfViewAnimator.setDisplayedChild(1);
	}

	@Override
	public void showPdfUi(Uri pdfLocalUri) {
		// The viewer opens at mDefaultPage, records every page change back into it, renders
		// annotations and adds a scroll handle.
		mPDFView.fitToWidth();
		mPDFView.fromUri(pdfLocalUri)
				.defaultPage(mDefaultPage)
				.onPageChange(new OnPageChangeListener() {
					@Override
					public void onPageChanged(int page, int pageCount) {
						mDefaultPage = page;
					}
				})
				.enableAnnotationRendering(true)
				.onLoad(new OnLoadCompleteListener() {
					@Override
					public void loadComplete(int nbPages) {
						PdfDocument.Meta meta = mPDFView.getDocumentMeta();
						// Once loaded, the document's metadata and its bookmark tree are written
						// to the error log under PAGE_TAG.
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

					// Recurses into child bookmarks, adding one dash per level: a top-level
					// bookmark titled Intro at page index 0 logs as "- Intro, p 0" and its
					// children start with "--".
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
		// Child 0, the document, is shown as soon as loading starts rather than when loadComplete
		// fires.
		mPdfViewAnimator.setDisplayedChild(0);
	}

	@Override
	public void showFailPdfUi() {
		// Child 3 is the failure text, whose click retries through updatePdfUi.
		mPdfViewAnimator.setDisplayedChild(3);
	}

	/**
	 * Parcelable builder carrying the defect id and matter id, so the page request can be written
	 * to and read from a Parcel.
	 */
	public static class Builder extends RepairFragmentBuilder<DefectDetailFragment> implements Parcelable{
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
        private String mDefectId;
        private String mMatterId;

        public Builder(Context context, String defectId, String matterId) {
            super(context);
            this.mDefectId = defectId;
            this.mMatterId = matterId;
        }


        @Override
        public DefectDetailFragment create() {
            DefectDetailFragment fragment = new DefectDetailFragment();
            Bundle bundle = new Bundle();
            // The defect id is stored under the literal key ARG_DefectBean, and the matter id
            // under ARG_MatterId, which initDefectList consumes once.
            bundle.putString("ARG_DefectBean",mDefectId);
            bundle.putString(DefectDetailFragment.ARG_MatterId,mMatterId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the Parcel constructor's read order: defect id first,
            // then matter id.
            dest.writeString(this.mDefectId);
            dest.writeString(this.mMatterId);
        }

        protected Builder(Parcel in) {
            this.mDefectId = in.readString();
            this.mMatterId = in.readString();
        }


    }

    /**
     * Inner adapter with no list of its own: the count and each row are read from the detail
     * presenter at bind time.
     */
    public class DefectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DefectVh.newHolder(mLayoutInflater,parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final DefectVh lHolder= (DefectVh) holder;

            FulMatter defectBean8Position = presenter.getDefectBean8Position(position);


            String matterPlaceName = defectBean8Position.getMatterPlaceName();
            lHolder.mContentTv.setText(matterPlaceName);
            String countText = String.format(getString(R.string.ful_Total_N), defectBean8Position.getItemListCount());
            lHolder.mMatterSumTv.setText(countText);
            DateTime lastUpdateTime = defectBean8Position.getLastUpdateTime();
            // The time text is only written when a last update time exists, but the time view is
            // made visible in both cases.
            if (lastUpdateTime!=null) {
                String timeText = lastUpdateTime.toString("yyyy/MM/dd HH:mm");
                lHolder.mLastUpdateTimeTv.setText(timeText);
            }

            SysRes.setVisibleOrGone(lHolder.mLastUpdateTimeTv,true);
            String matterImageUrl = defectBean8Position.getMatterImageUrl();
            new ImageBuilder().display(lHolder.mIv,matterImageUrl);

            lHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read from the holder at click time, not at bind time, so the
                    // matter deleted is the one the row currently shows after earlier list
                    // changes.
                    FulMatter defectBean8Position1 = presenter.getDefectBean8Position(holder.getAdapterPosition());
                    mDefectDeleteOperatorPresenter.deleteMatters(defectBean8Position1);
                }
            });
            boolean isDefectNotSubmit = DefectBeanHelper.getObj8State(
                    presenter.getDefectBean().getStatus(),
                    true,false,false, false
                    ,false, false,false, false);
            // The delete icon shows only when the first slot of the state table matches the
            // defect's status.
            SysRes.setVisibleOrGone(lHolder.mDeleteIv,isDefectNotSubmit);
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Selection goes through the presenter with the holder's current adapter
                    // position.
                    presenter.selectDefect(lHolder.getAdapterPosition());
                }
            });

        }

        @Override
        public int getItemCount() {
            return presenter.getDefectBeanListSize();
        }
    }


    public static class DefectVh extends RecyclerView.ViewHolder {
        ImageView mIv;
        View mSeparator;
        TextView mContentTv;
        TextView mLastUpdateTimeTv;
        TextView mMatterSumTv;
        ImageView mDeleteIv;

        /**
         * Inflated without attaching to the parent, as RecyclerView adds the row itself; the
         * parent only supplies layout parameters.
         */
        private static DefectVh newHolder(LayoutInflater inflater, ViewGroup parent){
            View item = inflater.inflate(R.layout.ful_creator_item_detail_matter, parent, false);
            return new DefectVh(item);
        }



        public DefectVh(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_ful_item_detail_matter);
			mSeparator = itemView.findViewById(R.id.IvSeparator_ful_item_detail_matter);
			mContentTv = (TextView) itemView.findViewById(R.id.contentTv_ful_item_detail_matter);
			mLastUpdateTimeTv = (TextView) itemView.findViewById(R.id.TimeTv_ful_item_detail_matter);
			mMatterSumTv = (TextView) itemView.findViewById(R.id.MatterSumTv_ful_item_detail_matter);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_ful_item_detail_matter);

        }

    }

    @Override
    public void showMatterListUi8Position() {
    }

    /**
     * Binds the header rows inside whichever container showRepairDetailUi passes, mNormalLl or
     * mPdfLl, looking up the same ids in either one.
     */
    class DefectInfoVh{
        LinearLayout mRefNoLl;
        LinearLayout mRefStateLl;
        LinearLayout mLastUpdateTimeLl;
        LinearLayout mRefSubmitTimeLl;
        LinearLayout mSubmitKeyLl;
        LinearLayout mSubmitKeyLl1;
        LinearLayout mRefSumLl;
        LinearLayout mRemainingSubmitDaysLl;
        LinearLayout mEstimatedCompletionTimeLl;
        LinearLayout mRefFinishTimeLl;
        LinearLayout mRemarkLl;
        TextView mRefNoTv;
        TextView mPremisesTv;
        TextView mRefStateTv;
        TextView mLastUpdateTimeTv;
        TextView mSubmitKeyTv;
        TextView mSubmitKeyTv1;
        TextView mRefSubmitTimeTv;
        TextView mRefSumTv;
        TextView mRemainingSubmitDaysTv;
        TextView mEstimatedCompletionTimeTv;
        TextView mRefFinishTimeTv;
        TextView mRemarkTv;

        public DefectInfoVh(LinearLayout view) {
            ButterKnife.bind(this,view);
            mRefNoLl = (LinearLayout) view.findViewById(R.id.RefNoLl_defect_fragment_detail);
            mRefStateLl = (LinearLayout) view.findViewById(R.id.RefStateLl_defect_fragment_detail);
            mLastUpdateTimeLl = (LinearLayout) view.findViewById(R.id.LastUpdateTimeLl_defect_fragment_detail);
            mRefSubmitTimeLl = (LinearLayout) view.findViewById(R.id.RefSubmitTimeLl_defect_fragment_detail);
            mSubmitKeyLl = (LinearLayout) view.findViewById(R.id.SubmitKeyLl_defect_fragment_detail);
            mSubmitKeyLl1 = (LinearLayout) view.findViewById(R.id.SubmitKeyLl1_defect_fragment_detail);
            mRefSumLl = (LinearLayout) view.findViewById(R.id.RefSumLl_defect_fragment_detail);
            mRemainingSubmitDaysLl = (LinearLayout) view.findViewById(R.id.RemainingSubmitDaysLl_defect_fragment_detail);
            mEstimatedCompletionTimeLl = (LinearLayout) view.findViewById(R.id.EstimatedCompletionTimeLl_defect_fragment_detail);
            mRefFinishTimeLl = (LinearLayout) view.findViewById(R.id.RefFinishTimeLl_defect_fragment_detail);
            mRemarkLl = (LinearLayout) view.findViewById(R.id.RemarkLl_defect_fragment_detail);
            mRefNoTv = (TextView) view.findViewById(R.id.RefNoTv_defect_fragment_detail);
            mPremisesTv = (TextView) view.findViewById(R.id.PremisesTv_defect_fragment_detail);
            mRefStateTv = (TextView) view.findViewById(R.id.RefStateTv_defect_fragment_detail);
            mLastUpdateTimeTv = (TextView) view.findViewById(R.id.LastUpdateTimeTv_defect_fragment_detail);
            mSubmitKeyTv = (TextView) view.findViewById(R.id.SubmitKeyTv_defect_fragment_detail);
            mSubmitKeyTv1 = (TextView) view.findViewById(R.id.SubmitKeyTv1_defect_fragment_detail);
            mRefSubmitTimeTv = (TextView) view.findViewById(R.id.RefSubmitTimeTv_defect_fragment_detail);
            mRefSumTv = (TextView) view.findViewById(R.id.RefSumTv_defect_fragment_detail);
            mRemainingSubmitDaysTv = (TextView) view.findViewById(R.id.RemainingSubmitDaysTv_defect_fragment_detail);
            mEstimatedCompletionTimeTv = (TextView) view.findViewById(R.id.EstimatedCompletionTimeTv_defect_fragment_detail);
            mRefFinishTimeTv = (TextView) view.findViewById(R.id.RefFinishTimeTv_defect_fragment_detail);
            mRemarkTv = (TextView) view.findViewById(R.id.RemarkTv_defect_fragment_detail);
        }

        private void initInfo(DefectBean defectBean) {
            //defectState
            int ownerStateName = DefectBeanHelper.getOwnerStateName(defectBean);
            String stateText = getString(ownerStateName);
            mRefStateTv.setText(stateText);
            //defectId
            String unitCSMalfunctionNo = defectBean.getUnitCSMalfunctionNo();
            mRefNoTv.setText(unitCSMalfunctionNo);
            // The reference number and submit time rows show for every slot except the first; the
            // last-update row shows only for the first.
            boolean isShowDefectId = DefectBeanHelper.getObj8State(
                    defectBean.getStatus(),
                    false,true,true, true
                    ,true, true,true, true);
            SysRes.setVisibleOrGone(mRefNoLl,isShowDefectId);
            //Unitno
            String unit = defectBean.getUnit();
            mPremisesTv.setText(unit);
            //FollowUpRecord
            String lastUpdateTimeStr = defectBean.getLastUpdateTime().toString("yyyy/MM/dd HH:mm");
            mLastUpdateTimeTv.setText(lastUpdateTimeStr);
            boolean isDefectNotSubmit = DefectBeanHelper.getObj8State(
                    defectBean.getStatus(),
                    true,false,false, false
                    ,false, false,false, false);
            SysRes.setVisibleOrGone(mLastUpdateTimeLl,isDefectNotSubmit);
            String addTimeStr = defectBean.getAddTime().toString("yyyy/MM/dd HH:mm");
            mRefSubmitTimeTv.setText(addTimeStr);
            boolean isShowAddTime = DefectBeanHelper.getObj8State(defectBean.getStatus(),
                    false,true,true, true
                    ,true, true,true, true);
            SysRes.setVisibleOrGone(mRefSubmitTimeLl,isShowAddTime);
            int submitKey = defectBean.getSubmitKey();
            // Key 1 maps to the appointment label and key 2 to the box label; any other value
            // leaves an empty string, and both key rows are hidden regardless.
            String submitKeyStr = "";
            if (submitKey == 1) {
                submitKeyStr = getString(R.string.ful_defect_detail_key_appointment);
            }else if (submitKey == 2){
                submitKeyStr = getString(R.string.ful_defect_detail_key_box);
            }
            mSubmitKeyTv.setText(submitKeyStr);
            mSubmitKeyTv1.setText(submitKeyStr);
            SysRes.setVisibleOrGone(mSubmitKeyLl1,false);
            SysRes.setVisibleOrGone(mSubmitKeyLl,false);
            String matterSumStr = DefectBeanHelper.getMatterSumStr(getContext(), defectBean);
            mRefSumTv.setText(matterSumStr);
            int remainingSubmitDays = defectBean.getRemainingSubmitDays();
            // Zero or fewer days shows the expired text; for example 3 remaining days is formatted
            // into ful_defect_RemainingSubmitDays2 with 3 filled in.
            String remainingSubmitDaysStr = (remainingSubmitDays <= 0) ? getString(R.string.ful_defect_Expired) :
                    String.format(getString(R.string.ful_defect_RemainingSubmitDays2), remainingSubmitDays);
            mRemainingSubmitDaysTv.setText(remainingSubmitDaysStr);
            boolean isPhaseOne;
            // Phase 1 sets the first slot of the next table to true; phase 2 and any other phase
            // fall through to false.
            switch (defectBean.getMalfunctionPhase()) {
                case 1:
                    isPhaseOne = true;
                    break;
                case 2:
                default:
                    isPhaseOne = false;
            }
            // The remaining-days row therefore shows only in the first slot and only for phase 1.
            boolean isShowRemainingSubmitDays = DefectBeanHelper.getObj8State(defectBean.getStatus(),
                    isPhaseOne,false,false, false
                    ,false, false,false, false);
            SysRes.setVisibleOrGone(mRemainingSubmitDaysLl,isShowRemainingSubmitDays);
            String estimatedCompletionTimeStr = DefectBeanHelper.getEstimatedCompletionTimeTextForOwner(getContext(), defectBean);
            mEstimatedCompletionTimeTv.setText(estimatedCompletionTimeStr);
            // Estimated completion shows only for slots five, six and seven.
            boolean isShowEstimatedCompletionTime = DefectBeanHelper.getObj8State(defectBean.getStatus(),
                    false,false,false, false
                    ,true, true,true, false);
            SysRes.setVisibleOrGone(mEstimatedCompletionTimeLl,isShowEstimatedCompletionTime);
            String actualCompletionStr = defectBean.getActualCompletionTime().toString("yyyy/MM/dd HH:mm");
            mRefFinishTimeTv.setText(actualCompletionStr);
            // Actual completion and remarks show only in the eighth slot; an empty remark is
            // displayed as N/A.
            boolean isShowActualCompletionTime = DefectBeanHelper.getObj8State(defectBean.getStatus(),
                    false,false,false, false
                    ,false, false,false, true);
            SysRes.setVisibleOrGone(mRefFinishTimeLl,isShowActualCompletionTime);
            String remarksStr = defectBean.getRemark();
            mRemarkTv.setText(remarksStr);
            if (TextUtils.isEmpty(remarksStr)) {
                mRemarkTv.setText("N/A");
            }
            boolean isRemarksEmpty = DefectBeanHelper.getObj8State(defectBean.getStatus(),
                    false,false,false, false
                    ,false, false,false, true);
            SysRes.setVisibleOrGone(mRemarkLl,isRemarksEmpty);
			mSubmitKeyLl.setOnClickListener(new OnDebouncedClickListener() {
				@Override
				public void onDebouncedClick(View v) {
					super.showMethodPathInLogCat();
					// Reads the bean again at click time: key 1 opens the selection page for this
					// defect with mode 1, any other key opens the submit-way detail page.
					DefectBean defectBean = presenter.getDefectBean();
					int submitKey = defectBean.getSubmitKey();
					if (submitKey == 1) {
						String defectId = getDefectId();
						getContainerView().showFoaSelection(getActivity() ,defectId,1);
					} else {
						getContainerView().showDefectSubmitWayDetail(getActivity());
					}
				}
			});

        }
    }

	//=========================GetAddBtnStatus===============
	private GetAddBtnStatusPresenter mGetAddBtnStatusPresenter;
	@Override
	public void showGetAddBtnStatusSuccUi(OtherServerInterface.GetAddBtnStatusArg arg, ResultBean resultBean) {
	}

	private void initGetAddBtnStatusPresenter() {
		mGetAddBtnStatusPresenter = new GetAddBtnStatusPresenter();
		mGetAddBtnStatusPresenter.attachView(this);

	}
	private void detachGetAddBtnStatusPresenter() {
		mGetAddBtnStatusPresenter.detachView(false);

	}
	/**
	 * The button shows only when both hold: a property bean exists with an add status other than
	 * 2, and the loaded defect has status 0. Property status 1 with defect status 0 shows it;
	 * property status 2 or defect status 1 hides it.
	 */
	private void initAddBtn() {
		boolean isAddMatterEnable;
		//两个条件都得满足才符合
		CSPropertyBean currentCSPropertyBean = FulModule.getCurrentCSPropertyBean();
		if (currentCSPropertyBean == null || currentCSPropertyBean.getDetailsAddMatterStatus() == 2) {
			isAddMatterEnable = false;
		}else {
			isAddMatterEnable = true;
		}

		DefectBean defectBean = presenter.getDefectBean();
		if (defectBean != null &&defectBean.getStatus() == 0) {
			isAddMatterEnable = true&&isAddMatterEnable;
		}else {
			isAddMatterEnable = false;
		}

		SysRes.setVisibleOrGone(mAddNewMattersBtn,isAddMatterEnable);


	}

	@Override
	public void showGetAddBtnStatusFailUi(OtherServerInterface.GetAddBtnStatusArg arg) {
	}
	//========================================
}
