package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * 发送短信息通知租客赶赴现场房屋交收
 */

public interface HoaArriveView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 加载中
     */
    void showLoadingHoaArriveUi();

    /**
     * 加载成功
     */
    void showHoaArriveUi();

    /**
     * 加载失败
     */
    void showFailHoaArriveUi();

    /**
     * 空数据
     */
    void showEmptyHoaArriveUi();
}
