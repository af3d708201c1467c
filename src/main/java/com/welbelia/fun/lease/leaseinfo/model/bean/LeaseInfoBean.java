/*
 * Gson fills the private fields by name from the GetLeaseInfo reply, so their spellings must match
 * the server's keys. The time getters parse the stored strings with Joda again on every call.
 */
package com.welbelia.fun.lease.leaseinfo.model.bean;

import org.joda.time.DateTime;

/**
 * How a product class is lent: opening hours, longest single use, earliest date and way (1 by the hour).
 */
public class LeaseInfoBean {
    private String CurrentServerTime;
    private String StartTime;
    private String EndTime;
    private int SingleHour;
    private String EarliestDreeTime;
    private int BrorrowWay;
    private int SingleBorrowNum;

    /**
     * A null string gives the current time instead of failing, while text Joda cannot parse throws
     * IllegalArgumentException; the same holds for the start and end time getters.
     */
    public DateTime getCurrentServerTime() {
        return new DateTime(CurrentServerTime);
    }

    public DateTime getStartTime() {
        return new DateTime(StartTime);
    }

    public DateTime getEndTime() {
        return new DateTime(EndTime);
    }

    public int getSingleHour() {
        return SingleHour;
    }

    public String getEarliestDreeTime() {
        return EarliestDreeTime;
    }

    public int getBrorrowWay() {
        return BrorrowWay;
    }

    public int getSingleBorrowNum() {
        return SingleBorrowNum;
    }
}
