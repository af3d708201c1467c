/*
 * Contract for the arrival view, with one callback each for loading, failure, empty and loaded
 * states, plus the shared user-authority callbacks.
 */
package com.welbelia.fun.handover.staff.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface FoaArriveView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingFoaArriveUi();

    void showFailFoaArriveUi();

    void showEmptyFoaArriveUi();

    void showFoaArriveUi();
}
