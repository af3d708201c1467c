/*
 * Keeps objects as JSON text in private SharedPreferences files named "mmkv_" plus an mmapId.
 * Writes serialise with one shared Gson instance; reads parse back into the requested class. The
 * user bean and the current language live in the "MMAPID_App" group under fixed keys. Every access
 * goes through the context stored by init, so calling anything before init throws
 * NullPointerException.
 */
package com.welbelia.utils.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Locale;

/**
 * Key/value persistence: values are kept as JSON (Gson) in one SharedPreferences file per mmapId.
 * init(Context) must run first (in the Application).
 */
public class MMKVHelper {
    private static final String MMAPID_APP = "MMAPID_App";
    private static final String KEY_USER_BEAN = "UserBean";
    private static final String KEY_CURRENT_LANGUAGE = "CurrentLanguage";
    private static final Gson GSON = new Gson();
    /**
     * Holds the application context, so this static field does not keep an activity alive.
     */
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static SharedPreferences sp(String mmapId) {
        // Each mmapId is its own file, e.g. "MMAPID_App" becomes "mmkv_MMAPID_App".
        return sContext.getSharedPreferences("mmkv_" + mmapId, Context.MODE_PRIVATE);
    }

    public static <T> T getObj8Key(String mmapId, String key, Class<T> clazz) {
        return getObj8Key(mmapId, key, clazz, null);
    }

    /** The stored value, else the value of defaultJson (null when both are missing). */
    public static <T> T getObj8Key(String mmapId, String key, Class<T> clazz, String defaultJson) {
        String json = sp(mmapId).getString(key, defaultJson);
        // defaultJson is parsed the same way as stored text, so it must be JSON for clazz;
        // malformed text makes Gson throw JsonSyntaxException.
        return json == null ? null : GSON.fromJson(json, clazz);
    }

    public static void setObj8Key(String mmapId, String key, Object value) {
        // A null value is passed on as null text rather than being serialised.
        setObj8KeyWithoutGson(mmapId, key, value == null ? null : GSON.toJson(value));
    }

    public static void setObj8KeyWithoutGson(String mmapId, String key, String value) {
        sp(mmapId).edit().putString(key, value).apply();
    }

    public static String getObj8KeyWithoutGson(String mmapId, String key, String defaultValue) {
        return sp(mmapId).getString(key, defaultValue);
    }

    public static void initObjs4UserBean(String userJson) {
        // The JSON text is stored exactly as given, so getUserBean can parse it only if it fits
        // the bean class passed there.
        setObj8KeyWithoutGson(MMAPID_APP, KEY_USER_BEAN, userJson);
    }

    public static <T> T getUserBean(Class<T> clazz) {
        return getObj8Key(MMAPID_APP, KEY_USER_BEAN, clazz);
    }

    public static void initObjs4CurrentLanguage(Locale locale) {
        // Stored as a BCP 47 tag, e.g. Locale("en", "US") becomes "en-US", which forLanguageTag
        // turns back into the same locale.
        setObj8KeyWithoutGson(MMAPID_APP, KEY_CURRENT_LANGUAGE, locale == null ? null : locale.toLanguageTag());
    }

    /** The locale last stored, or null. */
    public static Locale getCurrentLanguage() {
        String tag = getObj8KeyWithoutGson(MMAPID_APP, KEY_CURRENT_LANGUAGE, null);
        return tag == null ? null : Locale.forLanguageTag(tag);
    }
}
