package com.welbelia.utils.serverrequest;

/**
 * One web-service call: the SOAP method name and its arguments.
 */
public interface HttpRequestable {
    String getMethodName();

    RequestArg[] getHttpRequestArgs();

    String getTypeTag();
}
