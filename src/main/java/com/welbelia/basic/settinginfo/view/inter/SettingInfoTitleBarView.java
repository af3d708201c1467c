/*
 * Title bar contract that adds a save button.
 */
package com.welbelia.basic.settinginfo.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * The self-type parameter lets the base title-bar methods return SettingInfoTitleBarView.
 */
public interface SettingInfoTitleBarView extends CaBaseTitleBarView<SettingInfoTitleBarView> {

    SettingInfoTitleBarView clickSave(View.OnClickListener l);

    SettingInfoTitleBarView showSave(boolean isShown);
}
