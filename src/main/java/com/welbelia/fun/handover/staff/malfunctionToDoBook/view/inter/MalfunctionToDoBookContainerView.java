/*
 * Contract for the activity hosting the staff to-do book pages: it joins the container,
 * page-navigation, bad-authority and date-time picker roles, and adds a fixed container id, a
 * title bar and the current page.
 */
package com.welbelia.fun.handover.staff.malfunctionToDoBook.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handover.staff.malfunctionToDoBook.view.base.MalfunctionToDoBookBaseFragment;
import com.welbelia.hongkong.wheelock.utils.R;

/**
 * Host activity of the staff to-do book pages.
 */
public interface MalfunctionToDoBookContainerView extends CaBaseContainerView, MalfunctionToDoBookPageStarterView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView {
    /**
     * A field in an interface is implicitly public static final, so every implementer shares this
     * one layout id.
     */
    int mContainerResID = R.id.container_fl_main_ful;

    MalfunctionToDoBookTitleBarView getMalfunctionToDoBookToolBarView();

    void setCurrentFragment(MalfunctionToDoBookBaseFragment fragment);
}
