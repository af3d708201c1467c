/*
 * Contract for a list of follow-up time slots, with loading, failure, empty and loaded states, and
 * bad-authority handling.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;
import com.welbelia.utils.mvp.BaseView;

public interface FoaSlotListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingFoaSlotListUi();

    void showFailFoaSlotListUi();

    void showEmptyFoaSlotListUi();

    void showFoaSlotListUi();

    /**
     * Receives the chosen FoaSlotBean so the view can reflect the selection.
     */
    void showSelectedFoaSlotUiAction(FoaSlotBean foaSlotBean);
}
