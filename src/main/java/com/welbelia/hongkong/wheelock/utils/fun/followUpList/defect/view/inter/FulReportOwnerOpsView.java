package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.utils.mvp.BaseView;

/**
 * View for reporting a defect to its owner. It has separate success and failure callbacks.
 */
public interface FulReportOwnerOpsView extends BaseView, UserBadAuthorityView<UserInterface>, FulUserView {

    //显示报告成功
    void showReportOwnerSuccUi();

    /**
     * Failure callback for the owner report.
     */
    void showReportOwnerFailUi();
}
