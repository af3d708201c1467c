/*
 * A Serializable shop entry in a list, carried in intents to open its detail. getName picks one of
 * its three language names through SysRes by locale, and setShopId sets the id after construction.
 */
package com.welbelia.MerchantModule.bean;

import com.welbelia.utils.resource.SysRes;

import java.io.Serializable;
import java.util.Locale;

/**
 * A shop in a list (GetShopsListByClass2).
 */
public class MerchantItem implements Serializable {
    private long ShopId;
    private String Name;
    private String EngName;
    private String SimChiName;
    private String ShopIconPath;

    public long getShopId() {
        return ShopId;
    }

    public void setShopId(long shopId) {
        ShopId = shopId;
    }

    public String getName(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, SimChiName, Name, EngName);
    }

    public String getShopIconPath() {
        return ShopIconPath;
    }
}
