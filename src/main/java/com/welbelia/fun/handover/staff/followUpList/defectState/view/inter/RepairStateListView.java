/*
 * The screen contract the defect-state presenter drives: a title, a loading, empty, failed or
 * loaded list, and the hand-off of a picked item. Authority error codes are routed here through
 * UserBadAuthorityView.
 */
package com.welbelia.fun.handover.staff.followUpList.defectState.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.utils.mvp.BaseView;

public interface RepairStateListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingRepairStateListUi();

    void showEmptyRepairStateListUi();

    void showFailRepairStateListUi();

    /**
     * Takes no data; the view reads items back from the presenter.
     */
    void showRepairStateListUi();

    void showSelectedRepairStateUiAction(RepairStateBean repairStateBean);


    void showTitleUi(String titleString);

}
