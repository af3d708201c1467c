/*
 * Holds one server result after Gson fills its fields from JSON keys with the same names, e.g.
 * "ResultType":1 sets ResultType to 1.
 */
package com.welbelia.fun.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    /**
     * ResultType : 0
     * ResultMessage : string
     * Content : string
     * BicycleBerthId : 0
     * ExistsApplied	: false
     */

    private int ResultType;
    private String ResultMessage;
    private String Content;
    private long BicycleBerthId;
    private boolean ExistsApplied;

    @Override
    public int getResultType() {
        return ResultType;
    }


    public String getResultMessage() {
        return ResultMessage;
    }


    public long getBicycleBerthId() {
        return BicycleBerthId;
    }

    /**
     * Returns an empty string when the response had no Content, so callers never get null.
     */
    public String getContent(){
        return Content==null?"":Content;
    }

    public boolean isExistsApplied() {
        return ExistsApplied;
    }
}
