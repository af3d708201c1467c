/*
 * Status entry that Gson fills from the reply's StateList by field name; a StateCode equal to
 * SUCC_CODE marks success.
 */
package com.welbelia.utils.serverrequest;

/**
 * One entry of the reply's StateList.
 */
public class RequestStatus {
    public static final int SUCC_CODE = 1001;

    private int StateCode;
    private String StateMsg;

    public int getStateCode() {
        return StateCode;
    }

    public String getStateMsg() {
        return StateMsg;
    }
}
