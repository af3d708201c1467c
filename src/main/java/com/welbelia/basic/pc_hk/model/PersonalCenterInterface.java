/*
 * Builds the argument lists for the personal-center remote calls: login info lookup, login, lost
 * password, password change, reading and editing user info, avatar and nickname change, and
 * logout. Each request type gives a remote method name through getMethodName and its arguments
 * through getHttpRequestArgs, for a caller that works against the HttpRequestable contract. The
 * plain types and the V2 types send one RequestArg per field. The V3 types, EditUserNickName and
 * UserLogout pack their values into one JSON string under the key JsonData, and the avatar request
 * also sends the file bytes beside it. That JSON comes from a one-off Gson serializer that writes
 * Version, then the shared fields from setBaseArguments, which reads the HkBasicModule singleton,
 * and then the call's own fields.
 */
package com.welbelia.basic.pc_hk.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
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

/**
 * Holds the request types and the private helpers they share. It keeps no state of its own: every
 * value the JSON builders need comes from the request objects or from HkBasicModule at the moment
 * the arguments are built.
 */
public class PersonalCenterInterface {

    /**
     * 1.获取用户登陆信息
     */
    public static class GetUserLoginInfo implements HttpRequestable {
        /**
         * Both fields start as null and 0 and are filled by the setters, usually through
         * getInstance. getHttpRequestArgs reads them at call time, so a request object changed by
         * a setter after creation sends the new values.
         */
        private long Language;
        private String UserName;

        public String getUserName() {
            return UserName;
        }

        public long getLanguage() {
            return Language;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public void setLanguage(long language) {
            Language = language;
        }

        /**
         * 获取http请求中的接口方法的名称
         * @return http请求中的接口方法的名称
         */
        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            // This is the remote method name. GetUserLoginInfoV3 reuses this same name and changes
            // only the shape of the arguments, while GetUserLoginInfoV2 replaces it.
            return "GetUserLoginInfo";
        }

        /**
         * 2.获取http请求对象
         * @return http请求对象
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Keys and order are fixed here: lower-case username first, then Language. Language is
            // passed as the long held in the field, not looked up from HkBasicModule as in the
            // JSON forms.
            RequestArg[] params = new RequestArg[] {
                    new RequestArg("username", UserName),
                    new RequestArg("Language", Language)
            };
            return params;
        }


        /**
         * Always creates the base class and returns it typed as HttpRequestable, so this factory
         * never yields GetUserLoginInfoV2 or V3 even when called through those names.
         */
        public static HttpRequestable getInstance(String userName, long language) {
            GetUserLoginInfo instance = new GetUserLoginInfo();
            instance.setUserName(userName);
            instance.setLanguage(language);
            return instance;
        }

        @Override
        public String getTypeTag() {
            // Returns null. UserLogout is the only type here that returns text from this method.
            return null;
        }
    }

    /**
     * 1 获取用户登陆信息 V2
     */
    public static class GetUserLoginInfoV2 extends GetUserLoginInfo {

        /**
         * Takes nothing. The user name and language come from the inherited setters, and only the
         * method name differs from the base request, so the same flat username and Language
         * arguments are sent.
         */
        public GetUserLoginInfoV2() {

        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetUserLoginInfoV2";
        }
    }

    /**
     * 1 V3(JsonData参数)
     *  作用：获取用户登陆信息
     */
    public static class GetUserLoginInfoV3 extends GetUserLoginInfo {
        private String mMasterSecret;
        private String mAppEstateId;
        private int mLanguageType;

        /**
         * The user name is not a constructor argument, so setUserName must be called before
         * arguments are built. The locale passed here is reduced through LanguageHelper with the
         * candidates 3, 2, 1 and 1.
         */
        public GetUserLoginInfoV3(String masterSecret, String appEstateId, Locale languageMode) {
            super();
            mMasterSecret = masterSecret;
            mAppEstateId = appEstateId;
            mLanguageType = LanguageHelper.chooseContentAccordingToLanguageMode(languageMode,
                    3, 2, 1, 1);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Gson calls this serializer with the top-level value given to toJson below, so the
            // parameter named jsonData actually holds the user name. The resulting object has
            // Version, the shared fields and UserName.
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String jsonData, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();
                    // JsonObject keeps insertion order, so writing Version first makes the output
                    // begin with {"Version":"1.0.0","MasterSecret":... and puts the shared fields
                    // ahead of UserName.
                    jsonObj.addProperty("Version", "1.0.0");
                    PersonalCenterInterface.setBaseArguments(jsonObj);
                    jsonObj.addProperty("UserName", jsonData);
                    return jsonObj;
                }
            };

