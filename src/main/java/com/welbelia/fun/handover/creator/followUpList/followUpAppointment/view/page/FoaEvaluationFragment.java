/*
 * Evaluation page: the user picks one of three score faces and types details, then submits through
 * the presenter. After a successful evaluation the page shows the result with a face icon instead.
 * Two presenters work here. The FoaEvaluationPresenter from createPresenter drives the evaluation,
 * and a FoaResultRecordInfoPresenter created in onViewCreated fills the handover date, time and
 * unit address. dataAction runs at attach time, before any view exists. uiAction then binds the
 * views, wires the listeners and asks both presenters to push their state back through
 * setFoaRecordInfoUi, showEvaluationUi or showEvaluationSuccUi.
 */
package com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaEvaluationPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaResultRecordInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaEvaluationView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaResultRecordView;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

/**
 * 点评
 */
public class FoaEvaluationFragment
        extends FoaBaseFragment<FoaEvaluationView, FoaEvaluationPresenter>
        implements FoaEvaluationView, FoaResultRecordView {

    /**
     * Simple class name, handed out by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = FoaEvaluationFragment.class.getSimpleName();
    private TextView mHandoverTimeTv;
    private TextView mHandoverDateTv;
    private TextView mUnitAddTv;
    private EditTextByBytes mScoreDetailsEt;
    private RadioGroup mScoreTypeRg;
    private ViewAnimator mViewAnimator;
    private ImageView mScoretypeIv;
    private TextView mScoredetailTv;
    /**
     * Lives only as long as the view hierarchy: it is created in onViewCreated and detached in
     * onDestroyView.
     */
    private FoaResultRecordInfoPresenter mFoaResultRecordInfoPresenter;
    private TextView mScoreDetailCountTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fua_creator_evaluation_fragment,
                container,
                false);
    }

    @Override
    public FoaEvaluationPresenter createPresenter() {

        return new FoaEvaluationPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so nothing reached from dataAction may touch views.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here, not at attach time, because updateInfoUI in uiAction writes straight into
        // views that exist only after onCreateView.
        mFoaResultRecordInfoPresenter = new FoaResultRecordInfoPresenter();
        mFoaResultRecordInfoPresenter.attachView(this);

        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated, so a rebuilt view gets its own new record
        // presenter.
        mFoaResultRecordInfoPresenter.detachView(false);
    }

    void uiAction() {
        // The order matters. Views must be found before initUI sets listeners on them, and the two
        // presenter updates come last so their callbacks find every field set and every listener
        // in place.
        findViews(getView());
        initUI();
        initDocumentsBtnLls(
                ((LinearLayout) getView().findViewById(
                        R.id.Handover_Docs_btn_fua_include_btns)),
                ((LinearLayout) getView().findViewById(
                        R.id.Occupation_Tips_btn_fua_include_btns)),
                ((LinearLayout) getView().findViewById(
                        R.id.Acceptance_Tips_btn_fua_include_btns)));
        mFoaResultRecordInfoPresenter.updateInfoUI();
        presenter.updateEvaluationUi();
    }

    private void findViews(View view) {
        mHandoverTimeTv = (TextView) view
                .findViewById(R.id.Handover_Time_tv_fua_fragment_evaluation);
        mHandoverDateTv = (TextView) view
                .findViewById(R.id.Handover_Date_tv_fua_fragment_evaluation);
        mUnitAddTv = (TextView) view.findViewById(R.id.Unit_Add_tv_fua_fragment_evaluation);
        mScoreDetailsEt = (EditTextByBytes) view
                .findViewById(R.id.ScoreDetails_et_fua_fragment_evaluation);
        mScoreTypeRg = (RadioGroup) view.findViewById(R.id.score_rg_fua_fragment_evaluation);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_fua_fragment_evaluation);
        mScoretypeIv = (ImageView) view.findViewById(R.id.scoreType_iv_fua_fragment_evaluation);
        mScoredetailTv = (TextView) view.findViewById(R.id.scoreDetail_tv_fua_fragment_evaluation);
        mScoreDetailCountTv = (TextView) view
                .findViewById(R.id.ScoredetailCountTv_fua_fragment_evaluation);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Makes the submit action visible. Its enabled state is driven separately by the text
        // watcher below.
        mToolBarManager.setTitle(R.string.hkUtils_home_title_handover_appointment).showSubmitTv(true);
    }

    private void setOnInteractListener() {
        mScoreDetailsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-checks the whole field text with presenter.isDataValid, and the
                // submit action's enabled state follows the result. Text that becomes invalid
                // disables submit again.
                String details = mScoreDetailsEt.getText().toString();
                boolean dataValid = presenter.isDataValid(details);
                mToolBarManager.setSubmitEnable(dataValid);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mToolBarManager.clickSubmitTv(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                String details = mScoreDetailsEt.getText().toString();
                // Submits the text as it stands at click time, read fresh from the field.
                presenter.submitEvaluation(details);
            }
        });
        mScoreTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int scoreType;
                // Ok is score type 1, smile 2, any other id (laughter, or -1 when cleared) 3.
                switch (checkedId) {
                    case R.id.score_smile_fua_fragment_evaluation:
                        scoreType = 2;
                        break;
                    case R.id.score_ok_fua_fragment_evaluation:
                        scoreType = 1;
                        break;
                    default:
                        scoreType = 3;
                }
                // Only the number goes to the presenter; the radio group itself keeps the visible
                // selection.
                presenter.selectScoreType(scoreType);
            }
        });
    }


    @Override
    public void setFoaRecordInfoUi(String date, String time, String unitAdd, String
            ftCompany, String ftName, String agentAgency) {
        mHandoverDateTv.setText(date);
        mHandoverTimeTv.setText(time);
        mUnitAddTv.setText(unitAdd);
    }

    @Override
    public void showEvaluationUi(int scoreType, String scoreDetail) {
        mToolBarManager.showSubmitTv(true);
        // Child 1 is the editing layout. showEvaluationSuccUi switches back to child 0, the result
        // layout.
        mViewAnimator.setDisplayedChild(1);
        int checkId;
        // This is the reverse of the radio listener's mapping: 1 checks ok, 2 checks smile, and
        // anything else checks laughter. When the checked id changes, check() fires that listener,
        // so the same number goes back to presenter.selectScoreType; for example, 2 checks smile,
        // which reports 2.
        switch (scoreType) {
            case 1:
                checkId = R.id.score_ok_fua_fragment_evaluation;
                break;
            case 2:
                checkId = R.id.score_smile_fua_fragment_evaluation;
                break;
            default:
                checkId = R.id.score_laughter_fua_fragment_evaluation;
        }

        mScoreTypeRg.check(checkId);
        mScoreDetailsEt.setMode2CalculateStringLength().setBytesLimit(1000);
        // setText fires the text watcher added in setOnInteractListener. The restored detail is
        // therefore validated, and submit enabled or disabled, before the user types anything.
        mScoreDetailsEt.setText(scoreDetail);
        mScoreDetailsEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int strLength) {
                // The counter shows the length the field reports against the 1000 limit, e.g. 37
                // becomes "37/1000".
                String countTvStr = strLength + "/1000";
                mScoreDetailCountTv.setText(countTvStr);
            }
        });
    }

    @Override
    public void showEvaluationSuccUi(boolean show,
                                     int scoreType, String scoreDetail, DateTime dateTime) {
        mToolBarManager.showSubmitTv(false);
        // Result mode hides the submit action and shows child 0.
        mViewAnimator.setDisplayedChild(0);

        // The presenter picks one of the three face drawables passed in. The returned Integer is
        // unboxed for setImageResource.
        Integer scoreTypeKeys = presenter
                .getObj8ScoreType(R.drawable.handover_face_ic1, R.drawable
                                .handover_face_ic2,

                        R.drawable.handover_face_ic3);
        mScoretypeIv.setImageResource(scoreTypeKeys);
        mScoredetailTv.setText(scoreDetail);
    }


    public void doAfterGetUserInfo(String userInfo) {
        getContainerView().toSaveUser(userInfo);
    }


    @Override
    public boolean onBackPressed() {
        // After a successful evaluation, the back stack is popped first. The base class still
        // handles the press, and its result is what gets returned.
        if (presenter.isEvaluateSucc()) {
            mFragmentManager.popBackStack();
        }
        return super.onBackPressed();
    }

    @Override
    public void closeAndOpenEvaluationSuccUi() {
        // Finishes the hosting activity, then asks the container to open the selection page from
        // that same activity, passing this fragment.
        getActivity().finish();
        getContainerView().showFoaSelection(
                getActivity(),
                this, "",
                null,
                1);
    }

    private void initArgs() {

    }


    private void reqDatas() {

    }

    @Override
    public void showEmptyUI() {

    }

    /**
     * Creates the fragment with an empty arguments bundle, so getArguments returns a bundle rather
     * than null.
     */
    public static class Builder extends FoaFragmentBuilder<FoaEvaluationFragment> {


        public Builder(Context context) {
            super(context);
        }

        @Override
        public FoaEvaluationFragment create() {
            FoaEvaluationFragment fragment = new FoaEvaluationFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    public void showSelectUi(int scorenum) {
    }
}
