package com.welbelia.fun.fittingOutApplication.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class GetFitOutApplicationOtherInfoResultBean implements BaseBuzObjDataManager.ResultType {


    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    /**
     * Content is returned as stored, possibly null; this class never sets it.
     */
    public String getContent() {
        return Content;
    }

    private int ResultType;
    private String ResultMessage;
    private String Content;


}
