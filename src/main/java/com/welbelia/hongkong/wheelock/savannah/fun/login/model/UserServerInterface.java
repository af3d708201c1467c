/*
 * Builds the request objects for the login and user web calls. Each nested request class
 * implements HttpRequestableV2: it gives a remote method name, description text and a type tag,
 * and turns its argument object into one "JsonData" request argument holding a JSON string. Each
 * body is made by a Gson built on every call, with a custom serializer that always calls
 * setBaseArguments. That helper reads the master secret, the estate id and the language from the
 * UserModule singleton, so the module must be able to supply them before any body is built. Login
 * uses two calls that share UserLoginArg: GetUserLoginInfo sends the account, and UserLogin sends
 * the account, the hashed value and the registration id.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.login.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.wheelock.savannah.fun.login.UserModule;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Has no instance state and acts only as a grouping. Every nested class is static, so it can be
 * created without an outer instance, and every serializer shares the private static helpers at the
 * bottom.
 */
public class UserServerInterface {

    /**
     * 1、作用： 登入第二步
     * <p/>
     * 2、参数：
     * JsonData{
     * MasterSecret：
     * AppEstateId：
     * Version：
     * DeviceInfo：
     * ClientType：
     * Language：
     * UserName：string 账号
     * HashedValue：string 加密值（MD5）
     * RegistrationID：string Jpush返回值
     * Location：（经，纬）獲取不到輸入N/A
     */
    public static class UserLogin implements HttpRequestableV2 {
        /**
         * Read only when getHttpRequestArgs runs, so setters called on the argument after
         * construction still change the body that is sent.
         */
        private UserLoginArg mArg;

