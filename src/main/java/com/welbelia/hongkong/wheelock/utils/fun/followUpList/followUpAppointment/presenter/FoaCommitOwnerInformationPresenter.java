/*
 * Validates the owner's contacts and books the slot held in FoaDataManager.sCache for a defect.
 * commitReservation runs a chain: log-in user, submit the booking, cancel the cached old booking
 * if it is status 2, then fetch the defect's booking again. That booking goes into sCache before
 * the result page opens. Two child presenters, for booking rules and other info, share this view
 * and follow this presenter's attach and detach.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import android.text.TextUtils;
import android.util.Patterns;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.CommitOwnerInformationView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;

/**
 * Books the chosen slot with the owner's contacts (SubmitMalfunctionBook); when it replaces a
 * current booking (a change) that one is cancelled afterwards.
 */
public class FoaCommitOwnerInformationPresenter extends BasePresenter<CommitOwnerInformationView> {
    private final FoaHouseSettingPresenter mFoaHouseSettingPresenter = new FoaHouseSettingPresenter();
    private final GetOtherInfoPresenter mGetOtherInfoPresenter = new GetOtherInfoPresenter();
    private Subscription mSubscription;

    /**
     * The children attach to the same view object, so CommitOwnerInformationView must also satisfy
     * their view interfaces.
     */
    @Override
    public void attachView(CommitOwnerInformationView view) {
        super.attachView(view);
        mFoaHouseSettingPresenter.attachView(view);
        mGetOtherInfoPresenter.attachView(view);
    }

    public FoaHouseSettingPresenter getFoaHouseSettingPresenter() {
        return mFoaHouseSettingPresenter;
    }

    public GetOtherInfoPresenter getGetOtherInfoPresenter() {
        return mGetOtherInfoPresenter;
    }

    public boolean isDataValid(String ownerName, String tel1, String email1) {
        // Each argument is trimmed, so callers must pass non-null strings. Name, first phone and
        // first e-mail must be non-blank; the second contacts are optional.
        return !TextUtils.isEmpty(ownerName.trim()) && !TextUtils.isEmpty(tel1.trim()) && !TextUtils.isEmpty(email1.trim());
    }

    private static boolean isEmail(String email) {
        // An empty address counts as valid, so the optional e-mail passes. Otherwise the trimmed
        // text must match Android's EMAIL_ADDRESS pattern. A string of spaces is not empty to
        // isEmpty and trims to nothing, so it fails.
        return TextUtils.isEmpty(email) || Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * @return true when an entry is wrong (the user is told which)
     */
    public boolean checkIfArgValid(String tel1, String email1, String tel2, String email2) {
        // The phone is checked first, so a blank tel1 reports the phone error even when an e-mail
        // is also wrong. 0 stands for no error.
        int error = TextUtils.isEmpty(tel1.trim()) ? R.string.fua_invalid_tel
                : isEmail(email1) && isEmail(email2) ? 0 : R.string.fua_invalid_email;
        if (error != 0) showInfo(error);
        return error != 0;
    }

    public void commitReservation(String ownerName, String tel1, String email1, String tel2, String email2, final String defectId) {
        if (!isViewAttached()) return;
        // Both are read once before the request, so changes to sCache during the chain don't alter
        // which slot is booked or which booking is cancelled.
        final FoaSlotBean slot = FoaDataManager.sCache.getSelectedFoaSlotBean();
        final FoaRecord oldRecord = FoaDataManager.sCache.getHandoverHouseRecord();
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction().flatMap(user -> FoaDataManager.submitBookObservable(
                new FoaServerInterface.BookHandoverHouseArg(user.getUserToken(), user.getUserId(), defectId,
                        slot.getMalfunctionBookDateId(), ownerName, tel1, tel2, email1, email2)).flatMap(result -> {
            // Any result other than 1 becomes an IllegalStateException carrying the server
            // message, which the error handler shows as it is.
            if (result.getResultType() != 1) return Observable.error(new IllegalStateException(result.getResultMessage()));
            // The new booking is made first, so a failed submit leaves the old booking in place.
            // Only a status-2 old booking is cancelled; otherwise just(1) lets the chain go on
            // without a call.
            Observable<?> cancelOld = oldRecord == null || oldRecord.getStatus() != FoaRecord.BOOK_STATUS_2_BOOK_SUCC ? Observable.just(1)
                    : FoaDataManager.cancelBookHandoverHouseObservable(new FoaServerInterface.CancelBookHandoverHouseArg(
                    user.getUserToken(), user.getUserId(), oldRecord.getMalfunctionBookId()));
            // Refetched so the cache holds the new booking; getDefectBookObservable prefers the
            // status-2 record over the cancelled one.
            return cancelOld.flatMap(o -> FoaDataManager.getDefectBookObservable(user, defectId));
        })).subscribe(record -> {
            dismissLoadingDialog();
            // Stored before the attach check, so the result pages read the new booking even if
            // this page has detached.
            FoaDataManager.sCache.setHandoverHouseRecord(record);
            if (isViewAttached()) getView().go2FoaResultRecordUi();
        }, throwable -> {
            dismissLoadingDialog();
            if (!isViewAttached()) return;
            // The server's own message reaches the user this way. An IllegalStateException without
            // a message falls through to dealError.
            if (throwable instanceof IllegalStateException && throwable.getMessage() != null) showInfo(throwable.getMessage());
            else if (!DefectDataManager.dealError(throwable, getView())) showInfo(R.string.util_toast_failed_get_data);
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Detaching the children stops their requests too.
        mFoaHouseSettingPresenter.detachView(retainInstance);
        mGetOtherInfoPresenter.detachView(retainInstance);
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
