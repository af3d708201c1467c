/*
 * Contract for cancelling a booking, with loading, failure, empty and success callbacks; the
 * success callback receives the order id as a string.
 */
package com.welbelia.fun.handover.staff.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface FoaCancelBookView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingFoaCancelBookUi();

    void showFailFoaCancelBookUi();

    void showEmptyFoaCancelBookUi();

    void showFoaCancelBookUi(String orderId);
}
