/*
 * Contract for the activity that hosts the to-do book pages: it supplies their title bar, learns
 * which page is current and handles going back, and through the inherited interfaces it serves the
 * user and authority actions.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.base.MalfunctionToDoBookBaseFragment;

public interface MalfunctionToDoBookContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface> {
    int mContainerResID = R.id.container_fl_main_ful;

    MalfunctionToDoBookTitleBarView getMalfunctionToDoBookToolBarView();

    void setCurrentFragment(MalfunctionToDoBookBaseFragment fragment);

    void pageBack();
}
