package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

/**
 * A state tab of the booking list (type of the state-list view).
 */
public class FoaStateBean {
}
