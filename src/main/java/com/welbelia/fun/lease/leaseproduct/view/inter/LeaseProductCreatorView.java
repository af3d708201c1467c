/*
 * Screen contract for editing and uploading a lease product. Callers ask it to show the editor for
 * an upload argument, then report success with the server's ResultBean, or failure with that same
 * argument.
 */
package com.welbelia.fun.lease.leaseproduct.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface;
import com.welbelia.fun.lease.leaseproduct.model.bean.ResultBean;

public interface LeaseProductCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLeaseProductEditorUI(LeaseProductServerInterface.UploadLeaseProductArg arg);

    void showUploadEditedLeaseProductSuccUi(LeaseProductServerInterface.UploadLeaseProductArg arg, ResultBean bean);

    void showUploadEditedLeaseProductFailUi(LeaseProductServerInterface.UploadLeaseProductArg arg);
}
