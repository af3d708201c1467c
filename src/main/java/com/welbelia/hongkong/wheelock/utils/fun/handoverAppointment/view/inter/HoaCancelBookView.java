package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * 取消预约
 */

public interface HoaCancelBookView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 加载中
     */
    void showLoadingHoaCancelBookUi();

    /**
     * 加载成功
     */
    void showHoaCancelBookUi(String message);

    /**
     * 加载失败
     */
    void showFailHoaCancelBookUi();

    /**
     * 空数据
     */
    void showEmptyHoaCancelBookUi();
}
