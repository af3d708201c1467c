package com.welbelia.basic.pc_hk.model.bean;

/** Reply of an operation: ResultType 1 success, 0 failure. */
public class ResultBean {
    private long ResultType;
    private String ResultMessage;

    public long getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
