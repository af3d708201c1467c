/*
 * Abstract Parcelable base that stores five strings for the estate part of
 * AppMerchantEstateInterface. writeToParcel and the Parcel constructor write and read them in one
 * fixed order. The language-aware getters and setters ignore their Locale, so each name holds one
 * value for every language. The 4Old getters reuse the same fields: EstateCode serves as both
 * estate code and app code. Subclasses supply the merchant id and the wrapped EstateInterface.
 */
package com.welbelia.hkUtils.estate.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface;

import java.util.Locale;

/**
 * Estate identity (id, city, code, name). Subclasses add the merchant id and the estate copy.
 * Names are kept in one language.
 */
public abstract class HkEstateBean implements AppMerchantEstateInterface, Parcelable {
    private String AppEstateId;
    private String AppCityId;
    private String CityName;
    private String EstateCode;
    private String EstateName;

    public HkEstateBean(String appEstateId, String appCityId, String cityName, String estateCode, String estateName) {
        AppEstateId = appEstateId;
        AppCityId = appCityId;
        CityName = cityName;
        EstateCode = estateCode;
        EstateName = estateName;
    }

    /**
     * The read order must match writeToParcel exactly; changing one order without the other
     * silently swaps fields, since all five are strings.
     */
    protected HkEstateBean(Parcel in) {
        AppEstateId = in.readString();
        AppCityId = in.readString();
        CityName = in.readString();
        EstateCode = in.readString();
        EstateName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AppEstateId);
        dest.writeString(AppCityId);
        dest.writeString(CityName);
        dest.writeString(EstateCode);
        dest.writeString(EstateName);
    }

    @Override
    public String getAppEstateId() {
        return AppEstateId;
    }

    public void setAppEstateId(String appEstateId) {
        AppEstateId = appEstateId;
    }

    @Override
    public String getAppCityId() {
        return AppCityId;
    }

    public void setAppCityId(String appCityId) {
        AppCityId = appCityId;
    }

    @Override
    public String getCityName8LanguageMode(Locale locale) {
        // The locale is ignored; the stored city name is returned for any language.
        return CityName;
    }

    public void setCityName8LanguageMode(Locale locale, String cityName) {
        CityName = cityName;
    }

    @Override
    public String getEstateCode() {
        return EstateCode;
    }

    public void setEstateCode(String estateCode) {
        EstateCode = estateCode;
    }

    @Override
    public String getEstateName8LanguageMode(Locale locale) {
        return EstateName;
    }

    public void setEstateName8LanguageMode(Locale locale, String estateName) {
        // The locale is ignored; this overwrites the single stored name.
        EstateName = estateName;
    }

    /** Estate code, id and app code as the older modules take them. */
    public String getEstateCode4Old() {
        // Returns the same field as getEstateCode.
        return EstateCode;
    }

    public String getEstateId4Old() {
        return AppEstateId;
    }

    public String getAppCode4Old() {
        // The app code is EstateCode too, so it always equals getEstateCode4Old.
        return EstateCode;
    }

    public abstract void setAppMerchantId(String appMerchantId);

    public abstract EstateInterface getEstateInterface();

    public abstract void setEstateInterface(EstateInterface estate);
}
