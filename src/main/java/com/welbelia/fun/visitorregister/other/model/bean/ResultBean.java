/*
 * Carries one server result whose fields match the key list below, and is the type emitted by the
 * date-surplus and VR-setting-info requests of the presenters in this package. It implements the
 * ResultType marker of BaseBuzObjDataManager so the data manager can return it as a typed result.
 */
package com.welbelia.fun.visitorregister.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType
{

    /**
     * ResultType : int
     * ResultMessage : string
     * VRPassType : int
     * SurplusUnit : int
     * SurplusNum : int
     * VRRequiredField : string
     */

    private int ResultType;
    private String ResultMessage;
    private int VRPassType;
    private int SurplusUnit;
    private String VRRequiredField;
    private int SurplusNum;

    public int getResultType()
    {
        return ResultType;
    }

    public String getResultMessage()
    {
        return ResultMessage;
    }

    public int getVRPassType()
    {
        return VRPassType;
    }

    public int getSurplusUnit()
    {
        return SurplusUnit;
    }

    public String getVRRequiredField()
    {
        return VRRequiredField;
    }

    /**
     * Only SurplusUnit and SurplusNum have setters; the other fields are read-only here.
     */
    public void setSurplusUnit(int surplusUnit)
    {
        SurplusUnit = surplusUnit;
    }

    public int getSurplusNum()
    {
        return SurplusNum;
    }

    public void setSurplusNum(int surplusNum)
    {
        SurplusNum = surplusNum;
    }
}
