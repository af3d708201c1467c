/*
 * Holds the result code and message of an add, edit or delete reply, and exposes them through
 * BaseBuzObjDataManager.ResultType.
 */
package com.welbelia.fun.visitorregister.visitormanagement.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * Reply of a saved-visitor add, edit or delete.
 */
public class ResultBean implements BaseBuzObjDataManager.ResultType {
    /**
     * VisitorManagementOperationPresenter counts only the value 1 as success.
     */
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
