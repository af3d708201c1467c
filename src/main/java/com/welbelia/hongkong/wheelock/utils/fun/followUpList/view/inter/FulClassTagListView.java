/*
 * Contract for a list of follow-up class tags. It has one loading, failure and empty state each,
 * and three loaded variants for the position, long-item and defect classes.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulTagBean;
import com.welbelia.utils.mvp.BaseView;

public interface FulClassTagListView extends BaseView, UserBadAuthorityView<UserInterface> {
    //展示加载tag的状态
    void showLoadingFulClassTagListUi();

    //展示加载tag成功的状态
    void showFulClassTagListUi4PositionClass();

    /**
     * The loaded variants sit side by side, and the presenter calls whichever matches the current
     * class.
     */
    void showFulClassTagListUi4LongItem();

    void showFulClassTagListUi4DefectClass();
    //展示加载tag失败的状态
    void showFailFulClassTagListUi();
    //展示空状态
    void showEmptyFulClassTagListUi();
    //展示点击某个tag后的ui动画
    void showSelectedFulClassTagUiAction(FulTagBean fulTagBean);
}
