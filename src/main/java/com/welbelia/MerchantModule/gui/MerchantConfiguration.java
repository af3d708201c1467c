/*
 * Holds the merchant module's settings in one process-wide instance: getInstance creates it
 * lazily, init fills most fields in a single call, and the getters hand those values to the rest
 * of the module. Some setters return the instance so calls can be chained, and destroyInstance
 * drops it so the next getInstance starts with every field at its default.
 */
package com.welbelia.MerchantModule.gui;

import android.content.Context;

import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.Module.bean.Estate;
import com.welbelia.Module.bean.UserInfo;
import com.welbelia.utils.serverrequest.ServerOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Locale;

/**
 * 这个类帮助初始化，并保存各种参数
 */
public class MerchantConfiguration {

    /**
     * Created on first use by getInstance and cleared by destroyInstance; the configuration is
     * shared by every caller in between.
     */
    private static MerchantConfiguration sInstance;

    private MerchantUiFactory mMerchantUiFactory;

    private ServerOption mServerOption;

    private Estate mEstate;
    private static Context mContext;
    private int mContainerResID;

    private Locale mCurrentLanguageMode;
    private boolean mIfRelease;
    private boolean mIfLog;
    private UserInfo mUserInfo;
    /**
     * Position used by both getMerchantClass2show and getMerchantClassify2show, so one index
     * selects an entry in both estate lists.
     */
    private int mShowIndex;
    private OnModuleFragmentListener mOnModuleFragmentListener;
    private DisplayImageOptions mDefaultDisplayImageOptions;
    private String mRegistrationID;
    private float mTextSize;

    /**
     * Overwrites the stored values on every call and sets no listener, so
     * setOnModuleFragmentListener must still be called separately; getInstance alone leaves every
     * field null, zero or false until this runs.
     */
    public void init(MerchantUiFactory merchantUiFactory, ServerOption serverOption, boolean ifRelease,
                     Estate estate, DisplayImageOptions defaultDisplayImageOptions, int containerResID,
                     Locale currentLanguageMode, boolean ifLog, UserInfo userInfo,
                     int showIndex, String registrationID, float textSize) {

        mUserInfo = userInfo;
        mMerchantUiFactory = merchantUiFactory;
        mServerOption = serverOption;
        mIfRelease = ifRelease;
        mEstate = estate;
        mDefaultDisplayImageOptions = defaultDisplayImageOptions;
        mContainerResID = containerResID;
        mCurrentLanguageMode = currentLanguageMode;
        mIfLog = ifLog;
        mShowIndex = showIndex;
        mRegistrationID = registrationID;
        mTextSize = textSize;
    }

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * creating an instance.
     */
    public static MerchantConfiguration getInstance() {
        if (sInstance == null) {
            synchronized (MerchantConfiguration.class) {
                if (sInstance == null) {
                    sInstance = new MerchantConfiguration();
                }
            }
        }
        return sInstance;
    }

    public MerchantUiFactory getUiFactory() {
        return mMerchantUiFactory;
    }

    public ServerOption getServerOption() {
        return mServerOption;
    }

    public boolean isIfRelease() {
        return mIfRelease;
    }

    public boolean isIfLog() {
        return mIfLog;
    }

    public Estate getEstate() {
        return mEstate;
    }

    public int getContainerResID() {
        return mContainerResID;
    }

    /**
     * Only clears the static reference; callers that already hold the old instance keep using it,
     * while the next getInstance builds an empty one that needs init again.
     */
    public void destroyInstance() {
        sInstance = null;
    }

    public Locale getCurrentLanguageMode() {
        return mCurrentLanguageMode;
    }

    /**
     * Returns this so a language change can be chained with setContainerResID or setShowIndex.
     */
    public MerchantConfiguration setCurrentLanguageMode(Locale currentLanguageMode) {
        mCurrentLanguageMode = currentLanguageMode;
        return this;
    }

    public MerchantConfiguration setContainerResID(int containerResID) {
        mContainerResID = containerResID;
        return this;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * Needs init to have run with a non-null estate, and mShowIndex must be a valid position in
     * the estate's class list; with showIndex 2 this returns the third class.
     */
    public Estate.MerchantClass getMerchantClass2show() {
        return mEstate.getMerchantClasses().get(mShowIndex);
    }

    /**
     * Uses the same mShowIndex as getMerchantClass2show, so the classify list must hold an entry
     * at that position too.
     */
    public Estate.MerchantClassify getMerchantClassify2show() {
        return mEstate.getMerchantClassifies().get(mShowIndex);
    }

    public MerchantConfiguration setShowIndex(int showIndex) {
        mShowIndex = showIndex;
        return this;
    }

    public MerchantConfiguration setOnModuleFragmentListener(OnModuleFragmentListener onModuleFragmentListener) {
        mOnModuleFragmentListener = onModuleFragmentListener;
        return this;
    }

    public OnModuleFragmentListener getOnModuleFragmentListener() {
        return mOnModuleFragmentListener;
    }

    public String getRegistrationID() {
        return mRegistrationID;
    }

    /**
     * Returns the textSize value given to init.
     */
    public float getSize() {
        return mTextSize;
    }
}
