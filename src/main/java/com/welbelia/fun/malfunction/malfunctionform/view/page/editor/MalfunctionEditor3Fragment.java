/*
 * Drives a screen for composing a malfunction report: free text, an optional voice recording, a
 * list of picture items, and a location and a category, each picked from a two-level list. The
 * page arguments arrive as one JSON string in the fragment Bundle and are parsed into PageArg
 * whenever needed. The building, unit and floor from PageArg seed both the labels and
 * MalfunctionEditor3Presenter. The page presenter holds the upload argument that the text, voice
 * path and picked class ids are written into. Two WorkTrayListPresenter instances, one per picker,
 * call back into the same view methods and are told apart by list type, "1" meaning location.
 * Submitting passes that upload argument to the second editor page and takes back any edited copy.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.editor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.AudioPlayerPresenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.MalfunctionEditor3Presenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.AudioPlayerView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalItemListView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalfunctionEditor3View;
import com.welbelia.fun.malfunction.state.presenter.RepairRolePermissionPresenter;
import com.welbelia.fun.malfunction.state.view.inter.RepairRolePermissionView;
import com.welbelia.fun.malfunction.view.widget.RecordButton;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * @describe 添加故障图文信息界面
 */
public class MalfunctionEditor3Fragment extends MalfunctionBaseFragment<MalfunctionEditor3View, MalfunctionEditor3Presenter> implements MalfunctionEditor3View, RepairRolePermissionView, AudioPlayerView, WorkTrayListView {

    /**
     * Returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = MalfunctionEditor3Fragment.class.getSimpleName();
    /**
     * Arguments key for the scroll offset saved in onDestroyView and restored in
     * showMalfunctionEditor1Ui; because it lives in the fragment's arguments rather than in a
     * field, it outlives the view.
     */
    public static final String KEY_SCROLL_VIEW_Y = "key_scrollView_y";

    private NestedScrollView mNestedScrollView;
    private LinearLayout mAddMalItemBtn;
    private RecyclerView mRecyclerView;
    private EditTextByBytes mTextContentEt;
    TextView mContentCountTv;
    TextView mEmptyTv;
    TextView mFailTv;
    TextView mSubmitBtn;
    private ViewAnimator mViewAnimator;


    /**
     * Built on the first updateMalItemListUi call and reused after that.
     */
    private ItemListAdapter mItemListAdapter;

    LinearLayout mTypeSubLl;
    ImageView mTypeSubIv;
    TextView mTypeSubTv;



    LinearLayout mTypeLl;
    ImageView mTypeIv;
    TextView mTypeTv;
    TextView mLocationSubTv;
    ImageView mLocationSubIv;
    LinearLayout mLocationSubLl;
    TextView mLocationTv;
    ImageView mLocationIv;
    LinearLayout mLocationLl;

    TextView tvBuilding;
    TextView tvUnit;
    TextView tvFloor;

    private LayoutInflater mLayoutInflater;

    /* repair request */
    RelativeLayout mRLRecordVoiceBtn;
    RecordButton mRecordVoiceBtn;
    ImageButton mPlayVoiceBtn;
    TextView mPlayVoiceText;
    ImageView mDeleteVoiceBtn;
    RelativeLayout mRLPlayVoiceBtn;
    /**
     * Created in createPresenter, attached in onViewCreated and detached in onDestroyView; it
     * keeps the current audio file path across these steps.
     */
    private AudioPlayerPresenter mAudioPlayerPresenter;

    /**
     * Built in uiAction; onDestroyView detaches it, and go2MalfunctionList calls it, so both rely
     * on uiAction having run.
     */
    private  RepairRolePermissionPresenter mRepairRolePermissionPresenter;
    /**
     * Two instances of the same presenter type back the location and category pickers; their
     * callbacks reach this page through WorkTrayListView and are routed by the argument's list
     * type, "1" going to location and any other value to category.
     */
    private WorkTrayListPresenter mLocationListPresenter;
    private WorkTrayListPresenter mTypeListPresenter;

