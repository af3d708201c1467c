/*
 * Screens that the repair state list presenter drives: one method per load state, the title, and
 * opening a selected entry. It also takes the user authority callbacks used for bad authority
 * codes.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.utils.mvp.BaseView;

public interface RepairStateListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingRepairStateListUi();

    void showRepairStateListUi();

    void showFailRepairStateListUi();

    void showEmptyRepairStateListUi();

    void showTitleUi(String title);

    void showSelectedRepairStateUiAction(RepairStateBean repairStateBean);
}
