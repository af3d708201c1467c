/*
 * Declares what a defect check-submission screen must offer its presenter: the shared base view,
 * authority-failure, FulUserView and date-time picker callbacks, plus closing the page and a
 * success notice.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handover.staff.followUpList.fulmatters.view.inter.FulUserView;
import com.welbelia.utils.mvp.BaseView;

public interface DefectCheckOperatorView extends BaseView, UserBadAuthorityView<UserInterface>, FulUserView, DateTimePickerView1 {

    void closePage();

    //显示提交检查成功ui
    void showSubmitCheckSuccUi();
}