    /**
     * Parses the JSON in the arguments afresh on every call, so each caller gets a new PageArg
     * object.
     */
    private PageArg getPageArg() {
        return PageArg.getPageArg(getArguments());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.fun.malfunction.impl.R.layout.malfunction_fragment_editor3, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both tray presenters are attached before uiAction wires the rows that call them, and the
        // category list is requested with type "2" only after its presenter has a view to report
        // to.
        super.onViewCreated(view, savedInstanceState);
        mLocationListPresenter = new WorkTrayListPresenter();
        mLocationListPresenter.attachView(this);

        mTypeListPresenter = new WorkTrayListPresenter();
        mTypeListPresenter.attachView(this);

        uiAction();

        mAudioPlayerPresenter.attachView(this);
        mTypeListPresenter.updateWorkTrayList("2", getAppStaffRole(),false, false);
    }

    @Override
    public void onDestroyView() {

        // The keyboard is hidden and the scroll offset stored before super tears the view down,
        // while mNestedScrollView still refers to the live view; the four side presenters are
        // detached afterwards.
        SysRes.showSoftInputOrNot(mTextContentEt, false);
        getArguments().putInt(KEY_SCROLL_VIEW_Y, mNestedScrollView.getScrollY());

        super.onDestroyView();

        mRepairRolePermissionPresenter.detachView(false);
        mAudioPlayerPresenter.detachView(false);
        mLocationListPresenter.detachView(false);
        mTypeListPresenter.detachView(false);
    }

    @Override
    public MalfunctionEditor3Presenter createPresenter() {
        // The audio presenter is made next to the page presenter because onViewCreated attaches it
        // and would meet null otherwise; the page presenter gets building, floor and unit from
        // PageArg, in that order.
        mAudioPlayerPresenter = new AudioPlayerPresenter(); // 创建
        PageArg pageArg = getPageArg();
        return new MalfunctionEditor3Presenter(pageArg.mBuilding, pageArg.mFloor, pageArg.mUnit);
    }

    @Override
    public boolean onBackPressed() {
        // When presenter.isNextEnable() is true, back does not leave directly: a confirmation
        // dialog appears and true is returned to consume the press. Only the dialog's confirm
        // button clears the edited malfunction and pages back; otherwise the base class decides.
        if (presenter.isNextEnable()) {
            presenter.showDialogWithCancel(
                    getResourceString(com.welbelia.fun.malfunction.impl.R.string.malfunction_leave_this_page),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            presenter.clearEditingMalfunction();
                            getContainerView().pageBack();
                        }
                    });

