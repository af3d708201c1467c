/*
 * View side of the DRManageGetDocumentsDel request. Success hands back the original argument
 * together with its result bean, and failure hands back the argument alone. Base view and
 * bad-authority callbacks are inherited.
 */
package com.welbelia.fun.fittingOutApplication.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageGetDocumentsDelResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface DRManageGetDocumentsDelView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showDRManageGetDocumentsDelSuccUi(OtherServerInterface.DRManageGetDocumentsDelArg arg, DRManageGetDocumentsDelResultBean bean);

    void showDRManageGetDocumentsDelFailUi(OtherServerInterface.DRManageGetDocumentsDelArg arg);
}
