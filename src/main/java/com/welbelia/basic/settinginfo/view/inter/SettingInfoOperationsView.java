/*
 * Reports the outcome of editing a setting-info entry; both callbacks get the original
 * EditSettingInfoArg so the view knows which edit finished.
 */
package com.welbelia.basic.settinginfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.settinginfo.model.SettingInfoServerInterface;
import com.welbelia.basic.settinginfo.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Only the success callback also receives the server's ResultBean.
 */
public interface SettingInfoOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 展示修改配置信息成功ui
     */
    void showEditSettingInfoSuccUi(SettingInfoServerInterface.EditSettingInfoArg editSettingInfoArg, ResultBean editSettingInfoResult);

    /**
     * 展示修改配置信息失败ui
     */
    void showEditSettingInfoFailUi(SettingInfoServerInterface.EditSettingInfoArg editSettingInfoArg);
}
