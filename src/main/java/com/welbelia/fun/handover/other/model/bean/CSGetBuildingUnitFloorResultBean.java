/*
 * Wraps the property entries returned by the building, unit and floor request;
 * CSGetBuildingUnitFloorPresenter stores it and filters its list by property type.
 */
package com.welbelia.fun.handover.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

import java.util.ArrayList;

public class CSGetBuildingUnitFloorResultBean implements BaseBuzObjDataManager.ResultType {
    private ArrayList<CSPropertyBean> mCsPropertyBeans;
    private int ResultType;
    private String ResultMessage;

    /**
     * The list is kept as passed, so later changes to it show through getCsPropertyBeans.
     */
    public CSGetBuildingUnitFloorResultBean(ArrayList<CSPropertyBean> csPropertyBeans) {
        mCsPropertyBeans = csPropertyBeans;
    }

    public ArrayList<CSPropertyBean> getCsPropertyBeans() {
        return mCsPropertyBeans;
    }

    @Override
    public int getResultType() {
        return ResultType;
    }

    @Override
    public String getResultMessage() {
        return ResultMessage;
    }
}
