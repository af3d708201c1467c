/*
 * Callback contract for the GetHoaFulStatus request, which reuses GetAddBtnStatusArg as its
 * argument type. Success also receives a ResultBean and failure only the argument, with the
 * bad-authority handling inherited.
 */
package com.welbelia.fun.handover.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handover.other.model.OtherServerInterface;
import com.welbelia.fun.handover.other.model.bean.ResultBean;

public interface GetHoaFulStatusView extends UserBadAuthorityView<UserInterface> {
    void showGetHoaFulStatusSuccUi(OtherServerInterface.GetAddBtnStatusArg arg, ResultBean resultBean);

    void showGetHoaFulStatusFailUi(OtherServerInterface.GetAddBtnStatusArg arg);
}
