/*
 * Reads and writes four login values in the private "login" preferences file; a missing key reads
 * as an empty string or as false. Each save uses apply(), which updates memory at once and writes
 * to disk in the background, so a read right after a save already sees the new value.
 */
package com.welbelia.hongkong.wheelock.savannah.pub.model.data;

import android.content.Context;
import android.content.SharedPreferences;

/** Remembered login name / password and whether each is remembered. */
public class MPSharePreference {
    /**
     * The file is looked up on every call; the framework caches the SharedPreferences instance per
     * file name, so repeated lookups return the same object.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public static String getUsername(Context context) {
        return sp(context).getString("username", "");
    }

    public static String getPassword(Context context) {
        return sp(context).getString("password", "");
    }

    public static boolean getUsernameState(Context context) {
        return sp(context).getBoolean("usernameState", false);
    }

    public static boolean getPasswordState(Context context) {
        return sp(context).getBoolean("passwordState", false);
    }

    public static void saveUsername(Context context, String username) {
        sp(context).edit().putString("username", username).apply();
    }

    public static void saveUsernameState(Context context, boolean state) {
        sp(context).edit().putBoolean("usernameState", state).apply();
    }

    public static void savePassword(Context context, String password) {
        sp(context).edit().putString("password", password).apply();
    }

    public static void savePasswordState(Context context, boolean state) {
        sp(context).edit().putBoolean("passwordState", state).apply();
    }
}
