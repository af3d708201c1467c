/*
 * Outcome callbacks for the visitor time-slot request. Success receives the argument and the
 * parsed list of VisitorTimeSlotBean, failure only the argument, so each outcome can be matched to
 * the request that produced it.
 */
package com.welbelia.fun.visitorregister.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorTimeSlotBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface GetVisitorTimeSlotView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showGetVisitorTimeSlotSuccUi(OtherServerInterface.GetVisitorTimeSlotArg arg, ArrayList<VisitorTimeSlotBean> bean);

    void showGetVisitorTimeSlotFailUi(OtherServerInterface.GetVisitorTimeSlotArg arg);
}
