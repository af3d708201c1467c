package com.welbelia.MerchantModule.bean;

/**
 * An ad banner; Type 1: PointValue is a shop id, otherwise the start of a web page URL.
 */
public class AdsImageBean {
    private long BannerId;
    private String Title;
    private String ImagesUrl;
    private int Type;
    private String PointValue;

    public long getBannerId() {
        return BannerId;
    }

    public String getTitle() {
        return Title;
    }

    public String getImagesUrl() {
        return ImagesUrl;
    }

    public int getType() {
        return Type;
    }

    public String getPointValue() {
        return PointValue;
    }
}
