/*
 * Shows one follow-up item taken from the fragment arguments and lets the user edit its remark,
 * pick a position class, and choose one work tray and one or more issues. The user then submits
 * these through the toolbar's confirm button. Builder stores the FulItem in the arguments, and
 * every later read casts it back from there. onViewCreated creates and attaches four presenters
 * and asks them to load the position tags and work trays. They answer through the show* callbacks,
 * which fill the spinner, open choice dialogs and update labels. The dialog selections are held in
 * lCheckedTrayItem and mCheckedIssueItems until the user confirms them.
 */
package com.welbelia.fun.handover.creator.followUpList.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectSubmitMatterRemarkOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectSubmitMatterRemarkOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulTagBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulClassTagListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulItemDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulClassTagListView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulItemDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FulItemDetailFragmentV2 extends FulBaseFragment implements FulItemDetailView, FulClassTagListView, DefectSubmitMatterRemarkOperatorView, WorkTrayListView {

    /**
     * Returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = FulItemDetailFragmentV2.class.getSimpleName();
    /**
     * Bundle key under which Builder stores the FulItem; showPictureItemUi, getSelectedPosition
     * and the confirm handler all read it back with this key.
     */
    public static final String ARG_FulItem = "ARG_FulItem";
    public static final String ARG_ITEM_INDEX = "argItemIndex";

    /**
     * Creates the fragment with the item in its arguments and can itself be written to a Parcel.
     * Only the FulItem is parcelled, so a builder rebuilt from a parcel carries nothing else.
     */
    public static class Builder extends FulFragmentBuilder<FulItemDetailFragmentV2> implements Parcelable {
        private FulItem mFulItem;

        public Builder(Context context, FulItem fulItem) {
            super(context);
            mFulItem = fulItem;
        }

        @Override
        public FulItemDetailFragmentV2 create() {
            FulItemDetailFragmentV2 fragment = new FulItemDetailFragmentV2();
            Bundle args = new Bundle();
            // putSerializable means FulItem must be Serializable, and readers get it back with
            // getSerializable plus a cast.
            args.putSerializable(FulItemDetailFragmentV2.ARG_FulItem, mFulItem);
            fragment.setArguments(args);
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
            // Must stay in step with the Parcel constructor, which reads back exactly this one
            // serializable value.
            dest.writeSerializable(this.mFulItem);
        }

        /**
         * Runs the superclass's no-argument constructor implicitly, because no Context is
         * available from a parcel.
         */
        protected Builder(Parcel in) {
            this.mFulItem = (FulItem) in.readSerializable();
        }

        /**
         * Android looks up this static CREATOR field to rebuild Builder instances from a Parcel.
         */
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
    }

    /**
     * These view fields have no binding annotations here; findViews assigns each one by id.
     */
    Spinner mPositionSp;
    ImageView mPicIv;
    EditTextByBytes mContentTv;
    TextView mEmptyTv;
    TextView mFailTv;
    ViewAnimator mViewAnimator;
    LinearLayout mWorkTrayLl;
    LinearLayout mWorkIssueLl;
    TextView mWorkTrayTv;
    TextView mSumTv;
    TextView mWorkIssueTv;
    private FulClassTagListPresenter mFulClassTagListPresenter;
    private DefectSubmitMatterRemarkOperatorPresenter mDefectSubmitMatterRemarkOperatorPresenter;
    private FulItemDetailPresenter<FulItemDetailView> mFulItemDetailPresenter;
    private WorkTrayListPresenter mWorkTrayListPresenter;
    private LayoutInflater mLayoutInflater;
    /**
     * Index of the radio row currently ticked in the work tray dialog. Taps change only this
     * field, and the presenter sees it only when the dialog's confirm button is pressed.
     */
    int lCheckedTrayItem = 0;
    /**
     * Check states for the issue dialog, taken from the issue presenter each time the dialog opens
     * and changed in place as boxes are toggled.
     */
    boolean[] mCheckedIssueItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ful_creator_fragment_item_detail_v2, container, false);
        // Paired with ButterKnife.unbind in onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so dataAction runs while no view exists yet.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFulClassTagListPresenter = new FulClassTagListPresenter();
        FulItem fulItem = getFulItem();
        String matterId = fulItem.getMatterId();

        mDefectSubmitMatterRemarkOperatorPresenter = new DefectSubmitMatterRemarkOperatorPresenter("-301");
        mWorkTrayListPresenter = new WorkTrayListPresenter();
        int itemIndex = 0;
        // The detail presenter is always built with item index 0 and the item's matter id.
        mFulItemDetailPresenter = new FulItemDetailPresenter<>(matterId, itemIndex);
        mFulItemDetailPresenter.attachView(this);

        // Views are looked up before the tag list and work tray presenters are attached and asked
        // to load, so their callbacks find the view fields already assigned.
        uiAction();
        mFulClassTagListPresenter.attachView(this);
        // The loaded tags come back through showFulClassTagListUi4PositionClass, which fills the
        // spinner.
        mFulClassTagListPresenter.updateFulClassTagList4Position();
        mDefectSubmitMatterRemarkOperatorPresenter.attachView(this);
        mWorkTrayListPresenter.attachView(this);
        if (fulItem == null) return;
        String workTrayMalfunctionClassId = fulItem.getWorkTrayMalfunctionClassId();
        String issueMalfunctionClassIdList = fulItem.getIssueMalfunctionClassIdList();
        // Loads trays using the item's current tray and issue class ids; the presenter reports
        // back through the WorkTrayListView callbacks further down.
        mWorkTrayListPresenter.updateWorkTrayList(false, workTrayMalfunctionClassId, issueMalfunctionClassIdList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound, and then each of the four presenters attached in onViewCreated is
        // detached with false.
        ButterKnife.unbind(this);
        mFulClassTagListPresenter.detachView(false);
        mDefectSubmitMatterRemarkOperatorPresenter.detachView(false);
        mFulItemDetailPresenter.detachView(false);
        mWorkTrayListPresenter.detachView(false);
    }

    void uiAction() {
        // getView() returns the view built in onCreateView, because uiAction is called from
        // onViewCreated.
        findViews(getView());
        initUI();
        showPictureItemUi();
    }

    private void findViews(View view) {
        mPositionSp = (Spinner) view.findViewById(R.id.positionSp_ful_fragment_item_detail_v2);
        mPicIv = (ImageView) view.findViewById(R.id.picIv_ful_fragment_item_detail_v2);
        mContentTv = (EditTextByBytes) view.findViewById(R.id.contentTv_ful_fragment_item_detail_v2);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_ful_fragment_item_detail_v2);
        mFailTv = (TextView) view.findViewById(R.id.failTv_ful_fragment_item_detail_v2);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_ful_fragment_item_detail_v2);
        mWorkTrayLl = (LinearLayout) view.findViewById(R.id.WorkTrayLl_ful_fragment_item_detail_v2);
        mWorkIssueLl = (LinearLayout) view.findViewById(R.id.WorkIssueLl_ful_fragment_item_detail_v2);
        mWorkTrayTv = (TextView) view.findViewById(R.id.WorkTrayTv_ful_fragment_item_detail_v2);
        mSumTv = (TextView) view.findViewById(R.id.TextSumTv_ful_defect_layout_long_lead_item);
        mWorkIssueTv = (TextView) view.findViewById(R.id.WorkIssueTv_ful_fragment_item_detail_v2);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Sets the toolbar title and shows an enabled confirm button, whose click handler is set
        // in setOnInteractListener.
        this.getToolBarManager().setTitle(R.string.handover_title_Item_Details).setConfirmEnable(true).showConfirmTv(true);
        this.mLayoutInflater = LayoutInflater.from(getActivity());
        mContentTv.setMode2CalculateStringLength();
        // The remark is capped at 500 units as counted by EditTextByBytes, and the counter below
        // uses the same figure.
        mContentTv.setBytesLimit(500);
        mContentTv.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int sum) {
                // For example, a count of 37 shows "37/500" in mSumTv.
                String text = sum + "/500";
                mSumTv.setText(text);
            }
        });
    }

    private void setOnInteractListener() {
        // Submits only after two checks, in order: a work tray must be selected, then at least one
        // issue. Each failure shows a prompt and returns without calling the presenter.
        this.getToolBarManager().clickConfirmTv(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Takes the item again from the arguments rather than from a field, so the matter
                // id is the one the Builder stored.
                FulItem fulItem = (FulItem) getArguments().getSerializable(ARG_FulItem);
                String matterId = fulItem.getMatterId();
                // Leading and trailing spaces are trimmed; an empty remark is not rejected here.
                String inputContent = mContentTv.getText().toString().trim();
                // The position id comes from the tag the spinner last reported to the presenter
                // through selectFulClassTag.
                String positionId = mFulClassTagListPresenter.getSelectedFulTagBean8Position().getMalfunctionClassId();

                WorkTrayBean selectedWorkTrayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();
                if (selectedWorkTrayBean == null) {
                    showInfo(R.string.batch2_Please_select_work_tray);
                    return;
                }

                ArrayList<WorkIssueBean> selectedMultiWorkIssueBeen =
                        mWorkTrayListPresenter.getWorkIssueListPresenter().getSelectedMultiWorkIssueBeen();
                if (selectedMultiWorkIssueBeen == null || selectedMultiWorkIssueBeen.size() == 0) {
                    showInfo(R.string.batch2_Please_select_issue);
                    return;
                }

                // The selected issues are joined into one string by WorkIssueBean before they are
                // sent.
                String workIssueIdListString = WorkIssueBean.getWorkIssueIdListString(selectedMultiWorkIssueBeen);
                String workTrayId = selectedWorkTrayBean.getWorkTrayId();

                // On success, showUpdateMatterRemarkSuccUi sets RESULT_OK on the activity and
                // leaves the page.
                mDefectSubmitMatterRemarkOperatorPresenter.updateMatter(matterId, positionId, inputContent, workTrayId, workIssueIdListString);
            }
        });

        mWorkTrayLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // Reloads the tray list; the tray dialog itself is opened later, in
                // showWorkTrayListUi, when the presenter reports the list.
                mWorkTrayListPresenter.updateWorkTrayList();
            }
        });
        mWorkIssueLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // Opens the issue dialog at once from the presenter's current state, without
                // reloading.
                showWorkIssueListUi();
            }
        });
    }

    @Override
    public void showPictureItemUi(FulItem fulItem) {
        showPictureItemUi();
    }

    private void showPictureItemUi() {
        FulItem fulItem = (FulItem) getArguments().getSerializable(ARG_FulItem);
        // Child 0 of the animator is the item layout; showTextItemUi switches to child 1.
        mViewAnimator.setDisplayedChild(0);
        final String imageUrl = fulItem.getImageUrl();
        // The image view is visible only for picture-type items, and only then are the image and
        // its tap handler set.
        boolean trueUI = fulItem.isPictureItemType();
        SysRes.setVisibleOrGone(mPicIv, trueUI);
        if (trueUI) {
            new ImageBuilder()
                    .setDefaultImageRes(R.drawable.loading_bg_cn_1_1)
                    .display(mPicIv, imageUrl);
            mPicIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    ArrayList<String> list = new ArrayList<>();
                    // The preview gets a one-element list, so index 0 opens this item's image.
                    list.add(imageUrl);
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(),
                            list, 0);
                }
            });
        }
        String contentStr = fulItem.getContentStr();
        // Prefills the editable remark with the item's current content.
        mContentTv.setText(contentStr);

        String workTrayMalfunctionClassName = fulItem.getWorkTrayMalfunctionClassName();
        // The tray and issue labels are overwritten only when the item carries a non-empty name;
        // otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(workTrayMalfunctionClassName)) {
            mWorkTrayTv.setText(workTrayMalfunctionClassName);
        }

        String issueMalfunctionClassNameList = fulItem.getIssueMalfunctionClassNameList();
        if (!TextUtils.isEmpty(issueMalfunctionClassNameList)) {
            mWorkIssueTv.setText(issueMalfunctionClassNameList);
        }
    }

    @Override
    public void showTextItemUi(String img) {
        // Switches the animator to its second child.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void closePage() {

    }

    /**
     * Finds the spinner index whose tag id equals the item's matter place id. It returns 0 when
     * there is no item, no list or no match. For example, with tag ids [A, B, C] and place id B,
     * it returns 1.
     */
    private int getSelectedPosition() {
        FulItem fulItem = (FulItem) getArguments().getSerializable(ARG_FulItem);
        if (fulItem == null) {
            return 0;
        }
        String matterPlaceId = fulItem.getMatterPlaceId();
        List<FulTagBean> fulTagBeanList = mFulClassTagListPresenter.getFulTagBeanList();
        if (fulTagBeanList == null) {
            return 0;
        }
        for (int i = 0; i < fulTagBeanList.size(); i++) {
            FulTagBean fulTagBean = fulTagBeanList.get(i);
            String malfunctionClassId = fulTagBean.getMalfunctionClassId();
            if (malfunctionClassId.equals(matterPlaceId)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void showChangePositionClassSuccUi() {

    }

    @Override
    public void showChangeLongLeadItemSuccUi() {

    }

    @Override
    public void showIdentifiedAsSeriousMattersSuccUi() {

    }

    @Override
    public void showSeriousChangeToBeConfirmedSuccUi() {

    }

    @Override
    public void showFulClassTagListUi4PositionClass() {
        // Names are added in list order, so a spinner position equals an index in the presenter's
        // tag list; both selectFulClassTag and getSelectedPosition rely on this.
        List<FulTagBean> fulTagBeanList = mFulClassTagListPresenter.getFulTagBeanList();
        List<String> stringlist = new ArrayList<>();
        for (FulTagBean fulTagBean : fulTagBeanList) {
            String name = fulTagBean.getName();
            stringlist.add(name);
        }
        // The same row layout and text view are used for the closed spinner and for its drop-down
        // rows.
        SimpleArrayAdapter<String> spinnerAdapter = new SimpleArrayAdapter<String>(getActivity(),
                R.layout.ful_creator_item_position, R.layout.ful_creator_item_position) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_ful_item_position, s);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_ful_item_position, s);
            }
        };
        spinnerAdapter.addAll(stringlist);
        mPositionSp.setAdapter(spinnerAdapter);
        // Every selection, including the one made by setSelection below, is passed to the
        // presenter by position.
        mPositionSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                mFulClassTagListPresenter.selectFulClassTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        int selectedPosition = getSelectedPosition();
        // Preselects the item's current position class so that confirming without touching the
        // spinner keeps it.
        mPositionSp.setSelection(selectedPosition);
    }

    @Override
    public void showFulClassTagListUi4LongItem() {

    }

    @Override
    public void showFulClassTagListUi4DefectClass() {

    }

    @Override
    public void showEmptyFulClassTagListUi() {

    }

    @Override
    public void showFailFulClassTagListUi() {

    }

    @Override
    public void showLoadingFulClassTagListUi() {

    }

    @Override
    public void showUpdateMatterRemarkSuccUi() {
        // The result is set before pageBack, so the activity reports success to whoever started
        // it.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    @Override
    public void showSelectedFulClassTagUiAction(FulTagBean selectedFulTagBean) {

    }

    @Override
    public void showSubmitMatterRemarkSuccUi() {

    }

    @Override
    public void showSubmitMatterRemarkFailUi() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here matches the one in onPause so that the analytics start and end calls
        // pair up; onResume and onPause also report the activity session.
        MobclickAgent.onPageStart("事项详情");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("事项详情");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void showWorkTrayListUi() {
        // Closes the loading dialog that showLoadingWorkTrayListUi opened through the same
        // presenter.
        mWorkTrayListPresenter.dismissLoadingDialog();

        // Each opening starts from the presenter's checked index. For example, if the presenter
        // holds 2 and the user taps 4 and then cancels, the presenter keeps 2 and the next opening
        // shows 2 again.
        lCheckedTrayItem = mWorkTrayListPresenter.getCheckedTrayItem();

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.batch2_Please_select_work_tray)
                .setSingleChoiceItems(mWorkTrayListPresenter.getTrayStrItems(), lCheckedTrayItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lCheckedTrayItem = which;
                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only here does the tray choice reach the presenter; its selection is
                        // then shown through showSelectedWorkTrayUiAction.
                        mWorkTrayListPresenter.selectWorkTray(lCheckedTrayItem);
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
        mWorkTrayListPresenter.dismissLoadingDialog();
    }

    @Override
    public void showFailWorkTrayListUi() {
        mWorkTrayListPresenter.dismissLoadingDialog();
    }

    @Override
    public void showSelectedWorkTrayUiAction(WorkTrayBean selectedWorkTrayBean) {
        // Updates the tray label after the presenter records a tray.
        mWorkTrayTv.setText(selectedWorkTrayBean.getName());
    }


    @Override
    public void showWorkIssueListUi() {
        // A null check array means no issue list exists yet, so the user is asked to pick a work
        // tray first.
        mWorkTrayListPresenter.dismissLoadingDialog();
        WorkIssueListPresenter workIssueListPresenter = mWorkTrayListPresenter.getWorkIssueListPresenter();
        mCheckedIssueItems = workIssueListPresenter.getCheckedIssueItems();
        if (mCheckedIssueItems == null) {
            showInfo(R.string.batch2_Please_select_work_tray_first);
            return;
        }
        String[] issueStrItems = workIssueListPresenter.getIssueStrItems();

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.batch2_Please_select_issue)
                .setMultiChoiceItems(issueStrItems, mCheckedIssueItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        mCheckedIssueItems[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button passes the check states to the issue presenter;
                        // cancel does not call it.
                        mWorkTrayListPresenter.getWorkIssueListPresenter().selectMultiWorkIssue(mCheckedIssueItems);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();
    }

    @Override
    public void showEmptyWorkIssueListUi() {
        // Each of these list callbacks closes the shared loading dialog.
        mWorkTrayListPresenter.dismissLoadingDialog();
    }

    @Override
    public void showFailWorkIssueListUi() {
        mWorkTrayListPresenter.dismissLoadingDialog();
    }

    @Override
    public void showSelectedWorkIssueUiAction(ArrayList<WorkIssueBean> selectedWorkIssueBeanList) {
        // Ignores the passed list and reads the current selection from the issue presenter,
        // joining the names into one string for the label.
        WorkIssueListPresenter workIssueListPresenter = mWorkTrayListPresenter.getWorkIssueListPresenter();
        ArrayList<WorkIssueBean> selectedMultiWorkIssueBeen = workIssueListPresenter.getSelectedMultiWorkIssueBeen();
        String workIssueNameListString = WorkIssueBean.getWorkIssueNameListString(getContext(), selectedMultiWorkIssueBeen);
        mWorkIssueTv.setText(workIssueNameListString);
    }


    private void initArgs() {

    }

    private void reqDatas() {

    }

}
