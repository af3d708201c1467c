/*
 * Gson target for the lease-quantity reply: a quantity, a result message and a list of periods
 * whose time strings are parsed into Joda DateTime on each read.
 */
package com.welbelia.fun.lease.num.model.bean;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

public class NumBean {
    private String Quantity;
    private String ResultMessage;

    public String getQuantity() {
        return Quantity;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
    /**
     * Initialized here, so when the reply has no such key the getter returns an empty list rather
     * than null.
     */
    private ArrayList<PeriodOfAmountEntityBean> PeriodOfAmountEntity = new ArrayList<>();

    public List<PeriodOfAmountEntityBean> getPeriodOfAmountEntity() {
        return PeriodOfAmountEntity;
    }

    public static class PeriodOfAmountEntityBean {
        private String StartTime;
        private String EndTime;

        public DateTime getStartTime() {
            // Parses the stored ISO-8601 string again on every call; nothing is cached.
            return new DateTime(StartTime);
        }

        public DateTime getEndTime() {
            return new DateTime(EndTime);
        }
    }
}
