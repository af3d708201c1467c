package com.welbelia.fun.fittingOutApplication.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

import java.util.ArrayList;

public class DRManageOpReviewHistoryResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public ArrayList<DRManageOpReviewHistoryBean> getDRManageOpReviewHistoryBeans() {
        return mDRManageOpReviewHistoryBeans;
    }

    private ArrayList<DRManageOpReviewHistoryBean> mDRManageOpReviewHistoryBeans;

    /**
     * Keeps the caller's reference without copying it. The result pair is not set here, so it
     * reads 0 and null.
     */
    public DRManageOpReviewHistoryResultBean(ArrayList<DRManageOpReviewHistoryBean> result) {
        mDRManageOpReviewHistoryBeans = result;
    }
}
