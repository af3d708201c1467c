/*
 * States and actions of the booking-list page, including the chosen booking and the picked start
 * and end times.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.bean.MalfunctionToDoBookBean;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionToDoBookMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showMalfunctionToDoBookListUi();

    /**
     * The start of page 1 passes (true, true, true) and the start of a later page (false, true,
     * false); the end of a load passes false for the first two.
     */
    void showLoadingMalfunctionToDoBookListUi(boolean isRefreshFirstPage, boolean isRefreshCache, boolean is1stPage);

    void showEmptyMalfunctionToDoBookListUi();

    void showFailMalfunctionToDoBookListUi();

    void showSelectedMalfunctionToDoBookUiAction(MalfunctionToDoBookBean malfunctionToDoBookBean);

    void afterPickStartTime(String theStartTime);

    void afterPickEndTime(String theEndTime);
}
