/*
 * Edits one matter of a follow-up list record, chosen by the record id and matter index in the
 * fragment arguments, as either a picture with a caption or a text entry, each tied to one work
 * tray and one or more work issues. onViewCreated reads the arguments, creates and attaches
 * FulItemEditionPresenter and WorkTrayListPresenter, then uiAction finds views, wires the tray and
 * issue rows and asks the edition presenter to update the UI. Both presenters report back through
 * the FulItemEditionView and WorkTrayListView methods implemented here. Tray and issue choices
 * live in the tray presenter and are copied onto the FulItem when a selection dialog is confirmed.
 * Saving checks that a tray and at least one issue are chosen before calling confirmMatter.
 */
package com.welbelia.fun.handover.creator.followUpList.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulItemEditionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulItemEditionView;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FulItemEditionFragment extends FulBaseFragment implements FulItemEditionView, WorkTrayListView {

    /**
     * Page identifier returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = FulItemEditionFragment.class.getSimpleName();
    /**
     * Argument keys are written by Builder.create and read back in onViewCreated, so both sides
     * must use these same constants.
     */
    public static final String KEY_FUL_RECORD_ID = "keyFulRecordId";
    public static final String KEY_FUL_MATTER_INDEX = "KEY_FUL_MATTER_INDEX";

    /**
     * The inflated view becomes getView(), which uiAction later hands to findViews; nothing is
     * looked up here.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ful_creator_fragment_picture_matter_edition, container, false);
        return contentView;
    }

    /**
     * dataAction runs from onAttach, before onViewCreated, so the steps it calls must not touch
     * views or presenters, which do not exist yet.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        /* 获取 要编辑 的 item 对象*/
        mFulRecordId = getArguments().getString(KEY_FUL_RECORD_ID);
        mFulMatterIndex = getArguments().getInt(KEY_FUL_MATTER_INDEX);
        /* 初始化 UI 必要因子 */
         mWorkTrayListPresenter = new WorkTrayListPresenter();
        // Both presenters are created and attached before uiAction, because updateUI leads back
        // into this view's show and update methods, which use both presenters.
        mFulItemEditionPresenter = new FulItemEditionPresenter(mFulRecordId, mFulMatterIndex);
        mFulItemEditionPresenter.attachView(this);
        mWorkTrayListPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        SysRes.showSoftInputOrNot(mContentEt,false);
        SysRes.showSoftInputOrNot(mTextContentEt,false);
        mWorkTrayListPresenter.detachView(false);
        mFulItemEditionPresenter.detachView(false);
        super.onDestroyView();
    }

    /**
     * findViews must run first: the listeners set in initUI and the callbacks triggered by
     * updateUI all read the view fields it fills.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        /* 更新界面 */
        mFulItemEditionPresenter.updateUI();
    }

    private void initArgs() {
    }

    /**
     * The tray and issue rows and their labels are looked up twice, plain and with a 1 suffix;
     * both copies get the same click listener and the same label text, so they always show the
     * same selection.
     */
    private void findViews(View contentView) {
        mPicIv = ((ImageView) contentView.findViewById(R.id.picIv_ful_fragment_picture_matter_edition));
        editIv = ((ImageView) contentView.findViewById(R.id.editIv_ful_fragment_picture_matter_edition));
        mContentEt = ((EditTextByBytes) contentView.findViewById(R.id.contentEt_ful_fragment_picture_matter_edition));
        contentCountTv = ((TextView) contentView.findViewById(R.id.contentCountTv_ful_fragment_picture_matter_edition));
        mTextContentCountTv = ((TextView) contentView.findViewById(R.id.textContentCountTv_ful_fragment_picture_matter_edition));
        mViewAnimator = ((ViewAnimator) contentView.findViewById(R.id.ViewAnimator_ful_fragment_picture_matter_edition));
        mTextContentEt = ((EditTextByBytes) contentView.findViewById(R.id.textContentEt_ful_fragment_picture_matter_edition));
        mConfirmBtn = ((Button) contentView.findViewById(R.id.confirmBtn_ful_fragment_picture_matter_edition));

        mWorkTrayLl = ((LinearLayout) contentView.findViewById(R.id.WorkTrayLl_ful_fragment_picture_matter_edition));
        mWorkIssueLl = ((LinearLayout) contentView.findViewById(R.id.WorkIssueLl_ful_fragment_picture_matter_edition));
        mWorkTrayTv = ((TextView) contentView.findViewById(R.id.WorkTrayTv_ful_fragment_picture_matter_edition));
        mWorkIssueTv = ((TextView) contentView.findViewById(R.id.WorkIssueTv_ful_fragment_picture_matter_edition));

        mWorkTrayLl1 = ((LinearLayout) contentView.findViewById(R.id.WorkTrayLl1_ful_fragment_picture_matter_edition));
        mWorkIssueLl1 = ((LinearLayout) contentView.findViewById(R.id.WorkIssueLl1_ful_fragment_picture_matter_edition));
        mWorkTrayTv1 = ((TextView) contentView.findViewById(R.id.WorkTrayTv1_ful_fragment_picture_matter_edition));
        mWorkIssueTv1 = ((TextView) contentView.findViewById(R.id.WorkIssueTv1_ful_fragment_picture_matter_edition));
    }

    private void reqDatas() {
    }

    private void initViews() {
    }

    /**
     * Runs initViews and then attaches the tray and issue row listeners.
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    LinearLayout mWorkIssueLl;
    LinearLayout mWorkIssueLl1;
    LinearLayout mWorkTrayLl;
    LinearLayout mWorkTrayLl1;
    TextView mWorkIssueTv;
    TextView mWorkIssueTv1;
    TextView mWorkTrayTv;
    TextView mWorkTrayTv1;

    /**
     * A tray click shows the loading dialog and requests the tray list; the answer comes back
     * through showWorkTrayListUi or its empty or fail variants, each of which dismisses the
     * dialog. An issue click opens the issue dialog directly from the issue presenter held by the
     * tray presenter.
     */
    private void setOnInteractListener() {
        View.OnClickListener onTrayClick = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
//选择工作托盘
                mWorkTrayListPresenter.showLoadingDialog();
                /* 更新工作托盘列表 */
                mWorkTrayListPresenter.updateWorkTrayList();
            }
        };
        mWorkTrayLl.setOnClickListener(onTrayClick);
        mWorkTrayLl1.setOnClickListener(onTrayClick);

        View.OnClickListener onIssueClick = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
