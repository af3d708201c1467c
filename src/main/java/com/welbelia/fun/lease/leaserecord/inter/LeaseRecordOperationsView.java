/*
 * Outcome callbacks for cancelling a lease booking, driven by LeaseRecordOperationPresenter.
 * Success receives the server's ResultBean; failure receives the cancellation argument that was
 * sent.
 */
package com.welbelia.fun.lease.leaserecord.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;

public interface LeaseRecordOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEditLeaseRecordSuccUi(LeaseRecordServerInterface.EditLeaseRecordArg arg, ResultBean bean);

    void showEditLeaseRecordFailUi(LeaseRecordServerInterface.EditLeaseRecordArg arg);
}
