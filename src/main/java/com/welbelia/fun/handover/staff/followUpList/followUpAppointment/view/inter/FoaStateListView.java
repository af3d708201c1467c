/*
 * Contract for the state list, with the four load states, a callback carrying the selected
 * FoaStateBean, and showTitleUi, which receives an int repairDefectId for the title.
 */
package com.welbelia.fun.handover.staff.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaStateBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 狀態列表的接口
 */

public interface FoaStateListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingRepairStateListUi();

    void showFailRepairStateListUi();

    void showRepairStateListUi();

    void showEmptyRepairStateListUi();

    void showSelectedRepairStateUiAction(FoaStateBean foaStateBean);

    void showTitleUi(int repairDefectId);
}
