/*
 * Holds the shared setup for this feature in one lazily created singleton and exposes four boolean
 * flags persisted through MMKVHelper. Each nested class owns one key under the common map id
 * MMAPID_GLOBAL_SETTINGS. Its init_ method writes the flag, and its getter reads it back with
 * "false" as the fallback argument. The context, server option, estate and owner-side flag stay
 * null or false until init is called, so init should run before any getter is used. The language
 * mode is not stored; it is read from BaseAppConfiguration on each call.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.model.DRManageCompleteDataManager;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class DRManageCompleteModule {
    public static class Settings {
        /**
         * All four flags share this one map id, so their keys must stay distinct within it.
         */
        public static final String MMAPID_GLOBAL_SETTINGS = "MMAPID_GLOBAL_SETTINGS_DRManageCompleteModule";
        public static class DRManageCompleteMultiList {
            public static final String SETTINGS_KEY_DRManageCompleteMultiList_ConfigArg2 = "SETTINGS_KEY_DRManageCompleteMultiList_ConfigArg2";
            public static void init_DRManageCompleteMultiList_ConfigArg2(boolean arg) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_DRManageCompleteMultiList_ConfigArg2, arg);
            }
            public static boolean getDRManageCompleteMultiListConfigArg2() {
                // The same read pattern is repeated in the other three classes, and only the key
                // differs; the Boolean is unboxed on return.
                Boolean aBoolean = MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_DRManageCompleteMultiList_ConfigArg2, Boolean.class, "false");
                return aBoolean.booleanValue();
            }
        }

        public static class DRManageCompleteCreator {
            public static final String SETTINGS_KEY_DRManageCompleteCreator_ConfigArg4 = "SETTINGS_KEY_DRManageCompleteCreator_ConfigArg4";
            public static void init_DRManageCompleteCreator_ConfigArg4(boolean arg) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_DRManageCompleteCreator_ConfigArg4, arg);
            }
            public static boolean getDRManageCompleteCreatorConfigArg4() {
                Boolean aBoolean = MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_DRManageCompleteCreator_ConfigArg4, Boolean.class, "false");
                return aBoolean.booleanValue();
            }
        }

        public static class DRManageCompleteDetail {
            public static final String SETTINGS_KEY_DRManageCompleteDetail_ConfigArg3 = "SETTINGS_KEY_DRManageCompleteDetail_ConfigArg3";
            public static void init_DRManageCompleteDetail_ConfigArg3(boolean arg) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_DRManageCompleteDetail_ConfigArg3, arg);
            }
            public static boolean getDRManageCompleteDetailConfigArg3() {
                Boolean aBoolean = MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_DRManageCompleteDetail_ConfigArg3, Boolean.class, "false");
                return aBoolean.booleanValue();
            }
        }

        public static class Common {
            public static final String SETTINGS_KEY_Common_ConfigArg1 = "SETTINGS_KEY_Common_ConfigArg1";
            public static void init_Common_ConfigArg1(boolean arg) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_Common_ConfigArg1, arg);
            }
            public static boolean getCommonConfigArg1() {
                Boolean aBoolean = MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_Common_ConfigArg1, Boolean.class, "false");
                return aBoolean.booleanValue();
            }
        }
    }

    private static DRManageCompleteModule sDRManageCompleteModule;
    /**
     * The outer null test skips locking once the instance exists, and the inner test stops two
     * threads that both passed the outer test from creating two instances.
     */
    public static DRManageCompleteModule getInstance() {
        if(sDRManageCompleteModule == null) {
            synchronized (DRManageCompleteModule.class) {
                if(sDRManageCompleteModule == null) {
                    sDRManageCompleteModule = new DRManageCompleteModule();
                }
            }
        }

        return sDRManageCompleteModule;
    }

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Replaces all four fields on each call, so the getters return whatever the latest call
     * stored.
     */
    public void init(Context applicationContext, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        this.mContext = applicationContext;
        this.mBgServerOption = bgServerOption;
        this.mEstate = estate;
        this.mIsOwnerSide = isOwnerSide;
    }

    public void destroyAllCache() {
        // Delegates to the data manager's static cache clear; the values stored by init are left
        // as they are.
        DRManageCompleteDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }
    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }
    /**
     * Read from the app configuration on each call rather than captured in init, so a language
     * change shows up without calling init again.
     */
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
