/*
 * Process-wide holder of the context, server option, estate and owner-side flag that the
 * settinginfo model layer reads; SettingInfoDataModel, for example, pulls its context and server
 * option from here. init must run before any model request, because every field stays null or
 * false until then. The language is not stored but read from BaseAppConfiguration on each call.
 */
package com.welbelia.basic.settinginfo;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.basic.settinginfo.model.SettingInfoDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class SettingInfoModule {

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    private static SettingInfoModule sSettingInfoModule;

    /**
     * Created lazily on first use; the recheck inside the synchronized block keeps two racing
     * first callers from building two instances.
     */
    public static SettingInfoModule getInstance() {
        if (sSettingInfoModule == null) {
            synchronized (SettingInfoModule.class) {
                if (sSettingInfoModule == null) {
                    sSettingInfoModule = new SettingInfoModule();
                }
            }
        }

        return sSettingInfoModule;
    }

    /**
     * 初始化模块数据
     */
    public void init(Context context, ServerOption cardServerOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = cardServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    /**
     * 销毁模块持有的所有缓存数据
     */
    public void destroyAllCache() {
        // Delegates to the static data manager, so it clears the shared model's caches, not any
        // field held by this module.
        SettingInfoDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
