/*
 * Result of an edit call, read by Gson from ResultType and ResultMessage.
 * MyPropertyOperationPresenter treats ResultType 1 as success.
 */
package com.welbelia.basic.fun.myproperty.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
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
}
