/*
 * Screen contract for settings info, generic over the user type of its bad-authority methods; it
 * shows loaded SettingInfo or a failure state.
 */
package com.welbelia.basic.setting.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.setting.modle.bean.SettingInfo;
import com.welbelia.utils.mvp.BaseView;

public interface UserSettingInfoView<U extends UserInterface> extends BaseView, UserBadAuthorityView<U> {
    void showSettingUiAction(SettingInfo info);

    void showFailSettingUiAction();
}