//选择工作问题
                mWorkTrayListPresenter.showLoadingDialog();
                // showWorkIssueListUi dismisses the loading dialog shown just above, because no
                // request is made for the issue list here.
                showWorkIssueListUi();
            }
        };
        mWorkIssueLl.setOnClickListener(onIssueClick);
        mWorkIssueLl1.setOnClickListener(onIssueClick);
    }

    /**
     * Holds the picture and text editors; updateTextEditionUi switches it to child 1 to show the
     * text editor.
     */
    private ViewAnimator mViewAnimator;


    @Override
    public void showEmptyUI() {
    }

    private String mFulRecordId;
    private int mFulMatterIndex;
    private ImageView mPicIv;
    private ImageView editIv;
    private EditTextByBytes mContentEt;
    private TextView contentCountTv;
    private TextView mTextContentCountTv;
    private EditTextByBytes mTextContentEt;
    private Button mConfirmBtn;
    private WorkTrayListPresenter mWorkTrayListPresenter;
    /**
     * Set to true the first time the text editor's content differs from the text it was opened
     * with, and never set back to false in this class.
     */
    private boolean mIsTextContentModified;

    @Override
    public void showPictureItemUi(FulItem fulItem) {

        getToolBarManager().setTitle(R.string.ful_pageTitle_Images_Note).showConfirmTv(false);
        // The limit of 500 matches the denominator shown in the counter below, so the counter
        // reads up to 500/500.
        mContentEt.setMode2CalculateStringLength().setBytesLimit(500);
        mContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int contentLength) {
                contentCountTv.setText(contentLength + "/" + 500);
            }
        });
        editIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
