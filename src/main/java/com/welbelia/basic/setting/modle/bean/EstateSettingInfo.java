package com.welbelia.basic.setting.modle.bean;

/** Estate settings reply; the app reads the Android disclaimer text. */
public class EstateSettingInfo {
    private String AndroidDisclaimer;

    public String getAndroidDisclaimer() {
        return AndroidDisclaimer;
    }
}
