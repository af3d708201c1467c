/*
 * Slot list contract plus loading, date-list refresh and a move to owner information.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

/**
 * 展示时间段的界面
 */

public interface FoaSelectionView extends FoaSlotListView {
    void showLoadingUi();

    void updateDateListUi();

    void go2commitOwnerInfoUi();
}
