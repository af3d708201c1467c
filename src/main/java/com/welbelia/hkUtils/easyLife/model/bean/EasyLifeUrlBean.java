/*
 * Gson target for the GetEasyLifeUrl result; WebUrl stays null when the reply lacks it.
 */
package com.welbelia.hkUtils.easyLife.model.bean;

public class EasyLifeUrlBean {
    private String WebUrl;

    public String getWebUrl() {
        return WebUrl;
    }
}
