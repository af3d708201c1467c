package com.welbelia.fun.visitorregister.vistorotherinfo.model.bean;

/**
 * An information text of the estate (GetOtherInfo), e.g. the visitor disclaimer.
 */
public class VistorOtherInfoBean {
    private String Content;

    public String getContent() {
        return Content;
    }
}
