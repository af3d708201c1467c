/*
 * Result callbacks for the CSGetBuildingUnitFloor request. Success gets the request argument
 * together with the CSGetBuildingUnitFloorResultBean; failure gets only the argument. Base view
 * and bad-authority callbacks come from the extended interfaces.
 */
package com.welbelia.fun.fittingOutApplication.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.CSGetBuildingUnitFloorResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface CSGetBuildingUnitFloorView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showCSGetBuildingUnitFloorSuccUi(OtherServerInterface.CSGetBuildingUnitFloorArg arg, CSGetBuildingUnitFloorResultBean bean);

    void showCSGetBuildingUnitFloorFailUi(OtherServerInterface.CSGetBuildingUnitFloorArg arg);
}
