/*
 * Holds one lease product as a mutable record and carries it between Android components through
 * Parcelable. Fields are filled by the setters or the two-argument constructor. The paging
 * interface reads its row number, page number, start tag and id from this same object.
 * writeToParcel and the Parcel constructor mirror each other field by field, and CREATOR uses that
 * constructor to rebuild instances. getChargeMethods(Context) turns the stored letter codes into
 * display text taken from string resources.
 */
package com.welbelia.fun.lease.leaseproduct.model.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.lease.R;

public class LeaseProductBean implements PageBuzObj, Parcelable {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_LeaseProduct";


    /**
     * Returns a blank product built by the no-argument constructor. Every field is null, zero or
     * false except OwnerCanBorrow, which starts true.
     */
    public static LeaseProductBean newAdditionInstance() {
        return new LeaseProductBean();
    }

    private String LeaseProductId;
    private String CurrentServerTime;
    private String Name;
    private String ImageURL;
    private String Content;
    /////// 商品详细信息
    private String  ProductClassId;
    private int SingleHour;
    private String SingleBorrowNum;
    private String OrderIndex;
    private int HasInventory;
    /**
     * Starts true, unlike the other flags, so a new or default instance counts as borrowable until
     * a setter or a Parcel says otherwise.
     */
    private boolean OwnerCanBorrow = true;
    private int SurplusCanUseNum;
    private String Unit;
    private String UserName;
    private double Deposit;
    private boolean NeedDeposit;
    private String ChargeMethods;
    private boolean ExistOverdueProduct;
    private String OverdueTips;
    private String ReservationRecordId;
    private String BorrowRecordId;
    private String ProductId;
    /**
     * Returns an empty string for null or empty codes. Otherwise each C, Q and S is replaced, in
     * that order, with the cash, cheque and third payment string resource, and any other character
     * stays as it is. For example "CQ" becomes the cash label directly followed by the cheque
     * label, with no separator added. Each replaceAll runs on the output of the one before it, so
     * the order of the three calls matters to the final text.
     */
    public String getChargeMethods(Context context) {
        if(TextUtils.isEmpty(ChargeMethods)){
            return "";
        }
        return ChargeMethods
                .replaceAll("C",context.getString(R.string.leaseproduct_cash))
                .replaceAll("Q",context.getString(R.string.leaseproduct_cheque))
                .replaceAll("S",context.getString(R.string.leaseproduct_octopus));

    }

    public void setChargeMethods(String chargeMethods) {
        ChargeMethods = chargeMethods;
    }

    public boolean isNeedDeposit() {
        return NeedDeposit;
    }

    public void setNeedDeposit(boolean needDeposit) {
        NeedDeposit = needDeposit;
    }

    public double getDeposit() {
        return Deposit;
    }

