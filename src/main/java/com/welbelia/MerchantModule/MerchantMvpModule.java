/*
 * Holds session data for the merchant module in a single shared instance: the context (held
 * weakly), app and estate codes, language, push registration ID, release flag and logged-in user.
 * init must run before getContext, because the context reference is null until then.
 * getLanguageType turns the stored locale into the server's language ids, and
 * getMerchantServerOption builds a server option from the release flag. The analytics view is kept
 * in a static weak reference, separate from the instance fields.
 */
package com.welbelia.MerchantModule;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class MerchantMvpModule {
    /**
     * Message text telling callers to call init first.
     */
    public static final String NEED_INIT = "需要先调用 com.welbelia.MerchantModule.MerchantMvpModule#init() 方法进行初始化";
    private static MerchantMvpModule sInstance;
    private WeakReference<Context> mContextWeakReference;


    private UserInterface mUserLoginBean;
    private boolean mIsRelease;
    private Locale mLanguageMode;
    private String mEstateCode;
    private String mAppCode;
    private static WeakReference<GoogleAnalyticsView> mGoogleAnalyticsView;
    private String mJpushRegistrationID;

    //-----------------------------------接口相关--------------------
    /**
     * android客户端标志
     */
    public static final int ANDROID_CLIENT = 2;
    /**
     * 服务端语言标志
     */
    public static final int LANGUAGE_ID_ENGLISH = 1;
    public static final int LANGUAGE_ID_TRADITIONAL_CHI = 2;
    public static final int LANGUAGE_ID_SIMPLE_CHI = 3;

    /**
     * Double-checked locking creates the instance on the first call only; later calls skip the
     * lock.
     */
    public static MerchantMvpModule getInstance() {
        if (sInstance == null) {
            synchronized (MerchantMvpModule.class) {
                if (sInstance == null) {
                    sInstance = new MerchantMvpModule();
                }
            }
        }
        return sInstance;
    }

    public Context getContext() {
        // Throws NullPointerException before init, and returns null once the context has been
        // garbage-collected.
        return mContextWeakReference.get();
    }

    public int getLanguageType() {
        // The ids are passed in the order simplified, traditional, English, and SysRes chooses one
        // according to mLanguageMode.
        return SysRes.chooseContentAccordingToLanguageMode
                (mLanguageMode,
                        LANGUAGE_ID_SIMPLE_CHI,
                        LANGUAGE_ID_TRADITIONAL_CHI,
                        LANGUAGE_ID_ENGLISH);
    }

    public UserInterface getUserLoginBean() {
        return mUserLoginBean;
    }

    public ServerOption getMerchantServerOption() {
        // Builds a new ServerOption on each call, based on the release flag set by init.
        return ServerOptionConstants.
                HkMerchantBackground.newServerOptionInstance(mIsRelease);
    }

    public String getEstateCode() {
        return mEstateCode;
    }

    public void init(Context cxt, String appCode, String estateCode, Locale languageMode, String jpushRegistrationID, boolean IsRelease) {
        // A weak reference keeps this long-lived singleton from holding the Context in memory.
        mContextWeakReference = new WeakReference<>(cxt);
        mEstateCode = estateCode;
        mLanguageMode = languageMode;
        mAppCode = appCode;
        mJpushRegistrationID = jpushRegistrationID;
        mIsRelease = IsRelease;
    }

    public void setUser(UserInterface userLoginBean) {
        mUserLoginBean = userLoginBean;
    }

    /**
     * Returns the instance so calls can be chained.
     */
    public MerchantMvpModule setEstateCode(String estateCode) {
        mEstateCode = estateCode;
        return this;
    }

    public void setLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
    }

    public String getAppCode() {
        return mAppCode;
    }

    public String getJpushRegistrationID() {
        return mJpushRegistrationID;
    }

    /**
     * 返回监听器的对象
     */
    public static GoogleAnalyticsView getGoogleAnalyticsView() {
        // Returns null if no view was ever set or if the view has been collected.
        if (mGoogleAnalyticsView == null) {
            return null;
        }
        return mGoogleAnalyticsView.get();
    }

    public static void setGoogleAnalyticsView(GoogleAnalyticsView googleAnalyticsView) {
        mGoogleAnalyticsView = new WeakReference<>(googleAnalyticsView);
    }
}
