package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

/**
 * A handover state tab (HoaStateListView).
 */
public class HoaStateBean {
}
