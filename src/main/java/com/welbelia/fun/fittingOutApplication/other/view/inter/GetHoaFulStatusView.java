/*
 * Callbacks for the HoaFul status request. It reuses GetAddBtnStatusArg as its argument type and
 * the generic ResultBean on success, while failure receives the argument alone. Base view and
 * bad-authority callbacks are inherited.
 */
package com.welbelia.fun.fittingOutApplication.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetHoaFulStatusView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showGetHoaFulStatusSuccUi(OtherServerInterface.GetAddBtnStatusArg arg, ResultBean bean);

    void showGetHoaFulStatusFailUi(OtherServerInterface.GetAddBtnStatusArg arg);
}
