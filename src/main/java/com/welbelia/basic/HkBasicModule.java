/*
 * Process-wide singleton holding the configuration the basic module reads: application context,
 * background server option, estate, language and release flag. The app calls init at start-up,
 * which also initialises SettingInfoModule with the same server and estate. Until init has run,
 * the getters return null or throw. getResultObservable sends a request to the background server
 * and emits the unparsed result text.
 */
package com.welbelia.basic;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pc_hk.model.bean.UserHK;
import com.welbelia.basic.settinginfo.SettingInfoModule;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

import rx.Observable;

/**
 * Basic module (login, personal centre, settings): context, background server, estate, language
 * (the user callback is kept by the app side). init must run first.
 */
public class HkBasicModule {
    /**
     * Created on the first getInstance call and never replaced.
     */
    private static HkBasicModule sInstance;

    private Context mContext;
    private ServerOption mBgServerOption;
    private AppMerchantEstateInterface mEstate;
    private Locale mLanguageMode;
    private boolean mIsRelease;

    public static HkBasicModule getInstance() {
        if (sInstance == null) {
            sInstance = new HkBasicModule();
        }
        return sInstance;
    }

    public void init(Context context, ServerOption bgServerOption, String appKey, AppMerchantEstateInterface estate,
                     Locale languageMode, PcHKCallBack pcHKCallBack, boolean isRelease) {
        // Keeps the application context rather than the caller's, so holding it in a static does
        // not keep an activity alive.
        mContext = context.getApplicationContext();
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mLanguageMode = languageMode;
        mIsRelease = isRelease;
        SettingInfoModule.getInstance().init(mContext, bgServerOption, estate, true);
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public ServerOption getMerchantServerOption() {
        // Returns a new ServerOption on every call, chosen by the release flag given to init.
        return ServerOptionConstants.HkMerchantBackground.newServerOptionInstance(mIsRelease);
    }

    public boolean isRelease() {
        return mIsRelease;
    }

    public AppMerchantEstateInterface getEstate() {
        return mEstate;
    }

    public String getEstateCode() {
        // Needs init to have run first: before it, mEstate is null and this throws
        // NullPointerException.
        return mEstate.getEstateCode();
    }

    public String getAppMerchantId() {
        return mEstate.getAppMerchantId();
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    public void setLanguageMode(Locale languageMode) {
        // Later getLanguageType results follow the new locale. Nothing else is re-initialised.
        mLanguageMode = languageMode;
    }

    /** 1 English, 2 traditional Chinese, 3 simplified Chinese */
    public int getLanguageType() {
        return LanguageHelper.chooseContentAccordingToLanguageMode(mLanguageMode, 3, 2, 1, 1);
    }

    /** Sends the request to the background server and emits the raw ResultData text. */
    public Observable<String> getResultObservable(Context context, HttpRequestable requestable) {
        // The identity function s -> s leaves the result text unparsed, so callers map it
        // themselves.
        return new ModelSource<>(context, mBgServerOption, requestable, s -> s).Observable();
    }

    /** The host app gives the logged-in user and stores the user JSON the module fetched. */
    public interface PcHKCallBack {
        UserHK getUserHK() throws UserNotLoginException;

        void setUserJsonStr(String userJsonStr);
    }
}
