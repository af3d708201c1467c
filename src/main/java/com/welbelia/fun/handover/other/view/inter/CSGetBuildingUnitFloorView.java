/*
 * Callback contract for the CSGetBuildingUnitFloor request. Success receives the request argument
 * and the parsed result, failure receives only the argument, and the bad-authority handling is
 * inherited.
 */
package com.welbelia.fun.handover.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handover.other.model.OtherServerInterface;
import com.welbelia.fun.handover.other.model.bean.CSGetBuildingUnitFloorResultBean;

public interface CSGetBuildingUnitFloorView extends UserBadAuthorityView<UserInterface> {
    void showCSGetBuildingUnitFloorSuccUi(OtherServerInterface.CSGetBuildingUnitFloorArg arg, CSGetBuildingUnitFloorResultBean resultBean);

    void showCSGetBuildingUnitFloorFailUi(OtherServerInterface.CSGetBuildingUnitFloorArg arg);
}
