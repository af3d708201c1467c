package com.welbelia.fun.handover.staff.followUpList.followUpAppointment.view.inter;

/**
 * Loading states of a GetOtherInfo text: the owner pages' view.
 */
public interface GetOtherInfoView extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.GetOtherInfoView {
}
