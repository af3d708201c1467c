/*
 * Holds the inbox module's settings in one shared instance: context, two server options, app code,
 * the current user with a visitor flag, and a locale. init sets them all at once, while setUser
 * and setLanguageMode later replace only the user or the locale. getUser is the only value this
 * class reads back.
 */
package com.welbelia.InboxModule;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/** Inbox module settings: servers, app code, user and language. */
public class InboxMvpModule {
    private static InboxMvpModule sInstance;
    private Context mContext;
    private ServerOption mBgServerOption;
    private ServerOption mMerchantServerOption;
    private String mAppCode;
    private UserInterface mUser;
    private boolean mIsVisitor;
    private Locale mLanguageMode;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static InboxMvpModule getInstance() {
        if (sInstance == null) {
            sInstance = new InboxMvpModule();
        }
        return sInstance;
    }

    public void init(Context context, ServerOption bgServerOption, ServerOption merchantServerOption, String appCode,
                     UserInterface user, boolean isVisitor, Locale languageMode) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mMerchantServerOption = merchantServerOption;
        mAppCode = appCode;
        // Goes through setUser so the user and the visitor flag are always set together, both here
        // and on later changes.
        setUser(user, isVisitor);
        mLanguageMode = languageMode;
    }

    public void setUser(UserInterface user, boolean isVisitor) {
        mUser = user;
        mIsVisitor = isVisitor;
    }

    public UserInterface getUser() {
        return mUser;
    }

    public void setLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
    }
}
