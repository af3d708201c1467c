package com.welbelia.util.apkdownload.model;

import android.content.Context;

import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;

import java.util.Locale;

import rx.Observable;

public class DefaultVersionObservable {

    /**
     * The app's server offers no version check, so this reports "no new version": it completes
     * without an item.
     */
    public static Observable<ApkUpdateInfo> getUpdateInfoObservable4GoShopBg(Context context, String appId, Locale languageMode, boolean isRelease) {
        return Observable.empty();
    }
}
