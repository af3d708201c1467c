/*
 * Holds one registration, with its fields named as the server names them. RegisterInfo exposes it
 * to summaries and PageBuzObj exposes it to paged lists. The paging fields mPagination and
 * mRowNumber are set from outside, and the id string used for paging is RegisterRecordId.
 */
package com.welbelia.fun.interestclass.registerrecord.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.util.ArrayList;
import java.util.List;

/**
 * A course registration as the server lists it.
 */
public class RegisterRecordBean implements RegisterInfo, PageBuzObj {
    private String RegisterRecordId;
    private String CourseName;
    private String ApplicwantIsParticipation;
    private String Name;
    private String ResidentCard;
    private String Age;
    private String Sex;
    private int BookTypeQuantifier;
    private String OthersUserName;
    private String OthersResidentCard;
    private String OthersTel;
    private String ApplierTypeName;
    private String MobilePhone;
    private String Email;
    private boolean IsWaitList;
    private String CurrentServerTime;
    /**
     * Starts as an empty list. getApplierBeans hands out this list itself, so any change made
     * through the getter changes the record.
     */
    private ArrayList<ApplierBean> ApplierBeans = new ArrayList<>();
    private int mPagination, mRowNumber;

    public String getRegisterRecordId() {
        return RegisterRecordId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public boolean isWaitList() {
        return IsWaitList;
    }

    @Override
    public boolean isSelf() {
        // Only the exact string "1" means the applicant takes part; null, "0" or any other text
        // gives false.
        return "1".equals(ApplicwantIsParticipation);
    }

    @Override
    public String getName() {
        return Name;
    }

    @Override
    public String getResidentCard() {
        return ResidentCard;
    }

    @Override
    public String getAge() {
        return Age;
    }

    @Override
    public String getSex() {
        return Sex;
    }

    @Override
    public int getBookTypeQuantifier() {
        return BookTypeQuantifier;
    }

    @Override
    public String getOthersUserName() {
        return OthersUserName;
    }

    @Override
    public String getOthersResidentCard() {
        return OthersResidentCard;
    }

    @Override
    public String getOthersTel() {
        return OthersTel;
    }

    @Override
    public String getApplierTypeName() {
        return ApplierTypeName;
    }

    @Override
    public String getMobilePhone() {
        return MobilePhone;
    }

    @Override
    public String getEmail() {
        return Email;
    }

    @Override
    public List<ApplierBean> getApplierBeans() {
        return ApplierBeans;
    }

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
     * Returns the server time sent with the record. RegisterRecordMultiListFragment passes the
     * first loaded record's value along when it asks for later pages.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return RegisterRecordId;
    }
}
