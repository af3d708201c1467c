/*
 * Gson fills the booking reply's type, message and reservation record id by field name; the first
 * two serve the ResultType contract of the base buz-obj manager.
 */
package com.welbelia.fun.lease.leaseproduct.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;
    private String ReservationRecordId;

    @Override
    public int getResultType() {
        return ResultType;
    }

    @Override
    public String getResultMessage() {
        return ResultMessage;
    }

    public String getReservationRecordId() {
        return ReservationRecordId;
    }
}
