/*
 * Callbacks that move a type-tag list through its loading, success, failure and empty states, and
 * react when a FulTagBean is chosen.
 */
package com.welbelia.fun.handover.staff.followUpList.fulmatters.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulTagBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Has one success state, where FulClassTagListView has three.
 */
public interface FulTypeTagListView extends BaseView, UserBadAuthorityView<UserInterface> {
    //展示加载tag的状态
    void showLoadingFulTypeTagListUi();

    //展示加载tag成功的状态
    void showFulTypeTagListUi();

    //展示加载tag失败的状态
    void showFailFulTypeTagListUi();

    //展示空状态
    void showEmptyFulTypeTagListUi();

    //展示点击某个tag后的ui动画
    void showSelectedFulTypeTagUiAction(FulTagBean fulTagBean);
}
