/*
 * View contract with loading, failed, empty and loaded states; only the loaded state takes an
 * argument, a message string supplied by the caller for display.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface FoaCancelBookView extends BaseView,UserBadAuthorityView<UserInterface> {

    void showLoadingFoaCancelBookUi();
    void showFailFoaCancelBookUi();
    void showEmptyFoaCancelBookUi();
    void showFoaCancelBookUi(String msg);

}
