package com.welbelia.fun.fittingOutApplication.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class FtPropertyBean implements BaseBuzObjDataManager.ResultType {

    private String DRManageOrdersId;
    private int AddMatterStatus;
    private int DetailsAddMatterStatus;
    private int MatterStatus;
    private int ReportProjectStatus;
    private int CanHandoverHouseBook;
    private int DaysRemaining;
    private int PropertyType;
    private String FloorPlan;
    private String Building;
    private String Floor;
    private String Unit;
    private String AppPermission;
    private int ResultType;
    private String ResultMessage;

    @Override
    public int getResultType() {
        return ResultType;
    }

    @Override
    public String getResultMessage() {
        return ResultMessage;
    }

    /**
     * Returns an empty string in place of null, so callers can use String methods on the id
     * without a null check.
     */
    public String getDRManageOrdersId() {
        return DRManageOrdersId == null ? "" : DRManageOrdersId;
    }

    public void setDRManageOrdersId(String DRManageOrdersId) {
        this.DRManageOrdersId = DRManageOrdersId;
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

    public Object getAppPermission() {
        return AppPermission;
    }

    public void setAppPermission(String appPermission) {
        AppPermission = appPermission;
    }

    /**
     * Joins the three parts with no separator: building "A", floor "3" and unit "05" give "A305".
     * String concatenation writes a null part as the text "null".
     */
    public String getIdStr() {
        return Building + Floor + Unit;
    }

    public int getReportProjectStatus() {
        return ReportProjectStatus;
    }
}
