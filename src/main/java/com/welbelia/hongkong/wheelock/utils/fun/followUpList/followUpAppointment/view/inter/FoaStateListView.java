/*
 * View contract for a selectable state list: the caller sets the title from a resource id, moves
 * the list between empty, failed, loading and shown states, and passes the picked FoaStateBean to
 * showSelectedRepairStateUiAction.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaStateBean;
import com.welbelia.utils.mvp.BaseView;

public interface FoaStateListView extends BaseView,UserBadAuthorityView<UserInterface> {

    void showTitleUi(int stateResId);

    void showEmptyRepairStateListUi();
    void showFailRepairStateListUi();
    void showLoadingRepairStateListUi();
    void showRepairStateListUi();

    void showSelectedRepairStateUiAction(FoaStateBean state);
}
