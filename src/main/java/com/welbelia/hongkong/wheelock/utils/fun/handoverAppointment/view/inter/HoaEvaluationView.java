/*
 * Contract for the rating page: show the current score and text, report a submit's outcome
 * together with the next pop time, and show the empty state. It also needs the owner and the login
 * and authority handlers.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import org.joda.time.DateTime;

/**
 * Rating of a finished handover: score type 1 to 3 and a text.
 */
public interface HoaEvaluationView extends BaseView, UserBadAuthorityView<UserInterface>, HoaUserView {
    void showEvaluationUi(int scoreType, String detail);

    void showEvaluationSuccUi(boolean isSucc, int scoreType, String detail, DateTime nextPopTime);

    void closeAndOpenEvaluationSuccUi();

    void showEmptyUI();
}
