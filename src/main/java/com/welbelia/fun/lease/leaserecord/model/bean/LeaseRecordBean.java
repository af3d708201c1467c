/*
 * Holds one lease reservation record and its list of borrow entries. Timestamp strings are stored
 * raw and parsed into Joda DateTime values each time a getter is called. The charge-method codes
 * are expanded into localised text on demand. The integer DataStatus feeds the generic
 * getObj8DataStatus selectors, which pick one of several caller-supplied values, and the
 * isBooked-style predicates are built on them. As a PageBuzObj it reports LeaseRecordId as its id
 * and the raw CurrentServerTime string as its start tag, and it keeps pagination and row counters.
 */
package com.welbelia.fun.lease.leaserecord.model.bean;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.lease.R;

import java.util.List;

import org.joda.time.DateTime;

public class LeaseRecordBean implements PageBuzObj {

    public final static String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_LeaseRecord";



    private String LeaseRecordId;

    private String Name;
    private String CurrentServerTime;
    /**
     * Holds a string of one-letter charge codes; it has no setter here and is read only through
     * getChargeMethodStr, which expands the codes.
     */
    private String ChargeMethodStr;
    private boolean NeedDeposit;
    private String ChargeMethods;
    private double Deposit;
    /**
     * May be null; getBorrowRecordEntitySize treats null as an empty list.
     */
    private List<BorrowRecord> BorrowRecordEntity;
    private String ReservationRecordId;
    private String AddTime;
    private String ReservationNo;
    private String ProductClassId;
    private String ProductClassName;
    private String ClassImageURL;
    private String Building;
    private String FLOOR;
    private String Unit;
    private String UserName;
    private String UserTelphone;
    private String StartTime;
    private String EndTime;
    private int Num;
    private String ClassContent;
    /**
     * Drives every status predicate below through getObj8DataStatus; values 1 to 5 pick specific
     * slots, and any other value, 0 included, falls through to the detail slot.
     */
    private int DataStatus;
    private String DataStatusDesc;
    /**
     * Kept apart from DataStatus; none of the status logic in this class reads it.
     */
    private int DataStatusX;
    private String LendOutTime;
    private String CancelTime;
    private String LastGiveBackTime;
    private String QRCode;

    public String getLeaseRecordId() {
        return LeaseRecordId;
    }

    public void setLeaseRecordId(String leaseRecordId) {
        LeaseRecordId = leaseRecordId;
    }


    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    /**
     * Parses the stored string on each call; with Joda, a null string gives the current time and a
     * string that is not ISO-8601 throws IllegalArgumentException.
     */
    public DateTime getCurrentServerDateTime(){
        return new DateTime(CurrentServerTime);
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    /**
     * Replaces C, Q and S in turn with the leaseproduct_cash, leaseproduct_cheque and
     * leaseproduct_octopus string resources and leaves any other characters, such as separators,
     * as they are; e.g. "C,S" becomes the cash text, a comma, then the octopus text. Null or empty
     * input returns "".
     */
    public String getChargeMethodStr(Context context) {
        if (TextUtils.isEmpty(ChargeMethodStr))
            return "";

        return ChargeMethodStr.replaceAll("C",context.getString(R.string.leaseproduct_cash))
                .replaceAll("Q",context.getString(R.string.leaseproduct_cheque))
                .replaceAll("S",context.getString(R.string.leaseproduct_octopus));
    }

    public double getDeposit() {
        return Deposit;
    }

    public boolean isNeedDeposit() {
        return NeedDeposit;
    }

    public void setNeedDeposit(boolean needDeposit) {
        NeedDeposit = needDeposit;
    }

    public String getChargeMethods() {
        return ChargeMethods;
    }

    public void setChargeMethods(String chargeMethods) {
        ChargeMethods = chargeMethods;
    }

    public void setDeposit(double deposit) {
        Deposit = deposit;
    }

    public void setBorrowRecordEntity(List<BorrowRecord> borrowRecordEntity) {
        BorrowRecordEntity = borrowRecordEntity;
    }

    public String getReservationRecordId() {
        return ReservationRecordId;
    }

    public void setReservationRecordId(String reservationRecordId) {
        ReservationRecordId = reservationRecordId;
    }

    /**
     * Like each DateTime getter here and in BorrowRecord, keeps the string and parses it on
     * demand, so a null field yields the current time rather than null.
     */
    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getReservationNo() {
        return ReservationNo;
    }

    public void setReservationNo(String reservationNo) {
        ReservationNo = reservationNo;
    }

    public String getProductClassId() {
        return ProductClassId;
    }

    public void setProductClassId(String productClassId) {
        ProductClassId = productClassId;
    }

    public String getProductClassName() {
        return ProductClassName;
    }

    public void setProductClassName(String productClassName) {
        ProductClassName = productClassName;
    }

    public String getClassImageURL() {
        return ClassImageURL;
    }

    public void setClassImageURL(String classImageURL) {
        ClassImageURL = classImageURL;
    }

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String building) {
        Building = building;
    }

