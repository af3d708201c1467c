/*
 * Holds the shared setup for the decoration application feature in one lazily created instance.
 * init stores the context, server options, estate and owner-side flag, then passes the same four
 * values to two sub-modules. The data model reads its context, server options and language through
 * getInstance, so init must run before any request is built. Static helpers save and load the
 * currently selected FtPropertyBean and a group of boolean settings through MMKVHelper, each under
 * a fixed store id and key, without touching instance state.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationDataManager;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.DRManageCompleteModule;
import com.welbelia.fun.fittingOutApplication.other.OtherModule;
import com.welbelia.fun.fittingOutApplication.other.model.bean.FtPropertyBean;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class DecorationApplicationModule {
    /**
     * Store id and key under which the current FtPropertyBean is saved; both are public, so other
     * code can reach the same entry.
     */
    public static final String MMAPID_FitOutApplication = "MMAPID_FitOutApplication";
    public static final String KEY_Current_FtProperty = "KEY_Current_FtProperty";

    private boolean mIsOwnerSide;//true:owner  false:厂商
    /**
     * The single shared instance, assigned only inside getInstance and never replaced afterwards.
     */
    private static DecorationApplicationModule sDecorationApplicationModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;

    public static DecorationApplicationModule getInstance() {
        if (sDecorationApplicationModule == null) {
            synchronized (DecorationApplicationModule.class) {
                // The second null check inside the lock stops a thread that waited on the lock
                // from creating a second instance after the first thread already made one.
                if (sDecorationApplicationModule == null) {
                    sDecorationApplicationModule = new DecorationApplicationModule();
                }
            }
        }
        return sDecorationApplicationModule;
    }

    public void init(Context context
            , ServerOption serverOption
            , AppMerchantEstateInterface estateInterface
            , boolean isOwnerSide) {
        // Until this runs, getContext, getBgServerOption and getEstate return null and isOwnerSide
        // returns false, because those are the fields' default values.
        mContext = context;
        mBgServerOption = serverOption;
        mEstate = estateInterface;
        mIsOwnerSide = isOwnerSide;


        //子模块初始化
        OtherModule.getInstance().init(context, serverOption, estateInterface, isOwnerSide);
        // Like the call above, this receives the same four arguments, so both sub-modules share
        // this module's context, server options, estate and owner-side flag.
        DRManageCompleteModule.getInstance().init(context, serverOption, estateInterface, isOwnerSide);
    }

    /**
     * 清除数据缓存
     */
    public void destroyAllCache() {
        // Delegates to the data manager's one static data model, whose destroyAllCache clears the
        // base caches and replaces its multi-page cache.
        DecorationApplicationDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        // The language is not kept in this module; each call reads it from the shared
        // BaseAppConfiguration, so a change there shows up on the next request.
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    public static FtPropertyBean getCurrentFtPropertyBean() {
        // Static and independent of the fields set by init; it reads back the entry written by
        // setCurrentFtPropertyBean and converts it to an FtPropertyBean.
        return MMKVHelper.getObj8Key(MMAPID_FitOutApplication, KEY_Current_FtProperty, FtPropertyBean.class);
    }

    public static void setCurrentFtPropertyBean(FtPropertyBean ftPropertyBean) {
        MMKVHelper.setObj8Key(MMAPID_FitOutApplication, KEY_Current_FtProperty, ftPropertyBean);
    }

    /**
     * Boolean flags kept in one shared store. Each nested class owns one key, with an init_ setter
     * that writes it and a getter that reads it, passing the string "false" as the getter's
     * fallback argument.
     */
    public static class Settings {
        public final static String MMAPID_GLOBAL_SETTINGS = "MMAPID_GLOBAL_SETTINGS_DecorationApplicationModule";

        public static class Common {
            //Common
            public static final String SETTINGS_KEY_Common_ConfigArg1 = "SETTINGS_KEY_Common_ConfigArg1";

            public static void init_Common_ConfigArg1(boolean argsValue) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_Common_ConfigArg1, argsValue);
            }

            public static boolean getCommonConfigArg1() {
                boolean configArg1 = MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_Common_ConfigArg1, Boolean.class, "false");
                return configArg1;
            }
        }

        public static class DecorationApplicationDetail {
            //DecorationApplicationDetail
            public static final String SETTINGS_KEY_DecorationApplicationDetail_ConfigArg3 = "SETTINGS_KEY_DecorationApplicationDetail_ConfigArg3";

            public static void init_DecorationApplicationDetail_ConfigArg3(boolean argsValue) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_DecorationApplicationDetail_ConfigArg3, argsValue);
            }

            public static boolean getDecorationApplicationDetailConfigArg3() {
                boolean configArg3 = MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_DecorationApplicationDetail_ConfigArg3, Boolean.class, "false");
                return configArg3;
            }
        }

        public static class DecorationApplicationCreator {
            //DecorationApplicationCreator
            public static final String SETTINGS_KEY_DecorationApplicationCreator_ConfigArg4 = "SETTINGS_KEY_DecorationApplicationCreator_ConfigArg4";

            public static void init_DecorationApplicationCreator_ConfigArg4(boolean argsValue) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_DecorationApplicationCreator_ConfigArg4, argsValue);
            }

            public static boolean getDecorationApplicationCreatorConfigArg4() {
                boolean configArg4 = MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_DecorationApplicationCreator_ConfigArg4, Boolean.class, "false");
                return configArg4;
            }
        }

        public static class DecorationApplicationMultiList {
            //DecorationApplicationMultiList
            public static final String SETTINGS_KEY_DecorationApplicationMultiList_ConfigArg2 = "SETTINGS_KEY_DecorationApplicationMultiList_ConfigArg2";

            public static void init_DecorationApplicationMultiList_ConfigArg2(boolean argsValue) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_DecorationApplicationMultiList_ConfigArg2, argsValue);
            }

            public static boolean getDecorationApplicationMultiListConfigArg2() {
                boolean configArg2 = MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_DecorationApplicationMultiList_ConfigArg2, Boolean.class, "false");
                return configArg2;
            }
        }
    }
}
