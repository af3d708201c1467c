/*
 * Reads the user's font-size preference to choose among a small, normal and big value, and builds
 * RxJava observables that fetch the estate disclaimer, GoShop rule text and setting info through
 * ModelSource. Each fetch pairs a request object from SettingServiceInterface with a server option
 * from HkBasicModule, a parse function and a non-null validity check. Setting-info requests all go
 * through getBaseSettingInfoObservable, which shares one static Cache among them. destroyCache
 * swaps in an empty Cache so the next lookup misses.
 */
package com.welbelia.basic.setting.modle;

import android.content.Context;
import android.preference.PreferenceManager;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.HkBasicModule;
import com.welbelia.basic.setting.modle.bean.EstateSettingInfo;
import com.welbelia.basic.setting.modle.bean.SettingInfo;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SettingDataManager {
    public static final float SMALL_FONT_SIZE = 12.0F;
    public static final float NORMAL_FONT_SIZE = 14.0F;
    public static final float BIG_FONT_SIZE = 17.0F;
    /**
     * Preference key whose value is a numeric string; chooseTextSizeBySetting parses it as a long.
     */
    public static final String PREF_KEY_FONT_SIZE = "text_size";

    static public float getTextSize4TextView(Context context) {
        // For example, a stored "2" gives 17.0F, "1" gives 14.0F and "0" gives 12.0F.
        float textSize = chooseTextSizeBySetting(context, SMALL_FONT_SIZE,
                NORMAL_FONT_SIZE, BIG_FONT_SIZE);
        return textSize;
    }

    // Setting "0" picks the small value, "2" the big one, anything else the normal one
    public static <T> T chooseTextSizeBySetting(Context context, T smallValue, T normalValue, T bigValue) {
        // Falls back to the string resource text_size_item_default when the key has never been
        // written, so the parse below always gets some string.
        String textSetting = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_KEY_FONT_SIZE, context.getString(com.welbelia.basic.R.string.text_size_item_default));
        // Long.parseLong throws NumberFormatException if the stored or default text is not a
        // decimal integer, and nothing here catches it.
        long textSize = Long.parseLong(textSetting);

        if (textSize != 0L) {
            if (textSize == 2L) {
                return bigValue;
            } else {
                return normalValue;
            }
        }

        return smallValue;
    }

    /**
     * Holds the last SettingInfo stored by getBaseSettingInfoObservable together with the class of
     * the request that produced it. A fresh Cache has both fields null, so every class check fails
     * until a value is stored.
     */
    private static class Cache {
        private SettingInfo mSettingInfo;
        private Class<?> mRequestClass;

        public SettingInfo getSettingInfo() {
            return mSettingInfo;
        }
    }

    public static Observable<EstateSettingInfo> getDisclaimer() {
        Context context = HkBasicModule.getInstance().getContext();
        final int language = HkBasicModule.getInstance().getLanguageType();
        // Sends the current estate code with 2 as the client type and the module's language type
        // as the language.
        final HttpRequestable httpRequestable = SettingServiceInterface.GetEstateSettingInfoReturnData.getInstance(HkBasicModule.getInstance().getEstateCode(),
                2L, (long) language);

        ServerOption option = HkBasicModule.getInstance().getMerchantServerOption();

        return new ModelSource<>(context, option, httpRequestable
                , new Func1<String, EstateSettingInfo>() {
            @Override
            public EstateSettingInfo call(String value) {
                // Gson returns null for an empty body, which the validity check below then
                // rejects.
                return new Gson().fromJson(value, new TypeToken<EstateSettingInfo>() {
                }.getType());
            }
        }).setIsDataValidFun(new Func1<EstateSettingInfo, Boolean>() {
            @Override
            public Boolean call(EstateSettingInfo estateSettingInfo) {
                return estateSettingInfo != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()
        ).setLogMode(true, true).setMode(1).Observable();
    }

    public static Observable<String> getDisclaimer4GoShop() {
        Context context = HkBasicModule.getInstance().getContext();
        int ln = HkBasicModule.getInstance().getLanguageType();
        String estateCode = HkBasicModule.getInstance().getEstateCode();
        // The GoShop option is built for HTTPS and chosen by the release flag, and its master
        // secret is handed to GetRuleInfoVJ.
        ServerOption option = ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(HkBasicModule.getInstance().isRelease());

        final HttpRequestableV2 httpRequestable = new SettingServiceInterface.GetRuleInfoVJ(option.getMasterSecret());

        return new ModelSource<String>(context, option, httpRequestable
                , new Func1<String, String>() {
            @Override
            public String call(String value) {
                // Passes the raw response through unchanged, so subscribers get the rule text as a
                // string.
                return value;
            }
        }).setIsDataValidFun(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return s != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()
        ).setLogMode(true, true).setMode(1).Observable();
    }

    public static Observable<SettingInfo> getUserSettingInfoObservable(UserInterface userInterface) {
        int language = HkBasicModule.getInstance().getLanguageType();
        // Reads the user id and token from userInterface when called, so userInterface must be
        // non-null.
        return getBaseSettingInfoObservable(new SettingServiceInterface.GetUserSettingInfo(2L, (long) language, userInterface.getUserId(), userInterface.getUserToken()));
    }

    public static Observable<SettingInfo> getSettingInfoObservable() {
        int language = HkBasicModule.getInstance().getLanguageType();
        return getBaseSettingInfoObservable(new SettingServiceInterface.GetSettingInfo(2L, (long) language));
    }

    public static Observable<SettingInfo> getSettingInfoV2Observable() {
        int language = HkBasicModule.getInstance().getLanguageType();
        return getBaseSettingInfoObservable(new SettingServiceInterface.GetSettingInfoV2());
    }

    /**
     * Every request passed here shares the single sCache slot. The memory function returns the
     * cached value only when it was stored for a request of the same type, so user-specific and
     * general settings are kept apart.
     */
    public static Observable<SettingInfo> getBaseSettingInfoObservable(final HttpRequestable httpRequestable) {
        // Every setting-info request is sent with the background server option, whatever request
        // type is passed in.
        ServerOption option = HkBasicModule.getInstance().getBgServerOption();
        Context context = HkBasicModule.getInstance().getContext();

        return new ModelSource<SettingInfo>(context, option,
                httpRequestable, new Func1<String, SettingInfo>() {
            @Override
            public SettingInfo call(String jsonStr) {
                return new Gson().<SettingInfo>fromJson(jsonStr, new TypeToken<SettingInfo>() {
                }.getType());
            }
        }).setIsDataValidFun(new Func1<SettingInfo, Boolean>() {
            @Override
            public Boolean call(SettingInfo settingInfo) {
                return settingInfo != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()
        ).setMemoryFun(new Func1<HttpRequestable, SettingInfo>() {
            @Override
            public SettingInfo call(HttpRequestable httpRequestable) {
                // Copies sCache into a local so the class check and the read below use the same
                // Cache, even if destroyCache replaces sCache between them.
                Cache cache = sCache;
                // A null request, or one whose class differs from the stored one, counts as a miss
                // and yields null.
                if (httpRequestable == null || cache.mRequestClass != httpRequestable.getClass()) {
                    return null;
                }
                return cache.getSettingInfo();
            }
        }, new Action1<SettingInfo>() {
            @Override
            public void call(SettingInfo settingInfo) {
                // Stores the value and the captured request's class together on whichever Cache
                // sCache points to now. For example, after a GetSettingInfo result is stored, a
                // later GetUserSettingInfo lookup compares GetSettingInfo.class with
                // GetUserSettingInfo.class and gets null.
                sCache.mSettingInfo = settingInfo;
                sCache.mRequestClass = httpRequestable.getClass();
            }
        }).setLogMode(true, true).setMode(1).Observable();
    }

    public static void destroyCache() {
        // Replacing the object instead of clearing its fields means the next lookup sees a null
        // class and misses.
        sCache = new Cache();
    }

    /**
     * Declared last but initialized when the class loads, before any static method here can run.
     */
    private static Cache sCache = new Cache();
}
