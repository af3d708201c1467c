/*
 * Process-wide singleton holding the Context, background ServerOption, estate and owner-side flag
 * that other code in this module reads. init must run before the getters return these values, and
 * the getters return null or false until it does. The language is not stored here but is read from
 * BaseAppConfiguration on each call.
 */
package com.welbelia.fun.fittingOutApplication.other;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

//==================================================================================================
public class OtherModule
//==================================================================================================
{
    //==============================================================================================
    private static OtherModule sOtherModule;
    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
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
    //==============================================================================================


    //*********************************************************************************************
    private Context mContext;
    private ServerOption mBgServerOption;
    private AppMerchantEstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Overwrites all four fields on every call, so a later init replaces the earlier values for
     * all readers.
     */
    public void init(Context context, ServerOption serverOption,
                     AppMerchantEstateInterface estate, boolean isOwnerSide)
    {
        mContext = context;
        mBgServerOption = serverOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Read fresh on each call, so changes to the app configuration's language show up without
     * another init.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public AppMerchantEstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    public void destroyAllCache() {
    }
}
