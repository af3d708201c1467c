/*
 * Success and failure callbacks for the DRManageOpPdfList request. Both return the argument that
 * was sent, and success adds the DRManageOpPdfListResultBean. Base view and bad-authority
 * callbacks are inherited.
 */
package com.welbelia.fun.fittingOutApplication.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageOpPdfListResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface DRManageOpPdfListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showDRManageOpPdfListSuccUi(OtherServerInterface.DRManageOpPdfListArg arg, DRManageOpPdfListResultBean bean);

    void showDRManageOpPdfListFailUi(OtherServerInterface.DRManageOpPdfListArg arg);
}
