/*
 * Two outcomes of the DRManageGetDocumentsEdit request reach this view: success, with the request
 * argument and a DRManageGetDocumentsEditResultBean, or failure, with the argument only. Base view
 * and bad-authority callbacks are inherited too.
 */
package com.welbelia.fun.fittingOutApplication.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageGetDocumentsEditResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface DRManageGetDocumentsEditView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showDRManageGetDocumentsEditSuccUi(OtherServerInterface.DRManageGetDocumentsEditArg arg, DRManageGetDocumentsEditResultBean bean);

    void showDRManageGetDocumentsEditFailUi(OtherServerInterface.DRManageGetDocumentsEditArg arg);
}
