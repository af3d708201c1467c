/*
 * Carries the RequestStatus of a failed request. Its message is the status code and message joined
 * by a space, e.g. code 7 with "Denied" gives "7 Denied".
 */
package com.welbelia.utils.mvp.model.exception;

import com.welbelia.utils.serverrequest.RequestStatus;

/**
 * The server answered with a status other than success.
 */
public class ErrorCodeException extends Exception {
    private final RequestStatus mRequestStatus;

    public ErrorCodeException(RequestStatus requestStatus) {
        super(requestStatus.getStateCode() + " " + requestStatus.getStateMsg());
        mRequestStatus = requestStatus;
    }

    public RequestStatus getRequestStatus() {
        return mRequestStatus;
    }
}
