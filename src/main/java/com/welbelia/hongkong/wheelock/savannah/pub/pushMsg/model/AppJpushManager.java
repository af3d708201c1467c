package com.welbelia.hongkong.wheelock.savannah.pub.pushMsg.model;

import android.util.Log;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;

/**
 * Binds push to the current login: the alias is the logged-in user's id, or none when logged out.
 * Call it after every login / logout.
 */
public class AppJpushManager {
    private static String sAlias = "";

    public static void registerJpushManager() {
        try {
            sAlias = AppConfiguration.getInstance().getUserLoginBean().getUserId();
        } catch (UserNotLoginException e) {
            sAlias = "";
        }
        Log.d("AppJpushManager", "push alias: " + sAlias);
    }
}
