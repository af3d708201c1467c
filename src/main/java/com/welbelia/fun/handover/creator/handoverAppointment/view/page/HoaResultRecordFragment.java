/*
 * Shows a recorded handover appointment: its date, time, unit, owner name, phone and email, its
 * current state, and a button that leads to evaluation. The base-class
 * HoaResultRecordStatePresenter supplies the state and decides whether to offer evaluation,
 * calling back setHoaStateUi and showHoaEvaluateUi. A HoaResultRecordInfoPresenter is created in
 * onViewCreated, attached to this fragment and detached in onDestroyView, and it supplies the
 * record through setHoaRecordInfoUi. Both update calls run only after the views are found, because
 * the callbacks write straight into those fields.
 */
package com.welbelia.fun.handover.creator.handoverAppointment.view.page;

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
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaResultRecordInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaResultRecordStatePresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaResultRecordStateView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaResultRecordView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class HoaResultRecordFragment extends HoaBaseFragment<HoaResultRecordStateView, HoaResultRecordStatePresenter>
        implements HoaResultRecordStateView, HoaResultRecordView {

    /**
     * Returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = HoaResultRecordFragment.class.getSimpleName();
    private TextView mHandoverTimeTv;
    private TextView mHandoverDateTv;
    private TextView mUnitAddTv;
    private TextView mOwnerNameTv;
    private TextView mTelTv;
    private TextView mEmailTv;
    private TextView mStateTv;
    /**
     * It appears only when showHoaEvaluateUi is called.
     */
    private Button mEvaluateBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.hoa_creator_result_record_fragment, parent, false);
    }

    @Override
    public HoaResultRecordStatePresenter createPresenter() {
        return new HoaResultRecordStatePresenter();
    }

    private HoaResultRecordInfoPresenter mHoaResultRecordInfoPresenter;

    // ##################################################
    // ########## lifecycle methods (auto called)
    // ##################################################
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs before the view exists, and initArgs and reqDatas have empty bodies.
        dataAction();
    }

    // region fetch data actions

    void dataAction() {

        initArgs();
        reqDatas();
    }

    private void initArgs() {
    }

    private void reqDatas() {
    }
    // endregion

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bind UI & init UI
        mHoaResultRecordInfoPresenter = new HoaResultRecordInfoPresenter();
        // Attached before updateInfoUI below, so its callbacks have a view to reach.
        mHoaResultRecordInfoPresenter.attachView(this);
        uiAction();

        // Must follow uiAction: the presenters' callbacks call setText on the fields found there
        // and would throw on null fields.
        presenter.updateDetailUI();
        mHoaResultRecordInfoPresenter.updateInfoUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHoaResultRecordInfoPresenter.detachView(false);
    }

    // region ui actions


    void uiAction() {

        findViews(getView());
        initUI();

        LinearLayout fileDownLoads = (LinearLayout) getView().findViewById(R.id.Handover_Docs_btn_hoa_include_btns);
        LinearLayout OccupationDownLoadsLine = (LinearLayout) getView().findViewById(R.id.Occupation_Tips_btn_hoa_include_btns);
        LinearLayout AcceptanceDownLoadsLine = (LinearLayout) getView().findViewById(R.id.Acceptance_Tips_btn_hoa_include_btns);

        // Passes the three document rows from the included layout to the base-class helper.
        initDocumentsBtnLls(fileDownLoads, OccupationDownLoadsLine, AcceptanceDownLoadsLine);

    }

    private void findViews(View view) {

        mHandoverTimeTv = (TextView) view.findViewById(R.id.Handover_Time_tv_hoa_fragment_result_record);
        mHandoverDateTv = (TextView) view.findViewById(R.id.Handover_date_tv_hoa_fragment_result_record);
        mUnitAddTv = (TextView) view.findViewById(R.id.Unit_Add_tv_hoa_fragment_result_record);
        mOwnerNameTv = (TextView) view.findViewById(R.id.Owner_Name_tv_hoa_fragment_result_record);
        mTelTv = (TextView) view.findViewById(R.id.Tel_tv_hoa_fragment_result_record);
        mEmailTv = (TextView) view.findViewById(R.id.Email_tv_hoa_fragment_result_record);
        mStateTv = (TextView) view.findViewById(R.id.State_tv_hoa_fragment_result_record);
        // This id is the one the layout uses for the evaluate button, even though it names a
        // different fragment.
        mEvaluateBtn = (Button) view.findViewById(R.id.EvaluateBtn_hoa_fragment_selection);

    }

    private void initUI() {

        initViews();
        setOnInteractListener();
    }

    private void initViews() {

        // title bar view
        mToolBarManager
                .setTitle(R.string.hkUtils_home_title_handover_appointment)
                ;
    }

    private void setOnInteractListener() {}

    // endregion

    @Override
    public void showEmptyUI() {
    }

    @Override
    public void setHoaRecordInfoUi(String hoaDate, String recordTime, String propertyAdd, String recordName, String recordContact, String propertyMail) {

        // Unlike the evaluation page, this page shows all six values.
        mHandoverTimeTv.setText(recordTime);
        mHandoverDateTv.setText(hoaDate);
        mUnitAddTv.setText(propertyAdd);
        mOwnerNameTv.setText(recordName);
        mTelTv.setText(recordContact);
        mEmailTv.setText(propertyMail);
    }

    public void updateSpeUI1() {

    }
    // ##################################################
    // ########## UI Actions : init, set, update
    // ##################################################

    // ***************************************
    // **************** implement HoaResultRecordStateView**************
    // ***************************************

    @Override
    public void setHoaStateUi(String state) {

        mStateTv.setText(state);
    }

    @Override
    public void showHoaEvaluateUi() {

        // Each call sets a new click listener, which replaces any earlier one.
        SysRes.setVisibleOrGone(mEvaluateBtn, true);
        mEvaluateBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The top back-stack entry is popped before the evaluation page is built and
                // displayed through its Builder.
                mFragmentManager.popBackStack();
                new HoaEvaluationFragment.Builder(getActivity()).display();
            }
        });

    }



    /**
     * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
     * nothing, so a builder restored from a Parcel carries no Context.
     */
    public static class Builder extends HoaFragmentBuilder<HoaResultRecordFragment> implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public HoaResultRecordFragment create() {
            HoaResultRecordFragment fragment = new HoaResultRecordFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * No-argument form used where no Context is passed.
         */
        public Builder(){}

        protected Builder(Parcel in) { }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) { }


        /**
         * The Parcelable contract requires this creator so the platform can rebuild Builder
         * instances and arrays of them.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
}
