/*
 * Carries an upload reply: ResultType 1 means success and any other value means failure.
 * ResultMessage is optional text that the creator presenter shows in place of its default string.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 *
 * 上传 数据的结果返回
 *
 */
public class ResultBean implements BaseBuzObjDataManager.ResultType
{

    // 1：成功，其他：失败
    private int ResultType;
    private String ResultMessage;


    public ResultBean()
    {
    }

    public int getResultType()
    {
        return ResultType;
    }

    public String getResultMessage()
    {
        return ResultMessage;
    }
}
