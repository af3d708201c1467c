/*
 * Outcome callbacks for the GetElectronicQuestionList request. Success receives the original
 * argument and a GetElectronicQuestionListResultBean, and failure receives only the argument. Base
 * view and bad-authority callbacks are inherited from the extended interfaces.
 */
package com.welbelia.fun.fittingOutApplication.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.GetElectronicQuestionListResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetElectronicQuestionListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showGetElectronicQuestionListSuccUi(OtherServerInterface.GetElectronicQuestionListArg arg, GetElectronicQuestionListResultBean bean);

    void showGetElectronicQuestionListFailUi(OtherServerInterface.GetElectronicQuestionListArg arg);
}
