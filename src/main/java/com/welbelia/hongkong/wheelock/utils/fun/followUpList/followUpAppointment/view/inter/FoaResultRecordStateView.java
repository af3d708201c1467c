/*
 * Contract for the state part of a follow-up result page. It shows a state text, offers rating and
 * an empty state, and inherits user-update, phone-call and tip-dialog callbacks.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.hkUtils.base.inter.PhoneCallView;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaAndFulTipDialogView;
import com.welbelia.utils.mvp.BaseView;

public interface FoaResultRecordStateView extends BaseView, UpdateUserInfoView, PhoneCallView, HoaAndFulTipDialogView {


    void setFoaStateUi(String foaStateStr);

    void showFoaEvaluateUi();

    void showEmptyUI();

}
