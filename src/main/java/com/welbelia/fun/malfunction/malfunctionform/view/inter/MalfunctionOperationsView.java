/*
 * Receives the outcome of a staff status change together with the argument that was sent, and on
 * success also the server's result bean, so the page can react to that one request.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.StaffUpdateMalfunctionArg;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Staff status actions on a report (StaffUpdateMalfunction).
 */
public interface MalfunctionOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showStaffUpdateMalfunctionFailUi(StaffUpdateMalfunctionArg arg);

    void showStaffUpdateMalfunctionSuccUi(StaffUpdateMalfunctionArg arg, ResultBean resultBean);
}