// 编辑图片
                mFulItemEditionPresenter.editPicture();
            }
        });
        updateWorkTrayList();
    }

    private FulItemEditionPresenter mFulItemEditionPresenter;

    /**
     * Asks the tray presenter to reselect the tray id and the issue id string already stored on
     * the FulItem. It returns early if either the issue list or the tray is missing, so an item
     * with a tray but no issues restores nothing.
     */
    private void updateWorkTrayList() {
        FulItem fulItem = mFulItemEditionPresenter.getFulItem();
        ArrayList<WorkIssueBean> multiWorkIssueBeen = fulItem.getSelectedMultiWorkIssueBeen();
        WorkTrayBean selectedWorkTrayBean = fulItem.getSelectedWorkTrayBean();
        if(multiWorkIssueBeen == null){
            return;
        }
        if(selectedWorkTrayBean == null){
            return;
        }
        mWorkTrayListPresenter.updateWorkTrayList(false, selectedWorkTrayBean.getWorkTrayId(),
                WorkIssueBean.getWorkIssueIdListString(multiWorkIssueBeen)
        );
    }




    @Override
    public void showTextItemUi(final String contentStr) {

        getToolBarManager().setTitle(R.string.ful_Add_Text).showConfirmTv(false);
        mTextContentEt.setMode2CalculateStringLength().setBytesLimit(500);
        mTextContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String contentStr_new = mTextContentEt.getText().toString();
                boolean isEnabled = !TextUtils.isEmpty(contentStr_new);
                // The toolbar confirm and the bottom button follow the same rule: both are enabled
                // only while the text is not empty.
                getToolBarManager().setConfirmEnable(isEnabled);
                boolean isModifyedContent = !contentStr_new.equals(contentStr);
                if (isModifyedContent) {
                    mIsTextContentModified = true;
                }
                mConfirmBtn.setEnabled(isEnabled);
            }
        });
        mTextContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int contentLength) {
                mTextContentCountTv.setText(contentLength + "/" + 500);
            }
        });
        mTextContentEt.setText(contentStr);
        updateWorkTrayList();
    }


    @Override
    public void updatePictureEditionUi(final FulItem fulItem) {
        final String imageUrl;
        imageUrl = fulItem.getLocalImageUrl();
        new ImageBuilder()
                .setDefaultImageRes(R.drawable.loading_bg_cn_1_1)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .disableAllCache()
                .display(mPicIv, imageUrl);
        mPicIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
//预览
                ArrayList<String> images = new ArrayList<>();
                images.add(imageUrl);
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), images, 0);
            }
        });
        mContentEt.setText(fulItem.getContentStr());
        OnDebouncedClickListener onClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
