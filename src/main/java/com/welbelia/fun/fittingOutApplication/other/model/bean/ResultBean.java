package com.welbelia.fun.fittingOutApplication.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * Only AddMatterStatus and DetailsAddMatterStatus have getters; the other status fields cannot be
 * read through this class.
 */
public class ResultBean implements BaseBuzObjDataManager.ResultType{

    private int ResultType;
    private String ResultMessage;
    private int AddMatterStatus;
    private int DetailsAddMatterStatus;
    private int CanHandoverHouseBook;
    private int ReportProjectStatus;
    private boolean IsOwner;
    private boolean HandoverHouseBooked;

    @Override
    public int getResultType() {
        return ResultType;
    }

    @Override
    public String getResultMessage() {
        return ResultMessage;
    }

    public int getAddMatterStatus() {
        return AddMatterStatus;
    }

    public int getDetailsAddMatterStatus() {
        return DetailsAddMatterStatus;
    }
}
