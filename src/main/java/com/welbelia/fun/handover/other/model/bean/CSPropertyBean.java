/*
 * Holds one property entry: its building, unit, floor, property type and several status integers,
 * plus a result type and message. It is both a BaseBuzObjDataManager.ResultType and a
 * CSPropertyStatus, so status-reading code can take it directly, and
 * CSGetBuildingUnitFloorPresenter filters lists of these by PropertyType.
 */
package com.welbelia.fun.handover.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.CSPropertyStatus;

public class CSPropertyBean implements BaseBuzObjDataManager.ResultType , CSPropertyStatus{
    private int ResultType;
    private String ResultMessage;
    /**
     * CSGetBuildingUnitFloorPresenter compares this with 1 and 2 to split entries into
     * commercial-building and shopping-mall lists; any other value lands in neither.
     */
    private int PropertyType;
    private String Building;
    private String Unit;
    private String Floor;
    private int ReportProjectStatus;
    /**
     * ResultType, ResultMessage, DetailsAddMatterStatus, AddMatterStatus and FloorPlan have
     * getters but no setter in this class, unlike the location and the other status fields.
     */
    private int DetailsAddMatterStatus;
    private int MatterStatus;
    private int DaysRemaining;
    private String AppPermission;
    private int CanHandoverHouseBook;
    private int AddMatterStatus;
    private String FloorPlan;

    @Override
    public int getResultType() {
        return ResultType;
    }

    @Override
    public String getResultMessage() {
        return ResultMessage;
    }

    @Override
    public int getAddMatterStatus() {
        return AddMatterStatus;
    }

    public int getDetailsAddMatterStatus() {
        return DetailsAddMatterStatus;
    }

    public int getPropertyType() {
        return PropertyType;
    }

    public void setPropertyType(int propertyType) {
        PropertyType = propertyType;
    }

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String building) {
        Building = building;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    @Override
    public int getReportProjectStatus() {
        return ReportProjectStatus;
    }

    public void setReportProjectStatus(int reportProjectStatus) {
        ReportProjectStatus = reportProjectStatus;
    }

    @Override
    public int getMatterStatus() {
        return MatterStatus;
    }

    @Override
    public String getFloorPlan() {
        return FloorPlan;
    }

    public void setMatterStatus(int matterStatus) {
        MatterStatus = matterStatus;
    }

    public int getDaysRemaining() {
        return DaysRemaining;
    }

    public void setDaysRemaining(int daysRemaining) {
        DaysRemaining = daysRemaining;
    }

    public int getCanHandoverHouseBook() {
        return CanHandoverHouseBook;
    }

    public void setCanHandoverHouseBook(int canHandoverHouseBook) {
        CanHandoverHouseBook = canHandoverHouseBook;
    }

    /**
     * Returns the String field as Object, so callers must cast it to use it as text.
     */
    public Object getAppPermission() {
        return AppPermission;
    }

    public void setAppPermission(String appPermission) {
        AppPermission = appPermission;
    }

    /**
     * Joins Building, Floor and Unit in that order with no separator: "A", "3" and "05" give
     * "A305". A null field shows up as the text "null".
     */
    public String getIdStr(){
        return Building+Floor+Unit;
    }
}
