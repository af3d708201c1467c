/*
 * Gson-parsed handover booking returned by the book, change, cancel, rate and lookup requests. The
 * fields are filled by reflection from JSON keys of the same names, and the class has no setters.
 * Plain getters expose them for the record pages. The HoaOwnerInfoCacheObjInterface overrides
 * expose the same owner, contact, authorisation and transport fields under other names, so a
 * record can prefill the same form as a saved owner draft. The resource getters map the numeric
 * codes to display strings.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import com.welbelia.hongkong.wheelock.utils.R;

import org.joda.time.DateTime;

import java.io.Serializable;

/**
 * A handover booking (HandoverHouseRecord). Status 1 cancelled, 2 booked, 3 handed over;
 * BookType 1 app, otherwise back office. Score 0 means not yet rated.
 */
public class HandoverAppointmentRecord implements Serializable, HoaOwnerInfoCacheObjInterface {
    /**
     * Field names must match the server's JSON keys exactly, because Gson maps them by name;
     * renaming one leaves it at its default value.
     */
    private String HandoverHouseRecordId;
    private String BookDate;
    private String StartTime;
    private String EndTime;
    private String AddTime;
    private int BookType;
    /**
     * Read by getHandoverStatus and by getBookStatusStrResId; absent from the reply it stays 0.
     */
    private long Status;
    private String NameOfOwner;
    private String ContactTel1;
    private String ContactTel2;
    private String ContactEmail1;
    private String ContactEmail2;
    private boolean EmpowerOthers;
    private String EmpowerName;
    private String EmpowerID;
    private String EmpowerTel;
    private String EmpowerEmail;
    private boolean FreeParkingSpace;
    private String LicensePlate;
    private boolean FeederVehicle;
    /**
     * Only exposed through the interface as getHandoverFeederVehicleId; there is no plain getter
     * of another name.
     */
    private int HandoverFeederVehicleId;
    private String Address;
    private String ArrivalTime;
    private int WaitingTime;
    private int Quantity;
    private int RemovalOfGlassesWay;
    private String Remark;
    private int Score;
    /**
     * Score and ScoreDetails are filled once the booking is rated through
     * scoreHandoverHouseObservable.
     */
    private String ScoreDetails;

    public String getHandoverHouseRecordId() {
        return HandoverHouseRecordId;
    }

    public String getHandoverHouseDate() {
        return BookDate;
    }

    public DateTime getHandoverHouseDateTime() {
        // Builds an ISO date-time text, the date then T then the start time, and lets Joda parse
        // it; text Joda cannot parse, including a missing date or time, makes this throw
        // IllegalArgumentException.
        return new DateTime(BookDate + "T" + StartTime);
    }

    public String getHoaDateTimeStr() {
        // For a StartTime of 09:00 and an EndTime of 10:00 this gives the book date, a space, then
        // "09:00 - 10:00"; a null part is printed as "null".
        return BookDate + " " + getStartEndTimePeriod();
    }

    public String getStartEndTimePeriod() {
        return StartTime + " - " + EndTime;
    }

    public String getBookTime() {
        return AddTime;
    }

    public int getBookTypeStrResId() {
        // Only 1 maps to the app string; 0, 2 and any other value map to the back office string.
        return BookType == 1 ? R.string.hoa_record_book_type_1_app : R.string.hoa_record_book_type_2_backend;
    }

    public int getBookStatusStrResId() {
        // 1 and 2 are matched explicitly; every other value, including an unset 0, falls through
        // to the handed-over string.
        return Status == 1 ? R.string.hoa_record_book_status_1_cancel_book
                : Status == 2 ? R.string.hoa_record_book_status_2_book_succ : R.string.hoa_record_book_status_3_ho_complete;
    }

    public long getHandoverStatus() {
        return Status;
    }

    public String getNameOfOwner() {
        return NameOfOwner;
    }

    public String getContactTel1() {
        return ContactTel1;
    }

    public String getContactTel2() {
        return ContactTel2;
    }

    public String getContactEmail1() {
        return ContactEmail1;
    }

    public String getContactEmail2() {
        return ContactEmail2;
    }

    public boolean isEmpowerOthers() {
        return EmpowerOthers;
    }

    public String getEmpowerName() {
        return EmpowerName;
    }

    public String getEmpowerID() {
        return EmpowerID;
    }

    public String getEmpowerTel() {
        return EmpowerTel;
    }

    public String getEmpowerEmail() {
        return EmpowerEmail;
    }

    public boolean isFreeParkingSpace() {
        return FreeParkingSpace;
    }

    public String getLicensePlate() {
        return LicensePlate;
    }

    public boolean isFeederVehicle() {
        return FeederVehicle;
    }

    public String getAddress() {
        return Address;
    }

    public String getArrivalTime() {
        return ArrivalTime;
    }

    public int getWaitingTime() {
        return WaitingTime;
    }

    public int getQuantity() {
        return Quantity;
    }

    public String getRemark() {
        return Remark;
    }

    public int getScore() {
        return Score;
    }

    public String getScoreDetails() {
        return ScoreDetails;
    }

    @Override
    public String getOwnerName() {
        return NameOfOwner;
    }

    @Override
    public String getTel1() {
        return ContactTel1;
    }

    @Override
    public String getTel2() {
        return ContactTel2;
    }

    @Override
    public String getEmail1() {
        return ContactEmail1;
    }

    @Override
    public String getEmail2() {
        return ContactEmail2;
    }

    @Override
    public boolean isAuthOther() {
        return EmpowerOthers;
    }

    @Override
    public String getAuthName() {
        return EmpowerName;
    }

    @Override
    public String getAuthIdCard() {
        return EmpowerID;
    }

    @Override
    public String getAuthTel() {
        return EmpowerTel;
    }

    @Override
    public String getAuthEmail() {
        return EmpowerEmail;
    }

    @Override
    public boolean isNeedFreePark() {
        return FreeParkingSpace;
    }

    @Override
    public String getFreeParkCarNo() {
        return LicensePlate;
    }

    @Override
    public boolean isNeedShuttleBus() {
        return FeederVehicle;
    }

    @Override
    public int getHandoverFeederVehicleId() {
        return HandoverFeederVehicleId;
    }

    @Override
    public int getShuttleBusPeopleCnt() {
        return Quantity;
    }

    @Override
    public int getRemovalOfGlassesWay() {
        return RemovalOfGlassesWay;
    }

    @Override
    public String getComment() {
        return Remark;
    }
}
