package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

/**
 * A row of the bookings report (type of the staff report view).
 */
public class FoaReportListBean {
}
