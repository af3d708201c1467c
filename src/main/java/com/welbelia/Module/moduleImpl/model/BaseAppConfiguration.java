/*
 * Keeps the app's language and logged-in user in a process-wide instance and saves them to
 * SharedPreferences. A save marshals a Parcel holding the base state and then the Parcelable
 * subclass's data, and stores it Base64-encoded under one key. InnerBuilder.create reads that back
 * through the concrete class's Parcel constructor, or picks a language from the system locale when
 * nothing is saved. create must run before getInstance, initLanguage or any save, because it sets
 * both the static context and the instance.
 */
package com.welbelia.Module.moduleImpl.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.gson.Gson;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.utils.resource.SysRes;

import java.lang.reflect.Constructor;
import java.util.Locale;

/**
 * App-wide configuration (language, logged-in user), kept in SharedPreferences as a Parcel:
 * the base state first (writeBaseState), then the subclass's writeToParcel. On start the
 * builder rebuilds it through the subclass's (Parcel) constructor.
 */
public abstract class BaseAppConfiguration {

    private static final String PREFS = "BaseAppConfiguration";
    private static final String KEY_DATA = "data";

    /**
     * Set by InnerBuilder.create and null until it runs.
     */
    protected static BaseAppConfiguration _instance;
    /**
     * Holds the application context, so keeping it in a static field does not pin an activity.
     */
    private static Context sContext;

    private Locale mLanguageMode;
    private UserInterface mUserLoginBean;

    public BaseAppConfiguration() {
    }

    protected BaseAppConfiguration(Parcel in) {
        // Reads in the exact order writeBaseState writes: locale, then the user class name or
        // null, then the user's JSON only when a class name was written.
        mLanguageMode = (Locale) in.readSerializable();
        String userClass = in.readString();
        if (userClass != null) {
            try {
                // The concrete class name lets Gson rebuild the right UserInterface
                // implementation. If that class no longer exists, startup fails with
                // IllegalStateException.
                mUserLoginBean = (UserInterface) new Gson().fromJson(in.readString(), Class.forName(userClass));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static BaseAppConfiguration getInstance() {
        return _instance;
    }

    /**
     * Applies the configured language to the app's resources.
     */
    public static void initLanguage() {
        Locale locale = getInstance().getLanguageMode();
        // Sets both the JVM default locale and the resources' configuration, so formatting and
        // string lookup use the same language.
        Locale.setDefault(locale);
        Resources res = sContext.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * Picks the value for the current language: simplified Chinese, traditional Chinese, English.
     */
    public static <T> T chooseObj8LanguageMode(T simplifiedChinese, T traditionalChinese, T english) {
        return SysRes.chooseContentAccordingToLanguageMode(getInstance().getLanguageMode(),
                simplifiedChinese, traditionalChinese, english);
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    public BaseAppConfiguration setLanguageMode(Locale locale) {
        mLanguageMode = locale;
        // The new language applies at once but is not saved until commitSave runs.
        initLanguage();
        return this;
    }

    /**
     * @param bean null logs the user out
     */
    public BaseAppConfiguration setUserLoginBean(UserInterface bean) {
        mUserLoginBean = bean;
        return this;
    }

    public UserInterface getUserLoginBean() throws UserNotLoginException {
        if (mUserLoginBean == null) {
            // Callers that may run while logged out should check ifIsLogin first to avoid this
            // exception.
            throw new UserNotLoginException("用户未登入");
        }
        return mUserLoginBean;
    }

    public boolean ifIsLogin() {
        return mUserLoginBean != null;
    }

    /**
     * Maps the system locale to one the app supports.
     */
    protected Locale createAppLocaleFromSystemLocale(Locale locale) {
        // fr_FR gives English; zh_HK, zh_MO or zh-Hant gives traditional; zh_CN, zh_SG or plain zh
        // gives simplified.
        if (!"zh".equals(locale.getLanguage())) {
            return Locale.ENGLISH;
        }
        String country = locale.getCountry();
        if ("Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
            return Locale.TRADITIONAL_CHINESE;
        }
        return Locale.SIMPLIFIED_CHINESE;
    }

    public void commitSave() {
        saveAppConfiguration();
    }

    protected void saveAppConfiguration() {
        Parcel p = Parcel.obtain();
        try {
            writeBaseState(p);
            // Only Parcelable subclasses add data after the base state, and their writeToParcel
            // must match what their Parcel constructor reads.
            if (this instanceof Parcelable) {
                ((Parcelable) this).writeToParcel(p, 0);
            }
            String data = Base64.encodeToString(p.marshall(), Base64.NO_WRAP);
            // apply writes in the background, while the in-memory state is already current.
            getPrefs().edit().putString(KEY_DATA, data).apply();
        } finally {
            p.recycle();
        }
    }

    /**
     * Writes what the (Parcel) constructor reads; subclasses call super first.
     */
    protected void writeBaseState(Parcel dest) {
        dest.writeSerializable(mLanguageMode);
        if (mUserLoginBean == null) {
            dest.writeString(null);
        } else {
            dest.writeString(mUserLoginBean.getClass().getName());
            dest.writeString(new Gson().toJson(mUserLoginBean));
        }
    }

    private static SharedPreferences getPrefs() {
        return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public abstract static class InnerBuilder {

        protected abstract BaseAppConfiguration createConfiguration();

        /**
         * Builds the configuration, restoring the saved one if there is one, and makes it the
         * instance.
         */
        public BaseAppConfiguration create(Context context) {
            sContext = context.getApplicationContext();
            BaseAppConfiguration conf = createConfiguration();
            String data = getPrefs().getString(KEY_DATA, null);
            if (data != null) {
                // The object from createConfiguration only supplies the class to rebuild; the
                // restored object replaces it.
                conf = restore(conf.getClass(), Base64.decode(data, Base64.NO_WRAP));
            } else {
                // Nothing is saved yet, so the language comes from the system locale.
                conf.mLanguageMode = conf.createAppLocaleFromSystemLocale(Locale.getDefault());
            }
            _instance = conf;
            // Runs after _instance is set, because initLanguage reads the language through
            // getInstance.
            initLanguage();
            return conf;
        }

        private static BaseAppConfiguration restore(Class<? extends BaseAppConfiguration> cls, byte[] bytes) {
            Parcel p = Parcel.obtain();
            try {
                p.unmarshall(bytes, 0, bytes.length);
                p.setDataPosition(0);
                Constructor<? extends BaseAppConfiguration> c = cls.getDeclaredConstructor(Parcel.class);
                c.setAccessible(true);
                return c.newInstance(p);
            } catch (ReflectiveOperationException e) {
                // A missing Parcel constructor or a failed read ends startup here rather than
                // falling back to a fresh configuration.
                throw new IllegalStateException(e);
            } finally {
                p.recycle();
            }
        }
    }
}
