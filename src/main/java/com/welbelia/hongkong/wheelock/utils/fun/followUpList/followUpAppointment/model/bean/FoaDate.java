/*
 * Wraps one booking day string from the slot list. Each call to getHandoverHouseDateTime parses
 * that string again into a Joda DateTime.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

import org.joda.time.DateTime;

/**
 * A bookable day.
 */
public class FoaDate {
    private final String mBookDate;

    public FoaDate(String bookDate) {
        mBookDate = bookDate;
    }

    public String getBookDate() {
        return mBookDate;
    }

    public DateTime getHandoverHouseDateTime() {
        return new DateTime(mBookDate);
    }
}
