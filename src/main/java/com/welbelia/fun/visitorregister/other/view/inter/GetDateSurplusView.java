/*
 * Outcome callbacks for the date-surplus request. Success receives the request argument and the
 * parsed ResultBean, failure only the argument, so each result can be matched to its request.
 */
package com.welbelia.fun.visitorregister.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetDateSurplusView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showGetDateSurplusSuccUi(OtherServerInterface.GetDateSurplusArg arg, ResultBean bean);

    void showGetDateSurplusFailUi(OtherServerInterface.GetDateSurplusArg arg);
}
