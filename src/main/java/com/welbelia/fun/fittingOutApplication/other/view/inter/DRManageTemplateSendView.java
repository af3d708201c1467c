/*
 * Callbacks for the DRManageTemplateSend request. Success comes with its argument and a
 * DRManageTemplateSendResultBean, a type the send-again view shares; failure comes with the
 * argument alone. Inherits base view and bad-authority callbacks.
 */
package com.welbelia.fun.fittingOutApplication.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageTemplateSendResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface DRManageTemplateSendView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showDRManageTemplateSendSuccUi(OtherServerInterface.DRManageTemplateSendArg arg, DRManageTemplateSendResultBean bean);

    void showDRManageTemplateSendFailUi(OtherServerInterface.DRManageTemplateSendArg arg);
}
