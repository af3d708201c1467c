/*
 * Keeps module-wide settings in one lazily created instance: the context, the background server
 * option, the estate and the owner-side flag. The data model reads these settings when it builds
 * requests. init must run first, or the context, server-option and estate getters return null. The
 * language mode is not stored here; it is read from the app configuration on every call.
 * destroyAllCache passes straight through to the shared data manager.
 */
package com.welbelia.fun.interestclass.courseclass;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.interestclass.courseclass.model.CourseClassDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class CourseClassModule {
    private static CourseClassModule sCourseClassModule;
    private Context mContext;

    private ServerOption mBgServerOption;
    private EstateInterface mEstate;

    private boolean mIsOwnerSide;

    /**
     * The first call creates the instance. The second null check, made inside the lock, stops two
     * threads that both passed the first check from each creating an instance.
     */
    public static CourseClassModule getInstance() {
        if (sCourseClassModule == null) {
            synchronized (CourseClassModule.class) {
                if (sCourseClassModule == null) {
                    sCourseClassModule = new CourseClassModule();
                }
            }
        }
        return sCourseClassModule;
    }

    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    public void destroyAllCache() {
        CourseClassDataManager.destroyAllCache();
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

    /**
     * Replaces the estate given to init, so later getEstate calls return the new one.
     */
    public void setEstate(EstateInterface estate) {
        mEstate = estate;
    }
}
