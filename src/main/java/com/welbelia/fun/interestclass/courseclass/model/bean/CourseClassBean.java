/*
 * Holds one course class as a pageable business object: id, name, number and the server time it
 * came with. The PageBuzObj methods return the pagination and row number stored through
 * setPagination and setRowNumber, use the id as the identity string and the server time as the
 * start tag. newAdditionInstance builds an item whose id is ID_LOCAL_ADDITION instead of a server
 * id.
 */
package com.welbelia.fun.interestclass.courseclass.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class CourseClassBean  implements PageBuzObj {

    /**
     * Id marker given only by newAdditionInstance, so such an item can be told apart by its id.
     */
    public static final String ID_LOCAL_ADDITION = "0";

    private String CourseClassId;
    private String CourseClassName;
    private String CurrentServerTime;
    private String CourseClassNO;

    public CourseClassBean() {
    }

    public CourseClassBean(String courseClassId, String courseClassName) {
        CourseClassId = courseClassId;
        CourseClassName = courseClassName;
    }

    /**
     * Only the id is set; name, number and server time stay null.
     */
    public static CourseClassBean newAdditionInstance(){
        CourseClassBean courseClassBean = new CourseClassBean();
        courseClassBean.CourseClassId = ID_LOCAL_ADDITION;
        return courseClassBean;
    }

    public String getCourseClassName() {
        return CourseClassName;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getCourseClassId() {
        return CourseClassId;
    }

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
    public void setRowNumber(int number) {
        mRowNumber = number;
    }

    /**
     * No method here sets the server time, so beans from either constructor or newAdditionInstance
     * return null here.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return CourseClassId;
    }

    public String getCourseClassNO() {
        return CourseClassNO;
    }

    public void setCourseClassNO(String courseClassNO) {
        CourseClassNO = courseClassNO;
    }
}
