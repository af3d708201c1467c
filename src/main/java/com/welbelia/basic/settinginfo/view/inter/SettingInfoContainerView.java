/*
 * Bundles the base container, page-starter, bad-authority, both date-time-picker and app-page
 * contracts into the single view that a setting-info host has to provide.
 */
package com.welbelia.basic.settinginfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;

public interface SettingInfoContainerView extends CaBaseContainerView, SettingInfoPageStarterView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageContainerView {

    /**
     * Warning text saying the host activity must extend FragmentActivity and implement this
     * interface; as an interface constant it is visible to every implementer.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现SettingInfoContainerView接口";

    /**
     * Registers which page the host treats as current.
     */
    void setCurrentFragment(SettingInfoBaseView view);

    /**
     * Exposes the shared title bar to the pages.
     */
    SettingInfoTitleBarView getSettingInfoToolBarView();
}
