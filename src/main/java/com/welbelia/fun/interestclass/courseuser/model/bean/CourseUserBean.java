/*
 * Holds one course participant's record (management id, name, resident card, age, sex, phone,
 * server time) and exposes it both as a participant user and as a pageable business object. The
 * constructors are the only way shown to set the id and name, and no setters exist for the other
 * record fields. Only the paging position (pagination and row number) can be changed after
 * construction.
 */
package com.welbelia.fun.interestclass.courseuser.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.interestclass.registerrecord.view.inter.ParticipantUserInterface;

import java.io.Serializable;

public class CourseUserBean implements PageBuzObj, Serializable, ParticipantUserInterface {

    public static final String ID_LOCAL_ADDITION = "0";

    private String CourseUserManagementId;
    private String Name;
    private String ResidentCard;
    private String Age;
    private int Sex;
    private String Telphone;
    private String CurrentServerTime;
    private int mPagination;
    private int mRowNumber;

    public CourseUserBean() {
    }

    public CourseUserBean(String courseUserManagementId, String name) {
        CourseUserManagementId = courseUserManagementId;
        Name = name;
    }

    /**
     * Gives the same empty bean as the no-arg constructor: every string field is null and every
     * int field is 0.
     */
    public static CourseUserBean newAdditionInstance() {
        return new CourseUserBean();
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
    public int getSex() {
        return Sex;
    }

    @Override
    public String getTelphone() {
        return Telphone;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getCourseUserManagementId() {
        return CourseUserManagementId;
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
     * The paging start tag is the server time string, so it always equals getCurrentServerTime.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * The id string used for paging is the course user management id, the same value
     * getCourseUserManagementId returns.
     */
    @Override
    public String getIdStr() {
        return CourseUserManagementId;
    }
}