    public void setDeposit(double deposit) {
        Deposit = deposit;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getLeaseProductId() {
        return LeaseProductId;
    }

    /**
     * Paging values set through PageBuzObj. They are also written into the Parcel, so they survive
     * a round trip.
     */
    private int mPagination;
    private int mRowNumber;

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    /**
     * The paging start tag is the server time string. It is null until setCurrentServerTime is
     * called or a Parcel restores it.
     */
    @Override
    public String getStartTag() {
        return getCurrentServerTime();
    }

    /**
     * Paging identifies the item by LeaseProductId, not by ProductId.
     */
    @Override
    public String getIdStr() {
        return this.getLeaseProductId();
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setLeaseProductId(String leaseProductId) {
        LeaseProductId = leaseProductId;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    public String getProductClassId() {
        return ProductClassId;
    }

    public void setProductClassId(String productClassId) {
        ProductClassId = productClassId;
    }

    public int getSingleHour() {
        return SingleHour;
    }

    public void setSingleHour(int singleHour) {
        SingleHour = singleHour;
    }

    public String getSingleBorrowNum() {
        return SingleBorrowNum;
    }

    public void setSingleBorrowNum(String singleBorrowNum) {
        SingleBorrowNum = singleBorrowNum;
    }

    public String getOrderIndex() {
        return OrderIndex;
    }

    public void setOrderIndex(String orderIndex) {
        OrderIndex = orderIndex;
    }

    public int getHasInventory() {
        return HasInventory;
    }

    public void setHasInventory(int hasInventory) {
        HasInventory = hasInventory;
    }

    public boolean isOwnerCanBorrow() {
        return OwnerCanBorrow;
    }

    public void setOwnerCanBorrow(boolean ownerCanBorrow) {
        OwnerCanBorrow = ownerCanBorrow;
    }

    public int getSurplusCanUseNum() {
        return SurplusCanUseNum;
    }

    public void setSurplusCanUseNum(int surplusCanUseNum) {
        SurplusCanUseNum = surplusCanUseNum;
    }

    /**
     * Returns the raw letter codes unchanged, unlike the Context overload, which translates them
     * into labels.
     */
    public String getChargeMethods() {
        return ChargeMethods;
    }

    public String getReservationRecordId() {
        return ReservationRecordId;
    }

    public void setReservationRecordId(String reservationRecordId) {
        ReservationRecordId = reservationRecordId;
    }

    public String getBorrowRecordId() {
        return BorrowRecordId;
    }

    public void setBorrowRecordId(String borrowRecordId) {
        BorrowRecordId = borrowRecordId;
    }


    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public boolean isExistOverdueProduct() {
        return ExistOverdueProduct;
    }

    public void setExistOverdueProduct(boolean existOverdueProduct) {
        ExistOverdueProduct = existOverdueProduct;
    }

    public String getOverdueTips() {
        return OverdueTips;
    }

    public void setOverdueTips(String overdueTips) {
        OverdueTips = overdueTips;
    }

    public LeaseProductBean() {
    }

    /**
     * Sets only the id and name. Every other field keeps its default, with OwnerCanBorrow true.
     */
    public LeaseProductBean(String leaseProductId, String name) {
        LeaseProductId = leaseProductId;
        Name = name;
    }
    @Override
    public int describeContents() {
        // No file descriptors are written into the Parcel, so no content flags are reported.
        return 0;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor reads back in the same order
     * and with the same types. Adding, removing or reordering a field on one side without the
     * other shifts every later read and corrupts the rebuilt object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.LeaseProductId);
        dest.writeString(this.Name);
        dest.writeInt(this.mRowNumber);
        dest.writeInt(this.mPagination);
        dest.writeString(this.CurrentServerTime);
        dest.writeString(this.ProductClassId);
        dest.writeInt(this.SingleHour);
        dest.writeString(this.SingleBorrowNum);
        dest.writeString(this.ImageURL);
        dest.writeString(this.Content);
        dest.writeString(this.OrderIndex);
        dest.writeInt(this.HasInventory);
        // Each boolean is written as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.OwnerCanBorrow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.SurplusCanUseNum);
        dest.writeString(this.ReservationRecordId);
        dest.writeString(this.BorrowRecordId);
        dest.writeString(this.ProductId);
        dest.writeString(this.Unit);
        dest.writeString(this.UserName);
        // Deposit is written as a double and must be read with readDouble at the matching
        // position.
        dest.writeDouble(this.Deposit);
        dest.writeByte(this.NeedDeposit ? (byte) 1 : (byte) 0);
        dest.writeString(this.ChargeMethods);
        dest.writeByte(this.ExistOverdueProduct ? (byte) 1 : (byte) 0);
        dest.writeString(this.OverdueTips);
    }

    /**
     * Restores the fields in the exact write order. It is protected, so code outside the package
     * or subclasses goes through CREATOR.
     */
    protected LeaseProductBean(Parcel in) {
        this.LeaseProductId = in.readString();
        this.Name = in.readString();
        this.mRowNumber = in.readInt();
        this.mPagination = in.readInt();
        this.CurrentServerTime = in.readString();
        this.ProductClassId = in.readString();
        this.SingleHour = in.readInt();
        this.SingleBorrowNum = in.readString();
        this.ImageURL = in.readString();
        this.Content = in.readString();
        this.OrderIndex = in.readString();
        this.HasInventory = in.readInt();
        this.OwnerCanBorrow = in.readByte() != 0;
        this.SurplusCanUseNum = in.readInt();
        this.ReservationRecordId = in.readString();
        this.BorrowRecordId = in.readString();
        this.ProductId = in.readString();
        this.Unit = in.readString();
        this.UserName = in.readString();
        this.Deposit = in.readDouble();
        this.NeedDeposit = in.readByte() != 0;
        this.ChargeMethods = in.readString();
        this.ExistOverdueProduct = in.readByte() != 0;
        this.OverdueTips = in.readString();
    }

    /**
     * Android uses this creator whenever it unmarshals this type from a Parcel. newArray returns
     * an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<LeaseProductBean> CREATOR = new Parcelable.Creator<LeaseProductBean>() {
        @Override
        public LeaseProductBean createFromParcel(Parcel source) {
            return new LeaseProductBean(source);
        }

        @Override
        public LeaseProductBean[] newArray(int size) {
            return new LeaseProductBean[size];
        }
    };
}
