/*
 * Process-wide holder for the values login requests read. It is created on the first getInstance
 * call and filled by init.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.login;

import android.content.Context;

import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.EstateBean;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/** What the user (login) requests read: server, estate, language and side. */
public class UserModule {
    private static UserModule sInstance;
    /**
     * These fields are null, and mIsOwnerSide is false, until init runs.
     */
    private ServerOption mBgServerOption;
    private Locale mLanguageMode;
    private EstateBean mEstate;
    private boolean mIsOwnerSide;

    public static UserModule getInstance() {
        if (sInstance == null) {
            sInstance = new UserModule();
        }
        return sInstance;
    }

    /**
     * Each call replaces all four values, and the getters return whatever the last call stored.
     */
    public void init(Context context, ServerOption bgServerOption, Locale languageMode, EstateBean estate, boolean isOwnerSide) {
        mBgServerOption = bgServerOption;
        mLanguageMode = languageMode;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    public EstateBean getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