        public UserLogin(UserLoginArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "UserLogin";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A new Gson is created on every call with an adapter registered only for
            // UserLoginArg. This makes toJson emit exactly the keys added by hand below instead of
            // the fields found by reflection.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UserLoginArg.class, new JsonSerializer<UserLoginArg>() {
                        @Override
                        public JsonElement serialize(UserLoginArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            // The base keys go in first. JsonObject keeps insertion order, so they
                            // come before UserName in the output text.
                            UserServerInterface.setBaseArguments(jsonObject);
                            // The anonymous serializer can read the private fields because it is
                            // nested in the same outer class. If setUserAccount was never called,
                            // the result is "UserName": null rather than a missing key, because
                            // the builder calls serializeNulls().
                            jsonObject.addProperty("UserName", src.UserAccount);
                            jsonObject.addProperty("HashedValue", src.HashedValue);
                            // RegistrationID is the value given to the constructor unless
                            // setRegistrationId replaced it. mPassword is never written to this
                            // body; only HashedValue is.
                            jsonObject.addProperty("RegistrationID", src.RegistrationId);
                            // Location is always the literal N/A, and no coordinates are read.
                            jsonObject.addProperty("Location", "N/A");
                            return jsonObject;
                        }
                    })
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // The registered adapter handles the top-level UserLoginArg. If mArg is null, Gson
            // returns the text null instead of an object.
            String jsonObject = gson.toJson(mArg);
            // The whole body travels as one argument named JsonData whose value is the JSON
            // string.
            return new RequestArg[]{new RequestArg("JsonData", jsonObject)};
        }

        @Override
        public String getMethodDescription() {
            // Plain text that repeats the Javadoc above; getHttpRequestArgs does not read it.
            return "1、作用： 登入第二步\n" +
                    "     * <p>\n" +
                    "     * 2、参数：\n" +
                    "     * JsonData{\n" +
                    "     * MasterSecret：\n" +
                    "     * AppEstateId：\n" +
                    "     * Version：\n" +
                    "     * DeviceInfo：\n" +
                    "     * ClientType：\n" +
                    "     * Language：\n" +
                    "     * UserName：string 账号\n" +
                    "     * HashedValue：string 加密值（MD5）\n" +
                    "     * RegistrationID：string Jpush返回值\n" +
                    "     * Location：（经，纬）獲取不到輸入N/A";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Holds the inputs for both login steps. The serializers copy fields into keys by hand, so
     * renaming a field here does not change the key names sent.
     */
    public static class UserLoginArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private String UserAccount;
        private String HashedValue;
        private String RegistrationId;
        /**
         * Available to callers through getPassword, but neither login serializer writes it.
         */
        private String mPassword;

        /**
         * Only the registration id is set here. The account and the hash are set later through the
         * setters, and any left unset is serialized as null.
         */
        public UserLoginArg(String registrationId) {
            RegistrationId = registrationId;
        }

        public void setUserAccount(String userAccount) {
            UserAccount = userAccount;
        }

        public void setHashedValue(String hashedValue) {
            HashedValue = hashedValue;
        }

        public void setRegistrationId(String registrationId) {
            RegistrationId = registrationId;
        }

        public void setUser() {

        }

        public void setPassword(String password) {
            mPassword = password;
        }

        public String getUserAccount() {
            return UserAccount;
        }

        public String getHashedValue() {
            return HashedValue;
        }

        public String getRegistrationId() {
            return RegistrationId;
        }

        public String getPassword() {
            return mPassword;
        }
    }

    /**
     * 一、string GetUserLoginInfo(string JsonData)
     * <p/>
     * 1、作用： 登入第一步
     * <p/>
     * 2、参数：
     * JsonData{
     * MasterSecret：
     * AppEstateId：
     * Version：
     * DeviceInfo：
     * ClientType：
     * Language：
     * UserName：string 登入账号
     * }
     * <p/>
     * 3、返回值：
     * StateCode：int, 状态码
     * StateMsg：string 状态信息
     * -------------------------------------------------------------------------------------
     * Item
     * UserName：string 账号
     * Salt：string 密匙
     */
    public static class GetUserLoginInfo implements HttpRequestableV2 {
        /**
         * Reads only UserAccount from the argument, so the same instance can be passed on to
         * UserLogin once the hash has been set on it.
         */
        private UserLoginArg mArg;

        public GetUserLoginInfo(UserLoginArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetUserLoginInfo";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UserLoginArg.class, new JsonSerializer<UserLoginArg>() {
                        @Override
                        public JsonElement serialize(UserLoginArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            // The step-one body is the six base keys plus UserName. The text in
                            // getTypeTag lists UserName and Salt under Item in the reply.
                            UserServerInterface.setBaseArguments(jsonObject);
                            jsonObject.addProperty("UserName", src.UserAccount);
                            return jsonObject;
                        }
                    })
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonObject = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonObject)};
        }

        @Override
        public String getMethodDescription() {
            return "一、string GetUserLoginInfo(string JsonData)\n" +
                    "     * 1、作用： 登入第一步\n" +
                    "     * <p>\n" +
                    "     * 2、参数：\n" +
                    "     * JsonData{\n" +
                    "     * MasterSecret：\n" +
                    "     * AppEstateId：\n" +
                    "     * Version：\n" +
                    "     * DeviceInfo：\n" +
                    "     * ClientType：\n" +
                    "     * Language：\n" +
                    "     * UserName：string 登入账号\n" +
                    "     * }";
        }

        @Override
        public String getTypeTag() {
            // Unlike the requests that return null here, this returns the reply layout as text:
            // StateCode, StateMsg, and an Item holding UserName and Salt.
            return "\n     * 3、返回值：\n" +
                    "     * StateCode：int, 状态码\n" +
                    "     * StateMsg：string 状态信息\n" +
                    "     * -------------------------------------------------------------------------------------\n" +
                    "     * Item\n" +
                    "     * UserName：string 账号\n" +
                    "     * Salt：string 密匙";
        }
    }

    public static class EditUser implements HttpRequestableV2 {
        private EditUserArg mArg;

        public EditUser(EditUserArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "EditUser";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditUserArg> serializer;
            // Chooses a serializer by the side that UserModule reports. Both choices write
            // UserToken and UserId after the base keys.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<EditUserArg>() {
                    @Override
                    public JsonElement serialize(EditUserArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        setBaseArguments(jsonObject);
                        // src.mUser must have been set through EditUserArg.setUser before the body
                        // is built. A null user throws NullPointerException here, during
                        // gson.toJson.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<EditUserArg>() {
                    @Override
                    public JsonElement serialize(EditUserArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(EditUserArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonObject = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonObject)};
        }

        @Override
        public String getMethodDescription() {
            return "User編輯或更改";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Holds the user whose token and id identify the edit. It has no getter; the serializer reads
     * mUser directly.
     */
    public static class EditUserArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }

    }

    public static class DeleteUser implements HttpRequestableV2 {
        private DeleteUserArg mArg;
        private String UserToken;
        private String userId;
        private int Language;

        public static HttpRequestable newInstance(Locale language, DeleteUserArg arg) {
            int languageId = getLanguageId(language);
            return new DeleteUser(languageId, arg);
        }

        public DeleteUser(int languageId, DeleteUserArg arg) {
            mArg = arg;
            Language = languageId;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "DeleteUser";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteUserArg> serializer;
            // On either side the body holds only the six base keys, and no data from DeleteUserArg
            // is written into it.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<DeleteUserArg>() {
                    @Override
                    public JsonElement serialize(DeleteUserArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<DeleteUserArg>() {
                    @Override
                    public JsonElement serialize(DeleteUserArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(DeleteUserArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonObject = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonObject)};
        }

        @Override
        public String getMethodDescription() {
            return "User删除";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class DeleteUserArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteUserArg(String idStr) {

        }
    }


    public static class UploadUser implements HttpRequestableV2 {
        private final UploadUserArg mArg;

        public static HttpRequestable newAdditionInstance(Locale language, UploadUserArg arg) {
            return new UploadUser(arg);
        }

        public UploadUser(UploadUserArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "UploadUser";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadUserArg> serializer;
            // As with DeleteUser, either side produces only the base keys, and the user held by
            // UploadUserArg is not written into the body.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<UploadUserArg>() {
                    @Override
                    public JsonElement serialize(UploadUserArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<UploadUserArg>() {
                    @Override
                    public JsonElement serialize(UploadUserArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UploadUserArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonObject = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonObject)};
        }

        @Override
        public String getMethodDescription() {
            return "User新增或编辑";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class UploadUserArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private UserInterface mUser;

        public UserInterface getUser() {
            return mUser;
        }

    }

    public static class GetUserDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetUserDetail4EditingArg(boolean isUserAddition) {
            mIsLocalAdditionBuzObj = isUserAddition;
        }

        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Assigns false before returning, so this always returns false whatever the field held
         * before.
         */
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    public static class GetUserDetail implements HttpRequestableV2 {
        private GetUserDetailArg mArg;
        private final Integer mLanguageId;

        public static HttpRequestable newInstance(Locale language, GetUserDetailArg arg) {
            Integer languageId = getLanguageId(language);
            return new GetUserDetail(arg, languageId);
        }

        public GetUserDetail(GetUserDetailArg arg, Integer languageId) {
            mArg = arg;
            mLanguageId = languageId;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            // The remote call is GetCurrentUserInfo, even though the class is named GetUserDetail;
            // the description text below documents that call.
            return "GetCurrentUserInfo";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The only request here that has no owner-side branch. It always writes UserId and
            // UserToken after the base keys.
            JsonSerializer<GetUserDetailArg> serializer = new JsonSerializer<GetUserDetailArg>() {
                @Override
                public JsonElement serialize(GetUserDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    // Version is also added inside setBaseArguments with the same value.
                    // JsonObject replaces an existing member's value in place, so the output holds
                    // one Version entry, in first position.
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    // mUser must not be null. The no-argument constructor leaves it null, so
                    // setUser has to run before this request's body is built, or a
                    // NullPointerException is thrown here.
                    jsonObject.addProperty("UserId", src.mUser.getUserId());
                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetUserDetailArg.class, serializer)
                    .serializeNulls()
                    .create();
            String jsonObject = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonObject)};
        }

        @Override
        public String getMethodDescription() {
            return "四、string GetCurrentUserInfo(string JsonData)\n" +
                    "1、作用：获取当前用户信息\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "}\n";
        }

        @Override
        public String getTypeTag() {
            // Returns the reply layout as text: UserInfo, then UserUnitMapping when UserType is 1
            // and CompanyUnitMapping when UserType is 2.
            return "UserInfo：\n" +
                    "UserId：long 用户ID\n" +
                    "UserName：string 账号\n" +
                    "Gender：string 性别（男、女）\n" +
                    "UserToken：string 密匙\n" +
                    "TagsList：string 标签组 每个标签以英文,隔开\n" +
                    "Alias：string 别名\n" +
                    "UserDisplayName：string 姓名\n" +
                    "UserChiDisplayName：string 繁體中文姓名\n" +
                    "UserSimChiDisplayName：string 简体中文姓名\n" +
                    "UserEngDisplayName：string 英文姓名\n" +
                    "Email：string 电邮\n" +
                    "Email2：string 电邮2\n" +
                    "HomePhone：string 固定电话\n" +
                    "MobilePhone：string 移动电话\n" +
                    "Avatar：string 用户头像\n" +
                    "UserType：long 1.业主 2.用户\n" +
                    "AppPermission：string 权限 1,智能家居|2,報事保修|3,會議室預訂\n" +
                    "CompanyId：long 所属公司，当UserType=2存在\n" +
                    "CompanyName：string 公司名，当UserType=2存在\n" +
                    "HandoverTips：string 收楼预约提示\n" +
                    "\n" +
                    "\n" +
                    "UserUnitMapping：当UserType=1存在\n" +
                    "{\n" +
                    "UserUnitMappingId：long 唯一ID\n" +
                    "UserId：long 所属用户\n" +
                    "Building：string 座\n" +
                    "Floor：string 樓層\n" +
                    "Unit：string 單位\n" +
                    "FloorPlan：string 结构图\n" +
                    "CanHandoverHouseBook：long 1.收楼预约功能不可用 2.收楼预约功能可用\n" +
                    "IsBooked：bool 是否已预约收楼\n" +
                    "HandoverHouseRecordId：long 预约收楼ID\n" +
                    "ReportProjectStatus：long 執漏狀態：1.未開放（未收楼） 2.已開放 3.未开放（功能关闭）\n" +
                    "AddMatterStatus：long  新增事項狀態：1.可新增事項 2.不可新增事項\n" +
                    "MatterStatus：long  執漏提交状态 1.非凍結期 2.凍結期\n" +
                    "DaysRemaining：long 提交剩餘天數\n" +
                    "CarParkingSpaceInfo\n" +
                    "{\n" +
                    "CarParkingSpaceInfoId：long 車位ID\n" +
                    "CarParkingFloor：string 車位樓層\n" +
                    "SpaceNo：string 車位\n" +
                    "CarParkingSpaceFloorPlan：string 車位位置圖\n" +
                    "}\n" +
                    "\n" +
                    "}\n" +
                    "CompanyUnitMapping：当UserType=2存在\n" +
                    "{\n" +
                    "CompanyUnitMappingId：long 唯一ID\n" +
                    "CompanyId：long 所属用户\n" +
                    "Building：string 座\n" +
                    "Floor：string 樓層\n" +
                    "Unit：string 單位\n" +
                    "\n" +
                    "}\n";
        }
    }

    /**
     * Serves as both a list argument and a detail argument. getIdStr returns null, so the
     * GetUserDetail body is built from mUser alone.
     */
    public static class GetUserDetailArg implements BaseBuzObjDataManager.GetBuzObjListArg, BaseBuzObjDataManager.GetBuzObjDetailArg {
        /**
         * Public, and read directly by the GetUserDetail serializer.
         */
        public UserInterface mUser;

        public GetUserDetailArg(UserInterface user) {
            mUser = user;
        }

        public GetUserDetailArg() {
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        @Override
        public String getIdStr() {
            return null;
        }
    }

    public static class GetUserList implements HttpRequestableV2 {
        private GetUserListArg mArg;

        public static HttpRequestable newInstance(Locale language, GetUserListArg arg) {
            return new GetUserList(arg);
        }

        public GetUserList(GetUserListArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetUserList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetUserListArg> serializer;
            // Either side sends only the base keys; GetUserListArg has no fields to add.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetUserListArg>() {
                    @Override
                    public JsonElement serialize(GetUserListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetUserListArg>() {
                    @Override
                    public JsonElement serialize(GetUserListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetUserListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonObject = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonObject)};
        }

        @Override
        public String getMethodDescription() {
            return "User单页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetUserListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

    }

    public static class GetMultiUserList extends MultiPageRequesterV2 {

        private GetUserMultiListArg mArg;

        /**
         * The super call takes the page first and the time second, which is the reverse of this
         * constructor's parameter order.
         */
        public GetMultiUserList(String currentServerTime, int page, GetUserMultiListArg arg) {
            super(page, currentServerTime);
            mArg = arg;
        }

        /**
         * Always starts at page 1 with a fixed start timestamp.
         */
        public static MutiPageRequester getInstance(GetUserMultiListArg arg, Locale locale) {
            return new GetMultiUserList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetEstateList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetUserMultiListArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetUserMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetUserMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        setBaseArguments(jsonObject);
                        // CurrentServerTime and page come from the inherited getStartTag and
                        // getPage and are the only keys specific to this request. page is written
                        // as a JSON number. The user id held in GetUserMultiListArg is not
                        // included.
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());
                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetUserMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetUserMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());
                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetUserMultiListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonObject = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonObject)};
        }

        @Override
        public String getMethodDescription() {
            return "User多页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Immutable once built; the user id is exposed only through getUserId.
     */
    public static class GetUserMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mUserId;

        public GetUserMultiListArg(String userId) {
            mUserId = userId;
        }

        public String getUserId() {
            return mUserId;
        }

    }


    /**
     * Passes the locale and the ids 3, 2 and 1 to SysRes; its result becomes the value of the
     * Language key.
     */
    private static Integer getLanguageId(Locale language) {
        return SysRes.chooseContentAccordingToLanguageMode(language, 3, 2, 1);
    }

    /**
     * Evaluated on every getHttpRequestArgs call. A change of side in UserModule therefore affects
     * the next body built, but not bodies already serialized.
     */
    private static boolean isOwnerSide() {
        return UserModule.getInstance().isOwnerSide();
    }

    /**
     * Each call goes through the UserModule singleton. If it has no server option yet, this
     * chained call throws NullPointerException while a body is being built.
     */
    private static String getMasterSecret() {
        return UserModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Same rule as getMasterSecret: the module must already hold an estate, or the chained call
     * throws while a body is being built.
     */
    private static String getAppEstateId() {
        return UserModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Uses the module's current language mode, not a locale passed to a factory method.
     */
    private static Integer getLanguageId() {
        return getLanguageId(UserModule.getInstance().getLanguageMode());
    }

    /**
     * Writes the six keys shared by every request, in this order. For every call, ClientType is
     * the number 2 and Version is the string 1.0.0.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("Version", "1.0.0");
        // DeviceInfo is null, so it appears in the output only because each builder calls
        // serializeNulls(). A builder without that call would drop the key.
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }

    private static String getDeviceInfoStr() {
        return null;
    }

}
