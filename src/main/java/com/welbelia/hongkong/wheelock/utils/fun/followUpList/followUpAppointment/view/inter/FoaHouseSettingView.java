/*
 * View contract that a presenter switches between loading, failed, empty and loaded states, on top
 * of the BaseView and UserBadAuthorityView<UserInterface> callbacks.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface FoaHouseSettingView extends BaseView,UserBadAuthorityView<UserInterface> {

    void showLoadingHouseSettingUi();
    void showFailHouseSettingUi();
    void showEmptyHouseSettingUi();
    void showHouseSettingUi();

}
