/*
 * Fragment page whose presenter is built from a repair id carried in its arguments. Builder.create
 * puts the id under ARG_RepairId, and createPresenter reads it back to construct a
 * RepairEditorPresenter. Once the view exists, uiAction binds the views, sets the toolbar title
 * and then calls presenter.updateRepairEditor. Builder is Parcelable and carries only the repair
 * id.
 */
package com.welbelia.fun.handover.creator.followUpList.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.RepairEditorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairEditorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;

/**
 * 缺陷编辑页
 */
public class DefectEditorFragment
        extends RepairBaseFragment<RepairEditorView, RepairEditorPresenter>
        implements RepairEditorView {
    /**
     * Returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = DefectEditorFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_creator_defect_item_list, container, false);
    }

    public static class Builder extends RepairFragmentBuilder<DefectEditorFragment>
            implements Parcelable {
        /**
         * The key is shared by create() and createPresenter.
         */
        public static final String ARG_RepairId = "ARG_RepairId";

        /**
         * 缺陷Id
         */
        private String mRepairId;

        /**
         * With a single null argument this resolves to the Parcel constructor, which reads
         * nothing when given null. mRepairId stays null, so create() stores a null repair id.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null);
        }

        public Builder(Context context, String repairId) {
            super(context);
            mRepairId = repairId;
        }

        @Override
        public DefectEditorFragment create() {
            DefectEditorFragment instance = new DefectEditorFragment();
            Bundle args = new Bundle();
            args.putString(ARG_RepairId, mRepairId);
            instance.setArguments(args);

            return instance;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                // Rebuilds a Builder through the Parcel constructor, which reads the id written by
                // writeToParcel.
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The repair id is written here, and Builder(Parcel) reads it back. The two must stay in
         * step if fields are added.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mRepairId);
        }

        protected Builder(Parcel in) {
            if (in != null) {
                mRepairId = in.readString();
            }
        }
    }


    @Override
    public RepairEditorPresenter createPresenter() {
        // Relies on the arguments set by Builder.create. The id is passed to the presenter
        // unchanged, including null.
        String repairId = getArguments().getString(Builder.ARG_RepairId);
        RepairEditorPresenter presenter = new RepairEditorPresenter(repairId);
        return presenter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so only non-view setup belongs here.
        dataAction();
    }

    /**
     * 跟数据相关的行为
     * 比如注册数据监听
     */
    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, once getView() returns the inflated layout.
        uiAction();
    }

    /**
     * UI初始化
     */
    void uiAction() {
        findViews(getView());
        initUI();
        // Called after the views are bound and the title is set, so the presenter's callbacks find
        // a ready UI.
        presenter.updateRepairEditor();
    }

    private void findViews(View view) {
        // Binds this fragment's ButterKnife-annotated fields to the inflated view.
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // mToolBarManager comes from the base class and gets a fixed title.
        mToolBarManager.setTitle("Test");
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {
    }

    @Override
    public void showRepairAdditionUi() {

    }

    @Override
    public void showSelectedDefectUiAction(FulMatter matter) {

    }

    @Override
    public void showLoadingRepairDetailUi() {

    }

    @Override
    public void showFailRepairDetailUi() {

    }

    @Override
    public void showEmptyRepairDetailUi() {

    }

    @Override
    public void showRepairDetailUi() {


    }

    @Override
    public void showMatterListUi8Position() {

    }

    @Override
    public void showRepairModificationUi(DefectServerInterface.UploadRepairArg uploadRepairArg) {

    }

    @Override
    public void closePage() {

    }

}
