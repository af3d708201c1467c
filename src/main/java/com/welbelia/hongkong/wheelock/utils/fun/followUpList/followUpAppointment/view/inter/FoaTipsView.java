/*
 * Contract for a page that shows one follow-up tip, given as a FoaTips object, with inherited
 * bad-authority handling.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaTips;

public interface FoaTipsView extends UserBadAuthorityView<UserInterface> {
    void showTipUi(FoaTips tip);
}
