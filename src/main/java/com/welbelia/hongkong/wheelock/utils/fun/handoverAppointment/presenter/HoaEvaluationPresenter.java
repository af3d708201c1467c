/*
 * Drives the rating page from the record in HoaDataManager.sCache. An existing score is shown as
 * done; otherwise the user picks a score type, submits text, and the returned record replaces the
 * cached one. The selected type is held here and mapped to view values through getObj8ScoreType.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import android.text.TextUtils;

import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaEvaluationView;

/**
 * Rating of the handed-over record: score type 1 (ok), 2 (smile) or 3 (laughter) and a text.
 */
public class HoaEvaluationPresenter extends HoaBasePresenter<HoaEvaluationView> {
    /**
     * Defaults to 3, so an unrated record opens with laughter selected.
     */
    private int mScoreType = 3;
    private boolean mIsEvaluateSucc;

    public void updateEvaluationUi() {
        HandoverAppointmentRecord record = HoaDataManager.sCache.getHandoverHouseRecord();
        if (record == null) {
            getView().showEmptyUI();
        } else if (record.getScore() > 0) {
            mScoreType = record.getScore();
            mIsEvaluateSucc = true;
            getView().showEvaluationSuccUi(true, mScoreType, record.getScoreDetails(), null);
        } else {
            getView().showEvaluationUi(mScoreType, "");
        }
    }

    public boolean isDataValid(String content) {
        return !TextUtils.isEmpty(content.trim());
    }

    public void submitEvaluation(final String content) {
        // Requires a cached record. The record id and score type are captured before the async
        // call, so a later selectScoreType does not change what is sent.
        final String recordId = HoaDataManager.sCache.getHandoverHouseRecord().getHandoverHouseRecordId();
        final int scoreType = mScoreType;
        showLoadingDialog();
        getView().getHoaUser().flatMap(user -> HoaDataManager.scoreHandoverHouseObservable(user, recordId, scoreType, content))
                .subscribe(record -> {
                    dismissLoadingDialog();
                    HoaDataManager.sCache.setHandoverHouseRecord(record);
                    // Set before the view check, so isEvaluateSucc reports the success even if the
                    // page has gone.
                    mIsEvaluateSucc = true;
                    if (isViewAttached()) getView().showEvaluationSuccUi(true, scoreType, content, null);
                }, e -> {
                    dismissLoadingDialog();
                    isNoData(e);
                });
    }

    public void selectScoreType(int scoreType) {
        mScoreType = scoreType;
    }

    public <T> T getObj8ScoreType(T ok, T smile, T laughter) {
        // Any value other than 1 or 2 maps to laughter, for example 0 or 4.
        return mScoreType == 1 ? ok : mScoreType == 2 ? smile : laughter;
    }

    public boolean isEvaluateSucc() {
        return mIsEvaluateSucc;
    }
}
