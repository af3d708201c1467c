/*
 * Base holder for one visitor-register sub-module: its context, background server option, estate
 * and side flag. init fills these, and VrRequest and the data models read them. Until init runs,
 * every getter except getLanguageMode returns null or false. The language is not stored:
 * getLanguageMode reads BaseAppConfiguration each time, so it follows app-wide language changes.
 */
package com.welbelia.fun.visitorregister;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * What the requests of one visitor-register sub-module read: context, server option, estate and side.
 */
public class VrSubModule {
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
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

    /**
     * Replaces only the estate; the context, server option and side flag keep their values from
     * init.
     */
    public void setEstate(EstateInterface estate) {
        mEstate = estate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
