/*
 * View contract that a presenter moves between loading, failed, empty and loaded states, on top of
 * what BaseView and UserBadAuthorityView<UserInterface> require.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface FoaArriveView extends BaseView,UserBadAuthorityView<UserInterface> {

    void showLoadingFoaArriveUi();
    void showFailFoaArriveUi();
    void showEmptyFoaArriveUi();
    void showFoaArriveUi();

}
