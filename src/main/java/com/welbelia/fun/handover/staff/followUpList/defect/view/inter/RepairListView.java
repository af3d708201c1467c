/*
 * Declares the view for a single repair list: empty, failed, loading and loaded states, plus a
 * callback with the selected DefectBean.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.utils.mvp.BaseView;

public interface RepairListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showEmptyRepairListUi();

    void showFailRepairListUi();

    /**
     * Takes no flags, unlike the loading method of RepairMultiListView.
     */
    void showLoadingRepairListUi();

    void showRepairListUi();

    void showSelectedRepairUiAction(DefectBean remarkBean);

}
