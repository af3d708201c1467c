package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Settings of the follow-up appointment (FOA) part, set by FulModule.init.
 */
public class FuaModule {
    private static FuaModule sFuaModule;
    private Context mContext;
    private ServerOption mServerOption;
    private AppMerchantEstateInterface mEstate;

    public static synchronized FuaModule getInstance() {
        if (sFuaModule == null) sFuaModule = new FuaModule();
        return sFuaModule;
    }

    public void init(Context context, ServerOption serverOption, AppMerchantEstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mServerOption = serverOption;
        mEstate = estate;
    }

    /**
     * The language itself lives in BaseAppConfiguration; a change drops the cached FOA data.
     */
    public void changeLanguageMode(Locale languageMode) {
        com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getServerOption() {
        return mServerOption;
    }

    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public String getAppEstateId() {
        return mEstate == null ? null : mEstate.getAppEstateId();
    }

    public String getDeviceInfo() {
        return SysRes.getDeviceInfo(mContext);
    }

    public long getLanguageId() {
        return SysRes.chooseContentAccordingToLanguageMode(getLanguageMode(), 3L, 2L, 1L);
    }
}
