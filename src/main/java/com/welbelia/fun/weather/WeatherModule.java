/*
 * Lazily created singleton that holds the weather settings. init stores the context, app key,
 * language and estate, and changeLanguageMode later replaces only the language.
 */
package com.welbelia.fun.weather;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;

import java.util.Locale;

/** Weather module settings: app key, language and estate. */
public class WeatherModule {
    private static WeatherModule sInstance;
    private Context mContext;
    private String mAppKey;
    private Locale mLanguageMode;
    private EstateInterface mEstate;

    /**
     * Created on the first call; the fields stay null until init runs.
     */
    public static WeatherModule getInstance() {
        if (sInstance == null) {
            sInstance = new WeatherModule();
        }
        return sInstance;
    }

    public void init(Context context, String appKey, Locale languageMode, EstateInterface estate, boolean isOwnerSide, boolean isRelease) {
        // The context is stored as passed, not converted to the application context.
        mContext = context;
        mAppKey = appKey;
        mLanguageMode = languageMode;
        mEstate = estate;
    }

    public void changeLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
    }
}
