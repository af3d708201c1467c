/*
 * Callbacks for the loading, failed, empty and loaded states of one to-do book entry, on top of
 * the inherited base and bad-authority roles.
 */
package com.welbelia.fun.handover.staff.malfunctionToDoBook.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * One to-do book entry.
 */
public interface MalfunctionToDoBookDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingMalfunctionToDoBookDetailUi();

    void showFailMalfunctionToDoBookDetailUi();

    void showEmptyMalfunctionToDoBookDetailUi();

    void showMalfunctionToDoBookDetailUi();
}
