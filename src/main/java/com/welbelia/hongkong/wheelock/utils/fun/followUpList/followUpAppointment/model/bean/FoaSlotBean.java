/*
 * One bookable slot parsed from the slot list, with field names matching the reply's keys.
 * SurplusNum is its capacity. mBookedNum is transient, so Gson leaves it out, and
 * FoaSelectionPresenter sets it from the day's bookings.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

import org.joda.time.DateTime;

/**
 * A bookable time slot (GetMalfunctionBookDateList row): SurplusNum places, less the bookings
 * already made on it.
 */
public class FoaSlotBean {
    private String CSMalfunctionBookDateId;
    private String BookDate;
    private String StartTime;
    private String EndTime;
    private int SurplusNum;
    private transient int mBookedNum;

    public String getMalfunctionBookDateId() {
        return CSMalfunctionBookDateId;
    }

    public String getBookDate() {
        return BookDate;
    }

    private DateTime at(String time) {
        // Accepts a full ISO date-time, or a bare time such as 09:30, which is joined to BookDate
        // with a T to form an ISO string.
        return time != null && time.contains("T") ? new DateTime(time) : new DateTime(BookDate + "T" + time);
    }

    public DateTime getStartTime() {
        return at(StartTime);
    }

    public DateTime getEndTime() {
        return at(EndTime);
    }

    public String getStartEndTimePeriod() {
        return getStartTime().toString("HH:mm") + " - " + getEndTime().toString("HH:mm");
    }

    public void setBookedNum(int bookedNum) {
        mBookedNum = bookedNum;
    }

    public boolean isCanBook() {
        // For example, SurplusNum 3 with 2 bookings can be booked, while 3 bookings make the slot
        // full.
        return SurplusNum > mBookedNum;
    }
}
