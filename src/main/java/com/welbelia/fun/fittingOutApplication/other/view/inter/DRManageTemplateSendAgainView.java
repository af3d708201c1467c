/*
 * Callbacks for the DRManageTemplateSendAgain request. Success delivers the argument and a
 * DRManageTemplateSendResultBean, the same result type the first send uses; failure delivers the
 * argument only. Base view and bad-authority callbacks are inherited.
 */
package com.welbelia.fun.fittingOutApplication.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageTemplateSendResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface DRManageTemplateSendAgainView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showDRManageTemplateSendAgainSuccUi(OtherServerInterface.DRManageTemplateSendAgainArg arg, DRManageTemplateSendResultBean bean);

    void showDRManageTemplateSendAgainFailUi(OtherServerInterface.DRManageTemplateSendAgainArg arg);
}
