/*
 * Holds the upload argument for one lease record and, on request, hands it to the attached creator
 * view so the view can show the editor.
 */
package com.welbelia.fun.lease.leaserecord.presenter;

import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordCreatorView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.utils.mvp.BasePresenter;

public class LeaseRecordCreatorPresenter extends BasePresenter<LeaseRecordCreatorView> {
    private final LeaseRecordServerInterface.UploadLeaseRecordArg mArg;

    public LeaseRecordCreatorPresenter(String leaseRecordId) {
        mArg = new LeaseRecordServerInterface.UploadLeaseRecordArg(leaseRecordId);
    }

    public void updateLeaseRecordEditor() {
        // Does nothing when no view is attached, so it is safe to call after detach.
        if (isViewAttached()) getView().showLeaseRecordEditorUI(mArg);
    }
}
