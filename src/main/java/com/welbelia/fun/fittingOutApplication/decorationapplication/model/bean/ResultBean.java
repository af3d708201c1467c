/*
 * Carries a result code and message. getResultType satisfies BaseBuzObjDataManager.ResultType, and
 * getResultMessage may return null.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;
    private String ResultMessage;

    @Override
    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

}
