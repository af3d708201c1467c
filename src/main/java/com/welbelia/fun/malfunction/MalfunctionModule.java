/*
 * Process-wide singleton holding what the malfunction-report code reads: context, background
 * server option, estate and whether the app runs on the owner side. getInstance creates it on the
 * first call, checking again inside a class lock before creating. Until init runs, the getters
 * return null or defaults, and getEstateId needs an estate. The language comes from the app
 * configuration rather than from stored state.
 */
package com.welbelia.fun.malfunction;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 報事報修模塊 (ReportRepair): settings shared by the module's requests and pages. Null until init.
 */
public class MalfunctionModule {
    private static MalfunctionModule sMalfunctionModule;

    public static MalfunctionModule getInstance() {
        if (sMalfunctionModule == null)
            synchronized (MalfunctionModule.class) {
                if (sMalfunctionModule == null)
                    sMalfunctionModule = new MalfunctionModule();
            }
        return sMalfunctionModule;
    }

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;
    private boolean mIsJsonType;
    private boolean mEnableCreatorPage1NextBtn = true;

    /**
     * @param isOwnerSide 业主端 (true) or 物业端 (false)
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    public void setJsonType(boolean isJsonType) {
        mIsJsonType = isJsonType;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        // Read from BaseAppConfiguration on each call, so a language change there shows up without
        // calling init again.
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public String getEstateId() {
        // Throws NullPointerException when init never ran or was given a null estate.
        return mEstate.getAppEstateId();
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    public boolean isEnableCreatorPage1NextBtn() {
        return mEnableCreatorPage1NextBtn;
    }
}
