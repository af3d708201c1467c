/*
 * Holds a server result as a type code and a message, with no setters; a type equal to
 * RESULT_TYPE_SUCC (1) means success to the presenters that read it.
 */
package com.welbelia.fun.bikeparking.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    public final static int RESULT_TYPE_SUCC = 1;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    private int ResultType;
    private String ResultMessage;

    public ResultBean(){

    }
}
