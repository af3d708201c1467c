package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * 获取个人相关信息
 */

public interface GetOtherInfoView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 加载中
     * @param resId 标题
     */
    void showLoadingOtherInfoUi(int resId);

    /**
     * 加载成功
     * @param resId 标题
     */
    void showOtherInfoUi(int resId);

    /**
     * 加载失败
     * @param resId 标题
     */
    void showFailOtherInfoUi(int resId);

    /**
     * 空数据
     * @param resId 标题
     */
    void showEmptyOtherInfoUi(int resId);
}
