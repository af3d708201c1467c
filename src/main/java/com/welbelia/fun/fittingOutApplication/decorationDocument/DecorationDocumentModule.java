/*
 * Holds the process-wide configuration of the decoration document feature. A lazily created
 * singleton stores the context, background server option, estate and owner-side flag passed to
 * init, and returns them through getters. The getters return whatever init stored, so they give
 * null or false until init has run. Persistent boolean switches live in the nested Settings
 * classes, each pair writing and reading one key through MMKVHelper in a single shared map id.
 * destroyAllCache hands cache clearing to the data manager.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.DecorationDocumentDataManager;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class DecorationDocumentModule {
    private static DecorationDocumentModule sDecorationDocumentModule;

    public static DecorationDocumentModule getInstance() {
        // Double-checked creation: the unlocked test skips the lock once the instance exists, and
        // the second test inside the lock stops two threads that both saw null from each creating
        // an instance.
        if (sDecorationDocumentModule == null)
            synchronized (DecorationDocumentModule.class) {
                if (sDecorationDocumentModule== null)
                    sDecorationDocumentModule = new DecorationDocumentModule();
            }
        return sDecorationDocumentModule;
    }

    /* *****************************************************************
     *
     * 应用信息初始化。
     *
     * ***************************************************************** */

    private Context mContext;
    private ServerOption mBgServerOption;
    /* *****************************************************************
    可配置项部分
    ***************************************************************** */
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * @param context        传入ApplicationContext，不要传activity
     * @param bgServerOption :BgServerOption
     * @param isOwnerSide    业主端or物业端
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        // init only stores its arguments and may be called again, in which case each later call
        // replaces all four values.
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    /* *****************************************************************
    Model
    ***************************************************************** */

    public void destroyAllCache() {
        // The call is static and does not touch this instance's fields, so it does not depend on
        // init having run.
        DecorationDocumentDataManager.destroyAllCache();
    }

    /* *****************************************************************
    getter & setter
    ***************************************************************** */

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        // Not stored by init; looked up from the BaseAppConfiguration singleton on each call.
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    /* *****************************************************************
     *
     * 可配置项设置。
     *
     * ***************************************************************** */

    public static class Settings {

        /** 默认配置项 */
        static final public String MMAPID_GLOBAL_SETTINGS = "MMAPID_GLOBAL_SETTINGS_DecorationDocumentModule";

        /**
         * Every nested settings class writes into the same MMAPID_GLOBAL_SETTINGS map, so their
         * keys must stay distinct; each key string includes its class and argument name.
         */
        public static class Common {
            static final public String SETTINGS_KEY_Common_ConfigArg1 = "SETTINGS_KEY_Common_ConfigArg1";

            static public void init_Common_ConfigArg1(boolean b) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_Common_ConfigArg1, b);
            }

            static public boolean getCommonConfigArg1() {
                // The value is read as Boolean.class, while the last argument passes "false" in
                // text form rather than as a boolean.
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_Common_ConfigArg1, Boolean.class, "false");
            }
        }

        public static class DecorationDocumentMultiList {
            // 模块配置项
            static final public String SETTINGS_KEY_DecorationDocumentMultiList_ConfigArg2 = "SETTINGS_KEY_DecorationDocumentMultiList_ConfigArg2";

            /**
             * Each init_ method overwrites the value stored under its key, so calling it twice
             * keeps only the last flag.
             */
            static public void init_DecorationDocumentMultiList_ConfigArg2(boolean b) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_DecorationDocumentMultiList_ConfigArg2, b);
            }

            static public boolean getDecorationDocumentMultiListConfigArg2() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_DecorationDocumentMultiList_ConfigArg2, Boolean.class, "false");
            }
        }

        public static class DecorationDocumentDetail {
            // 模块配置项
            static final public String SETTINGS_KEY_DecorationDocumentDetail_ConfigArg3 = "SETTINGS_KEY_DecorationDocumentDetail_ConfigArg3";

            static public void init_DecorationDocumentDetail_ConfigArg3(boolean b) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_DecorationDocumentDetail_ConfigArg3, b);
            }

            static public boolean getDecorationDocumentDetailConfigArg3() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_DecorationDocumentDetail_ConfigArg3, Boolean.class, "false");
            }
        }

        public static class DecorationDocumentCreator {
            // 模块配置项
            static final public String SETTINGS_KEY_DecorationDocumentCreator_ConfigArg4 = "SETTINGS_KEY_DecorationDocumentCreator_ConfigArg4";

            static public void init_DecorationDocumentCreator_ConfigArg4(boolean b) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_DecorationDocumentCreator_ConfigArg4, b);
            }

            static public boolean getDecorationDocumentCreatorConfigArg4() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_DecorationDocumentCreator_ConfigArg4, Boolean.class, "false");
            }
        }
    }
}
