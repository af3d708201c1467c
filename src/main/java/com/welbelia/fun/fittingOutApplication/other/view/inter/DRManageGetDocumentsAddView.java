/*
 * Reports how a DRManageGetDocumentsAdd request ended. The success callback carries both the
 * request argument and its DRManageGetDocumentsAddResultBean, and the failure callback carries
 * only the argument. The inherited base view and bad-authority callbacks sit alongside them.
 */
package com.welbelia.fun.fittingOutApplication.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageGetDocumentsAddResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface DRManageGetDocumentsAddView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showDRManageGetDocumentsAddSuccUi(OtherServerInterface.DRManageGetDocumentsAddArg arg, DRManageGetDocumentsAddResultBean bean);

    void showDRManageGetDocumentsAddFailUi(OtherServerInterface.DRManageGetDocumentsAddArg arg);
}
