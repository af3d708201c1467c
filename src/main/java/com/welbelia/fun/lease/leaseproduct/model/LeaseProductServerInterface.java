/*
 * Builds the lease product requests. A static factory gives the paged GetLeaseProductList request.
 * UploadLeaseProductArg collects a booking's fields through setters, and newRequest turns them
 * into a LeaseReservationSubmit request. Both are FunRequests on the LeaseProductModule singleton.
 */
package com.welbelia.fun.lease.leaseproduct.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.model.FunRequest;
import com.welbelia.fun.lease.leaseproduct.LeaseProductModule;
import com.welbelia.utils.serverrequest.HttpRequestable;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Requests of borrowable products: the list (GetLeaseProductList) and a booking (LeaseReservationSubmit).
 */
public class LeaseProductServerInterface {

    public static FunRequest getLeaseProductList(UserInterface user) {
        // The caller sets the page and start tag afterwards through setPage.
        return new FunRequest(LeaseProductModule.getInstance(), "GetLeaseProductList", user, true);
    }

    public static class UploadLeaseProductArg {
        /**
         * Only the product class id is fixed at construction. Every other field stays null until
         * its setter runs, and newRequest passes whatever is held, null included, to put.
         */
        private final String mProductClassId;
        private UserInterface mUser;
        private String mBuilding, mFLOOR, mUnit, mUserName, mTelPhone, mRentWay, mNum, mStartTime, mEndTime, mRentDate;
        private boolean mAgrre;

        public UploadLeaseProductArg(String productClassId) {
            mProductClassId = productClassId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setBuilding(String building) {
            mBuilding = building;
        }

        public void setFLOOR(String floor) {
            mFLOOR = floor;
        }

        public void setUnit(String unit) {
            mUnit = unit;
        }

        public void setUserName(String userName) {
            mUserName = userName;
        }

        public void setTelPhone(String telPhone) {
            mTelPhone = telPhone;
        }

        public String getTelPhone() {
            return mTelPhone;
        }

        public boolean isAgrre() {
            return mAgrre;
        }

        public void setAgrre(boolean agrre) {
            mAgrre = agrre;
        }

        public void setRentWay(String rentWay) {
            mRentWay = rentWay;
        }

        public void setNum(String num) {
            mNum = num;
        }

        public void setStartTime(String startTime) {
            mStartTime = startTime;
        }

        public void setEndTime(String endTime) {
            mEndTime = endTime;
        }

        public DateTime getRentDate() {
            // Joda reads an unset rent date as the current time.
            return new DateTime(mRentDate);
        }

        public void setRentDate(String rentDate) {
            mRentDate = rentDate;
        }

        public boolean isTimeNotSet() {
            // An empty string counts as unset, the same as null.
            return TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime);
        }

        /** A phone, the agreement, the period and a quantity are given. */
        public boolean checkArgAvaiable() {
            // The first missing item makes the check false; building, floor, unit and name are not
            // checked.
            return !TextUtils.isEmpty(mTelPhone) && mAgrre && !isTimeNotSet() && !TextUtils.isEmpty(mNum);
        }

        /** The page keeps times as yyyy/MM/dd HH:mm; the server takes ISO times. */
        private static String iso(String time) {
            // The slashes become dashes and the space between date and time becomes T, with
            // seconds written as 00 and no time zone in the output. Text not in the page pattern
            // makes parsing throw IllegalArgumentException.
            return DateTimeFormat.forPattern("yyyy/MM/dd HH:mm").parseDateTime(time).toString("yyyy-MM-dd'T'HH:mm:ss");
        }

        /**
         * Both times go through iso, so they must be set, in the page pattern, before this is
         * called; checkArgAvaiable covers the set part.
         */
        HttpRequestable newRequest() {
            return new FunRequest(LeaseProductModule.getInstance(), "LeaseReservationSubmit", mUser, false)
                    .put("ProductClassId", mProductClassId).put("Building", mBuilding).put("FLOOR", mFLOOR).put("Unit", mUnit)
                    .put("UserName", mUserName).put("UserTelphone", mTelPhone).put("RentWay", mRentWay).put("Num", mNum)
                    .put("StartTime", iso(mStartTime)).put("EndTime", iso(mEndTime));
        }
    }
}
