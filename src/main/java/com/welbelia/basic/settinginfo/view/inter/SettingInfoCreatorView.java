package com.welbelia.basic.settinginfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.settinginfo.model.SettingInfoServerInterface;
import com.welbelia.basic.settinginfo.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 编辑配置信息或创建配置信息
 */
public interface SettingInfoCreatorView extends BaseView,UserBadAuthorityView<UserInterface> {

    /**
     * 展示编辑配置信息页面
     */
    void showSettingInfoEditorUI(SettingInfoServerInterface.UploadSettingInfoArg uploadSettingInfoArg);

    /**
     * 展示上传编辑后的配置信息成功
     */
    void showUploadEditedSettingInfoSuccUi(SettingInfoServerInterface.UploadSettingInfoArg uploadSettingInfoArg, ResultBean result);

    /**
     * 展示上传编辑后的配置信息失败
     */
    void showUploadEditedSettingInfoFailUi(SettingInfoServerInterface.UploadSettingInfoArg uploadSettingInfoArg);
}
