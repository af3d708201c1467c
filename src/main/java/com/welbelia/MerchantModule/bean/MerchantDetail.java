/*
 * A shop's detail, with its name, description and coupon PDF in three languages. Each of these
 * three has a locale getter that hands SysRes the simplified, traditional and English variants, in
 * that order. The other fields are returned as stored.
 */
package com.welbelia.MerchantModule.bean;

import com.welbelia.utils.resource.SysRes;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A shop's detail (GetShopDetailsV2); Desc is HTML.
 */
public class MerchantDetail {
    private long ShopId;
    private String UserId;
    private long Integral;
    private String Name;
    private String EngName;
    private String SimChiName;
    private String Desc;
    private String EngDesc;
    private String SimChiDesc;
    private ArrayList<String> ImageList;
    private String Phone;
    private boolean IsOnlineCall;
    private boolean IsCatering;
    private String MenuWebLink;
    private String WebLink;
    private String CouponPdf;
    private String EngCouponPdf;
    private String SimChiCouponPdf;

    public long getShopId() {
        return ShopId;
    }

    /** The shop's merchant code. */
    public String getUserId() {
        return UserId;
    }

    public long getIntegral() {
        return Integral;
    }

    public String getName(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, SimChiName, Name, EngName);
    }

    public String getDesc(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, SimChiDesc, Desc, EngDesc);
    }

    public String getCouponPdf(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, SimChiCouponPdf, CouponPdf, EngCouponPdf);
    }

    /**
     * Returns the detail's own list rather than a copy, so changes made by a caller show up in
     * this object.
     */
    public ArrayList<String> getImageList() {
        return ImageList;
    }

    public String getPhone() {
        return Phone;
    }

    public boolean isOnlineCall() {
        return IsOnlineCall;
    }

    public boolean isCatering() {
        return IsCatering;
    }

    public String getMenuWebLink() {
        return MenuWebLink;
    }

    public String getWebLink() {
        return WebLink;
    }
}
