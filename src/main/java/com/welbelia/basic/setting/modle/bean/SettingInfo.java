/*
 * Exposes setting values through getters only. No field is assigned anywhere in the class, so each
 * one reads false or null until something outside these getters fills it.
 */
package com.welbelia.basic.setting.modle.bean;

public class SettingInfo {

    /**
     * Private, unlike the other fields, so code in the same package can set those directly but not
     * this one.
     */
    private boolean CanUseWorkShop;//处理'高级工作室'的布尔变量

    String AndroidBgImageUrl; //背景图url
    String PSPhone; //物业电话
    boolean HasStartImage; //是否有启动图
    String StartImage;//启动图地址
    String AndroidAppLogo; //logo地址
    String ClubPhone;//会所电话

    public boolean isHasStartImage() {
        return HasStartImage;
    }

    public String getStartImage() {
        return StartImage;

    }

    public String getPSPhone() {
        return PSPhone;
    }


    public String getClubPhone() {
        return ClubPhone;
    }

    public String getAndroidAppLogo() {
        return AndroidAppLogo;
    }

    public String getAndroidBgImageUrl() {
        return AndroidBgImageUrl;
    }

    public boolean isCanUseWorkShop() {
        return CanUseWorkShop;
    }
}
