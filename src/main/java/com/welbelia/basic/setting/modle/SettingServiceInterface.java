/*
 * Defines the server requests used by SettingDataManager. Each nested class supplies a method name
 * and builds its RequestArg array. GetEstateSettingInfoReturnData and GetUserSettingInfo send each
 * field as its own argument. GetSettingInfo, GetSettingInfoV2 and GetRuleInfoVJ instead pack
 * everything into one JsonData argument holding a JSON object. That object is filled by
 * setBaseArguments, whose helpers read the master secret, estate, device info and language from
 * HkBasicModule when getHttpRequestArgs runs, so the module must be set up before those bodies are
 * built.
 */
package com.welbelia.basic.setting.modle;

import com.welbelia.basic.HkBasicModule;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class SettingServiceInterface {
    public static class GetEstateSettingInfoReturnData implements HttpRequestable {
        private long ClientType;
        private long Language;
        private String EstateCode;

        public GetEstateSettingInfoReturnData(String estateCode, long clientType, long language) {
            EstateCode = estateCode;
            ClientType = clientType;
            Language = language;
        }

        /**
         * Static factory that returns a new instance on each call, typed as the interface.
         */
        static public HttpRequestable getInstance(String estateCode, long clientType, long language) {
            return new GetEstateSettingInfoReturnData(estateCode, clientType, language);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("EstateCode", EstateCode),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            // Each call to getMethodName passes this request to L.showMethodPathInLogCat4Req
            // before returning the name.
            L.showMethodPathInLogCat4Req(this);
            return "GetEstateSettingInfoReturnData";
        }
    }

    public static class GetUserSettingInfo implements HttpRequestable {

        private long ClientType;
        private long Language;
        private String userId;
        private String UserToken;

        public GetUserSettingInfo(long clientType, long language, String userId, String userToken) {
            ClientType = clientType;
            Language = language;
            this.userId = userId;
            UserToken = userToken;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            // Uses the same server method name as GetSettingInfo and GetSettingInfoV2; only the
            // arguments differ.
            return "GetSettingInfo";
        }
    }

    public static class GetSettingInfo implements HttpRequestable {

        private long ClientType;
        private long Language;

        public GetSettingInfo(long clientType, long language) {
            ClientType = clientType;
            Language = language;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetSettingInfo";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer ignores its input string and builds a fresh object holding a fixed
            // Version of 1.0.0 followed by the base arguments.
            JsonSerializer<String> serializer = new JsonSerializer<String>() {

                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    return jo;
                }
            };

            // Serializing the empty string goes through the String adapter registered above, so
            // the output is the object's JSON text, such as
            // {"Version":"1.0.0","MasterSecret":...,"ClientType":2,...}. serializeNulls keeps keys
            // whose helper returned null as explicit nulls instead of dropping them, and
            // disableHtmlEscaping leaves characters such as < and = unescaped.
            String postJson = (new GsonBuilder()).registerTypeAdapter(String.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson("");
            return new RequestArg[]{new RequestArg("JsonData", postJson)};
        }
    }

    /**
     * Builds the same JsonData body as GetSettingInfo but takes no constructor arguments.
     */
    public static class GetSettingInfoV2 implements HttpRequestable {

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetSettingInfo";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> serializer = new JsonSerializer<String>() {

                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    return jo;
                }
            };

            String postJson = (new GsonBuilder()).registerTypeAdapter(String.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson("");
            return new RequestArg[]{new RequestArg("JsonData", postJson)};
        }
    }

    /**
     * Requests rule text through HttpRequestableV2, which also requires getMethodDescription. The
     * master secret comes from the caller instead of the background server option.
     */
    public static class GetRuleInfoVJ implements HttpRequestableV2 {

        private final String mMasterSecret;

        public GetRuleInfoVJ(String masterSecret) {
            mMasterSecret = masterSecret;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetRuleInfoVJ";
        }

        @Override
        public String getMethodDescription() {
            // Fixed descriptive text about the server method and its JSON fields. Nothing in this
            // class reads it when building the request.
            String d =
                    "6.获取各种规则以及规则说明、介绍文本" +
                            "\n" +
                            "string GetRuleInfoVJ(string JsonData)" +
                            "\n" +
                            "1、作用：" +
                            "\n" +
                            "\t获取如物业港货通文本内容、生鲜介绍、登录用户协议、免责声明等。" +
                            "\n" +
                            "\n" +
                            "2、传入参数：" +
                            "\n" +
                            "JSON:" +
                            "\n" +
                            "字段名称\t数据类型\t说明" +
                            "\n" +
                            "MasterSecret\tString\t验证密匙（验证失败错误代码：20009）" +
                            "\n" +
                            "Version\tString\t接口版本规则从1.0.0开始" +
                            "\n" +
                            "ClientType\tBigint\t调用端0.调试1.iOS 2.Android 3.web调用" +
                            "\n" +
                            "Language\tBigint\t请求语言1.英文2.繁体中文3.简体中文" +
                            "\n" +
                            "\n" +
                            "AppMerchantId\tstring  app信息（密文）" +
                            "\n" +
                            "RuleType\t\tint\t\t枚举：1CIC购买协议，2退货说明，3港货通介绍，4生鲜区\t介绍，5限时抢购规则，6免责声明，7登录用户协议，8充值协议\t" +
                            "\n" +
                            "\n" +
                            "\t" +
                            "\n";
            return d;
        }

        @Override
        public String getTypeTag() {
            // Unlike the other requests in this file, this type tag is a fixed non-null string.
            return "ResultData\":  \"\", string 规则内容" + "\n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> serializer = new JsonSerializer<String>() {

                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    // rule type 6: disclaimer
                    jo.addProperty("RuleType", "6");
                    // Added after setBaseArguments so it replaces the MasterSecret that method put
                    // in. JsonObject keeps one value per key, so the body carries the secret
                    // passed to the constructor.
                    jo.addProperty("MasterSecret", mMasterSecret);
                    jo.addProperty("AppMerchantId", getAppMerchantId());
                    return jo;
                }
            };

            String postJson = (new GsonBuilder()).registerTypeAdapter(String.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson("");
            return new RequestArg[]{new RequestArg("JsonData", postJson)};
        }
    }

    private static String getAppMerchantId() {
        return HkBasicModule.getInstance().getAppMerchantId();
    }

    private static String getAppEstateId() {
        // Calls getAppEstateId on getEstate() directly, so an estate must be set on the module
        // before a JSON-body request is built.
        return HkBasicModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(HkBasicModule.getInstance().getContext());
    }

    private static String getMasterSecret() {
        // Uses the background server option, the same option SettingDataManager sends setting-info
        // requests with.
        return HkBasicModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        return getLanguageId(HkBasicModule.getInstance().getLanguageMode());
    }

    private static Integer getLanguageId(Locale lang) {
        // Delegates to LanguageHelper with 3, 2, 1 and 1 as candidate ids; which one comes back
        // depends on how that helper maps the locale.
        return LanguageHelper.chooseContentAccordingToLanguageMode(lang, 3, 2, 1, 1);
    }

    /**
     * Runs the helpers on every call, so each body reflects the module's current state. ClientType
     * is always the number 2, matching the 2L that SettingDataManager passes to the per-field
     * requests.
     */
    private static void setBaseArguments(JsonObject jo) {
        jo.addProperty("MasterSecret", getMasterSecret());
        jo.addProperty("AppEstateId", getAppEstateId());
        jo.addProperty("DeviceInfo", getDeviceInfoStr());
        jo.addProperty("ClientType", 2);
        jo.addProperty("Language", getLanguageId());
    }
}
