/*
 * Same list contract as SettingInfoListView, except that the loading callback takes three flags
 * (load-more, refresh, load-more in progress) so the view can choose the matching indicator.
 */
package com.welbelia.basic.settinginfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.settinginfo.model.bean.SettingInfoBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * It cannot extend SettingInfoListView without also inheriting the no-argument loading method.
 */
public interface SettingInfoMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 展示配置信息列表
     */
    void showSettingInfoListUi();

    /**
     * 展示空的配置信息列表
     */
    void showEmptySettingInfoListUi();

    /**
     * 展示加载配置信息列表中的ui
     */
    void showLoadingSettingInfoListUi(boolean isLoadMore, boolean isRefresh, boolean isLoadingMore);

    /**
     * 展示配置信息列表失败后的ui,如网络错误..
     */
    void showFailSettingInfoListUi();

    /**
     * 展示选中的配置信息ui
     */
    void showSelectedSettingInfoUiAction(SettingInfoBean info);
}
