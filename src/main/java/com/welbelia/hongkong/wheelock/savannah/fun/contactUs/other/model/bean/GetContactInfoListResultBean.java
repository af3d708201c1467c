/*
 * Holds a server result's type code and message behind read-only getters; with no setters or
 * constructor arguments, the fields can be filled only by reflection, such as Gson parsing.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.contactUs.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class GetContactInfoListResultBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
