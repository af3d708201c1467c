package com.welbelia.fun.visitorregister.accessreason.model.bean;

/**
 * A purpose of visit that the estate offers.
 */
public class AccessReasonBean {
    private String AccessReasonId;
    private String Name;

    public String getAccessReasonId() {
        return AccessReasonId;
    }

    public String getName() {
        return Name;
    }
}
