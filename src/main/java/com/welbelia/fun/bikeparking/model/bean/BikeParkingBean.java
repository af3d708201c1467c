/*
 * A record of a bike parking application, whose fields can only be set by the two-argument
 * constructor (id and name) or from outside the class, since it has no setters. Most String
 * getters turn a null field into an empty string; getName, getCurrentServerTime and
 * getBikeParkingId return the raw value, which may be null. As a PageBuzObj it holds a page number
 * and row number, and exposes CurrentServerTime as the start tag and BikeParkingId as the id
 * string. DataStatus picks one of eight values through getObj8Status, which getStatusResId uses to
 * choose a status label.
 */
package com.welbelia.fun.bikeparking.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.mtr.shops.R;

public class BikeParkingBean implements PageBuzObj{
    public static final String ID_LOCAL_ADDITION = "0";
    private String BikeParkingId;
    private String Name;

    private String RefNo;
    private String SubmitType;
    private long UserId;
    private long EstateId;
    private String ResidentCard;
    private String Building;
    private String Floor;
    private String Unit;

    private long ApplicatIdentity;
    private String MobileNo;
    private String HomeNo;
    private String EmailAddress;
    private String NameOfSignatory;
    private String NameOfSignatoryDate;
    private String SignatureOfOwner;
    private String SignatureOfOwnerData;
    private String ReminderText;

    private String CurrentServerTime;
    private String LastUpdateTime;

    private String AddTime;
    private long BicyclePApplicationFormId;
    private long ActiveStatus;
    private boolean IsPaid;
    private String Remark;
    private String PaymentTime;

    /**
     * Status code read by getObj8Status. Values 1 to 7 pick their own argument, and any other
     * value, including the default 0, picks the default argument.
     */
    private int DataStatus;

    public String getLastUpdateTime() {
        // Returns an empty string instead of null, so callers can use the text without a null
        // check; the other null-guarded String getters below follow the same pattern.
        return LastUpdateTime==null?"":LastUpdateTime;
    }

    public String getReminderText() {
        return ReminderText==null?"":ReminderText;
    }


    public long getBicyclePApplicationFormId() {
        return BicyclePApplicationFormId;
    }

    public long getActiveStatus() {
        return ActiveStatus;
    }
    public long getEstateId() {
        return EstateId;
    }

    public String getAddTime() {
        return AddTime==null?"":AddTime;
    }

    public String getRefNo() {
        return RefNo==null?"":RefNo;
    }


    public String getSubmitType() {
        return SubmitType==null?"":SubmitType;
    }


    public long getUserId() {
        return UserId;
    }

    public String getResidentCard() {
        return ResidentCard==null?"":ResidentCard;
    }

    public String getBuilding() {
        return Building==null?"":Building;
    }

    public String getFloor() {
        return Floor==null?"":Floor;
    }

    public String getUnit() {
        return Unit==null?"":Unit;
    }

    public long getApplicatIdentity() {
        return ApplicatIdentity;
    }

    public String getMobileNo() {
        return MobileNo==null?"":MobileNo;
    }

    public String getHomeNo() {
        return HomeNo==null?"":HomeNo;
    }

    public String getEmailAddress() {
        return EmailAddress==null?"":EmailAddress;
    }

    public String getNameOfSignatory() {
        return NameOfSignatory==null?"":NameOfSignatory;
    }

    public String getNameOfSignatoryDate() {
        return NameOfSignatoryDate==null?"":NameOfSignatoryDate;
    }

    public String getSignatureOfOwner() {
        return SignatureOfOwner==null?"":SignatureOfOwner;
    }

    public String getSignatureOfOwnerData() {
        return SignatureOfOwnerData==null?"":SignatureOfOwnerData;
    }

    /**
     * A boolean field, so a bean with no payment data reports false.
     */
    public boolean isPaid() {
        return IsPaid;
    }

    public String getPaymentTime() {
        return PaymentTime==null?"":PaymentTime;
    }

    public String getRemark() {
        return Remark==null?"":Remark;
    }

    public int getDataStatus() {
        return DataStatus;
    }

    /**
     * Leaves every field at its Java default: null Strings, zero numbers and false for IsPaid.
     */
    public BikeParkingBean() {
    }
    public BikeParkingBean(String bikeparkingid, String name) {
        BikeParkingId = bikeparkingid;
        Name = name;
    }
    /**
     * Builds the same all-default bean as the no-arg constructor. BikeParkingId stays null and is
     * not set to ID_LOCAL_ADDITION.
     */
    public static BikeParkingBean newAdditionInstance() {
        BikeParkingBean bean = new BikeParkingBean();
        return bean;
    }
    /**
     * Unlike the guarded getters, this can return null, for example on a bean from the no-arg
     * constructor.
     */
    public String getName() {
        return Name;
    }
    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getBikeParkingId() {
        return BikeParkingId;
    }



    /**
     * 分页
     */
    private int mPagination;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {

        mPagination = pagination;
    }

    private int mRowNumber;

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        // Reuses CurrentServerTime, so the start tag is null whenever that field was never set.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // Returns BikeParkingId unguarded, so this is null for beans built without an id.
        return BikeParkingId;
    }

    /**
     * Maps DataStatus to a string resource. For example, 6 gives the paid label, and 0 or 8 give
     * the unsubmitted label. Both 1 and 3 map to the same submitted label.
     */
    public Integer getStatusResId() {
        return getObj8Status(
                R.string.unsubmit_bikeparking_string,
                R.string.submit_bikeparking_string,
                R.string.cancel_bikeparking_string,
                R.string.submit_bikeparking_string,
                R.string.confirm_nopay_bikeparking_string,
                R.string.outtime_non_pay_bikeparking_string,
                R.string.payed_bikeparking_string,
                R.string.closed_bikeparking_string
        );
    }
    public <T> T getObj8Status(T defVal, T status1Val, T status2Val, T status3Val,
                        T status4Val, T status5Val, T status6Val, T status7Val) {
        // Passes the bean's own DataStatus to the static overload.
        return getObj8Status(DataStatus,
                defVal, status1Val, status2Val, status3Val,
                status4Val, status5Val, status6Val, status7Val);
    }
    public static <T> T getObj8Status(int curStatus, T defVal, T status1Val, T status2Val,
                               T status3Val, T status4Val, T status5Val, T status6Val, T status7Val) {
        // The switch has no default branch, so any value outside 1 to 7 (0, -1, 8) falls through
        // to defVal.
        switch(curStatus){
            case 1: return status1Val;
            case 2: return status2Val;
            case 3: return status3Val;
            case 4: return status4Val;
            case 5: return status5Val;
            case 6: return status6Val;
            case 7: return status7Val;
        }
        return defVal;
    }


}
