/*
 * Result callbacks for the GetFitOutApplicationOtherInfo request. On success the view gets the
 * request argument along with a GetFitOutApplicationOtherInfoResultBean; on failure it gets just
 * the argument. Base view and bad-authority callbacks are inherited.
 */
package com.welbelia.fun.fittingOutApplication.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.GetFitOutApplicationOtherInfoResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetFitOutApplicationOtherInfoView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showGetFitOutApplicationOtherInfoSuccUi(OtherServerInterface.GetFitOutApplicationOtherInfoArg arg, GetFitOutApplicationOtherInfoResultBean bean);

    void showGetFitOutApplicationOtherInfoFailUi(OtherServerInterface.GetFitOutApplicationOtherInfoArg arg);
}
