/*
 * Lazily created process-wide holder for the handover appointment module. init must run before any
 * request is built, because HoaServerInterface and HoaDataManager read the context, server option
 * and estate from here. The language mode is not stored here; it is read on each call from
 * BaseAppConfiguration.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Holder of the handover appointment module's context, server option and estate.
 */
public class HoaModule {
    private static HoaModule sHoaModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private AppMerchantEstateInterface mEstate;

    /**
     * Double-checked creation: only the first caller that finds the field null builds the instance
     * inside the class lock, and later callers return it without locking.
     */
    public static HoaModule getInstance() {
        if (sHoaModule == null) {
            synchronized (HoaModule.class) {
                if (sHoaModule == null) {
                    sHoaModule = new HoaModule();
                }
            }
        }
        return sHoaModule;
    }

    public void init(Context context, ServerOption bgServerOption, AppMerchantEstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
    }

    /**
     * Replaces HoaDataManager.sCache with an empty cache, so the slot picked and the record held
     * for the current booking are dropped when the language changes.
     */
    public void changeLanguageMode(Locale languageMode) {
        HoaDataManager.destroyAllCache();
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
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }
}
