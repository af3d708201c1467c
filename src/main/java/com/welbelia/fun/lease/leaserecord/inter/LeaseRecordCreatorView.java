/*
 * Screen contract for editing a lease record. The view shows the editor for an upload argument,
 * then reports upload success with the server's ResultBean or failure with that same argument.
 * LeaseRecordCreatorPresenter calls only the editor method.
 */
package com.welbelia.fun.lease.leaserecord.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;

public interface LeaseRecordCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLeaseRecordEditorUI(LeaseRecordServerInterface.UploadLeaseRecordArg arg);

    void showUploadEditedLeaseRecordSuccUi(LeaseRecordServerInterface.UploadLeaseRecordArg arg, ResultBean bean);

    void showUploadEditedLeaseRecordFailUi(LeaseRecordServerInterface.UploadLeaseRecordArg arg);
}
