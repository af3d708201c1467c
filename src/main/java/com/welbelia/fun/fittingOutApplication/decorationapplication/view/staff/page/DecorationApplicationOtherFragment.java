/*
 * Shows the detail screen for application types that differ from the common detail page, using a
 * layout with title, icon, fail and empty views. The Builder stores one application id and writes
 * it into the arguments under ARG_DecorationApplicationId, and onViewCreated reads that key back.
 * The lifecycle matches the list fragment: argument setup runs in onAttach, and view lookup and
 * the toolbar title follow once the view exists.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base.DecorationApplicationBaseFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base.DecorationApplicationBaseFragmentBuilder;

/**
 * 其它申请单的详情页面，用于与详情页不统一的部分。
 */
public class DecorationApplicationOtherFragment extends DecorationApplicationBaseFragment {
    /**
     * Simple class name, returned by Builder.getPageTag as the tag for this page.
     */
    public static final String PAGE_TAG = DecorationApplicationOtherFragment.class.getSimpleName();

    ViewAnimator mViewAnimator;

    TextView mFailTv;

    TextView mEmptyTv;

    TextView mTitleTv;

    ImageView mIconIv;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.decorationapplication_fragment_decoration_application_other, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The key must match the literal that Builder.create writes.
        String decorationApplicationId = getArguments().getString("ARG_DecorationApplicationId");

        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    void dataAction(){
        initArgs();
    }

    void uiAction(){
        // Runs from onViewCreated because getView() returns the inflated view only after
        // onCreateView has returned.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_decorationapplication_fragment_decoration_application_other);
        mFailTv = (TextView) view.findViewById(R.id.failTv_decorationapplication_fragment_decoration_application_other);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_decorationapplication_fragment_decoration_application_other);
        mTitleTv = (TextView) view.findViewById(R.id.titleTv_decorationapplication_fragment_decoration_application_other);
        mIconIv = (ImageView) view.findViewById(R.id.iconIv_decorationapplication_fragment_decoration_application_other);
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        // Sets the toolbar title only when this is the top-level page, not when nested in a parent
        // fragment.
        if(getToolBarManager()!=null && getParentFragment() == null) {//作为主页时才允许操作ToolBar
            getToolBarManager().setTitle("DecorationApplicationOther 頁面");
        }
    }

    private void setOnInteractListener(){
    }

    private void initArgs(){
    }



    /**
     * Carries one application id; a Parcel round-trip keeps only mDRManageOrdersId.
     */
    public static class Builder extends DecorationApplicationBaseFragmentBuilder<DecorationApplicationOtherFragment> implements Parcelable {
        private String mDRManageOrdersId;

        public Builder(Context context, String decorationApplicationId) {
            super(context);
            mDRManageOrdersId = decorationApplicationId;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public DecorationApplicationOtherFragment create(){
            DecorationApplicationOtherFragment decorationApplicationDetailFragment = new DecorationApplicationOtherFragment();
            Bundle args = new Bundle();
            // Same literal key as in onViewCreated; changing one means changing the other.
            args.putString("ARG_DecorationApplicationId",mDRManageOrdersId);
            decorationApplicationDetailFragment.setArguments(args);
            return decorationApplicationDetailFragment;
        }


        /**
         * Reads the single string that writeToParcel writes.
         */
        protected Builder(Parcel in) {
            mDRManageOrdersId = in.readString();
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mDRManageOrdersId);
        }

    }
}
