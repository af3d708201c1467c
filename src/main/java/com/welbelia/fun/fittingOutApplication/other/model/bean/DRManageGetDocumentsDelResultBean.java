package com.welbelia.fun.fittingOutApplication.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * Status-only result; with no setter or constructor, the fields stay 0 and null unless written
 * directly.
 */
public class DRManageGetDocumentsDelResultBean implements BaseBuzObjDataManager.ResultType {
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
