/*
 * Outcome callbacks of the DRManageGetBuildingInfo call. On success the view receives the argument
 * the call was made with and the result bean; on failure it receives just the argument. It also
 * inherits the base view and bad-authority callbacks.
 */
package com.welbelia.fun.fittingOutApplication.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageGetBuildingInfoResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface DRManageGetBuildingInfoView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showDRManageGetBuildingInfoSuccUi(OtherServerInterface.DRManageGetBuildingInfoArg arg, DRManageGetBuildingInfoResultBean bean);

    void showDRManageGetBuildingInfoFailUi(OtherServerInterface.DRManageGetBuildingInfoArg arg);
}
