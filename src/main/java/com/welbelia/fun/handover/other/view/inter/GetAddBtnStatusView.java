/*
 * Callback contract for the GetAddBtnStatus request. Success receives its argument with a
 * ResultBean, failure receives the argument alone, and the bad-authority handling is inherited.
 */
package com.welbelia.fun.handover.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handover.other.model.OtherServerInterface;
import com.welbelia.fun.handover.other.model.bean.ResultBean;

public interface GetAddBtnStatusView extends UserBadAuthorityView<UserInterface> {
    void showGetAddBtnStatusSuccUi(OtherServerInterface.GetAddBtnStatusArg arg, ResultBean resultBean);

    void showGetAddBtnStatusFailUi(OtherServerInterface.GetAddBtnStatusArg arg);
}
