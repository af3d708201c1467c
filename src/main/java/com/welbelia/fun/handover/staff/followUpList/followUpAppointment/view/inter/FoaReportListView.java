/*
 * Contract for the report list screen, with the four load states, a callback carrying a selected
 * FoaReportListBean, and user lookup.
 */
package com.welbelia.fun.handover.staff.followUpList.followUpAppointment.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaReportListBean;
import com.welbelia.utils.mvp.BaseView;

public interface FoaReportListView extends BaseView, FoaUserView {
    void showLoadingFoaReportListUi();

    void showFailFoaReportListUi();

    void showEmptyFoaReportListUi();

    void showFoaReportListUi();

    void showSelectedFoaReportUiAction(FoaReportListBean foaReportListBean);
}
