package com.welbelia.fun.fittingOutApplication.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

import java.util.ArrayList;

public class DRManageOpPdfListResultBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;
    private String ResultMessage;


    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public ArrayList<DRManageOpPdfBean> getDRManageOpPdfBeans() {
        return mDRManageOpPdfBeans;
    }

    private ArrayList<DRManageOpPdfBean> mDRManageOpPdfBeans;

    /**
     * Stores the given reference without copying it, so later changes to the caller's list show
     * through the getter.
     */
    public DRManageOpPdfListResultBean(ArrayList<DRManageOpPdfBean> result) {
        mDRManageOpPdfBeans = result;
    }
}
