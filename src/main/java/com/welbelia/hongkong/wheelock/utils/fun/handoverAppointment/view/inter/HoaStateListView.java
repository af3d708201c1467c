package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaStateBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 显示房屋交收状态列表
 */

public interface HoaStateListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 加载中
     */
    void showLoadingRepairStateListUi();

    /**
     * 加载成功
     */
    void showRepairStateListUi();

    /**
     * 加载失败
     */
    void showFailRepairStateListUi();

    /**
     * 空数据
     */
    void showEmptyRepairStateListUi();

    /**
     * 获取房屋交收状态成功
     * @param hoaStateBean 选中的房屋交收状态
     */
    void showSelectedRepairStateUiAction(HoaStateBean hoaStateBean);

    /**
     * 显示界面的标题
     */
    void showTitleUi(int toolbarTitleId);
}
