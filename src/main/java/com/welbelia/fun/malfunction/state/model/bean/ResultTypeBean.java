/*
 * Carries one integer result type, exposed through getType, for the ResultType contract of
 * BaseBuzObjDataManager.
 */
package com.welbelia.fun.malfunction.state.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {

    private int type;

    public int getType() {
        return type;
    }
}
