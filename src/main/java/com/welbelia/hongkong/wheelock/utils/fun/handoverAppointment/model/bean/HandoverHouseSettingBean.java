/*
 * Holds the estate's handover rules and service options as parsed fields behind read-only getters,
 * plus one settable reference to the owner's latest booking record. Date strings stay raw and
 * become Joda DateTime values only when read. isBooked derives the booking state from the attached
 * record.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import org.joda.time.DateTime;

/**
 * The estate's handover booking rules and services (GetHandoverHouseSetting), with the owner's
 * latest booking (GetHandoverHouseBooked) attached.
 */
public class HandoverHouseSettingBean {
    private String HandoverBookTips;
    private String HandoverTips;
    private long CancelHandoverBook;
    private long ChangeHandoverBook;
    private String CancelRule;
    private String ChangeRule;
    private String PersonalDPS;
    private boolean IsProvideEmpowerOthers;
    private boolean IsProvideFreeParkingSpace;
    private long FreeCarParkingSpaceQty;
    private boolean IsProvideFeederVehicle;
    private String FeederVehicleEndTime;
    private long FeederVehicleMins;
    private boolean IsProvideGlassProtectionRS;
    /**
     * Stays null until setHandoverHouseRecord is called, and isBooked treats null as not booked.
     */
    private HandoverAppointmentRecord mHandoverHouseRecord;

    public String getHandoverBookTips() {
        return HandoverBookTips;
    }

    public String getHandoverTips() {
        return HandoverTips;
    }

    /**
     * Days before the handover day until which a booking can still be cancelled.
     */
    public long getCancelHandoverBook() {
        return CancelHandoverBook;
    }

    public long getChangeHandoverBook() {
        return ChangeHandoverBook;
    }

    public String getCancelRule() {
        return CancelRule;
    }

    public String getChangeRule() {
        return ChangeRule;
    }

    public String getPersonalDPS() {
        return PersonalDPS;
    }

    public boolean isProvideEmpowerOthers() {
        return IsProvideEmpowerOthers;
    }

    public boolean isProvideFreeParkingSpace() {
        return IsProvideFreeParkingSpace;
    }

    public long getFreeCarParkingSpaceQty() {
        return FreeCarParkingSpaceQty;
    }

    public boolean isProvideFeederVehicle() {
        return IsProvideFeederVehicle;
    }

    public DateTime getFeederVehicleEndTime() {
        // Parses the stored string again on each call and returns a new instance each time, so a
        // malformed value only fails when this getter is read.
        return new DateTime(FeederVehicleEndTime);
    }

    public long getFeederVehicleMins() {
        return FeederVehicleMins;
    }

    public boolean isProvideGlassProtectionRS() {
        return IsProvideGlassProtectionRS;
    }

    /**
     * The owner has a booking that is not cancelled.
     */
    public boolean isBooked() {
        // A null record gives false, and status 1 (cancelled) gives false. Any other status, for
        // example 2 or 3, counts as booked.
        return mHandoverHouseRecord != null && mHandoverHouseRecord.getHandoverStatus() != 1;
    }

    public HandoverAppointmentRecord getHandoverHouseRecord() {
        return mHandoverHouseRecord;
    }

    public void setHandoverHouseRecord(HandoverAppointmentRecord handoverHouseRecord) {
        // Plain reference assignment, so isBooked reflects the new record at once and shares the
        // caller's object.
        mHandoverHouseRecord = handoverHouseRecord;
    }
}
