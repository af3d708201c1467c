/*
 * Carries a submit response; FulMatterEditionPresenter treats only ResultType 1 as success, shows
 * ResultMessage otherwise, and passes CSMalfunctionId to the success page.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

/**
 * CSSubmitMatter / SubmitTextMatter result: ResultType 0 failed, 1 ok, 2 not saved.
 */
public class FulSubmitResultType {
    private int ResultType;
    private String ResultMessage;
    private String CSMalfunctionId;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public String getMalfunctionId() {
        return CSMalfunctionId;
    }
}
