/*
 * Declares the view for changing a defect's status, with a page close, a success notice that
 * receives the new status code, and a way to open the check-submission UI.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handover.staff.followUpList.fulmatters.view.inter.FulUserView;
import com.welbelia.utils.mvp.BaseView;

public interface DefectUpdateStatusOperatorView extends BaseView, UserBadAuthorityView<UserInterface>, FulUserView {

    void closePage();

    //显示更新状态成功ui
    void showUpdateStatusSuccUi(int statusCode);

    void showSubmitCheckUi();

}
