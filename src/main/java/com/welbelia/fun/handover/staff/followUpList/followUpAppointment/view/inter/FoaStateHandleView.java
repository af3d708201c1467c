/*
 * Contract for handling a state: it can close the page, show the tip dialog and move on through
 * showFoaUiAction.
 */
package com.welbelia.fun.handover.staff.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface FoaStateHandleView extends UserBadAuthorityView<UserInterface>, HoaAndFulTipDialogView, FoaUserView {
    void closePage();

    void showFoaUiAction();
}
