/*
 * Rates the visit of the booking cached in FoaDataManager.sCache. The score type chosen through
 * selectScoreType, 3 by default, is sent by submitEvaluation with the typed details. On success
 * mEvaluateSucc is set and the view shows the result stamped with the current time.
 * getObj8ScoreType lets the view pick an icon or text for each type.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import android.text.TextUtils;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaEvaluationView;
import com.welbelia.utils.mvp.BasePresenter;

import org.joda.time.DateTime;

import rx.Subscription;

/**
 * Rates the current booking's visit (ScoreandoverHouse): score type 1 ok, 2 smile, 3 laughter.
 */
public class FoaEvaluationPresenter extends BasePresenter<FoaEvaluationView> {
    private int mScoreType = 3;
    private boolean mEvaluateSucc;
    private Subscription mSubscription;

    public void updateEvaluationUi() {
        if (!isViewAttached()) return;
        // Without a cached booking there is nothing to rate, so the empty UI is shown.
        if (FoaDataManager.sCache.getHandoverHouseRecord() == null) getView().showEmptyUI();
        else getView().showEvaluationUi(mScoreType, "");
    }

    public void selectScoreType(int scoreType) {
        mScoreType = scoreType;
    }

    public <T> T getObj8ScoreType(T ok, T smile, T laughter) {
        // Any value other than 1 or 2 gives laughter, for example 3 or an unexpected 0.
        return mScoreType == 1 ? ok : mScoreType == 2 ? smile : laughter;
    }

    public boolean isDataValid(String details) {
        // The details are trimmed, so they must not be null, and spaces alone count as empty.
        return !TextUtils.isEmpty(details.trim());
    }

    public boolean isEvaluateSucc() {
        return mEvaluateSucc;
    }

    public void submitEvaluation(final String details) {
        final FoaRecord record = FoaDataManager.sCache.getHandoverHouseRecord();
        // Returns silently, with no message, when no booking is cached.
        if (!isViewAttached() || record == null) return;
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(user -> FoaDataManager.scoreObservable(user, record.getMalfunctionBookId(), mScoreType, details))
                .subscribe(result -> {
                    dismissLoadingDialog();
                    if (!isViewAttached()) return;
                    // A non-1 result shows the server message and leaves mEvaluateSucc false.
                    if (result.getResultType() != 1) {
                        showInfo(result.getResultMessage());
                        return;
                    }
                    mEvaluateSucc = true;
                    // The time shown is the device clock at the moment of success, not a server
                    // time.
                    getView().showEvaluationSuccUi(true, mScoreType, details, DateTime.now());
                }, throwable -> {
                    dismissLoadingDialog();
                    if (isViewAttached() && !DefectDataManager.dealError(throwable, getView()))
                        showInfo(R.string.util_toast_failed_get_data);
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
