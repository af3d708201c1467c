/*
 * Holds the settings shared by the interest-class other-info code in one lazily created singleton.
 * init stores the context, background server option, estate and owner-side flag, and the request
 * and model classes read them back through the getters. Call init before any getter, because the
 * fields stay null until then. The language is fetched from BaseAppConfiguration on each call and
 * is not stored here.
 */
package com.welbelia.fun.interestclass.other;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class OtherModule {

    /**
     * Volatile, so a thread that sees a non-null reference also sees a fully built object under
     * the double-checked locking below.
     */
    private static volatile OtherModule sOtherModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private AppMerchantEstateInterface mEstate;
    private boolean mIsOwnerSide;

    public static OtherModule getInstance() {
        if(sOtherModule == null) {
            synchronized (OtherModule.class) {
                if(sOtherModule == null) {
                    sOtherModule = new OtherModule();
                }
            }
        }
        return sOtherModule;
    }

    /**
     * Overwrites all four fields on every call, so a second init replaces the values for all later
     * requests.
     */
    public void init(Context context, ServerOption pBgServerOption, AppMerchantEstateInterface estate, boolean isOwnerSide) {
        this.mContext = context;
        this.mBgServerOption = pBgServerOption;
        this.mEstate = estate;
        this.mIsOwnerSide = isOwnerSide;
    }

    public void destroyAllCache() {
    }

    public Context getContext() {
        return this.mContext;
    }

    public ServerOption getBgServerOption() {
        return this.mBgServerOption;
    }

    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public AppMerchantEstateInterface getEstate() {
        return this.mEstate;
    }

    public boolean isOwnerSide() { return this.mIsOwnerSide; }

}
