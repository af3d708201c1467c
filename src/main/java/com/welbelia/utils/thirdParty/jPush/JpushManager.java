package com.welbelia.utils.thirdParty.jPush;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the JPush wrapper (the push SDK is not served): no push ever arrives, so it
 * only keeps the activity a notification would open.
 */
public class JpushManager {
    private static final JpushManager INSTANCE = new JpushManager();
    private Class<?> mTargetActivity;
    private boolean mDebugMode;

    public static JpushManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Class<?> targetActivity) {
        mTargetActivity = targetActivity;
        if (mDebugMode) Log.d("JpushManager", "init, notifications open " + targetActivity.getName());
    }

    public void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }
}
