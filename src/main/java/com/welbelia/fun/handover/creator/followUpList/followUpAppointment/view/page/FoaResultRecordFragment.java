/*
 * Shows a handover result record by inflating its layout, finding its text views and letting two
 * presenters fill them. The fragment is the view for the base presenter from createPresenter, and
 * also for an info presenter it creates in onViewCreated. Each presenter's update call leads to
 * setter callbacks that write straight into the view fields. So the fields must be looked up
 * before either update runs. A nested parcelable Builder creates the fragment and supplies its
 * page tag.
 */
package com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaResultRecordInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaResultRecordStatePresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaResultRecordStateView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaResultRecordView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * Display all information about the "handover" result record
 */
public class FoaResultRecordFragment extends FoaBaseFragment<FoaResultRecordStateView, FoaResultRecordStatePresenter>
        implements FoaResultRecordStateView, FoaResultRecordView {

    /**
     * Built from the simple class name; Builder.getPageTag returns this value.
     */
    public final static String PAGE_TAG = FoaResultRecordFragment.class.getSimpleName();

    /**
     * UIs
     */
    private TextView mHandoverTimeTv;
    private TextView mHandoverDateTv;
    private TextView mUnitAddTv;
    private TextView mOwnerNameTv;
    private TextView mTelTv;
    private TextView mEmailTv;
    private TextView mStateTv;
    private Button mEvaluateBtn;

    /**
     * Handover Result Record Info Presenter
     */
    private FoaResultRecordInfoPresenter mFoaResultRecordInfoPresenter;

    /**
     * Holds no fields of its own, so writeToParcel writes nothing, the Parcel constructor reads
     * nothing, and CREATOR rebuilds an equivalent empty Builder.
     */
    public static class Builder extends FoaFragmentBuilder<FoaResultRecordFragment> implements Parcelable {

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

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public FoaResultRecordFragment create() {
            // The fragment is given an empty Bundle as its arguments, so initArgs has nothing to
            // read.
            FoaResultRecordFragment fragment = new FoaResultRecordFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return FoaResultRecordFragment.PAGE_TAG;
        }

        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fua_creator_result_record_fragment, container, false);
    }

    @Override
    public FoaResultRecordStatePresenter createPresenter() {
        return new FoaResultRecordStatePresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists; both steps of dataAction are currently
        // empty.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new info presenter is made each time the view is created and detached in
        // onDestroyView, so its lifetime matches the view's, not the fragment's.
        mFoaResultRecordInfoPresenter = new FoaResultRecordInfoPresenter();
        // P->V
        mFoaResultRecordInfoPresenter.attachView(this);
        // Must come before the two update calls, because the callbacks they trigger write into
        // fields assigned in findViews and would hit null references otherwise.
        uiAction();
        presenter.updateDetailUI();
        mFoaResultRecordInfoPresenter.updateInfoUI();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the info presenter is detached here; this method does not touch the base presenter.
        mFoaResultRecordInfoPresenter.detachView(false);
    }


    void uiAction() {
        findViews(getView());
        initUI();
        // getView is non-null here because uiAction is only called from onViewCreated; the three
        // button containers go to the inherited initDocumentsBtnLls.
        initDocumentsBtnLls(
                (LinearLayout) getView().findViewById(R.id.Handover_Docs_btn_fua_include_btns),
                (LinearLayout) getView().findViewById(R.id.Occupation_Tips_btn_fua_include_btns),
                (LinearLayout) getView().findViewById(R.id.Acceptance_Tips_btn_fua_include_btns)
        );
    }

    private void findViews(View view) {
        mHandoverTimeTv = view.findViewById(R.id.Handover_Time_tv_fua_fragment_result_record);
        mHandoverDateTv = view.findViewById(R.id.Handover_date_tv_fua_fragment_result_record);
        mUnitAddTv = view.findViewById(R.id.Unit_Add_tv_fua_fragment_result_record);
        mOwnerNameTv = view.findViewById(R.id.Owner_Name_tv_fua_fragment_result_record);
        mTelTv = view.findViewById(R.id.Tel_tv_fua_fragment_result_record);
        mEmailTv = view.findViewById(R.id.Email_tv_fua_fragment_result_record);
        mStateTv = view.findViewById(R.id.State_tv_fua_fragment_result_record);
        // The evaluate button's id comes from a different layout-name suffix than the other views,
        // but it is looked up in the same inflated view.
        mEvaluateBtn = view.findViewById(R.id.EvaluateBtn_fua_fragment_selection);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Uses the inherited toolbar manager, so it relies on the base class having set it up by
        // onViewCreated.
        mToolBarManager.setTitle(R.string.hkUtils_home_title_handover_appointment);
    }

    private void initArgs() {
    }

    private void reqDatas() {
    }

    private void setOnInteractListener() {
    }

    @Override
    public void showEmptyUI() {

    }

    public void doAfterGetUserInfo(String userDetails) {
        // Hands the user details string on to the container view's toSaveUser without changing it.
        getContainerView().toSaveUser(userDetails);
    }

    @Override
    public void setFoaRecordInfoUi(String mHandoverDate, String mHandoverTime, String mUnitAddress,
                                   String mOwnerName, String mTel, String mEmail) {
        // Each argument maps to one text view; the parameter order (date before time) differs from
        // the order the fields are set.
        mHandoverTimeTv.setText(mHandoverTime);
        mHandoverDateTv.setText(mHandoverDate);
        mUnitAddTv.setText(mUnitAddress);
        mOwnerNameTv.setText(mOwnerName);
        mTelTv.setText(mTel);
        mEmailTv.setText(mEmail);
    }

    @Override
    public void setFoaStateUi(String state) {
        mStateTv.setText(state);
    }

    @Override
    public void showFoaEvaluateUi() {
        // The button becomes visible only when this callback fires, and each call replaces the
        // previous click listener.
        SysRes.setVisibleOrGone(mEvaluateBtn, true);
        mEvaluateBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Pops the top back stack entry first, then builds the evaluation page with the
                // hosting activity and displays it.
                mFragmentManager.popBackStack();
                new FoaEvaluationFragment.Builder(FoaResultRecordFragment.this.getActivity()).display();
            }
        });
    }

    public void updateSpeUI1() {

    }

}
