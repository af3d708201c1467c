/*
 * Persists the owner page's form values per user through LitePal's DataSupport, so each instance
 * field maps to a stored column. The same getters satisfy HoaOwnerInfoCacheObjInterface, so the
 * page can fill its fields from this draft or from a booked record through one type. Setters are
 * plain assignments with no validation. The class itself performs no save or query.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import org.litepal.crud.DataSupport;

/**
 * The owner page's draft, kept on disk per user until the booking is submitted.
 */
public class HoaOwnerInfoCacheBean extends DataSupport implements HoaOwnerInfoCacheObjInterface {
    /**
     * The only field that links a stored row to a user. It has a setter but no getter, and the
     * interface does not expose it.
     */
    private String UserId;
    private String OwnerName;
    private String Tel1;
    private String Tel2;
    private String Email1;
    private String Email2;
    /**
     * When false, the Auth fields below keep whatever they hold; nothing here clears them.
     */
    private boolean AuthOther;
    private String AuthName;
    private String AuthIdCard;
    private String AuthTel;
    private String AuthEmail;
    /**
     * Paired with FreeParkCarNo, the plate entered for the free space. Both are stored
     * independently.
     */
    private boolean NeedFreePark;
    private String FreeParkCarNo;
    private boolean NeedShuttleBus;
    /**
     * Id of the chosen shuttle bus, with the int default 0 until set.
     */
    private int HandoverFeederVehicleId;
    /**
     * Starts at 1, the same default as HandoverFeederVehicleBean's people count, so a fresh draft
     * reports one rider.
     */
    private int ShuttleBusPeopleCnt = 1;
    /**
     * Stored as an int code with default 0. Its meaning is not defined in this class.
     */
    private int RemovalOfGlassesWay;
    private String Comment;

    /**
     * Set this before saving, since no other field ties the draft to its owner.
     */
    public void setUserId(String userId) {
        UserId = userId;
    }

    @Override
    public String getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    @Override
    public String getTel1() {
        return Tel1;
    }

    public void setTel1(String tel1) {
        Tel1 = tel1;
    }

    @Override
    public String getTel2() {
        return Tel2;
    }

    public void setTel2(String tel2) {
        Tel2 = tel2;
    }

    @Override
    public String getEmail1() {
        return Email1;
    }

    public void setEmail1(String email1) {
        Email1 = email1;
    }

    @Override
    public String getEmail2() {
        return Email2;
    }

    public void setEmail2(String email2) {
        Email2 = email2;
    }

    @Override
    public boolean isAuthOther() {
        return AuthOther;
    }

    public void setAuthOther(boolean authOther) {
        AuthOther = authOther;
    }

    @Override
    public String getAuthName() {
        return AuthName;
    }

    public void setAuthName(String authName) {
        AuthName = authName;
    }

    @Override
    public String getAuthIdCard() {
        return AuthIdCard;
    }

    public void setAuthIdCard(String authIdCard) {
        AuthIdCard = authIdCard;
    }

    @Override
    public String getAuthTel() {
        return AuthTel;
    }

    public void setAuthTel(String authTel) {
        AuthTel = authTel;
    }

    @Override
    public String getAuthEmail() {
        return AuthEmail;
    }

    public void setAuthEmail(String authEmail) {
        AuthEmail = authEmail;
    }

    @Override
    public boolean isNeedFreePark() {
        return NeedFreePark;
    }

    public void setNeedFreePark(boolean needFreePark) {
        NeedFreePark = needFreePark;
    }

    @Override
    public String getFreeParkCarNo() {
        return FreeParkCarNo;
    }

    public void setFreeParkCarNo(String freeParkCarNo) {
        FreeParkCarNo = freeParkCarNo;
    }

    @Override
    public boolean isNeedShuttleBus() {
        return NeedShuttleBus;
    }

    public void setNeedShuttleBus(boolean needShuttleBus) {
        NeedShuttleBus = needShuttleBus;
    }

    @Override
    public int getHandoverFeederVehicleId() {
        return HandoverFeederVehicleId;
    }

    public void setHandoverFeederVehicleId(int handoverFeederVehicleId) {
        HandoverFeederVehicleId = handoverFeederVehicleId;
    }

    @Override
    public int getShuttleBusPeopleCnt() {
        return ShuttleBusPeopleCnt;
    }

    public void setShuttleBusPeopleCnt(int shuttleBusPeopleCnt) {
        ShuttleBusPeopleCnt = shuttleBusPeopleCnt;
    }

    @Override
    public int getRemovalOfGlassesWay() {
        return RemovalOfGlassesWay;
    }

    public void setRemovalOfGlassesWay(int removalOfGlassesWay) {
        RemovalOfGlassesWay = removalOfGlassesWay;
    }

    @Override
    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }
}
