/*
 * Process-wide holder of the to-do book settings. The lazily created singleton keeps the context,
 * server option and estate given to init, and the data models and request builders read them back
 * through the getters. The language is not stored; it is read from BaseAppConfiguration on each
 * call.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.MalfunctionToDoBookDataManager;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Settings of the repair-visit booking list (to-do book), set by FulModule.init.
 */
public class MalfunctionToDoBookModule {
    private static MalfunctionToDoBookModule sModule;
    private Context mContext;
    private ServerOption mServerOption;
    private AppMerchantEstateInterface mEstate;

    public static synchronized MalfunctionToDoBookModule getInstance() {
        // Created on first use under the class lock, so concurrent callers get the same instance;
        // its fields stay null until init runs.
        if (sModule == null) sModule = new MalfunctionToDoBookModule();
        return sModule;
    }

    public void init(Context context, ServerOption serverOption, AppMerchantEstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mServerOption = serverOption;
        mEstate = estate;
    }

    public void changeLanguageMode(Locale languageMode) {
        // Both data model instances drop their caches, so lists fetched in the previous language
        // are requested again.
        MalfunctionToDoBookDataManager.sMalfunctionToDoBookDataModel.destroyAllCache();
        MalfunctionToDoBookDataManager.sMalfunctionToDoBookDataModel3.destroyAllCache();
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
        // Null when init got no estate or has not run yet.
        return mEstate == null ? null : mEstate.getAppEstateId();
    }

    public String getDeviceInfo() {
        return SysRes.getDeviceInfo(mContext);
    }
}
