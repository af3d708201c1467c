/*
 * Declares the view for adding a remark to a defect: the shared base, authority-failure,
 * FulUserView and date-time picker callbacks, a page close and a success notice.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handover.staff.followUpList.fulmatters.view.inter.FulUserView;
import com.welbelia.utils.mvp.BaseView;

public interface DefectSubmitRemarkOperatorView extends BaseView, UserBadAuthorityView<UserInterface>,
                                                            FulUserView, DateTimePickerView1 {

    void closePage();

    //展示提交remark成功ui
    void showSubmitRemarkSuccUi();

}
