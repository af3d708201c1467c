/*
 * Holds, in one lazily created shared instance, the context, background server option, estate and
 * owner-side flag that the handover request code reads. init must run before those getters are
 * used, since until then they return null or false. The language mode is not stored here; it is
 * read from BaseAppConfiguration on every call.
 */
package com.welbelia.fun.handover.other;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class OtherModule {
    private static OtherModule sOtherModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private AppMerchantEstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Creates the instance on first call; the second null check inside the lock stops two threads
     * that both saw null from making two instances.
     */
    public static OtherModule getInstance(){
        if(sOtherModule == null){
            synchronized (OtherModule.class){
                if(sOtherModule == null){
                    sOtherModule = new OtherModule();
                }
            }
        }
        return sOtherModule;
    }

    public void init(Context Context,ServerOption bgServerOption,AppMerchantEstateInterface Estate,boolean IsOwnerSide){
        mContext = Context;
        mBgServerOption = bgServerOption;
        mEstate = Estate;
        mIsOwnerSide = IsOwnerSide;
    }
    public Context getContext(){
        return mContext;
    }

    public ServerOption getBgServerOption(){
        return mBgServerOption;
    }

    public Locale getLanguageMode(){
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }
    public AppMerchantEstateInterface getEstate(){
        return mEstate;
    }

    public boolean isOwnerSide(){
        return mIsOwnerSide;
    }
    public void destroyAllCache() {

    }
}
