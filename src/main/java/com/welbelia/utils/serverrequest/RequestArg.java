package com.welbelia.utils.serverrequest;

/**
 * One named argument of a web-service call (String, number or byte[]).
 */
public class RequestArg {
    private final String mName;
    private final Object mValue;

    public RequestArg(String name, Object value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public Object getValue() {
        return mValue;
    }
}
