/*
 * Callbacks that move a remark list through its loading, success, failure and empty states, and
 * react when a FulMatterRemarkBean is chosen.
 */
package com.welbelia.fun.handover.staff.followUpList.fulmatters.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatterRemarkBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Follows the same state pattern as the tag list views. BaseView and the user-authority callbacks
 * are inherited.
 */
public interface FulMatterRemarkListView extends BaseView, UserBadAuthorityView<UserInterface> {
    //展示加载备注的状态
    void showLoadingFulMatterRemarkListUi();

    //展示加载备注成功的状态
    void showFulMatterRemarkListUi();

    //展示加载备注失败的状态
    void showFailFulMatterRemarkListUi();

    //展示空状态
    void showEmptyFulMatterRemarkListUi();

    //展示点击某个备注后的ui动画
    void showSelectedFulMatterRemarkUiAction(FulMatterRemarkBean fulMatterRemarkBean);
}
