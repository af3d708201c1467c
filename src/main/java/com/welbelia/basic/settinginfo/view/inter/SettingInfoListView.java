/*
 * View contract for a setting-info list, with one callback per load state (loaded, empty, loading,
 * failed) and one for a selected entry.
 */
package com.welbelia.basic.settinginfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.settinginfo.model.bean.SettingInfoBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Typed on UserInterface, so the same view also receives the bad-authority path.
 */
public interface SettingInfoListView extends BaseView, UserBadAuthorityView<UserInterface> {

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
    void showLoadingSettingInfoListUi();

    /**
     * 展示配置信息列表失败后的ui,如网络错误..
     */
    void showFailSettingInfoListUi();

    /**
     * 展示选中的配置信息ui
     */
    void showSelectedSettingInfoUiAction(SettingInfoBean info);
}
