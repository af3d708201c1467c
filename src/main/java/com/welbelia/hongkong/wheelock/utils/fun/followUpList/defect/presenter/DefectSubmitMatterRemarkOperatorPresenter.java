/*
 * Sends one matter update: it gets the follow-up user from the view, posts the update with it, and
 * on success clears the follow-up caches and tells the view. The loading dialog spans the request,
 * and the subscription is dropped when the view detaches.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectSubmitMatterRemarkOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;

/**
 * Updates one matter item (CSUpdateMatter, DoType 1): place, text, work tray and issues.
 */
public class DefectSubmitMatterRemarkOperatorPresenter extends BasePresenter<DefectSubmitMatterRemarkOperatorView> {
    private static final int DO_TYPE_UPDATE = 1;
    private final String mAppStaffRole;
    private Subscription mSubscription;

    public DefectSubmitMatterRemarkOperatorPresenter(String appStaffRole) {
        mAppStaffRole = appStaffRole;
    }

    public void updateMatter(String matterId, String positionId, String content, String workTrayId, String issueIds) {
        if (!isViewAttached()) return;
        showLoadingDialog();
        // UpdateMatterArg takes content before positionId, unlike this method's parameters.
        mSubscription = getView().getFulUser().flatMap(user -> DefectDataManager.updateMatterObservable(
                new DefectServerInterface.UpdateMatterArg(user, DO_TYPE_UPDATE, matterId, content, positionId, workTrayId, issueIds)))
                .subscribe(result -> {
                    dismissLoadingDialog();
                    if (!isViewAttached()) return;
                    // ResultType 1 is success; any other reply shows the server's message instead.
                    if (result.getResultType() == 1) {
                        // Cached follow-up data is dropped so lists read the updated matter again.
                        FulDataManager.destroyAllCache();
                        getView().showUpdateMatterRemarkSuccUi();
                    } else showInfo(result.getResultMessage());
                }, throwable -> {
                    dismissLoadingDialog();
                    // dealError gets the first chance to handle the failure; the generic toast
                    // appears only when it did not.
                    if (isViewAttached() && !DefectDataManager.dealError(throwable, getView()))
                        showInfo(R.string.util_toast_failed_get_data);
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops the request so no callback reaches a detached view.
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
