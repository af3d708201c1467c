/*
 * Outcome callbacks for the DRManageOpReviewHistory request. Success passes the request argument
 * with a DRManageOpReviewHistoryResultBean, and failure passes the argument by itself. The base
 * view and bad-authority callbacks are inherited from the extended interfaces.
 */
package com.welbelia.fun.fittingOutApplication.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageOpReviewHistoryResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface DRManageOpReviewHistoryView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showDRManageOpReviewHistorySuccUi(OtherServerInterface.DRManageOpReviewHistoryArg arg, DRManageOpReviewHistoryResultBean bean);

    void showDRManageOpReviewHistoryFailUi(OtherServerInterface.DRManageOpReviewHistoryArg arg);
}
