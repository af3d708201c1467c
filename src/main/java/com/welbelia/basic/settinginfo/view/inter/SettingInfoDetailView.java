package com.welbelia.basic.settinginfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.settinginfo.model.SettingInfoServerInterface;
import com.welbelia.utils.mvp.BaseView;

/**
 * 配置信息详情的 showing view
 */
public interface SettingInfoDetailView extends BaseView,UserBadAuthorityView<UserInterface> {

    /**
     * 展示配置信息详情
     */
    void showSettingInfoDetailUi(SettingInfoServerInterface.GetSettingInfoDetailArg settingInfoDetailArg);

    /**
     * 展示空的配置信息详情
     */
    void showEmptySettingInfoDetailUi();

    /**
     * 展示加载配置信息详情中的ui
     */
    void showLoadingSettingInfoDetailUi();

    /**
     * 展示配置信息详情失败后的ui
     */
    void showFailSettingInfoDetailUi();
}
