/*
 * Contract for the record list screen, which also takes arrival callbacks and reports a selected
 * FoaRecord through showSelectedRepairUiAction.
 */
package com.welbelia.fun.handover.staff.followUpList.followUpAppointment.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.utils.mvp.BaseView;

public interface FoaRecordMultiListView extends BaseView, FoaUserView, FoaArriveView {
    void showLoadingRepairListUi(boolean loadNext, boolean isAutoRefresh, boolean selectLast);

    void showFailRepairListUi();

    void showEmptyRepairListUi();

    void showRepairListUi();

    void showSelectedRepairUiAction(FoaRecord foaRecord);
}
