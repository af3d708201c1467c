package com.welbelia.fun.fittingOutApplication.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

import java.util.ArrayList;

public class GetElectronicQuestionListResultBean implements BaseBuzObjDataManager.ResultType {


    public GetElectronicQuestionListResultBean(ArrayList<ElectronicQuestionBean> result) {
        mElectronicQuestionBeans = result;
    }

    /**
     * Final, so the constructor sets the reference once; the list it points to can still be
     * changed through the getter.
     */
    private final ArrayList<ElectronicQuestionBean> mElectronicQuestionBeans;

    public ArrayList<ElectronicQuestionBean> getElectronicQuestionBeans() {
        return mElectronicQuestionBeans;
    }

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
