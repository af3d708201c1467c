/*
 * Gson target for a GetWebUrlFw reply; the field name WebUrl is the JSON key read.
 */
package com.welbelia.basic.fun.webUrl.bean;

public class WebUrlBean {
    private String WebUrl;

    public String getWebUrl() {
        return WebUrl;
    }
}
