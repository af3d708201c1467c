/*
 * Holds one process-wide FulModule that keeps the context, server option, estate and owner-side
 * flag, and passes the same values to the FuaModule, MalfunctionToDoBookModule,
 * WorkTrayIssueModule and OtherModule singletons. Callers get the instance through getInstance and
 * must call init before the getters return anything but null or false. A locale change clears the
 * FulDataManager caches and is then forwarded to two of the sub-modules. The current
 * CSPropertyBean is kept in MMKV through static methods that do not depend on init.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.handover.other.OtherModule;
import com.welbelia.fun.handover.other.model.bean.CSPropertyBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.FuaModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.MalfunctionToDoBookModule;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class FulModule {
    /**
     * Created lazily by getInstance and never reset afterwards.
     */
    private static FulModule sFulModule;

    /**
     * MMKV map ID under which the current CSPropertyBean is stored, paired with
     * KEY_Current_CSProperty.
     */
    public static final String MMAPID_Handover_Ful = "MMAPID_Handover_Ful";

    private Context mContext;
    private ServerOption mServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * The languageMode argument is not used; the language is read from BaseAppConfiguration
     * instead.
     */
    @Deprecated
    public void init(Context context, ServerOption serverOption, Locale languageMode, AppMerchantEstateInterface estate, boolean IsOwnerSide) {
        init(context, serverOption, estate, IsOwnerSide);
    }

    /**
     * Stores the values first, then initialises the four sub-modules in this order with the same
     * arguments.
     */
    public void init(Context context, ServerOption serverOption, AppMerchantEstateInterface estate, boolean IsOwnerSide) {
        mContext = context;
        mServerOption = serverOption;
        mEstate = estate;
        mIsOwnerSide = IsOwnerSide;
        FuaModule.getInstance().init(context, serverOption, estate, IsOwnerSide);
        MalfunctionToDoBookModule.getInstance().init(context, serverOption, estate, IsOwnerSide);
        // WorkTrayIssueModule gets the locale current in BaseAppConfiguration at this moment;
        // changeLanguageMode does not pass later changes on to it.
        WorkTrayIssueModule.getInstance().init(context, serverOption, estate, getLanguageMode(), IsOwnerSide);
        OtherModule.getInstance().init(context, serverOption, estate, IsOwnerSide);
    }

    public void changeLanguageMode(Locale languageMode) {
        // Caches are cleared before the new locale reaches FuaModule and
        // MalfunctionToDoBookModule; BaseAppConfiguration itself is not updated here, so
        // getLanguageMode is unaffected.
        FulDataManager.destroyAllCache();
        FuaModule.getInstance().changeLanguageMode(languageMode);
        MalfunctionToDoBookModule.getInstance().changeLanguageMode(languageMode);
    }

    /**
     * Uses double-checked locking: the lock is taken only while the instance is still missing.
     */
    public static FulModule getInstance() {
        if (sFulModule == null) {
            synchronized (FulModule.class) {
                if (sFulModule == null) {
                    sFulModule = new FulModule();
                }
            }
        }
        return sFulModule;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getServerOption() {
        return mServerOption;
    }

    /**
     * Not stored in this class; it is read fresh on every call.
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

    public final static String KEY_Current_CSProperty = "KEY_Current_CSProperty";

    /**
     * Static, so it works before init; it reads whatever object was last written under this map ID
     * and key.
     */
    public static CSPropertyBean getCurrentCSPropertyBean() {
        return MMKVHelper.getObj8Key(MMAPID_Handover_Ful, KEY_Current_CSProperty, CSPropertyBean.class);
    }

    /**
     * Overwrites any bean stored earlier under the same key.
     */
    public static void setCurrentCSPropertyBean(CSPropertyBean csPropertyBean) {
        MMKVHelper.setObj8Key(MMAPID_Handover_Ful, KEY_Current_CSProperty, csPropertyBean);
    }
}