            // Registering the serializer for String.class makes Gson use it for the top-level user
            // name. serializeNulls keeps keys whose value is null, and disableHtmlEscaping leaves
            // characters such as < or = unescaped. If getUserName() is null, Gson never calls the
            // serializer and the argument becomes the text null.
            String jsonData = new GsonBuilder().registerTypeAdapter(String.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(getUserName());

            // The whole request goes out as a single JsonData argument instead of the flat
            // username and Language pair of the base class.
            RequestArg[] params = new RequestArg[] {
                    new RequestArg("JsonData", jsonData)
            };
            return params;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetUserLoginInfo";
        }
    }

    /**
     * 2 用户登录
     */
    public static class UserLogin
            implements UserLoginHttpRequestable {
        /**
         * All five fields stay null or 0 until setUserLoginInfo runs, and nothing else assigns
         * them. Arguments built before that call carry those defaults.
         */
        private String UserName;
        private String HashedValue;
        private String RegistrationID;
        private long ClientType;
        private long Language;

        /**
         * This is the only writer of the login fields. UserLoginHttpRequestable requires it, so a
         * caller can fill any login variant the same way before sending.
         */
        @Override
        public void setUserLoginInfo(String userName, String hashedValue, String registrationId,
                                     long clientType, long language) {
            this.UserName = userName;
            this.HashedValue = hashedValue;
            this.RegistrationID = registrationId;
            this.ClientType = clientType;
            this.Language = language;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "UserLogin";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Five flat arguments in a fixed order. ClientType and Language come straight from
            // setUserLoginInfo here, whereas the V3 JSON uses a fixed ClientType of 2.
            RequestArg[] params = new RequestArg[] {
                    new RequestArg("username", UserName),
                    new RequestArg("hashedValue", HashedValue),
                    new RequestArg("RegistrationID", RegistrationID),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language)
            };
            return params;
        }

        public String getUserName() {
            return UserName;
        }

        public String getHashedValue() {
            return HashedValue;
        }

        public String getRegistrationID() {
            return RegistrationID;
        }

        public long getClientType() {
            return ClientType;
        }

        public long getLanguage() {
            return Language;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 用户登录请求，登录信息由调用方设置
     */
    public interface UserLoginHttpRequestable extends HttpRequestable {
        /**
         * Lets a caller hold UserLogin, UserLoginV2 or UserLoginV3 through one type and give the
         * credentials after construction, since none of them has a constructor that takes
         * credentials.
         */
        void setUserLoginInfo(String userName, String hashedValue, String registrationId,
                              long clientType, long language);
    }

    /**
     * 2 V2 用户登录
     */
    public static class UserLoginV2
            extends UserLogin {

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            // Only the remote name changes. The arguments are the five flat ones inherited from
            // UserLogin.
            return "UserLoginV2";
        }
    }

    /**
     * 2 V3(JsonData参数)
     *  作用：登陆
     */
    public static class UserLoginV3
            extends UserLogin {
        private String mMasterSecret;
        private String mAppEstateId;
        private int mLanguageType;

        /**
         * Credentials still arrive through setUserLoginInfo. This constructor takes only the
         * secret, the estate ID and the locale, and the locale is reduced through getLanguageId.
         */
        public UserLoginV3(String masterSecret, String appEstateId, Locale languageMode) {
            super();
            mMasterSecret = masterSecret;
            mAppEstateId = appEstateId;
            mLanguageType = PersonalCenterInterface.getLanguageId(languageMode);
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            // Keeps the base name UserLogin, not UserLoginV2, while sending the JsonData form.
            return "UserLogin";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The parameter named jsonData is the user name passed to toJson below. The hashed
            // value and registration ID are read from the inherited getters only when Gson runs
            // this serializer, so setUserLoginInfo must already have been called.
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String jsonData, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("Version", "1.0.0");
                    // setBaseArguments supplies ClientType 2 and the module's Language, so the
                    // clientType and language given to setUserLoginInfo do not reach this JSON.
                    PersonalCenterInterface.setBaseArguments(jsonObj);
                    jsonObj.addProperty("UserName", jsonData);
                    jsonObj.addProperty("HashedValue", getHashedValue());
                    jsonObj.addProperty("RegistrationID", getRegistrationID());
                    // Location is always the literal N/A. For example, user u1 with no
                    // registration ID gives {"Version":"1.0.0", the five shared fields,
                    // "UserName":"u1","HashedValue":...,"RegistrationID":null,"Location":"N/A"},
                    // and the null survives because of serializeNulls.
                    jsonObj.addProperty("Location", "N/A");
                    return jsonObj;
                }
            };

            // Same Gson setup as the other JSON builders. A null user name skips the serializer
            // entirely, so JsonData is sent as the text null without the hashed value or any
            // shared field.
            String jsonData = new GsonBuilder().registerTypeAdapter(String.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(getUserName());

            RequestArg[] params = new RequestArg[] {
                    new RequestArg("JsonData", jsonData)
            };
            return params;
        }

    }

    /**
     * 3. 找回密码
     */
    public static class FindLostPassword8Email
            implements HttpRequestable {
        /**
         * Set once in the constructor. There are no setters, so a request object always sends the
         * values it was built with.
         */
        private String UserName;
        private long ClientType;
        private long Language;

        public FindLostPassword8Email(String userName, long clientType, long language) {
            this.UserName = userName;
            this.ClientType = clientType;
            this.Language = language;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "LostLoginPassword";
        }

        /**
         *   <BR>string UserName
         *   <BR>int ClientType
         *   <BR>int Language
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The key here is the capitalised UserName, unlike the lower-case username of the
            // login requests.
            RequestArg[] params = new RequestArg[] {
                    new RequestArg("UserName", UserName),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language)
            };
            return params;
        }

        public String getUserName() {
            return UserName;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 3 V3(JsonData参数) 找回密码
     */
    public static class FindLostPassword8EmailV3
            extends FindLostPassword8Email {

        private String mMasterSecret;
        private String mAppEstateId;
        private int mLanguageType;

        public FindLostPassword8EmailV3(String masterSecret, String appEstateId, Locale languageMode, String userName) {
            // The fixed ClientType 2 and Language 0 fill the inherited fields, which only the flat
            // argument list reads. The JSON built below takes both values from setBaseArguments
            // instead.
            super(userName, 2L, 0L);
            mMasterSecret = masterSecret;
            mAppEstateId = appEstateId;
            mLanguageType = LanguageHelper.chooseContentAccordingToLanguageMode(languageMode,
                    3, 2, 1, 1);
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "LostLoginPassword";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String jsonData, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("Version", "1.0.0");
                    PersonalCenterInterface.setBaseArguments(jsonObj);
                    // Only the user name is added after Version and the shared fields, which gives
                    // the same JSON layout as GetUserLoginInfoV3.
                    jsonObj.addProperty("UserName", jsonData);
                    return jsonObj;
                }
            };

            // toJson receives the user name passed up through super. A null name yields JsonData
            // as the text null.
            String jsonData = new GsonBuilder().registerTypeAdapter(String.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(getUserName());

            RequestArg[] params = new RequestArg[] {
                    new RequestArg("JsonData", jsonData)
            };
            return params;
        }
    }

    /**
     * 4. 修改密码接口
     */
    public static class EditPassword
            implements HttpRequestable {
        /**
         * All six values are fixed at construction. getInstance only wraps the constructor and
         * returns the object typed as HttpRequestable.
         */
        private String userId;
        private String UserToken;
        private String OldPassword;
        private String NewPassword;
        private long ClientType;
        private long Language;

        public EditPassword(String userId, String userToken, String oldPassword, String newPassword, long clientType, long language) {
            this.userId = userId;
            this.UserToken = userToken;
            this.OldPassword = oldPassword;
            this.NewPassword = newPassword;
            this.ClientType = clientType;
            this.Language = language;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "EditPassword";
        }

        /**
         * <BR>String userId
         * <BR>String UserToken
         * <BR>String OldPassword
         * <BR>String NewPassword
         * <BR>int ClientType
         * <BR>int Language
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both passwords are sent as passed in, each as its own plain argument, next to the
            // lower-case userId key and UserToken.
            RequestArg[] params = new RequestArg[] {
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("OldPassword", OldPassword),
                    new RequestArg("NewPassword", NewPassword),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language)
            };
            return params;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserToken() {
            return UserToken;
        }

        public String getOldPassword() {
            return OldPassword;
        }

        public String getNewPassword() {
            return NewPassword;
        }

        public static HttpRequestable getInstance(String userId, String userToken, String oldPassword, String newPassword, long clientType, long language) {
            HttpRequestable instance = new EditPassword(userId, userToken, oldPassword, newPassword, clientType, language);
            return instance;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 4 V3(JsonData参数) 修改密码
     */
    public static class EditPasswordV3 extends EditPassword{
        private String mMasterSecret;
        private String mAppEstateId;
        private int mLanguageType;
        public EditPasswordV3(String masterSecret, String appEstateId, Locale languageMode,
                              String userId, String userToken, String oldPassword, String newPassword) {
            // The fixed ClientType 2 and Language 0 go to the inherited fields. The JSON below
            // takes those values from setBaseArguments instead.
            super(userId, userToken, oldPassword, newPassword, 2L, 0L);
            mMasterSecret = masterSecret;
            mAppEstateId = appEstateId;
            mLanguageType = LanguageHelper.chooseContentAccordingToLanguageMode(languageMode,
                    3, 2, 1, 1);
        }
        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "EditPassword";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String jsonData, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("Version", "1.0.0");
                    PersonalCenterInterface.setBaseArguments(jsonObj);
                    // Here the top-level value given to Gson is the token, so the parameter named
                    // jsonData is the user token and is written under UserToken. The user ID and
                    // both passwords come from the inherited getters.
                    jsonObj.addProperty("UserToken", jsonData);
                    jsonObj.addProperty("UserId", getUserId());
                    jsonObj.addProperty("OldPassword", getOldPassword());
                    jsonObj.addProperty("NewPassword", getNewPassword());
                    return jsonObj;
                }
            };

            // What reaches the serializer is decided by serializing getUserToken(), not the user
            // ID. A null token gives JsonData as the text null, and the passwords are then left
            // out.
            String jsonData = new GsonBuilder().registerTypeAdapter(String.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(getUserToken());

            RequestArg[] params = new RequestArg[] {
                    new RequestArg("JsonData", jsonData)
            };
            return params;
        }
    }

    /**
     * 5.获取当前用户信息
     */
    public static class GetCurrentUserInfo
            implements HttpRequestable {
        /**
         * Fixed at construction, with no setters. The V3 subclass reads the ID and token back
         * through the getters.
         */
        private String userId;
        private String UserToken;
        private long ClientType;
        private long Language;

        public GetCurrentUserInfo(String userId, String userToken, long clientType, long language) {
            this.userId = userId;
            this.UserToken = userToken;
            this.ClientType = clientType;
            this.Language = language;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetCurrentUserInfo";
        }

        /**
         * <BR>String userId
         * <BR>String UserToken
         * <BR>int ClientType
         * <BR>int Language
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Four flat arguments. ClientType and Language are the constructor's values, so the
            // caller decides them in this form.
            RequestArg[] params = new RequestArg[] {
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language)
            };
            return params;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserToken() {
            return UserToken;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 5 V3(JsonData参数) 获取当前用户信息
     */
    public static class GetCurrentUserInfoV3 extends GetCurrentUserInfo{
        private String mMasterSecret;
        private String mAppEstateId;
        private int mLanguageType;
        public GetCurrentUserInfoV3(String masterSecret, String appEstateId, Locale languageMode,
                                    String userId, String userToken) {
            // Same pattern as the other V3 constructors. The constant 2 and 0 only feed the flat
            // form, which this subclass overrides.
            super(userId, userToken, 2L, 0L);
            mMasterSecret = masterSecret;
            mAppEstateId = appEstateId;
            mLanguageType = LanguageHelper.chooseContentAccordingToLanguageMode(languageMode,
                    3, 2, 1, 1);
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetCurrentUserInfo";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String jsonData, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("Version", "1.0.0");
                    PersonalCenterInterface.setBaseArguments(jsonObj);
                    // After the shared fields the JSON carries the token and UserId. UserId is
                    // capitalised here, unlike the userId key of the flat form.
                    jsonObj.addProperty("UserToken", jsonData);
                    jsonObj.addProperty("UserId", getUserId());
                    return jsonObj;
                }
            };

            // A null token makes Gson skip the serializer, so UserId and the shared fields are
            // then missing from JsonData.
            String jsonData = new GsonBuilder().registerTypeAdapter(String.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(getUserToken());

            RequestArg[] params = new RequestArg[] {
                    new RequestArg("JsonData", jsonData)
            };
            return params;
        }
    }

    /**
     * 6.修改用户头像
     */
    public static class EditUserAvatar implements HttpRequestable {
        /**
         * The array is kept as the same reference the caller passed, not copied by this class, and
         * getCurrentFileBytes returns that same reference.
         */
        private String userId;
        private String UserToken;
        private byte[] currentFileBytes;
        private String currentFileName;
        private long ClientType;
        private long Language;

        public EditUserAvatar(String userId, String userToken, byte[] currentFileBytes, String currentFileName, long clientType, long language) {
            this.userId = userId;
            this.UserToken = userToken;
            this.currentFileBytes = currentFileBytes;
            this.currentFileName = currentFileName;
            this.ClientType = clientType;
            this.Language = language;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "EditUserAvatar";
        }

        /**
         * <BR>String userId
         * <BR>String UserToken
         * <BR>byte[] currentFileBytes
         * <BR>String currentFileName
         * <BR>int ClientType
         * <BR>int Language
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Six flat arguments, with the raw file bytes sent as their own argument next to the
            // file name.
            RequestArg[] params = new RequestArg[] {
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("currentFileBytes", currentFileBytes),
                    new RequestArg("currentFileName", currentFileName),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language)
            };
            return params;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserToken() {
            return UserToken;
        }

        public byte[] getCurrentFileBytes() {
            return currentFileBytes;
        }

        public String getCurrentFileName() {
            return currentFileName;
        }

        public static HttpRequestable getInstance(String userId, String userToken, byte[] currentFileBytes, String currentFileName, long clientType, long language) {
            HttpRequestable instance = new EditUserAvatar(userId, userToken, currentFileBytes, currentFileName, clientType, language);
            return instance;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 6 V3(JsonData参数) 修改用户头像
     */
    public static class EditUserAvatarV3 extends EditUserAvatar {
        private String mMasterSecret;
        private String mAppEstateId;
        private int mLanguageType;

        public EditUserAvatarV3(String masterSecret, String appEstateId, Locale languageMode,
                                String userId, String userToken, byte[] currentFileBytes, String currentFileName) {
            // ClientType 2 and Language 0 fill the inherited fields. The JSON form below takes
            // those values from setBaseArguments.
            super(userId, userToken, currentFileBytes, currentFileName, 2L, 0L);
            mMasterSecret = masterSecret;
            mAppEstateId = appEstateId;
            mLanguageType = LanguageHelper.chooseContentAccordingToLanguageMode(languageMode,
                    3, 2, 1, 1);
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "EditUserAvatar";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String jsonData, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("Version", "1.0.0");
                    PersonalCenterInterface.setBaseArguments(jsonObj);
                    jsonObj.addProperty("UserToken", jsonData);
                    jsonObj.addProperty("UserId", getUserId());
                    // The JSON holds the token, UserId and CurrentFileName but not the file bytes.
                    // Note the capital C in CurrentFileName, while the flat form uses
                    // currentFileName.
                    jsonObj.addProperty("CurrentFileName", getCurrentFileName());
                    return jsonObj;
                }
            };

            String jsonData = new GsonBuilder().registerTypeAdapter(String.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(getUserToken());

            // Two arguments: JsonData, and the raw bytes under the same currentFileBytes key the
            // flat form uses, so the file content travels outside the JSON string.
            RequestArg[] params = new RequestArg[] {
                    new RequestArg("JsonData", jsonData),
                    new RequestArg("currentFileBytes", getCurrentFileBytes())
            };
            return params;
        }
    }

    /**
     * 7.修改用户信息
     */
    public static class EditUserInfo implements HttpRequestable {

        /**
         * Set once in the constructor. MobileHome and Email may be null, and how each form sends a
         * null depends on RequestArg and on serializeNulls.
         */
        private String userId;
        private String UserToken;
        private String MobileHome;
        private String Email;
        private long ClientType;
        private long Language;

        public EditUserInfo(String userId, String userToken, String mobileHome, String email, long clientType, long language) {
            this.userId = userId;
            this.UserToken = userToken;
            this.MobileHome = mobileHome;
            this.Email = email;
            this.ClientType = clientType;
            this.Language = language;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "EditUserInfo";

        }

        public String getUserId() {
            return userId;
        }

        public String getUserToken() {
            return UserToken;
        }

        public String getMobileHome() {
            return MobileHome;
        }

        public String getEmail() {
            return Email;
        }

        /**
         * <BR>String userId
         * <BR>String UserToken
         * <BR>String MobileHome
         * <BR>String Email
         * <BR>int ClientType
         * <BR>int Language
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Six flat arguments in a fixed order, with the constructor's ClientType and Language.
            RequestArg[] params = new RequestArg[] {
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("MobileHome", MobileHome),
                    new RequestArg("Email", Email),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language)
            };
            return params;
        }

        public static HttpRequestable getInstance(String userId, String userToken, String mobileHome, String email, long clientType, long language) {
            HttpRequestable instance = new EditUserInfo(userId, userToken, mobileHome, email, clientType, language);
            return instance;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 7 V3(JsonData参数) 修改用户信息
     */
    public static class EditUserInfoV3 extends EditUserInfo{
        private String mMasterSecret;
        private String mAppEstateId;
        private int mLanguageType;

        public EditUserInfoV3(String masterSecret, String appEstateId, Locale languageMode,
                              String userId, String userToken, String mobileHome, String email) {
            // ClientType 2 and Language 0 go to the inherited fields. The JSON below takes them
            // from setBaseArguments.
            super(userId, userToken, mobileHome, email, 2L, 0L);
            mMasterSecret = masterSecret;
            mAppEstateId = appEstateId;
            mLanguageType = LanguageHelper.chooseContentAccordingToLanguageMode(languageMode,
                    3, 2, 1, 1);
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "EditUserInfo";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String jsonData, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("Version", "1.0.0");
                    PersonalCenterInterface.setBaseArguments(jsonObj);
                    jsonObj.addProperty("UserToken", jsonData);
                    jsonObj.addProperty("UserId", getUserId());
                    // MobileHome and Email are read through the getters. Because of
                    // serializeNulls, a null for either still appears as a key with a null value
                    // rather than being dropped.
                    jsonObj.addProperty("MobileHome", getMobileHome());
                    jsonObj.addProperty("Email", getEmail());
                    return jsonObj;
                }
            };

            // Serializes the token. If it is null, the serializer is skipped and none of the user
            // fields are sent.
            String jsonData = new GsonBuilder().registerTypeAdapter(String.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(getUserToken());

            RequestArg[] params = new RequestArg[] {
                    new RequestArg("JsonData", jsonData)
            };
            return params;
        }
    }

    /**
     * 修改用户昵称
     */
    public static class EditUserNickName implements HttpRequestable {
        /**
         * Unlike the V3 classes, this type extends nothing and has no flat form. The user ID and
         * token are final, and the other fields are set only by the constructor.
         */
        private final String mUserId;
        private final String mUserToken;
        private String mMasterSecret;
        private String mAppEstateId;
        private int mLanguageType;
        private String NickName;

        public EditUserNickName(String masterSecret, String appEstateId, Locale languageMode,
                                String userId, String userToken, String nickName) {
            mUserId = userId;
            mUserToken = userToken;
            mMasterSecret = masterSecret;
            mAppEstateId = appEstateId;
            // Same locale reduction as the V3 constructors, with the candidates 3, 2, 1 and 1.
            mLanguageType = LanguageHelper.chooseContentAccordingToLanguageMode(languageMode,
                    3, 2, 1, 1);
            NickName = nickName;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String jsonData, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("Version", "1.0.0");
                    PersonalCenterInterface.setBaseArguments(jsonObj);
                    jsonObj.addProperty("UserToken", jsonData);
                    // mUserId and NickName are read directly from the fields. The parameter named
                    // jsonData is the token passed to toJson below.
                    jsonObj.addProperty("UserId", mUserId);
                    jsonObj.addProperty("NickName", NickName);
                    return jsonObj;
                }
            };

            // The value serialized is mUserToken. If it is null, Gson writes the text null and
            // NickName never reaches the request.
            String jsonData = new GsonBuilder().registerTypeAdapter(String.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mUserToken);

            RequestArg[] params = new RequestArg[] {
                    new RequestArg("JsonData", jsonData)
            };
            return params;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "EditUserNickName";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Locale-to-number helper used by UserLoginV3 and by the no-argument getLanguageId. It hands
     * LanguageHelper the candidates 3, 2, 1 and 1 and returns that result boxed as an Integer.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return  LanguageHelper.chooseContentAccordingToLanguageMode
                (languageMode,
                        3,
                        2,
                        1,
                        1);
    }

    /**
     * Looked up through HkBasicModule on every call. This class caches nothing, so each request
     * built reads the module again.
     */
    private static String getMasterSecret() {
        return HkBasicModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Device details come from SysRes using the module's context, also looked up on every call.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(HkBasicModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return HkBasicModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Uses the module-wide language mode. The Language in every JsonData therefore follows
     * HkBasicModule, not the locale passed to a request's constructor.
     */
    private static Integer getLanguageId() {
        return getLanguageId(HkBasicModule.getInstance().getLanguageMode());
    }

    /**
     * 写入各接口共用的JsonData参数
     */
    private static void setBaseArguments(JsonObject jsonObj) {
        // Keys are written in the order MasterSecret, AppEstateId, DeviceInfo, ClientType,
        // Language. Callers add Version before and their own keys after. ClientType is the
        // constant 2 for every JSON request. Each getter goes through HkBasicModule.getInstance(),
        // so the module must be set up before any JSON is built.
        jsonObj.addProperty("MasterSecret", getMasterSecret());
        jsonObj.addProperty("AppEstateId", getAppEstateId());
        jsonObj.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObj.addProperty("ClientType", 2);
        jsonObj.addProperty("Language", getLanguageId());
    }

    /**
     * 8.用户登出
     */
    public static class UserLogoutArg
            implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Filled only by setUser. UserLogout's serializer reads the token and ID from this user,
         * so setUser must be called with a non-null user before the arguments are built, or the
         * serializer throws a NullPointerException.
         */
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class UserLogout
            implements HttpRequestableV2 {
        /**
         * The argument object is kept by reference, so a setUser call made after construction but
         * before getHttpRequestArgs is still seen.
         */
        private UserLogoutArg mArg;

        public UserLogout(UserLogoutArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "UserLogout";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Registered for UserLogoutArg rather than String, so Gson hands this serializer the
            // whole argument object. Reading the private mUser works because both types are nested
            // in the same top-level class.
            JsonSerializer<UserLogoutArg> jsonSerializer = new JsonSerializer<UserLogoutArg>() {
                @Override
                public JsonElement serialize(UserLogoutArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("Version", "1.0.0");
                    PersonalCenterInterface.setBaseArguments(jsonObj);
                    jsonObj.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObj.addProperty("UserId", arg.mUser.getUserId());
                    return jsonObj;
                }
            };

            // If mArg is null, Gson writes null without calling the serializer, and JsonData then
            // carries neither the shared fields nor the user.
            String jsonData = new GsonBuilder().registerTypeAdapter(UserLogoutArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            RequestArg[] params = new RequestArg[] {
                    new RequestArg("JsonData", jsonData)
            };
            return params;
        }

        @Override
        public String getMethodDescription() {
            // Text signature and JsonData field list of the logout call, listing the same keys the
            // serializer writes.
            String msg = "十、string UserLogout(string JsonData)\n" +
                    "\n" +
                    "     1、作用： 用户登出\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：";
            return msg;
        }

        @Override
        public String getTypeTag() {
            // Unlike the other requests, the type tag here is text describing the reply's
            // StateCode, StateMsg and ResultType fields, where ResultType 0 means failure and 1
            // means success.
            String tag = "3、返回值：\n" +
                    "     StateCode：int, 状态码\n" +
                    "     StateMsg：string 状态信息\n" +
                    "     -------------------------------------------------------------------------------------\n" +
                    "     ResultType：long  0.失败 1.成功 \n";
            return tag;
        }
    }
}
