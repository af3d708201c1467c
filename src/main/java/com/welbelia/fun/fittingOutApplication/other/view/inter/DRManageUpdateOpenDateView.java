/*
 * Callbacks for the DRManageUpdateOpenDate request. Success returns the argument it was sent with
 * plus a DRManageUpdateOpenDateResultBean, and failure returns that argument on its own. Base view
 * and bad-authority callbacks are also inherited.
 */
package com.welbelia.fun.fittingOutApplication.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageUpdateOpenDateResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface DRManageUpdateOpenDateView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showDRManageUpdateOpenDateSuccUi(OtherServerInterface.DRManageUpdateOpenDateArg arg, DRManageUpdateOpenDateResultBean bean);

    void showDRManageUpdateOpenDateFailUi(OtherServerInterface.DRManageUpdateOpenDateArg arg);
}
