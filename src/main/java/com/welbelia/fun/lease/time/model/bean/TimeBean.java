/*
 * Gson target for the time-slot reply: a list of slots, each with start and end times, an item
 * count and a selection flag kept only on the device.
 */
package com.welbelia.fun.lease.time.model.bean;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

public class TimeBean {
    /**
     * Initialized here, so a reply without this key yields an empty list rather than null.
     */
    private ArrayList<PeriodOfAmount> PeriodOfAmountEntity = new ArrayList<>();

    public List<PeriodOfAmount> getPeriodOfAmountEntity() {
        return PeriodOfAmountEntity;
    }

    public static class PeriodOfAmount {
        private String StartTime;
        private String EndTime;
        private int Num;
        /**
         * transient, so Gson neither reads nor writes it; every freshly parsed slot starts
         * unselected.
         */
        private transient boolean mSelected;

        public DateTime getStartTime() {
            return new DateTime(StartTime);
        }

        public DateTime getEndTime() {
            return new DateTime(EndTime);
        }

        public int getNum() {
            return Num;
        }

        public boolean isSelected() {
            return mSelected;
        }

        public void setSelected(boolean selected) {
            mSelected = selected;
        }
    }
}