            return true;
        }

        return super.onBackPressed();
    }

    /**
     * Called from onAttach, before any view exists, so it must not touch view fields.
     */
    void dataAction() {
        initArgs();
        reqDatas();
    }

    void uiAction() {
        // Views are looked up first because initUI and the presenter update both read the fields
        // findViews fills.
        findViews(getView());
        initUI();
        presenter.updateMalfunctionEditor();

        mRepairRolePermissionPresenter = new RepairRolePermissionPresenter();
        mRepairRolePermissionPresenter.attachView(this);
    }

    private void findViews(View view) {
        mSubmitBtn = view.findViewById(R.id.submitBtn_malfunction_fragment_list);
        mNestedScrollView = view.findViewById(R.id.NestedScrollView_ful_fragment_add_record);
        mRecyclerView = view.findViewById(R.id.malItem_rv_malfunction_fragment_editor3);
        mViewAnimator = view.findViewById(R.id.viewAnimator_malfunction_fragment_editor3);
        mAddMalItemBtn = view.findViewById(R.id.add_picture_matter_btn_ful_fragment_add_record);
        mTextContentEt = view.findViewById(R.id.textContentEt_ful_fragment_add_record);
        // This inflater is reused by ItemListAdapter to inflate each row.
        mLayoutInflater = LayoutInflater.from(getActivity());
        mContentCountTv = view.findViewById(R.id.contentCountTv_ful_fragment_add_record);
        mEmptyTv = view.findViewById(R.id.emptyTv_malfunction_fragment_editor3);
        mFailTv = view.findViewById(R.id.failTv_malfunction_fragment_editor3);

        // Voice controls come in two states: the record button and its wrapper when no recording
        // exists; play, delete and the play wrapper otherwise, as toggled by setBtnVisible.
        mRLRecordVoiceBtn = view.findViewById(com.welbelia.fun.malfunction.impl.R.id.rlRecordVoiceBtn_repair_request_fragment_editor1);
        mRecordVoiceBtn = view.findViewById(com.welbelia.fun.malfunction.impl.R.id.RecordVoiceBtn_repair_request_fragment_editor1);
        mPlayVoiceBtn = view.findViewById(com.welbelia.fun.malfunction.impl.R.id.PlayVoiceBtn_repair_request_fragment_editor1);
        mPlayVoiceText = view.findViewById(com.welbelia.fun.malfunction.impl.R.id.PlayVoice_text);
        mDeleteVoiceBtn = view.findViewById(com.welbelia.fun.malfunction.impl.R.id.DeleteVoiceBtn_repair_request_fragment_editor1);
        mRLPlayVoiceBtn = view.findViewById(com.welbelia.fun.malfunction.impl.R.id.rlPlayVoiceBtn_repair_request_fragment_editor1);

        mTypeSubLl = view.findViewById(R.id.TypeSubLl_malfunction_fragment_editor3);
        mTypeSubIv = view.findViewById(R.id.TypeSubIv_malfunction_fragment_editor3);
        mTypeSubTv = view.findViewById(R.id.TypeSubTv_malfunction_fragment_editor3);
        mTypeLl = view.findViewById(R.id.TypeLl_malfunction_fragment_editor3);
        mTypeIv = view.findViewById(R.id.TypeIv_malfunction_fragment_editor3);
        mTypeTv = view.findViewById(R.id.TypeTv_malfunction_fragment_editor3);
        mLocationSubLl = view.findViewById(R.id.LocationSubLl_malfunction_fragment_editor3);
        mLocationSubIv = view.findViewById(R.id.LocationSubIv_malfunction_fragment_editor3);
        mLocationSubTv = view.findViewById(R.id.LocationSubTv_malfunction_fragment_editor3);
        mLocationLl = view.findViewById(R.id.LocationLl_malfunction_fragment_editor3);
        mLocationIv = view.findViewById(R.id.LocationIv_malfunction_fragment_editor3);
        mLocationTv = view.findViewById(R.id.LocationTv_malfunction_fragment_editor3);


        tvBuilding = view.findViewById(R.id.tv_building);
        tvUnit = view.findViewById(R.id.tv_unit);
        tvFloor = view.findViewById(R.id.tv_floor);

    }



    private void initUI() {

        initViews();
        setOnInteractListener();

    }

    private void initViews() {

        // The toolbar is configured only when a toolbar manager exists and this fragment is not
        // nested in another fragment; this listener opens the malfunction list directly.
        if (getToolBarManager() != null && getParentFragment() == null) {
            getToolBarManager().showHistory(true).clickHistory(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // 点击了历史进去故障列表页
                    getContainerView().showMalfunctionListPage(getActivity(), getAppStaffRole());
                }
            }).setTitle(com.welbelia.fun.malfunction.impl.R.string.malfunction_new_item);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
         // Each label reads its own fresh PageArg parse of the page arguments.
         tvBuilding.setText(getPageArg().mBuilding);
        tvUnit.setText(getPageArg().mUnit);
        tvFloor.setText(getPageArg().mFloor);
    }

    private void setOnInteractListener() {
        // Same condition as in initViews; this registration sends the history click through
        // go2MalfunctionList, which checks the malfunction permission first.
        if (getToolBarManager() != null && getParentFragment() == null) {
            getToolBarManager().showHistory(true).clickHistory(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // 点击了历史进去故障列表页
                    go2MalfunctionList();
                }
            });
        }

        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // Submission is gated by a module-wide flag. Without it the user gets a no-access
                // notice and nothing opens; with it, the second editor page opens with the current
                // upload argument.
                if (!MalfunctionModule.getInstance().isEnableCreatorPage1NextBtn()) {
                    showInfo(com.welbelia.fun.malfunction.impl.R.string.util_Sorry_you_dont_have_access_to_this_function);
                    return;
                }

                showEditor2Page(null);
            }
        });

        mAddMalItemBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.getMalItemListPresenter1().addPictureItem();
            }
        });

        // The field counts in its string-length mode and is capped at the 1000 passed to
        // setBytesLimit. The listener writes the reported count over a fixed 500, so typing 12
        // characters shows "12/500".
        mTextContentEt.setMode2CalculateStringLength();
        int contentMaxLen = 1000;
        mTextContentEt.setBytesLimit(contentMaxLen);
        mTextContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int nChars) {
                String text = nChars + "/500";
                mContentCountTv.setText(text);
            }
        });

        mTextContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text reaches the presenter before isNextEnable() is asked, so the submit
                // button state always reflects the latest text.
                presenter.changeContent(s.toString());
                mSubmitBtn.setEnabled(presenter.isNextEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The empty and fail labels share one listener that only logs the method path.
        OnDebouncedClickListener onEmptyListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
            }
        };
        mEmptyTv.setOnClickListener(onEmptyListener);
        mFailTv.setOnClickListener(onEmptyListener);



        // The top-level location row opens the tray dialog. The sub row opens the issue dialog,
        // which requires a tray to be selected first (see showWorkIssueListUi); the category rows
        // below work the same way.
        mLocationLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mLocationListPresenter.showWorkTrayListUi();
            }
        });
        mLocationSubLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                mLocationListPresenter.showWorkIssueListUi();
            }
        });


        mTypeLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mTypeListPresenter.showWorkTrayListUi();
            }
        });
        mTypeSubLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mTypeListPresenter.showWorkIssueListUi();
            }
        });
    }

    private void go2MalfunctionList() {
            // The permission lookup answers in a callback. With access, the malfunction list opens
            // for the current staff role; otherwise a missing-permission message is shown.
            mRepairRolePermissionPresenter.doAfterGetMalfunctionPermission(new Action1<Boolean>() {
                @Override
                public void call(Boolean hasAccess) {
                    if (hasAccess) {
                        getContainerView().showMalfunctionListPage(getActivity(), getAppStaffRole());
                    }else {
                        showInfo(getString(com.welbelia.fun.malfunction.impl.R.string.malfunction_lack_permission));
                    }
                }
            });
    }

    @Override
    public void showMalfunctionEditor1Ui(MalfunctionServerInterface.UploadMalfunctionArg buzObjArg) {
        // The remark text is taken from presenter.getUploadBuzObjArg().
        mTextContentEt.setText(presenter.getUploadBuzObjArg().getRemark());

        // When a recording ends, its path goes both to the audio presenter, for playback, and to
        // the upload argument, for sending; then the play controls replace the record controls.
        mRecordVoiceBtn.setPlayFileListener(new RecordButton.RecordListener() {
            @Override
            public void recordEnd(String audioPath, int recordTime) {
                mAudioPlayerPresenter.setAudioFilePath(audioPath);
                presenter.getUploadBuzObjArg().setLocalVoicePath(audioPath);
                setBtnVisible(true);
            }
        });

        // A non-null path in the audio presenter means a recording already exists, so the play
        // controls show and the path is set on the presenter again; with null, the record controls
        // show.
        String filePath = mAudioPlayerPresenter.getAudioFilePath();
        boolean isVoiceExit = (filePath != null);
        setBtnVisible(isVoiceExit);
        if (isVoiceExit) {
            mAudioPlayerPresenter.setAudioFilePath(filePath);
        }

        mPlayVoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAudioPlayerPresenter.playVoice();
            }
        });

        mDeleteVoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete removes the audio file, clears the voice path in the upload argument and
                // brings the record controls back.
                mAudioPlayerPresenter.deleteAudioFile();
                presenter.getUploadBuzObjArg().setLocalVoicePath("");
                setBtnVisible(false);
            }
        });

        // post defers the scroll until queued layout has run, so the content has height to scroll
        // into; getInt returns 0 when no offset was saved, which leaves a first visit at the top.
        mNestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                mNestedScrollView.scrollTo(0, getArguments().getInt(KEY_SCROLL_VIEW_Y));
            }
        });
    }

    private void setBtnVisible(boolean isVisible) {
        // Exactly one voice state shows: true shows play, its wrapper and delete and hides record
        // with its wrapper, and false does the reverse. Submit is rechecked because the voice path
        // has just changed.
        SysRes.setVisibleOrGone(mPlayVoiceBtn, isVisible);
        SysRes.setVisibleOrGone(mRLPlayVoiceBtn, isVisible);
        SysRes.setVisibleOrGone(mDeleteVoiceBtn, isVisible);
        SysRes.setVisibleOrGone(mRecordVoiceBtn, !isVisible);
        SysRes.setVisibleOrGone(mRLRecordVoiceBtn, !isVisible);
        mSubmitBtn.setEnabled(presenter.isNextEnable());
    }

    @Override
    public void setPlayBtnUi(boolean isEnabled, String playText, boolean playBtnTheme) {
        // Applies the enabled state and label reported by the audio presenter.
        mPlayVoiceBtn.setEnabled(isEnabled);
        mPlayVoiceText.setText(playText);
    }

    @Override
    public void showMalItemAdditionUi(boolean isVisible) {
        SysRes.setVisibleOrGone(mAddMalItemBtn, isVisible);
    }

    @Override
    public void showItemEditionUi(int index, MalfunctionBean.MalItemBean malfunction) {
        // Opens the item editor and handles only a RESULT_OK result. The edited bean and its index
        // come from the returned Intent, the index falling back to 0 when absent. They are applied
        // through the presenter of the page given by result.targetUI(), not through this instance.
        showMalItemEditorPage(getActivity(), this, index, malfunction)
                .subscribe(new Action1<Result<MalfunctionEditor3Fragment>>() {
                    @Override
                    public void call(Result<MalfunctionEditor3Fragment> result) {
                        if (result != null && result.resultCode() == Activity.RESULT_OK) {
                            Intent intent = result.data();
                            MalfunctionBean.MalItemBean malItemBean = (MalfunctionBean.MalItemBean) intent.getSerializableExtra("EXTRA_MalItemBean");
                            int index = intent.getIntExtra("EXTRA_ItemIndex", 0);
                            MalfunctionEditor3Fragment page = result.targetUI();

                            MalfunctionEditor3Presenter presenter = page.presenter;
                            presenter.reSetMalItemDataAndView(index, malItemBean);
                        }
                    }
                });
    }

    @Override
    public void updateMalItemListUi() {
        // The first call builds and sets the adapter; later calls, with both adapter references
        // present, notify a full data change. In either case submit is rechecked because the item
        // list has changed.
        if (mRecyclerView.getAdapter() != null && mItemListAdapter != null) {
            mItemListAdapter.notifyDataSetChanged();
        } else {
            mItemListAdapter = new ItemListAdapter();
            mRecyclerView.setAdapter(mItemListAdapter);
        }

        mSubmitBtn.setEnabled(presenter.isNextEnable());
    }

    @Override
    public void showPickMultiPictureUi(int maxCount, MalItemListView.AddPictureListener addPictureListener) {
        // Starts the multi-image picker limited to maxCount selections. On success, the path list
        // is handed to addPictureListener 500 ms later through a Handler bound to the looper of
        // the thread running the callback.
        ImageModule.getInstance().createMultiImagesPickerBuilder(getActivity(), new ImageModule.MultiPagerPicker() {
            @Override
            public void onImagePickSucc(ArrayList<String> imagePaths) {
                // 延迟500毫秒后再回传图片路径
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addPictureListener.onImgPathReturn(imagePaths);
                    }
                }, 500);
            }
        }).setSelectCount(maxCount).startPick();
    }

    @Override
    public void showPictureEditUi(String localImgUrl) {
        // Opens the picture editor on one local image path.
        new PictureEditorFragment.Builder(getActivity(), localImgUrl).display();
    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public void action4saveSucc() {
        // After a save, the malfunction list opens for the current staff role; action4submitSucc
        // goes the same way and does not read its ResultBean.
        showMalfunctionListPage(getActivity(), getAppStaffRole());
    }

    @Override
    public void action4submitSucc(ResultBean resultBean) {
        action4saveSucc();
    }


    @Override
    public void showEditor2Page(String jsonStr) {

        // Sends the current upload argument to the second editor page. On return, the Intent's
        // "ARG_UploadMalfunctionArg" extra replaces the presenter's argument only when non-null,
        // so a return without it keeps the local edits; errors from the result stream are only
        // printed.
        MalfunctionServerInterface.UploadMalfunctionArg lUploadMalfunctionArg = presenter.getUploadBuzObjArg();

        getContainerView().showMalfunctionEditor2Page(getActivity(), this, lUploadMalfunctionArg)
                .subscribe(new Action1<Result<MalfunctionEditor3Fragment>>() {
                    @Override
                    public void call(Result<MalfunctionEditor3Fragment> result) {
                        Intent intent = result.data();
                        MalfunctionServerInterface.UploadMalfunctionArg lUploadMalfunctionArg = (MalfunctionServerInterface.UploadMalfunctionArg) intent.getSerializableExtra("ARG_UploadMalfunctionArg");
                        if (lUploadMalfunctionArg != null) {
                            presenter.setUploadBuzObjArg(lUploadMalfunctionArg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The loading, fail and empty states of the tray lists show nothing on this page.
     */
    @Override
    public void showLoadingWorkTrayListUi() {

    }

    @Override
    public void showFailWorkTrayListUi() {

    }

    @Override
    public void showEmptyWorkTrayListUi() {

    }

    @Override
    public void showWorkTrayListUi(WorkTrayServerInterface.GetWorkTrayListArg lGetWorkTrayListArg) {

        // Builds a single-choice dialog for the tray list named by the argument type. The starting
        // row is the presenter's checked item, also copied into the matching field. Taps update
        // only that field, and only confirm passes it to selectWorkTray, so cancel leaves the
        // presenter's selection alone. For example, with checked item 2, tapping row 4 and
        // cancelling keeps 2.
        int lCheckedItem = 0;

        switch (lGetWorkTrayListArg.getType()) {
            case "1":


                // Chained assignment: the local starting row and the field read by confirm both
                // receive the checked item.
                lCheckedItem  = lCheckedLocationItem  =mLocationListPresenter.getCheckedTrayItem();


                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.please_select_location)
                        .setSingleChoiceItems(mLocationListPresenter.getTrayStrItems(), lCheckedItem, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                lCheckedLocationItem = which;
                            }
                        })
                        .setPositiveButton(com.welbelia.fun.malfunction.impl.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mLocationListPresenter.selectWorkTray(lCheckedLocationItem);
                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton(com.welbelia.fun.malfunction.impl.R.string.util_text_cancel, null)
                        .show();
                break;

            default:


                // Any type other than "1" is handled as the category list.
                lCheckedItem  = lCheckedTypeItem  = mTypeListPresenter.getCheckedTrayItem();

                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.please_select_category)
                        .setSingleChoiceItems(mTypeListPresenter.getTrayStrItems(), lCheckedItem, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                lCheckedTypeItem = which;
                            }
                        })
                        .setPositiveButton(com.welbelia.fun.malfunction.impl.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mTypeListPresenter.selectWorkTray(lCheckedTypeItem);
                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton( com.welbelia.fun.malfunction.impl.R.string.util_text_cancel, null)
                        .show();
                break;
        }
    }

    @Override
    public void showSelectedWorkTrayUiAction(WorkTrayServerInterface.GetWorkTrayListArg lGetWorkTrayListArg,WorkTrayBean pWorkTrayBean) {

        // Shows the chosen tray name on the location label for type "1", and on the category label
        // otherwise.
        switch (lGetWorkTrayListArg.getType()) {
            case "1":
                mLocationTv.setText(pWorkTrayBean.getName());
                break;

            default:

                mTypeTv.setText(pWorkTrayBean.getName());
                break;
        }
    }

    @Override
    public void showFailWorkIssueListUi() {

    }

    @Override
    public void showEmptyWorkIssueListUi() {

    }

    /**
     * Dialog scratch state: each holds the row last tapped in one of the four pickers and is read
     * by that picker's confirm button. Every field is reloaded from its presenter whenever its
     * dialog opens.
     */
    int lCheckedLocationItem = 0;
    int lCheckedTypeItem = 0;

    int lCheckedLocationSubItem;
    int lCheckedTypeSubItem;

    @Override
    public void showWorkIssueListUi(WorkTrayServerInterface.GetWorkTrayListArg lGetWorkTrayListArg) {
        // Second-level picker. The issue presenter comes from the tray presenter of the same kind,
        // and when that tray presenter has no selected bean the dialog is refused with a prompt to
        // choose the tray first. Otherwise it follows the tray dialog: taps set a field and
        // confirm calls selectWorkIssue.
        switch (lGetWorkTrayListArg.getType()) {
            case "1":

                WorkIssueListPresenter lWorkIssueListPresenter = mLocationListPresenter.getWorkIssueListPresenter();

                if (mLocationListPresenter.getSelectedWorkTrayBean()==null) {
                    showInfo(R.string.please_select_location);
                    return;
                }


                lCheckedLocationSubItem = lWorkIssueListPresenter.getCheckedTrayItem();
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.please_select_location_type)
                        .setSingleChoiceItems(lWorkIssueListPresenter.getIssueStrItems(), lCheckedLocationSubItem, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                lCheckedLocationSubItem = which;
                            }
                        })
                        .setPositiveButton( com.welbelia.fun.malfunction.impl.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                lWorkIssueListPresenter.selectWorkIssue(lCheckedLocationSubItem);
                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton( com.welbelia.fun.malfunction.impl.R.string.util_text_cancel, null)
                        .show();
                break;

            default:

                WorkIssueListPresenter lTypeSubListPresenter = mTypeListPresenter.getWorkIssueListPresenter();

                if (mTypeListPresenter.getSelectedWorkTrayBean()==null) {
                    showInfo(R.string.please_select_category);
                    return;
                }

                lCheckedTypeSubItem = lTypeSubListPresenter.getCheckedTrayItem();
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.please_select_category_type)
                        .setSingleChoiceItems(lTypeSubListPresenter.getIssueStrItems(), lCheckedTypeSubItem, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                lCheckedTypeSubItem = which;
                            }
                        })
                        .setPositiveButton( com.welbelia.fun.malfunction.impl.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                lTypeSubListPresenter.selectWorkIssue(lCheckedTypeSubItem);
                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton( com.welbelia.fun.malfunction.impl.R.string.util_text_cancel, null)
                        .show();
                break;
        }
    }

    @Override
    public void showSelectedWorkIssueUiAction(WorkTrayServerInterface.GetWorkTrayListArg lGetWorkTrayListArg, WorkIssueBean pWorkIssueBean) {

        // The selection is read back from the issue presenter of the matching kind. When one
        // exists, its name goes on the sub label and its id into the upload argument as the
        // location or type malfunction class id; a null selection changes nothing.
        switch (lGetWorkTrayListArg.getType()) {
            case "1":

                WorkIssueBean iWorkIssueBean = mLocationListPresenter.getWorkIssueListPresenter().getSelectedWorkIssueBean();
                if (iWorkIssueBean!=null) {
                    mLocationSubTv.setText(iWorkIssueBean.getName());
                    presenter.getUploadBuzObjArg().setLocationMalfunctionClassId(iWorkIssueBean.getWorkIssueId());
                }

                break;

            default:


                WorkIssueBean TypeWorkIssueBean = mTypeListPresenter.getWorkIssueListPresenter().getSelectedWorkIssueBean();

                if (TypeWorkIssueBean!=null) {
                    mTypeSubTv.setText(TypeWorkIssueBean.getName());
                    presenter.getUploadBuzObjArg().setTypeMalfunctionClassId(TypeWorkIssueBean.getWorkIssueId());
                }

                break;
        }
    }

    private void initArgs() {
    }

    private void reqDatas() {
    }


    /**
     * Holds the page's inputs and travels as JSON: getJsonStr serializes the fields with Gson,
     * Builder.create stores that string in the arguments, and getPageArg parses it back.
     */
    public static class PageArg {

        private String mBuilding;
        private String mFloor;
        private String mUnit;
        private String mMalfunctionId;
        private String mAppStaffRole;
        private int mLocationType;

        public PageArg(String building, String floor, String unit, String malfunctionId,String pAppStaffRole,int pLocationType) {
            mBuilding = building;
            mFloor = floor;
            mUnit = unit;
            mMalfunctionId = malfunctionId;
            mAppStaffRole = pAppStaffRole;
            mLocationType = pLocationType;
        }

        /**
         * Short form for a new local entry. Its parameter order (role, location type, building,
         * floor, unit) differs from the full constructor, to which it forwards with malfunction id
         * "LOCAL_Malfunction". For example, PageArg("r", 1, "B", "3", "U") yields building "B",
         * floor "3" and unit "U".
         */
        public PageArg(String pAppStaffRole, int pLocationType, String pBuilding, String pFloor, String pUnit) {
            this(pBuilding, pFloor, pUnit, "LOCAL_Malfunction",pAppStaffRole,pLocationType);
        }


        private static final String ARG_JsonStr = "ARG_JsonStr";

        /**
         * Expects the bundle written by Builder.create; Gson's fromJson returns null when the
         * string under ARG_JsonStr is null.
         */
        public static PageArg getPageArg(Bundle bundle) {
            String jsonStr = bundle.getString(ARG_JsonStr);

            return new Gson().fromJson(jsonStr, PageArg.class);
        }

        public String getJsonStr() {
            return new Gson().toJson(this);
        }
    }

    /**
     * Builds the fragment from the JSON string alone. As a Parcelable it writes only that string,
     * so a Builder read back from a parcel produces the same arguments.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionEditor3Fragment> implements Parcelable {

        private String mJsonStr;

        public static Builder newAdditionInstance(Context context, PageArg pageArg) {
            // Serializes the PageArg once here; each fragment created later receives that same
            // string.
            return new Builder(context, pageArg.getJsonStr());
        }


        public Builder(Context context, String jsonStr) {
            super(context);
            mJsonStr = jsonStr;
        }

        @Override
        public MalfunctionEditor3Fragment create() {
            MalfunctionEditor3Fragment lFragment = new MalfunctionEditor3Fragment();
            Bundle args = new Bundle();

            args.putString(PageArg.ARG_JsonStr, mJsonStr);

            lFragment.setArguments(args);

            return lFragment;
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
        public void writeToParcel(Parcel parcel, int i) {
            // Writes only mJsonStr; the Parcel constructor must read fields back in the same order
            // if more are added.
            parcel.writeString(mJsonStr);
        }

        protected Builder(Parcel in) {
            mJsonStr = in.readString();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

    /**
     * Holds the picture, text and delete icon of one row.
     */
    private static class PicturePieceViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIv;
        public TextView mContentTv;
        public ImageView mDeleteIv;

        public PicturePieceViewHolder(View itemView) {
            super(itemView);

            mIv = itemView.findViewById(com.welbelia.fun.malfunction.impl.R.id.Iv_malfunction_item_malitem_edit);
            mContentTv = itemView.findViewById(com.welbelia.fun.malfunction.impl.R.id.contentTv_malfunction_item_malitem_edit);
            mDeleteIv = itemView.findViewById(com.welbelia.fun.malfunction.impl.R.id.deleteIv_malfunction_item_malitem_edit);
        }


        /**
         * Inflates with attachToRoot false so that RecyclerView attaches the row itself while the
         * parent's layout params still apply.
         */
        public static RecyclerView.ViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            View lItemView = layoutInflater.inflate(com.welbelia.fun.malfunction.impl.R.layout.malfunction_item_malitem_edit, viewGroup, false);
            PicturePieceViewHolder lViewHolder = new PicturePieceViewHolder(lItemView);
            return lViewHolder;
        }
    }


    /**
     * @describe 图文信息的具体条目的适配器
     */
    private class ItemListAdapter extends RecyclerView.Adapter {

        /**
         * The adapter stores no data: the count and each item are read live from the presenter's
         * item list.
         */
        @Override
        public int getItemCount() {
            return presenter.getMalItemListPresenter1().getMalItemListSize();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return PicturePieceViewHolder.newInstance(mLayoutInflater, viewGroup);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            MalfunctionBean.MalItemBean malItemBean = presenter.getMalItemListPresenter1().getMalItem8position(position);
            // With no bean at this position binding stops, and a recycled view keeps whatever it
            // showed before.
            if (malItemBean == null) {
                return;
            }

            PicturePieceViewHolder vh = (PicturePieceViewHolder) viewHolder;
            // Click handlers ask getAdapterPosition() at click time instead of capturing position,
            // so they act on the row's current place after inserts or deletes.
            vh.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    presenter.getMalItemListPresenter1().deleteItem8Position(viewHolder.getAdapterPosition());
                }
            });

            String content = malItemBean.getContentStr();
            vh.mContentTv.setText(content);

            String localImgUrl = malItemBean.getLocalImageUrl();
            // With caches disabled, the image is loaded again from its local path, so a file
            // changed at the same path shows its new content.
            new ImageBuilder().disableAllCache().display(vh.mIv, localImgUrl);

            // Tapping the picture previews only this one image, as index 0 of a one-element list,
            // looked up at its current adapter position.
            View.OnClickListener onImgClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = viewHolder.getAdapterPosition();
                    MalfunctionBean.MalItemBean malItemBean = presenter.getMalItemListPresenter1().getMalItem8position(position);
                    if (malItemBean != null) {
                        ArrayList<String> pictures = new ArrayList<>();
                        pictures.add(malItemBean.getLocalImageUrl());
                        ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), pictures, 0);
                    }
                }
            };
            vh.mIv.setOnClickListener(onImgClick);


            // Tapping elsewhere on the row asks the presenter to edit the item at its current
            // position.
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    int position = viewHolder.getAdapterPosition();
                    presenter.getMalItemListPresenter1().editItem8position(position);
                }
            });
        }
    }
}
