/*
 * Holds the five string fields of one pass record and carries them across Android parcels. Only
 * the add time and the operator name can be read, and instances are built only from a parcel
 * through CREATOR.
 */
package com.welbelia.fun.visitorregister.registerrecord.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One pass of a visitor through the gate (VisitorItem.VisitorPassRecord).
 */
public class VisitorPassRecordBean implements Parcelable {
    private String VisitorPassRecordId;
    private String KeyId;
    private String AddTime;
    private String OpertaionUserName;
    private String Remark;

    public String getAddTime() {
        return AddTime;
    }

    public String getOpertaionUserName() {
        return OpertaionUserName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(VisitorPassRecordId);
        dest.writeString(KeyId);
        dest.writeString(AddTime);
        dest.writeString(OpertaionUserName);
        dest.writeString(Remark);
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. Changing one order
     * without the other shifts every later value into the wrong field.
     */
    protected VisitorPassRecordBean(Parcel in) {
        VisitorPassRecordId = in.readString();
        KeyId = in.readString();
        AddTime = in.readString();
        OpertaionUserName = in.readString();
        Remark = in.readString();
    }

    /**
     * Lets Android rebuild the bean, and arrays of it, from parcels, since the constructor is
     * protected.
     */
    public static final Creator<VisitorPassRecordBean> CREATOR = new Creator<VisitorPassRecordBean>() {
        @Override
        public VisitorPassRecordBean createFromParcel(Parcel source) {
            return new VisitorPassRecordBean(source);
        }

        @Override
        public VisitorPassRecordBean[] newArray(int size) {
            return new VisitorPassRecordBean[size];
        }
    };
}