/* 返回 当前 编辑 并 保存 */
              WorkTrayBean selectedWorkTrayBean =   mWorkTrayListPresenter.getSelectedWorkTrayBean();
             if(selectedWorkTrayBean == null){
                showInfo(R.string.batch2_Please_select_work_tray);
                 return;
             }

                ArrayList<WorkIssueBean> selectedMultiWorkIssueBeen = mWorkTrayListPresenter.getWorkIssueListPresenter().getSelectedMultiWorkIssueBeen();
                if(selectedMultiWorkIssueBeen == null || selectedMultiWorkIssueBeen.size() == 0){
                    showInfo(R.string.batch2_Please_select_issue);
                    return;
                }
                mFulItemEditionPresenter.confirmMatter(mContentEt.getText().toString(),selectedWorkTrayBean,selectedMultiWorkIssueBeen);
            }
        };
        // Unlike the text path, the picture path enables the toolbar confirm outright, because an
        // empty caption is still a valid save.
        getToolBarManager().setConfirmEnable(true).clickConfirmTv(onClickListener);
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setOnClickListener(onClickListener);

    }

    @Override
    public void updateTextEditionUi(FulItem fulItem) {
        mViewAnimator.setDisplayedChild(1);
      OnDebouncedClickListener onClickListener = new OnDebouncedClickListener() {
          @Override
          public void onDebouncedClick(View v) {
              super.showMethodPathInLogCat();
/* 返回 当前 编辑 并 保存 */
              WorkTrayBean selectedWorkTrayBean =   mWorkTrayListPresenter.getSelectedWorkTrayBean();
              if(selectedWorkTrayBean == null){
                  showInfo(R.string.batch2_Please_select_work_tray);
                  return;
              }

              ArrayList<WorkIssueBean> selectedMultiWorkIssueBeen = mWorkTrayListPresenter.getWorkIssueListPresenter().getSelectedMultiWorkIssueBeen();
              if(selectedMultiWorkIssueBeen == null || selectedMultiWorkIssueBeen.size() == 0){
                  showInfo(R.string.batch2_Please_select_issue);
                  return;
              }
              mFulItemEditionPresenter.confirmMatter( mTextContentEt.getText().toString(),selectedWorkTrayBean,selectedMultiWorkIssueBeen);
          }
      };
        getToolBarManager().clickConfirmTv(onClickListener);
        // The button is enabled even if the text is empty; the text watcher updates it again on
        // the next text change.
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setOnClickListener(onClickListener);
    }

    @Override
    public void showPictureEditUi(String filePath,
                                  FulItemEditionPresenter.PictureEditUiListener pictureEditUiListener) {

        new FulEditionFragment.Builder(getActivity(), mFulRecordId,mFulMatterIndex).display();
    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("图片描述");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("图片描述");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public boolean onBackPressed() {

        boolean isContentEmpty_picModule = TextUtils.isEmpty(mContentEt.getText().toString());
        boolean isContentEmpty_textModule = TextUtils.isEmpty(mTextContentEt.getText().toString());
        boolean isSelected_WorkTray = mWorkTrayListPresenter.getSelectedWorkTrayBean() != null;
        if(isContentEmpty_picModule == true && isContentEmpty_textModule == true && isSelected_WorkTray == false){
            return super.onBackPressed();
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.ful_leave_this_page)
                .setPositiveButton(R.string.ful_leave_this_page_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getContainerView().pageBack();
                    }
                }).setNegativeButton(R.string.ful_leave_this_page_no,null).show();
        return true;
    }

    /**
     * Holds the tray chosen inside the open dialog. It is reloaded from the presenter each time
     * the dialog opens and is applied only on confirm, so cancelling leaves the presenter's
     * selection as it was.
     */
    int lCheckedTrayItem = 0;
    @Override
    public void showWorkTrayListUi() {
        mWorkTrayListPresenter.dismissLoadingDialog();
        /* 获取已选择的 托盘位置 */
        lCheckedTrayItem = mWorkTrayListPresenter.getCheckedTrayItem();
        new AlertDialog.Builder(getActivity())
                /* 设置标题 */
                .setTitle(R.string.batch2_Please_select_work_tray)
                .setSingleChoiceItems(mWorkTrayListPresenter.getTrayStrItems(),
                        lCheckedTrayItem, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                lCheckedTrayItem = which;
                            }
                        })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mWorkTrayListPresenter.selectWorkTray(lCheckedTrayItem);
                        /* 更新 FUL 工作托盘*/;
                        // Copying the selection onto the FulItem is what updateWorkTrayList later
                        // reads to restore the tray when the item is shown again.
                        mFulItemEditionPresenter.getFulItem().setSelectedWorkTrayBean(mWorkTrayListPresenter.getSelectedWorkTrayBean());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();


    }

    @Override
    public void showLoadingWorkTrayListUi() {
        mWorkTrayListPresenter.showLoadingDialog();
    }

    @Override
    public void showEmptyWorkTrayListUi() {
        // An empty tray list only dismisses the loading dialog; no selection dialog opens.
        mWorkTrayListPresenter.dismissLoadingDialog();

    }

    @Override
    public void showFailWorkTrayListUi() {
        // A failed tray request only dismisses the loading dialog.
        mWorkTrayListPresenter.dismissLoadingDialog();
    }

    @Override
    public void showSelectedWorkTrayUiAction(WorkTrayBean workTray) {
        mWorkTrayTv.setText(workTray.getName());
        mWorkTrayTv1.setText(workTray.getName());

    }


    /**
     * Creates this fragment with the record id and matter index packed as arguments for
     * onViewCreated to read.
     */
    public static class Builder extends FulFragmentBuilder<FulItemEditionFragment> {

        private final String mFulRecordId;
        private final int mFulMatterIndex;

        public Builder(Context context, String fulRecordId,int fulMatterIndex) {
            super(context);
            this.mFulRecordId = fulRecordId;
            this.mFulMatterIndex = fulMatterIndex;
        }

        @Override
        public FulItemEditionFragment create() {
            FulItemEditionFragment dest = new FulItemEditionFragment();
            Bundle args = new Bundle();
            args.putString(KEY_FUL_RECORD_ID, mFulRecordId);
            args.putInt(KEY_FUL_MATTER_INDEX,mFulMatterIndex);
            dest.setArguments(args);
            return dest;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

    }

    /**
     * Checked state for the issue dialog, taken from the issue presenter and changed in place by
     * each tick before being passed back on confirm.
     */
    boolean[] mCheckedIssueItems;

    @Override
    public void showWorkIssueListUi() {
        mWorkTrayListPresenter.dismissLoadingDialog();
        WorkIssueListPresenter issueListPresenter = mWorkTrayListPresenter.getWorkIssueListPresenter();
        mCheckedIssueItems = issueListPresenter.getCheckedIssueItems();
        if(mCheckedIssueItems == null){
            showInfo(R.string.batch2_Please_select_work_tray_first);
            return;
        }

        String[] issueStrItems = issueListPresenter.getIssueStrItems();
        new AlertDialog.Builder(getActivity())
                /* 设置标题 */
                .setTitle(R.string.batch2_Please_select_issue)
                .setMultiChoiceItems(issueStrItems,
                        mCheckedIssueItems, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                // which indexes both issueStrItems and mCheckedIssueItems, so the
                                // array records exactly the items ticked in the dialog.
                                mCheckedIssueItems[which]= isChecked;

                            }
                        })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       mWorkTrayListPresenter.getWorkIssueListPresenter().selectMultiWorkIssue(mCheckedIssueItems);
                      /* 更新 FUL 工作问题*/;
                        // Copies the confirmed issues onto the FulItem, so updateWorkTrayList can
                        // restore them later.
                        mFulItemEditionPresenter.getFulItem().setSelectedMultiWorkIssueBeen(mWorkTrayListPresenter.getWorkIssueListPresenter().getSelectedMultiWorkIssueBeen());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();

    }


    @Override
    public void showEmptyWorkIssueListUi() {
        // An empty issue list only dismisses the loading dialog.
        mWorkTrayListPresenter.dismissLoadingDialog();
    }

    @Override
    public void showFailWorkIssueListUi() {
        // A failed issue request only dismisses the loading dialog.
        mWorkTrayListPresenter.dismissLoadingDialog();
    }



    @Override
    public void showSelectedWorkIssueUiAction(ArrayList<WorkIssueBean> selectedMultiWorkIssueBeen) {
        StringBuilder stringBuilder = new StringBuilder();
        selectedMultiWorkIssueBeen = mWorkTrayListPresenter.getWorkIssueListPresenter().getSelectedMultiWorkIssueBeen();
        for (WorkIssueBean workIssueBean : selectedMultiWorkIssueBeen) {
            stringBuilder.append(workIssueBean.getName());
            stringBuilder.append(",");
        }
        String text = stringBuilder.toString();
        if(TextUtils.isEmpty(text)){
            text = getString(R.string.batch2_Issue);
        }else{
            text = text.substring(0,text.length()-1);
        }
        mWorkIssueTv.setText(text);
        mWorkIssueTv1.setText(text);
    }
}
