package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.utils.mvp.BaseView;

/**
 * One view serves several remark-based matter operations. Each has its own success callback, but
 * only submitting a remark has a fail callback.
 */
public interface DefectSubmitMatterRemarkOperatorView extends BaseView, UserBadAuthorityView<UserInterface>,
                                                                  FulUserView {

    void closePage();

    //改变Long lead item of material
    void showChangeLongLeadItemSuccUi();

    /**
     * Success callback for setting a serious change to be confirmed.
     */
    void showSeriousChangeToBeConfirmedSuccUi();

    //显示确认为重大事件成功ui
    void showIdentifiedAsSeriousMattersSuccUi();

    //显示修改remark成功ui
    void showUpdateMatterRemarkSuccUi();

    //显示提交remark成功ui
    void showSubmitMatterRemarkSuccUi();

    //显示提交remark失败ui
    void showSubmitMatterRemarkFailUi();

    //处理 change position class
    void showChangePositionClassSuccUi();

}