    public String getFLOOR() {
        return FLOOR;
    }

    public void setFLOOR(String FLOOR) {
        this.FLOOR = FLOOR;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserTelphone() {
        return UserTelphone;
    }

    public void setUserTelphone(String userTelphone) {
        UserTelphone = userTelphone;
    }

    public DateTime getStartTime() {
        return new DateTime(StartTime);
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public DateTime getEndTime() {
        return new DateTime(EndTime);
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public String getClassContent() {
        return ClassContent;
    }

    public void setClassContent(String classContent) {
        ClassContent = classContent;
    }

    public int getDataStatus() {
        return DataStatus;
    }

    public void setDataStatus(int dataStatus) {
        DataStatus = dataStatus;
    }

    public String getDataStatusDesc() {
        return DataStatusDesc;
    }

    public void setDataStatusDesc(String dataStatusDesc) {
        DataStatusDesc = dataStatusDesc;
    }

    public DateTime getLendOutTime() {
        return new DateTime(LendOutTime);
    }

    public void setLendOutTime(String lendOutTime) {
        LendOutTime = lendOutTime;
    }

    public DateTime getCancelTime() {
        return new DateTime(CancelTime);
    }

    public void setCancelTime(String cancelTime) {
        CancelTime = cancelTime;
    }

    public DateTime getLastGiveBackTime() {
        return new DateTime(LastGiveBackTime);
    }

    public void setLastGiveBackTime(String lastGiveBackTime) {
        LastGiveBackTime = lastGiveBackTime;
    }

    public List<BorrowRecord> getBorrowRecordEntity() {
        return BorrowRecordEntity;
    }

    public int getDataStatusX() {
        return DataStatusX;
    }

    public void setDataStatusX(int dataStatusX) {
        DataStatusX = dataStatusX;
    }

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }

    /**
     * Returns 0 both for a null list and if size() throws, so callers can use the count without a
     * null check.
     */
    public int getBorrowRecordEntitySize() {
        try {
            return null == BorrowRecordEntity ? 0 : BorrowRecordEntity.size();
        } catch (Exception e) {
            return 0;
        }
    }

    // Statuses 1 to 5 select the matching later argument; any other status selects the first.
    public static <T> T getObj8DataStatus(int dataStatus, T detail, T ready, T wait, T cancel, T lended, T outtime) {
        switch (dataStatus) {
            case 1:
                return ready;
            case 2:
                return wait;
            case 3:
                return cancel;
            case 4:
                return lended;
            case 5:
                return outtime;
        }
        return detail;
    }

    /**
     * Passes lended for both the lended and outtime slots, so statuses 4 and 5 give the same
     * value.
     */
    @Deprecated
    public <T> T getObj8DataStatus(T detail, T ready, T wait, T cancel, T lended){
        return getObj8DataStatus(this.DataStatus,detail,ready,wait,cancel,lended,lended);
    }

    /**
     * Uses this record's DataStatus; e.g. status 3 returns the fourth argument, cancel, and status
     * 7 returns the first, detail.
     */
    public   <T> T getObj8DataStatus(T detail, T ready, T wait, T cancel, T lended, T outtime){
        return getObj8DataStatus(this.DataStatus,detail,ready,wait,cancel,lended,outtime);
    }

    /**
     * True only when DataStatus is outside 1 to 5, because only the default detail slot holds
     * true.
     */
    public boolean isBooked(){
        return this.<Boolean>getObj8DataStatus(true, false, false, false, false,false);
    }

    /**
     * True only for status 1, the ready slot.
     */
    public boolean isWaitReturned(){
        return this.<Boolean>getObj8DataStatus(false, true, false, false, false,false);
    }

    /**
     * True only for status 2, the wait slot.
     */
    public boolean isReturned(){
        return this.<Boolean>getObj8DataStatus(false, false, true, false, false,false);
    }

    /**
     * True only for status 3, the cancel slot.
     */
    public boolean isCancelled(){
        return this.<Boolean>getObj8DataStatus(false, false, false, true, false,false);
    }

    /**
     * True only for status 4, the lended slot; status 5 selects the outtime slot, which is false
     * here.
     */
    public boolean isOuttime(){
        return this.<Boolean>getObj8DataStatus(false, false, false, false, true,false);
    }




    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    /**
     * Paging counters for PageBuzObj; they start at 0 and change only through the setters above.
     */
    private int mPagination,mRowNumber;

    @Override
    public String getIdStr(){
        return getLeaseRecordId();
    }

    /**
     * Returns the unparsed server time string, the same value that getCurrentServerDateTime
     * parses.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }


    /**
     * A non-static inner class, so each instance belongs to an enclosing LeaseRecordBean and
     * cannot be created without one.
     */
    public class BorrowRecord {

        private String BorrowRecordId;
        private String AddTime;
        private String AddUserId;
        private String ProductId;
        private String Name;
        private String ImageURL;
        private String OrderIndex;
        private String BorrowUserId;
        private String BorrowTime;
        /**
         * Stored as its own flag; reading it does not look at GiveBackTime.
         */
        private boolean IsGiveBack;
        private String GiveBackTime;

        public String getBorrowRecordId() {
            return BorrowRecordId;
        }

        public void setBorrowRecordId(String borrowRecordId) {
            BorrowRecordId = borrowRecordId;
        }

        /**
         * Parses on each call with the same Joda rules as the outer getters: null gives the
         * current time and non-ISO text throws.
         */
        public DateTime getAddTime() {
            return new DateTime(AddTime);
        }

        public void setAddTime(String addTime) {
            AddTime = addTime;
        }

        public String getAddUserId() {
            return AddUserId;
        }

        public void setAddUserId(String addUserId) {
            AddUserId = addUserId;
        }

        public String getProductId() {
            return ProductId;
        }

        public void setProductId(String productId) {
            ProductId = productId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getImageURL() {
            return ImageURL;
        }

        public void setImageURL(String imageURL) {
            ImageURL = imageURL;
        }

        public String getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(String orderIndex) {
            OrderIndex = orderIndex;
        }

        public String getBorrowUserId() {
            return BorrowUserId;
        }

        public void setBorrowUserId(String borrowUserId) {
            BorrowUserId = borrowUserId;
        }

        public DateTime getBorrowTime() {
            return new DateTime(BorrowTime);
        }

        public void setBorrowTime(String borrowTime) {
            BorrowTime = borrowTime;
        }

        public boolean isIsGiveBack() {
            return IsGiveBack;
        }

        public void setIsGiveBack(boolean isGiveBack) {
            IsGiveBack = isGiveBack;
        }

        public DateTime getGiveBackTime() {
            return new DateTime(GiveBackTime);
        }

        public void setGiveBackTime(String giveBackTime) {
            GiveBackTime = giveBackTime;
        }
    }
}
