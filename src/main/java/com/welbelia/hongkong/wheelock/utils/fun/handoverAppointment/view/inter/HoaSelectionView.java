/*
 * Callbacks that HoaSelectionPresenter drives: the page loading state, a day list refresh, the
 * loading, failed, empty and loaded states of the slot list, the tapped slot, and the move to the
 * owner information page.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Handover day and time slot selection.
 */
public interface HoaSelectionView extends BaseView, UserBadAuthorityView<UserInterface>, HoaUserView {
    void showLoadingUi();

    void updateDateListUi();

    void showLoadingHoaSlotListUi();

    void showFailHoaSlotListUi();

    void showEmptyHoaSlotListUi();

    void showHoaSlotListUi();

    void showSelectedHoaSlotUiAction(HoaSlotBean hoaSlotBean);

    void go2commitOwnerInfoUi();
}
