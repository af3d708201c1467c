/*
 * Decides whether the editor starts blank or from a stored defect. For a stored one it loads the
 * detail with the logged-in user and hands the view an upload argument built from that detail and
 * its submit key.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairEditorView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;

/**
 * Opens a defect for editing: a new one (local addition id or none) or a loaded one.
 */
public class RepairEditorPresenter extends BasePresenter<RepairEditorView> {
    private final String mRepairId;
    private Subscription mSubscription;

    public RepairEditorPresenter(String repairId) {
        mRepairId = repairId;
    }

    public void updateRepairEditor() {
        if (!isViewAttached()) return;
        // No id, or the local addition id, means a new defect, so nothing is requested.
        if (mRepairId == null || DefectBean.ID_LOCAL_ADDITION.equals(mRepairId)) {
            getView().showRepairAdditionUi();
            return;
        }
        getView().showLoadingRepairDetailUi();
        // The user from the login step is reused for both the detail request and the upload
        // argument.
        mSubscription = getView().showUserLoginUiAction().flatMap(user -> DefectDataManager.getRepairDetailObservable(
                new DefectServerInterface.GetRepairDetailArg(user, mRepairId, ""))
                .map(bean -> new DefectServerInterface.UploadRepairArg(user, bean, bean.getSubmitKey())))
                .subscribe(arg -> {
                    if (isViewAttached()) getView().showRepairModificationUi(arg);
                }, throwable -> {
                    if (!isViewAttached()) return;
                    // The failure UI is shown whether or not dealError handled the error.
                    if (!DefectDataManager.dealError(throwable, getView())) showInfo(R.string.util_toast_failed_get_data);
                    getView().showFailRepairDetailUi();
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops a pending load once the view detaches.
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
