package com.welbelia.fun.fittingOutApplication.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class DRManageGetBuildingInfoResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;
    private int UserUnitMappingId;
    private String Building;
    private String Floor;
    private String Unit;
    private String UserName;
    private String ResidentCard;
    /**
     * Kept as raw text; this class does no date parsing or formatting.
     */
    private String OpeningDate;

    @Override
    public int getResultType() {
        return ResultType;
    }

    @Override
    public String getResultMessage() {
        return ResultMessage;
    }

    public int getUserUnitMappingId() {
        return UserUnitMappingId;
    }

    public void setUserUnitMappingId(int userUnitMappingId) {
        UserUnitMappingId = userUnitMappingId;
    }

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String building) {
        Building = building;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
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

    public String getResidentCard() {
        return ResidentCard;
    }

    public void setResidentCard(String residentCard) {
        ResidentCard = residentCard;
    }

    public String getOpeningDate() {
        return OpeningDate;
    }

    public void setOpeningDate(String openingDate) {
        OpeningDate = openingDate;
    }
}
