/*
 * Fetches one handover tip by type and passes it to the attached view, but only after the view's
 * login flow emits a user. Each selectTips call cancels the previous request, so only the latest
 * request can reach the view, and detaching the view cancels it as well. Errors go first to
 * DefectDataManager.dealError, and the generic failed toast shows only if that call did not handle
 * them.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaTipsView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;

/**
 * Loads the handover tip of a document button (GetHandoverHouseTips).
 */
public class FoaTipsPresenter extends BasePresenter<FoaTipsView> {
    private Subscription mSubscription;

    public void selectTips(final int type) {
        if (!isViewAttached()) return;
        if (mSubscription != null) mSubscription.unsubscribe();
        // flatMap chains the tip request onto the user, so if the login observable emits no user,
        // no tip is fetched.
        mSubscription = getView().showUserLoginUiAction().flatMap(user -> FoaDataManager.getTipsObservable(user, type))
                .subscribe(tip -> {
                    // The view may have detached while the request ran, so it is checked again
                    // before use.
                    if (isViewAttached()) getView().showTipUi(tip);
                }, throwable -> {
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
