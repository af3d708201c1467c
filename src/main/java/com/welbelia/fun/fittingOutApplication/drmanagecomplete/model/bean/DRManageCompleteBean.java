/*
 * Holds one record for a paged list: its id and name, building/floor/unit location, resident
 * fields, an opening date and a list of DecorationApplicationBean orders. Only id and name are set
 * by a constructor, and only the user-mapping id, user name and resident card have setters here;
 * every other value field is read-only in this class. Pagination, row number, start tag and id
 * string meet the PageBuzObj contract.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class DRManageCompleteBean implements PageBuzObj{

    /**
     * Returned both by getDRManageCompleteId and, as the PageBuzObj id, by getIdStr.
     */
    private String DRManageCompleteId;
    private String Name;

    private int mPagination;
    private int mRowNumber;
    /**
     * Doubles as the paging start tag through getStartTag.
     */
    private String CurrentServerTime;

    private String Building;
    private String Floor;
    private String Unit;

    private int UserUnitMappingId;
    private String UserName;
    private String ResidentCard;
    private String OpeningDate;

    private ArrayList<DecorationApplicationBean> DRManageOrdersList;

    public final static String ID_LOCAL_ADDITION = "0";
    public DRManageCompleteBean(){}
    public DRManageCompleteBean(String id , String name)
    {
        this.DRManageCompleteId = id;
        this.Name = name;
    }
    /**
     * Gives a bean with every field null or zero, because the no-argument constructor sets
     * nothing.
     */
    public static DRManageCompleteBean newAdditionInstance(){
        return new DRManageCompleteBean();
    }

    public String getName() {
        return Name;
    }
    public String getCurrentServerTime(){return CurrentServerTime;}
    public String getDRManageCompleteId() {
        return DRManageCompleteId;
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
     * The start tag is the server time, not the id, so paging is keyed on CurrentServerTime.
     */
    @Override
    public String getStartTag()
    {
        return CurrentServerTime;
    }
    @Override
    public String getIdStr() {
        return DRManageCompleteId;
    }

    public String getBuilding() {
        return Building;
    }

    public String getFloor() {
        return Floor;
    }

    public String getUnit() {
        return Unit;
    }

    public int getUserUnitMappingId() {
        return UserUnitMappingId;
    }

    public void setUserUnitMappingId(int userUnitMappingId) {
        UserUnitMappingId = userUnitMappingId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getResidentCard() {
        return ResidentCard;
    }

    public void setResidentCard(String residentCard) {
        ResidentCard = residentCard;
    }

    /**
     * Parses the stored string with Joda's DateTime(Object) constructor and formats it as
     * year/month/day hour:minute in the default zone. A null OpeningDate makes Joda return the
     * current time rather than failing, and a string Joda cannot parse throws
     * IllegalArgumentException.
     */
    public String getOpeningDate() {
        return new DateTime(OpeningDate).toString("yyyy/MM/dd HH:mm");
    }
    /**
     * May be null, because nothing in this class assigns the list.
     */
    public ArrayList<DecorationApplicationBean> getDRManageOrdersList()
    {
        return DRManageOrdersList;
    }
}
