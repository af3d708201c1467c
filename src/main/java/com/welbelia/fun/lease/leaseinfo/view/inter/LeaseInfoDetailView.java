/*
 * Screen for one lease's details, with loading, empty and failed states; it also takes the
 * bad-authority callbacks for the user.
 */
package com.welbelia.fun.lease.leaseinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseInfoDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLeaseInfoDetailUi();

    void showLoadingLeaseInfoDetailUi();

    void showEmptyLeaseInfoDetailUi();

    void showFailLeaseInfoDetailUi();
}
