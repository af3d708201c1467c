/*
 * Callbacks for the loading, failed, empty and loaded states of the state tabs, plus one that
 * receives the chosen state bean.
 */
package com.welbelia.fun.handover.staff.malfunctionToDoBook.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.bean.MalfunctionToDoBookStateBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The to-do book state tabs.
 */
public interface MalfunctionToDoBookStateListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingMalfunctionToDoBookStateListUi();

    void showFailMalfunctionToDoBookStateListUi();

    void showEmptyMalfunctionToDoBookStateListUi();

    void showMalfunctionToDoBookStateListUi();

    /**
     * Receives the chosen bean itself, unlike the four list-state callbacks, which take no
     * arguments.
     */
    void showSelectedMalfunctionToDoBookStateUiAction(MalfunctionToDoBookStateBean malfunctionToDoBookStateBean);
}
