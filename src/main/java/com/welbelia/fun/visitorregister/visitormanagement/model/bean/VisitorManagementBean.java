/*
 * One saved visitor or refuse-reason row, carried between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move all ten fields in the same fixed order, so a new
 * field has to be written and read at the same position in both. Name and CurrentServerTime have
 * getters but no setters.
 */
package com.welbelia.fun.visitorregister.visitormanagement.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved visitor of the user (IDType "1" ID card, "2" other, "3" car plate), or on the staff side a
 * preset refuse reason (Name).
 */
public class VisitorManagementBean implements Parcelable {
    /**
     * Null or "0" marks a record the server does not hold yet, and EditVisitorManagement then adds
     * it instead of editing.
     */
    private String VisitorManagementId;
    private String UserName;
    /**
     * Kept as a string. The edit request sends DataType 2 when this is "3" and DataType 1 for any
     * other value.
     */
    private String IDType;
    private String IDNumber;
    private String TelPhone;
    private String LicensePlate;
    private String ColleagueNum;
    /**
     * The only primitive field, so it defaults to 0 instead of null, and it is parceled with
     * writeInt.
     */
    private int ArrivalPlace;
    private String Name;
    private String CurrentServerTime;

    public VisitorManagementBean() {
    }

    public String getVisitorManagementId() {
        return VisitorManagementId;
    }

    public void setVisitorManagementId(String visitorManagementId) {
        VisitorManagementId = visitorManagementId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getIDType() {
        return IDType;
    }

    public void setIDType(String IDType) {
        this.IDType = IDType;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public String getTelPhone() {
        return TelPhone;
    }

    public void setTelPhone(String telPhone) {
        TelPhone = telPhone;
    }

    public String getLicensePlate() {
        return LicensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        LicensePlate = licensePlate;
    }

    public String getColleagueNum() {
        return ColleagueNum;
    }

    public void setColleagueNum(String colleagueNum) {
        ColleagueNum = colleagueNum;
    }

    public int getArrivalPlace() {
        return ArrivalPlace;
    }

    public void setArrivalPlace(int arrivalPlace) {
        ArrivalPlace = arrivalPlace;
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract for the read order in the Parcel constructor below.
        dest.writeString(VisitorManagementId);
        dest.writeString(UserName);
        dest.writeString(IDType);
        dest.writeString(IDNumber);
        dest.writeString(TelPhone);
        dest.writeString(LicensePlate);
        dest.writeString(ColleagueNum);
        dest.writeInt(ArrivalPlace);
        dest.writeString(Name);
        dest.writeString(CurrentServerTime);
    }

    /**
     * Reads in exactly the write order; any string written as null comes back null.
     */
    protected VisitorManagementBean(Parcel in) {
        VisitorManagementId = in.readString();
        UserName = in.readString();
        IDType = in.readString();
        IDNumber = in.readString();
        TelPhone = in.readString();
        LicensePlate = in.readString();
        ColleagueNum = in.readString();
        ArrivalPlace = in.readInt();
        Name = in.readString();
        CurrentServerTime = in.readString();
    }

    /**
     * Parcelable requires a static CREATOR to rebuild beans from a Parcel and to make typed
     * arrays.
     */
    public static final Creator<VisitorManagementBean> CREATOR = new Creator<VisitorManagementBean>() {
        @Override
        public VisitorManagementBean createFromParcel(Parcel source) {
            return new VisitorManagementBean(source);
        }

        @Override
        public VisitorManagementBean[] newArray(int size) {
            return new VisitorManagementBean[size];
        }
    };
}
