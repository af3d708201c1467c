/*
 * Contract for the house-setting view, with loading, failure, empty and loaded callbacks plus the
 * shared user-authority callbacks.
 */
package com.welbelia.fun.handover.staff.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface FoaHouseSettingView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingHouseSettingUi();

    void showFailHouseSettingUi();

    void showEmptyHouseSettingUi();

    void showHouseSettingUi();
}
