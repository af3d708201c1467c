/*
 * Keeps, in one lazily created shared instance, the context, background server option, estate and
 * side flag that the work tray and work issue code reads. WorkTrayDataManager builds every request
 * from this instance, so init must run before the first request; until then the context and server
 * option are null.
 */
package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Holder of the work tray / work issue module's context, server option, estate and side.
 */
public class WorkTrayIssueModule {
    private static WorkTrayIssueModule sWorkTrayIssueModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private AppMerchantEstateInterface mEstate;
    private boolean mIsOwnerSide;

    public static WorkTrayIssueModule getInstance() {
        // The lock is taken only while no instance exists, and the second null check stops two
        // threads from each creating one.
        if (sWorkTrayIssueModule == null) {
            synchronized (WorkTrayIssueModule.class) {
                if (sWorkTrayIssueModule == null) {
                    sWorkTrayIssueModule = new WorkTrayIssueModule();
                }
            }
        }
        return sWorkTrayIssueModule;
    }

    /**
     * The language always comes from BaseAppConfiguration; languageMode is not kept.
     */
    public void init(Context context, ServerOption bgServerOption, AppMerchantEstateInterface estate, Locale languageMode, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public AppMerchantEstateInterface getEstate() {
        return mEstate;
    }

    public Locale getLanguageMode() {
        // Read on each call, so a language change in BaseAppConfiguration reaches the next
        // request.
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
