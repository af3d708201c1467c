/*
 * Lazily created singleton holding the notice pages' context, server option, estate, language and
 * configurator. init sets all five together. getInstance creates the instance on its first call
 * and is not synchronised.
 */
package com.welbelia.fun.universalAnnounce;

import android.content.Context;

import com.welbelia.fun.universalAnnounce.model.AnnounceConfigurator;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceEstateInterface;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Settings of the universal notice pages.
 */
public class UniversalAnnounceModule {
    private static UniversalAnnounceModule sInstance;
    private Context mContext;
    private ServerOption mServerOption;
    private AnnounceEstateInterface mEstate;
    private Locale mLanguageMode;
    private AnnounceConfigurator mConfigurator;

    public static UniversalAnnounceModule getInstance() {
        if (sInstance == null) sInstance = new UniversalAnnounceModule();
        return sInstance;
    }

    /**
     * Each call replaces all five values at once, and a null argument is stored as null.
     */
    public void init(Context context, ServerOption serverOption, AnnounceEstateInterface estate, Locale languageMode,
                     AnnounceConfigurator configurator) {
        mContext = context;
        mServerOption = serverOption;
        mEstate = estate;
        mLanguageMode = languageMode;
        mConfigurator = configurator;
    }
}
