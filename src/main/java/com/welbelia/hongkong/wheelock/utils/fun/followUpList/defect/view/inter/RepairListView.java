/*
 * Declares the repair list screen's four display states (list, loading, empty, failed) and the
 * callback for a selected defect, on top of base view and authority handling.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.utils.mvp.BaseView;

public interface RepairListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showRepairListUi();

    void showLoadingRepairListUi();

    void showEmptyRepairListUi();

    void showFailRepairListUi();

    void showSelectedRepairUiAction(DefectBean doBookRecord);

}
