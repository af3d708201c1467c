/*
 * Outcome callbacks for the visitor car-park info request. Success receives the argument and the
 * parsed VisitorCarParkInfoBean, failure only the argument, so the view knows which request each
 * result answers.
 */
package com.welbelia.fun.visitorregister.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorCarParkInfoBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetVisitorCarParkInfoView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showGetVisitorCarParkInfoSuccUi(OtherServerInterface.GetVisitorCarParkInfoArg arg, VisitorCarParkInfoBean bean);

    void showGetVisitorCarParkInfoFailUi(OtherServerInterface.GetVisitorCarParkInfoArg arg);
}
