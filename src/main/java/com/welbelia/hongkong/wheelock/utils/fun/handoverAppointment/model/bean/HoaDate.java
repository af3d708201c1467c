package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import org.joda.time.DateTime;

/**
 * A day on which handover can be booked.
 */
public class HoaDate {
    private String HandoverHouseDate;

    public String getHandoverHouseDate() {
        return HandoverHouseDate;
    }

    public DateTime getHandoverHouseDateTime() {
        return new DateTime(HandoverHouseDate);
    }
}
