/*
 * Cancels one booking. cancelBookFoa shows loading, sends the cancel through FoaDataManager, and
 * reports either success with the booking id or failure to the view. The subscription is kept so
 * detachView can stop a request still in flight. Every callback checks that a view is still
 * attached before touching it.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaCancelBookView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;

/**
 * Cancels a booking (CancelMalfunctionBook).
 */
public class FoaCancelBookPresenter extends BasePresenter<FoaCancelBookView> {
    private Subscription mSubscription;

    public void cancelBookFoa(String userToken, String userId, final String malfunctionBookId) {
        if (!isViewAttached()) return;
        getView().showLoadingFoaCancelBookUi();
        showLoadingDialog();
        mSubscription = FoaDataManager.cancelBookHandoverHouseObservable(
                new FoaServerInterface.CancelBookHandoverHouseArg(userToken, userId, malfunctionBookId)).subscribe(result -> {
            // Dismissed before the attach check, so the dialog closes even when the view has gone.
            dismissLoadingDialog();
            if (!isViewAttached()) return;
            // Only ResultType 1 counts as success; any other value shows the cancel-failure
            // message.
            if (result.getResultType() == 1) getView().showFoaCancelBookUi(malfunctionBookId);
            else {
                showInfo(R.string.hoa_record_detail_cancel_fail);
                getView().showFailFoaCancelBookUi();
            }
        }, throwable -> {
            dismissLoadingDialog();
            if (!isViewAttached()) return;
            // When dealError returns false the error was not handled there, so the generic cancel
            // text is shown. The fail UI follows in both cases.
            if (!DefectDataManager.dealError(throwable, getView())) showInfo(R.string.hoa_record_detail_cancel_fail);
            getView().showFailFoaCancelBookUi();
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
