/*
 * Process-wide settings holder for the HK modules, created lazily by getInstance and filled once
 * by init. Request classes such as GetEasyLifeUrl read the master secret, estate id, context,
 * client type and language type from it when their arguments are built. Presenters send those
 * requests through getResultObservable, which runs them against the background server option given
 * to init. The host app's PcHKCallBack stays reachable through the getter for user lookup and
 * storage.
 */
package com.welbelia.hkUtils;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * HK utilities module (personal centre, contact us, easy life): holds the context, the background
 * server, the estate, the language and the host app's user callback. init must run first.
 */
public class HkUtilsModule {
    private static HkUtilsModule sInstance;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private String mEstateCode;
    private Locale mLanguageMode;
    private PcHKCallBack mPcHKCallBack;

    public static HkUtilsModule getInstance() {
        if (sInstance == null) {
            sInstance = new HkUtilsModule();
        }
        return sInstance;
    }

    public void init(Context context, ServerOption bgServerOption, String appKey, EstateInterface estate,
                     Locale languageMode, PcHKCallBack pcHKCallBack, boolean isRelease) {
        // Only the application context is kept, so this long-lived singleton does not hold on to
        // an Activity.
        mContext = context.getApplicationContext();
        mBgServerOption = bgServerOption;
        mEstate = estate;
        // estate must be non-null here, because its code is read at once. setEstateCode later
        // changes only this copy, not mEstate.
        mEstateCode = estate.getEstateCode();
        mLanguageMode = languageMode;
        mPcHKCallBack = pcHKCallBack;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public void setEstateCode(String estateCode) {
        mEstateCode = estateCode;
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    public void setLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
    }

    /** 1 English, 2 traditional Chinese, 3 simplified Chinese */
    public int getLanguageType() {
        // The four candidate values passed are 3, 2, 1 and 1; which one is returned depends on how
        // LanguageHelper matches mLanguageMode.
        return LanguageHelper.chooseContentAccordingToLanguageMode(mLanguageMode, 3, 2, 1, 1);
    }

    /** 2 = Android */
    public int getClientType() {
        return 2;
    }

    public PcHKCallBack getPcHKCallBack() {
        return mPcHKCallBack;
    }

    /**
     * Sends the request to the background server and emits the raw ResultData text.
     */
    public Observable<String> getResultObservable(Context context, HttpRequestable requestable) {
        // The identity mapper passes the server text through unchanged, so callers parse the JSON
        // themselves.
        return new ModelSource<>(context, mBgServerOption, requestable, new Func1<String, String>() {
            @Override
            public String call(String s) {
                return s;
            }
        }).setIsDataValidFun(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return s != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(2).Observable();
    }

    /**
     * The host app gives the logged-in user and stores the user JSON the module fetched.
     */
    public interface PcHKCallBack {
        /**
         * Throws UserNotLoginException when the host has no logged-in user.
         */
        UserHK getUserHK() throws UserNotLoginException;

        void setUserJsonStr(String userJsonStr);
    }
}
