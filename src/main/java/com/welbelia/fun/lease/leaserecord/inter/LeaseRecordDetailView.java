/*
 * Screen states for one lease record, driven by LeaseRecordDetailPresenter: loading, shown, empty
 * when no record comes back, or failed.
 */
package com.welbelia.fun.lease.leaserecord.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseRecordDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLeaseRecordDetailUi();

    void showLoadingLeaseRecordDetailUi();

    void showEmptyLeaseRecordDetailUi();

    void showFailLeaseRecordDetailUi();
}
