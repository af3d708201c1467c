/*
 * Satisfaction-evaluation page. A ViewAnimator switches between an entry form at child 1 and a
 * result view at child 0. The entry form has a three-choice score RadioGroup and a byte-limited
 * detail field. The result view shows a face icon and the submitted text. The base-class
 * HoaEvaluationPresenter handles scoring, validation, submission and which view to show. A
 * HoaResultRecordInfoPresenter is created in onViewCreated and detached in onDestroyView, and it
 * fills the date, time and unit fields through setHoaRecordInfoUi. The text watcher keeps the
 * submit button enabled only while presenter.isDataValid accepts the text, and score changes are
 * forwarded as type 1, 2 or 3.
 */
package com.welbelia.fun.handover.creator.handoverAppointment.view.page;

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
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaEvaluationPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaResultRecordInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaEvaluationView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaResultRecordView;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

/**
 * @Description :  满意度评估，具体实现  inside
 */
public class HoaEvaluationFragment extends HoaBaseFragment<HoaEvaluationView, HoaEvaluationPresenter>
        implements HoaEvaluationView, HoaResultRecordView {

    /**
     * Returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = HoaEvaluationFragment.class.getSimpleName();
    private TextView mHandoverTimeTv;
    private TextView mHandoverDateTv;
    private TextView mUnitAddTv;
    private EditTextByBytes mScoreDetailsEt;
    private RadioGroup mScoreTypeRg;
    /**
     * Child 1 is the entry form (showEvaluationUi) and child 0 is the result view
     * (showEvaluationSuccUi).
     */
    private ViewAnimator mViewAnimator;

    private ImageView mScoretypeIv;
    private TextView mScoredetailTv, mScoreDetailCountTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.hoa_creator_evaluation_fragment, parent, false);
    }

    @Override
    public HoaEvaluationPresenter createPresenter() {
        return new HoaEvaluationPresenter();
    }

    /**
     * Non-null only between onViewCreated and onDestroyView; it is rebuilt for each new view.
     */
    private HoaResultRecordInfoPresenter mHoaResultRecordInfoPresenter;

    // ##################################################
    // ########## lifecycle methods (auto called)
    // ##################################################
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs before any view exists. initArgs and reqDatas have empty bodies, so nothing is
        // loaded yet.
        dataAction();
    }

    // region fetch data actions

    void dataAction() {

        initArgs();
        reqDatas();
    }

    private void initArgs() {}

    private void reqDatas() {}
    // endregion

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bind UI & init UI
        mHoaResultRecordInfoPresenter = new HoaResultRecordInfoPresenter();
        // Must be attached before uiAction, which calls updateInfoUI on it.
        mHoaResultRecordInfoPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHoaResultRecordInfoPresenter.detachView(false);
    }
    // region ui actions

    void uiAction() {

        // getView() is non-null here because onViewCreated receives the view that onCreateView
        // returned.
        findViews(getView());
        initUI();

        LinearLayout fileDownLoads = (LinearLayout) getView().findViewById(R.id.Handover_Docs_btn_hoa_include_btns);
        LinearLayout OccupationDownLoadsLine = (LinearLayout) getView().findViewById(R.id.Occupation_Tips_btn_hoa_include_btns);
        LinearLayout AcceptanceDownLoadsLine = (LinearLayout) getView().findViewById(R.id.Acceptance_Tips_btn_hoa_include_btns);

        initDocumentsBtnLls(fileDownLoads, OccupationDownLoadsLine, AcceptanceDownLoadsLine);

        // The listeners are already set by initUI at this point. As a result, the radio check done
        // in showEvaluationUi fires the score listener back into the presenter.
        mHoaResultRecordInfoPresenter.updateInfoUI();
        presenter.updateEvaluationUi();
    }

    private void findViews(View view) {

        mHandoverTimeTv = (TextView) view.findViewById(R.id.Handover_Time_tv_hoa_fragment_evaluation);
        mHandoverDateTv = (TextView) view.findViewById(R.id.Handover_Date_tv_hoa_fragment_evaluation);
        mUnitAddTv = (TextView) view.findViewById(R.id.Unit_Add_tv_hoa_fragment_evaluation);
        mScoreDetailsEt = (EditTextByBytes) view.findViewById(R.id.ScoreDetails_et_hoa_fragment_evaluation);
        mScoreTypeRg = (RadioGroup) view.findViewById(R.id.score_rg_hoa_fragment_evaluation);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_hoa_fragment_evaluation);
        mScoretypeIv = (ImageView) view.findViewById(R.id.scoreType_iv_hoa_fragment_evaluation);
        mScoredetailTv = (TextView) view.findViewById(R.id.scoreDetail_tv_hoa_fragment_evaluation);
        mScoreDetailCountTv = (TextView) view.findViewById(R.id.ScoredetailCountTv_hoa_fragment_evaluation);


    }

    private void initUI() {

        initViews();
        setOnInteractListener();
    }

    private void initViews() {

        // title bar view
        mToolBarManager.setTitle(R.string.hkUtils_home_title_handover_appointment).showSubmitTv(true);
    }

    private void setOnInteractListener() {

        mScoreDetailsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = mScoreDetailsEt.getText().toString();
                boolean dataValid = presenter.isDataValid(content);

                // Re-checked on every edit, so deleting text back to an invalid value disables
                // submit again.
                mToolBarManager.setSubmitEnable(dataValid);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        mToolBarManager.clickSubmitTv(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                String content = mScoreDetailsEt.getText().toString();
                // Only the text is sent; the score type reaches the presenter earlier, through
                // selectScoreType.
                presenter.submitEvaluation(content);
            }
        });

        mScoreTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int scoreType;
                // The ok button is score type 1 and the smile button 2. Any other id, including -1
                // after clearCheck, is sent as 3.
                switch (checkedId) {
                    case R.id.score_ok_hoa_fragment_evaluation:
                        scoreType = 1;
                        break;
                    case R.id.score_smile_hoa_fragment_evaluation:
                        scoreType = 2;
                        break;
                    default:
                        scoreType = 3;
                        break;
                }
                // The laughter button has no case of its own and reaches type 3 through default.
                // This matches showEvaluationUi, which checks that button for type 3.
                presenter.selectScoreType(scoreType);
            }
        });
    }

    // endregion


    // ##################################################
    // ########## UI Actions : init, set, update
    // ##################################################

    @Override
    public void setHoaRecordInfoUi(String hoaDate, String recordTime, String propertyAdd, String recordName, String recordContact, String propertyMail) {

        mHandoverDateTv.setText(hoaDate);
        mHandoverTimeTv.setText(recordTime);
        mUnitAddTv.setText(propertyAdd);
    }

    @Override
    public void showEvaluationUi(int tempType, String detail) {
        mToolBarManager.showSubmitTv(true);
        // Switches to the entry form.
        mViewAnimator.setDisplayedChild(1);

        int checkedId;
        // Maps 1 to ok, 2 to smile and anything else to laughter. For example, a stored type of 5
        // checks laughter, and the check listener then reports type 3 to the presenter.
        switch (tempType) {
            case 1:
                checkedId = R.id.score_ok_hoa_fragment_evaluation;
                break;
            case 2:
                checkedId = R.id.score_smile_hoa_fragment_evaluation;
                break;
            case 3:
            default:
                checkedId = R.id.score_laughter_hoa_fragment_evaluation;
                break;
        }
        mScoreTypeRg.check(checkedId);

        // The counter shows the byte length against 1000; a length of 25 displays "25/1000".
        mScoreDetailsEt.setMode2CalculateStringLength().setBytesLimit(1000);
        // setText also triggers the TextWatcher, so the submit button's enabled state follows the
        // restored detail straight away.
        mScoreDetailsEt.setText(detail);
        mScoreDetailsEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int len) {
                String content = len + "/1000";

                mScoreDetailCountTv.setText(content);
            }
        });
    }

    @Override
    public void showEvaluationSuccUi(boolean isSucc, int evaluateType, String evaluateDetail, DateTime nextPopTime) {
        // After a successful evaluation, submit is hidden and the read-only result child is shown.
        mToolBarManager.showSubmitTv(false);
        mViewAnimator.setDisplayedChild(0);

        //获取true type, 更换图标
        int resId = presenter.getObj8ScoreType(R.drawable.handover_face_ic1, R.drawable.handover_face_ic2, R.drawable.handover_face_ic3);
        mScoretypeIv.setImageResource(resId);

        mScoredetailTv.setText(evaluateDetail);
    }

    @Override
    public boolean onBackPressed() {

        // Once the evaluation has succeeded, this page is popped first, and the base handler's
        // answer is still returned.
        if(presenter.isEvaluateSucc()){
            mFragmentManager.popBackStack();
        }
        return super.onBackPressed();
    }

    @Override
    public void closeAndOpenEvaluationSuccUi() {
        // Finishes the host activity and then asks the container to open the selection page, using
        // that same activity as context.
        getActivity().finish();
        getContainerView().showHoaSelection(getActivity(),this);
    }

    @Override
    public void showEmptyUI() {

    }

    public void showSelectUi(int i) {

    }

    public static class Builder extends HoaFragmentBuilder<HoaEvaluationFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public HoaEvaluationFragment create() {
            // Each call builds a new fragment with an empty argument bundle, so the page takes its
            // data from the presenters rather than from arguments.
            HoaEvaluationFragment fragment = new HoaEvaluationFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
