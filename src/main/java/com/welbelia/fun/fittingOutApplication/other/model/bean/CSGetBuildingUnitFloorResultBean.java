/*
 * Wraps a list of FtPropertyBean entries with a result code and message for the
 * BaseBuzObjDataManager.ResultType contract. The list is given once to the constructor and read
 * back through getFtPropertyBeans.
 */
package com.welbelia.fun.fittingOutApplication.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

import java.util.ArrayList;

public class CSGetBuildingUnitFloorResultBean implements BaseBuzObjDataManager.ResultType {
    @Override
    public int getResultType() {
        return ResultType;
    }

    @Override
    public String getResultMessage() {
        return ResultMessage;
    }

    public ArrayList<FtPropertyBean> getFtPropertyBeans() {
        return mFtPropertyBeans;
    }

    private int ResultType;
    private String ResultMessage;
    private ArrayList<FtPropertyBean> mFtPropertyBeans;

    /**
     * Keeps the caller's list reference as is, without copying it. ResultType and ResultMessage
     * are not set here, so they stay 0 and null.
     */
    public CSGetBuildingUnitFloorResultBean(ArrayList<FtPropertyBean> result) {
        this.mFtPropertyBeans = result;
    }
}
