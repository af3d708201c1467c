/*
 * View contract whose four states each take an int type, so the caller can tell the view which
 * lookup a loading, failed, empty or loaded change belongs to.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface GetOtherInfoView extends BaseView,UserBadAuthorityView<UserInterface> {

    void showLoadingOtherInfoUi(int type);
    void showFailOtherInfoUi(int type);
    void showEmptyOtherInfoUi(int type);
    void showOtherInfoUi(int type);

}
