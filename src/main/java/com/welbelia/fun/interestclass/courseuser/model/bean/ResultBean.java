/*
 * Read-only upload result made of a numeric type and a message, with no setters. The creator
 * presenter treats type 1 as success.
 */
package com.welbelia.fun.interestclass.courseuser.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
