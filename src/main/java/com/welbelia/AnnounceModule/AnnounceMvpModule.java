/*
 * Holds the shared settings of the notice pages in one lazily created instance: context, server
 * option, estate, user, language, device info, argument style, notice category group and version.
 * init fills most of them and setters change single values later. The data manager and the request
 * classes read these values through getInstance when they build requests, so init must run before
 * the first request, or getContext and getServerOption still return null.
 */
package com.welbelia.AnnounceModule;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hkUtils.estate.model.bean.HkEstateBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Notice module: server, estate, user and language of the notice pages.
 */
public class AnnounceMvpModule {
    private static AnnounceMvpModule sInstance;

    private Context mContext;
    private ServerOption mServerOption;
    private HkEstateBean mEstate;
    private String mEstateId;
    private UserInterface mUser;
    private boolean mIsVisitor;
    private Locale mLanguageMode;
    private String mDeviceInfo;
    private int mHttpRequestableArgsType;
    /**
     * Default category group, sent as the Type argument of both class-list requests until setType
     * changes it.
     */
    private int mType = 1;
    /**
     * Sent as the Version property of the JSON-style class-list request.
     */
    private String mVersion = "1.0.0";

    public static AnnounceMvpModule getInstance() {
        if (sInstance == null) {
            synchronized (AnnounceMvpModule.class) {
                if (sInstance == null) sInstance = new AnnounceMvpModule();
            }
        }
        return sInstance;
    }

    public void init(Context context, ServerOption serverOption, ServerOption serverOption2, HkEstateBean estate, UserInterface user,
                     boolean isVisitor, Locale languageMode, String deviceInfo, int httpRequestableArgsType) {
        // Only the application context is kept, so this long-lived instance does not hold on to
        // the Activity or Service that was passed in.
        mContext = context.getApplicationContext();
        mServerOption = serverOption;
        mEstate = estate;
        // Derived from the estate's old-style id, or null when there is no estate; setEstateId can
        // later replace it without touching mEstate, which getEstateCode still reads.
        mEstateId = estate == null ? null : estate.getEstateId4Old();
        mLanguageMode = languageMode;
        mDeviceInfo = deviceInfo;
        mHttpRequestableArgsType = httpRequestableArgsType;
        setUser(user, isVisitor);
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getServerOption() {
        return mServerOption;
    }

    public void setUser(UserInterface user, boolean isVisitor) {
        mUser = user;
        mIsVisitor = isVisitor;
    }

    public String getEstateCode() {
        return mEstate == null ? null : mEstate.getEstateCode4Old();
    }

    public String getEstateId() {
        return mEstateId;
    }

    public void setEstateId(String estateId) {
        mEstateId = estateId;
    }

    public void setLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
    }

    /** 1 English, 2 traditional Chinese, 3 simplified Chinese. */
    public int getLanguageType() {
        // SysRes picks one of the three numbers by mLanguageMode; the result becomes the Language
        // argument of every notice request built by the presenters.
        return SysRes.chooseContentAccordingToLanguageMode(mLanguageMode, 3, 2, 1);
    }

    public String getDeviceInfo() {
        return mDeviceInfo;
    }

    public int getHttpRequestableArgsType() {
        return mHttpRequestableArgsType;
    }

    /** Notice category group (1 shop information, 9 safety first). */
    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }
}
