/*
 * Process-wide holder of the settings that the inbox code reads: init stores the application
 * context, server option, locale and estate, and the data model and request classes read them back
 * through getInstance. init should run before any inbox request, because until then the getters
 * return null and getLanguageType works from a null locale.
 */
package com.welbelia.fun.inboxMsg;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Inbox module: server, estate and language of the inbox pages.
 */
public class InboxMsgModule {
    /**
     * Created lazily on first use, with no locking.
     */
    private static InboxMsgModule sInstance;
    private Context mContext;
    private ServerOption mServerOption;
    private Locale mLanguageMode;
    private EstateInterface mEstate;

    public static InboxMsgModule getInstance() {
        if (sInstance == null) sInstance = new InboxMsgModule();
        return sInstance;
    }

    public void init(Context context, ServerOption serverOption, Locale languageMode, EstateInterface estate, boolean isRelease) {
        // Keeping the application context rather than the caller's context stops this long-lived
        // singleton from holding an activity.
        mContext = context.getApplicationContext();
        mServerOption = serverOption;
        mLanguageMode = languageMode;
        mEstate = estate;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getServerOption() {
        return mServerOption;
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    /** 1 English, 2 traditional Chinese, 3 simplified Chinese. */
    public int getLanguageType() {
        return SysRes.chooseContentAccordingToLanguageMode(mLanguageMode, 3, 2, 1);
    }
}
