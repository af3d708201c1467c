/*
 * View contract for the to-do book location check: the base view and bad-authority handling for a
 * UserInterface user, plus one success callback.
 */
package com.welbelia.fun.handover.staff.malfunctionToDoBook.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * Told when the checked location has visits booked.
 */
public interface MalfunctionToDoBookCheckLocationView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showAddMalfunctionToDoBookSuccUi();
}
