package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import org.joda.time.DateTime;

import java.util.ArrayList;

/**
 * A bookable time slot of a handover day, with the shuttle buses that serve it.
 */
public class HoaSlotBean {
    private String HandoverHouseBookDateId;
    private String StartTime;
    private String EndTime;
    private int SurplusNum;
    private ArrayList<HandoverFeederVehicleBean> HandoverFeederVehicle;

    public String getHandoverHouseBookDateId() {
        return HandoverHouseBookDateId;
    }

    public DateTime getStartTime() {
        return new DateTime(StartTime);
    }

    public DateTime getEndTime() {
        return new DateTime(EndTime);
    }

    public boolean isCanBook() {
        return SurplusNum > 0;
    }

    public String getStartEndTimePeriod() {
        return getStartTime().toString("HH:mm") + " - " + getEndTime().toString("HH:mm");
    }

    public ArrayList<HandoverFeederVehicleBean> getHandoverFeederVehicle() {
        return HandoverFeederVehicle;
    }

    /**
     * A shuttle bus: it leaves Add FeederVehicleMins before the slot and waits WaitingTime minutes;
     * LimitQuantityX people at most. The people count is chosen on the owner page.
     */
    public static class HandoverFeederVehicleBean {
        private int HandoverFeederVehicleId;
        private String Add;
        private int FeederVehicleMins;
        private long WaitingTime;
        private int LimitQuantityX;
        private int mShuttleBusPeopleCnt = 1;

        public int getHandoverFeederVehicleId() {
            return HandoverFeederVehicleId;
        }

        public String getAdd() {
            return Add;
        }

        public long getWaitingTime() {
            return WaitingTime;
        }

        public int getLimitQuantityX() {
            return LimitQuantityX;
        }

        public int getShuttleBusPeopleCntStr() {
            return mShuttleBusPeopleCnt;
        }

        public void setShuttleBusPeopleCntStr(int shuttleBusPeopleCnt) {
            mShuttleBusPeopleCnt = shuttleBusPeopleCnt;
        }

        public String getShuttleBusArriveTimeStr(DateTime slotStartTime) {
            return slotStartTime.minusMinutes(FeederVehicleMins).toString();
        }
    }
}
