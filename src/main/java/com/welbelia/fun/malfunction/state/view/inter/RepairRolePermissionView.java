package com.welbelia.fun.malfunction.state.view.inter;

import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRole;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * Gives the logged-in user's repair role, from which post/check permissions are worked out.
 */
public interface RepairRolePermissionView extends BaseView {
    Observable<MalfunctionRole> getRepairRoleObservable();
}
