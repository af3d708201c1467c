/*
 * Outcome callbacks for the bicycle-berth-period request. Success receives the request argument
 * and the parsed ResultBean, failure only the argument, so the view can tell which request each
 * result belongs to.
 */
package com.welbelia.fun.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.other.model.OtherServerInterface;
import com.welbelia.fun.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetBicycleBerthPeriodView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showGetBicycleBerthPeriodSuccUi(OtherServerInterface.GetBicycleBerthPeriodArg arg, ResultBean bean);

    void showGetBicycleBerthPeriodFailUi(OtherServerInterface.GetBicycleBerthPeriodArg arg);
}
