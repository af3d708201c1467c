/*
 * A Serializable shop class, carried between screens in intents. getName passes the simplified
 * Chinese, traditional Chinese and English names to SysRes with the locale, in that order, to pick
 * one. setEngName fills the English name directly.
 */
package com.welbelia.MerchantModule.bean;

import com.welbelia.utils.resource.SysRes;

import java.io.Serializable;
import java.util.Locale;

/**
 * A shop class; Name is traditional Chinese, EngName English, SimChiName simplified Chinese.
 */
public class MerchantClass implements Serializable {
    private long ShopClassId;
    private String Name;
    private String EngName;
    private String SimChiName;

    public long getShopClassId() {
        return ShopClassId;
    }

    public String getName(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, SimChiName, Name, EngName);
    }

    public String getEngName() {
        return EngName;
    }

    public void setEngName(String engName) {
        EngName = engName;
    }
}
