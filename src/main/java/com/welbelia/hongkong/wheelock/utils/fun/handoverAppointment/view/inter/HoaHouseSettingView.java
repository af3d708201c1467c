package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * 开启智能管理
 */

public interface HoaHouseSettingView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 加载中
     */
    void showLoadingHouseSettingUi();

    /**
     * 加载成功
     */
    void showHouseSettingUi();

    /**
     * 加载失败
     */
    void showFailHouseSettingUi();

    /**
     * 空数据
     */
    void showEmptyHouseSettingUi();
}
