/*
 * Carries the result of the add-button status request, which both GetAddBtnStatusPresenter and
 * GetHoaFulStatusPresenter receive; only the result type, message and the two add-matter statuses
 * can be read from it.
 */
package com.welbelia.fun.handover.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;
    private int AddMatterStatus;
    private int DetailsAddMatterStatus;
    /**
     * These four fields have no getters in this class.
     */
    private boolean IsOwner;
    private boolean HandoverHouseBooked;
    private int CanHandoverHouseBook;
    private int ReportProjectStatus;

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
