/*
 * Contract for the page that rates a follow-up appointment. It can show an earlier rating and
 * comment, a success state carrying complaint details with a Joda DateTime, and an empty state,
 * and it inherits user-update and bad-authority handling.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;

import org.joda.time.DateTime;

public interface FoaEvaluationView extends UpdateUserInfoView,HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface> {

    void showEvaluationSuccUi(boolean evaluationSucc, int commentTimes, String complainStr, DateTime complainTime);

    void showEvaluationUi(int oldRating,String oldComment);

    void closeAndOpenEvaluationSuccUi();

    void showEmptyUI();
}
