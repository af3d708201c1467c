/*
 * Builds the server requests for reading, listing, editing, uploading and deleting setting info.
 * Each request object pairs a server method name with one "JsonData" argument. That argument is
 * produced by a Gson serializer chosen per call, depending on whether the module runs on the owner
 * side. Every payload starts with a Version key and then the shared base fields, which are read
 * from the SettingInfoModule singleton while the payload is being serialized. Argument classes
 * carry the values a request needs: the user for editing, and the paging state for multi-page
 * listing.
 */
package com.welbelia.basic.settinginfo.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.settinginfo.SettingInfoModule;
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
 * Holds only static helpers and nested request and argument classes; nothing here keeps
 * per-instance state, so every request reads module state at the moment it is serialized.
 */
public class SettingInfoServerInterface {

    /**
     * Asks SysRes to pick one of the three given ids according to the locale, so the id follows
     * the language mode passed in; no other mapping lives here.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    /**
     * Queried on each getHttpRequestArgs call, so a change of side in the module takes effect on
     * the next payload built, even for a request object created earlier.
     */
    private static boolean isOwnerSide(){
        return SettingInfoModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret(){
        return SettingInfoModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode rather than any locale passed to a newInstance
     * factory; that is the value every payload's Language key carries.
     */
    private static Integer getLanguageId(){
        return getLanguageId(SettingInfoModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(SettingInfoModule.getInstance().getContext());
    }

    private static String getAppEstateId(){
        return SettingInfoModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Appends five keys in a fixed order after whatever the caller already added. Gson's
     * JsonObject keeps insertion order, so a payload built here serializes as Version,
     * MasterSecret, AppEstateId, DeviceInfo, ClientType, Language. A null secret or estate id
     * becomes a JSON null entry rather than a missing key, because every Gson built below enables
     * serializeNulls.
     */
    private static void setBaseArguments(JsonObject jsonObject){
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }

    /**
     * Marker argument with no fields; the list payload is built entirely from module state.
     */
    public static class GetSettingInfoListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

    }

    /**
     * Single-page list request sent as the server method GetSettingInfoList with no paging fields;
     * the multi-page variant further down calls the same method name and adds paging fields.
     */
    public static class GetSettingInfoList implements HttpRequestableV2 {

        private GetSettingInfoListArg mArg;


        public GetSettingInfoList(GetSettingInfoListArg arg) {
            mArg = arg;
        }

        /**
         * The locale argument is not read here; the language is taken from the module when the
         * payload is serialized.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetSettingInfoListArg arg) {
            return new GetSettingInfoList(arg);
        }

        /**
         * Logs the calling path through L before returning the server method name, so each lookup
         * of the name leaves a trace in the log.
         */
        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetSettingInfoList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer is picked per call, so one request object can produce different
            // payloads if the module's side changes between calls.
            JsonSerializer<GetSettingInfoListArg> jsonSerializer = null;
            if(isOwnerSide()){
                jsonSerializer = new JsonSerializer<GetSettingInfoListArg>() {
                    @Override
                    public JsonElement serialize(GetSettingInfoListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }else {
                jsonSerializer = new JsonSerializer<GetSettingInfoListArg>() {
                    @Override
                    public JsonElement serialize(GetSettingInfoListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(GetSettingInfoListArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            // If mArg is null, Gson writes the literal text null without calling the serializer,
            // so the server then receives no base fields.
            String jsonData = gson.toJson(mArg);
            // The server expects exactly one form argument named JsonData that holds the whole
            // serialized object.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            return "SettingInfo单页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Argument used when a setting entry is opened for editing; it only carries the local-addition
     * flag passed to the constructor.
     */
    public static class GetSettingInfoDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        public GetSettingInfoDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        // Always reports false; settings are never saved locally on disk
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Detail argument exposing the id through both getSettingInfoId and the interface's getIdStr;
     * the detail payload built below does not include this id or FromType.
     */
    public static class GetSettingInfoDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mSettingInfoId;
        private int FromType;

        public GetSettingInfoDetailArg(String settingInfoId) {
            mSettingInfoId = settingInfoId;
        }

        public String getSettingInfoId() {
            return mSettingInfoId;
        }

        @Override
        public String getIdStr() {
            return mSettingInfoId;
        }

        /**
         * FromType defaults to 0 until this setter is called.
         */
        public void setFromType(int fromType) {
            FromType = fromType;
        }

        public int getFromType() {
            return FromType;
        }
    }

    /**
     * Fetches one settings record through the server method GetSettingInfo, whose name differs
     * from the class name.
     */
    public static class GetSettingInfoDetail implements HttpRequestableV2 {

        private GetSettingInfoDetailArg mArg;

        public GetSettingInfoDetail(GetSettingInfoDetailArg arg) {
            mArg = arg;
        }

        /**
         * The locale parameter is not used; the language comes from the module at serialization
         * time.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetSettingInfoDetailArg arg) {
            return new GetSettingInfoDetail(arg);
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetSettingInfo";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches emit only Version plus the base fields, so the request identifies the
            // estate and device but not a specific setting id.
            JsonSerializer<GetSettingInfoDetailArg> jsonSerializer = null;
            if(isOwnerSide()){
                jsonSerializer = new JsonSerializer<GetSettingInfoDetailArg>() {
                    @Override
                    public JsonElement serialize(GetSettingInfoDetailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }else {
                jsonSerializer = new JsonSerializer<GetSettingInfoDetailArg>() {
                    @Override
                    public JsonElement serialize(GetSettingInfoDetailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(GetSettingInfoDetailArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            // Describes the server call and lists its parameter keys, which match the keys
            // produced by setBaseArguments plus Version.
            return "九、string GetSettingInfo(string JsonData)\n" +
                    "     1、作用： 獲取設置信息\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     }";
        }

        @Override
        public String getTypeTag() {
            // Returns the documented response fields as text through the type-tag hook, unlike the
            // other requests here, which return null.
            return "3、返回值：\n" +
                    "     StateCode：int, 状态码\n" +
                    "     StateMsg：string 状态信息\n" +
                    "     -------------------------------------------------------------------------------------\n" +
                    "     HasStartImage：bool 是否存在開機廣告圖\n" +
                    "     StartImage：string 图片地址\n" +
                    "     PSPhone：string 管理处电话\n" +
                    "     ClubPhone：string 会所电话\n" +
                    "     LocationAxis：string 经纬度\n" +
                    "     ClubhouseIsOpening：bool 会所是否开放中\n" +
                    "     CanUseWorkShop：bool WorkShop是否可用\n";
        }
    }

    /**
     * Argument for the paged list; the stored id is not written into the paged payload.
     */
    public static class GetSettingInfoMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mSettingInfoId;

        public GetSettingInfoMultiListArg(String settingInfoId) {
            mSettingInfoId = settingInfoId;
        }

        public String getSettingInfoId() {
            return mSettingInfoId;
        }
    }

    /**
     * Paged variant of the list call. Paging state lives in MultiPageRequesterV2 and is read back
     * through getStartTag and getPage while each page's payload is built.
     */
    public static class GetMultiSettingInfoList extends MultiPageRequesterV2 {

        private GetSettingInfoMultiListArg mArg;

        /**
         * The superclass constructor takes the page first and the start tag second, which is the
         * reverse of this constructor's parameter order.
         */
        public GetMultiSettingInfoList(String startTag, int page, GetSettingInfoMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        /**
         * Every paged load starts at page 1 with a fixed start tag; the locale argument is not
         * read.
         */
        public static MutiPageRequester getInstance(GetSettingInfoMultiListArg arg, Locale languageMode) {
            return new GetMultiSettingInfoList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetSettingInfoList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Because the paging values are read inside serialize, the payload reflects whatever
            // page and start tag the superclass holds when getHttpRequestArgs runs, not when the
            // object was constructed.
            JsonSerializer<GetSettingInfoMultiListArg> jsonSerializer = null;
            if(isOwnerSide()){
                jsonSerializer = new JsonSerializer<GetSettingInfoMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetSettingInfoMultiListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // The start tag is sent under CurrentServerTime and the page number under
                        // lowercase page, after the base fields. For example, a fresh instance
                        // from getInstance serializes page as 1.
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());
                        return jsonObject;
                    }
                };
            }else {
                jsonSerializer = new JsonSerializer<GetSettingInfoMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetSettingInfoMultiListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());

                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(GetSettingInfoMultiListArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            return "SettingInfo多页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Edit request that appends the caller's token and user id after the base fields.
     */
    public static class EditSettingInfo implements HttpRequestableV2 {

        private EditSettingInfoArg mArg;

        public EditSettingInfo(EditSettingInfoArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "EditSettingInfo";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches dereference arg.mUser, so setUser must be called on the argument
            // before this method runs; otherwise serialize fails with a NullPointerException.
            JsonSerializer<EditSettingInfoArg> jsonSerializer = null;
            if(isOwnerSide()){
                jsonSerializer = new JsonSerializer<EditSettingInfoArg>() {
                    @Override
                    public JsonElement serialize(EditSettingInfoArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // UserToken and UserId are appended last, so they follow Language in the
                        // JSON key order.
                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", arg.mUser.getUserId());
                        return jsonObject;
                    }
                };
            }else {
                jsonSerializer = new JsonSerializer<EditSettingInfoArg>() {
                    @Override
                    public JsonElement serialize(EditSettingInfoArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", arg.mUser.getUserId());

                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(EditSettingInfoArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            return "SettingInfo編輯或更改";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Holds only the user; the constructor's id parameter is not stored.
     */
    public static class EditSettingInfoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserInterface mUser;

        public EditSettingInfoArg(String settingInfoId) {
        }

        /**
         * Required before EditSettingInfo serializes this argument, because the payload reads the
         * token and id from the stored user.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Upload request whose payload is only Version plus the base fields; the argument's id and
     * user are not written into it.
     */
    public static class UploadSettingInfo implements HttpRequestableV2 {


        private final UploadSettingInfoArg mArg;

        public UploadSettingInfo(UploadSettingInfoArg arg) {
            mArg = arg;
        }

        /**
         * Only factory for additions; the locale is ignored and the language is resolved later
         * from the module.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadSettingInfoArg arg) {
            return new UploadSettingInfo(arg);
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "UploadSettingInfo";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadSettingInfoArg> jsonSerializer = null;
            if(isOwnerSide()){
                jsonSerializer = new JsonSerializer<UploadSettingInfoArg>() {
                    @Override
                    public JsonElement serialize(UploadSettingInfoArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }else {
                jsonSerializer = new JsonSerializer<UploadSettingInfoArg>() {
                    @Override
                    public JsonElement serialize(UploadSettingInfoArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadSettingInfoArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            return "SettingInfo新增或编辑";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * The id is fixed at construction. No setter exists for mUser, so getUser returns null unless
     * something assigns it.
     */
    public static class UploadSettingInfoArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private final String mSettingInfoId;
        private UserInterface mUser;

        public UploadSettingInfoArg(String settingInfoId) {
            mSettingInfoId = settingInfoId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Delete request sent as DeleteSettingInfo with Version plus the base fields; the payload's
     * Language key comes from the module through setBaseArguments.
     */
    public static class DeleteSettingInfo implements HttpRequestableV2 {

        private DeleteSettingInfoArg mArg;
        private int Language;
        private String userId;
        private String UserToken;

        public DeleteSettingInfo(int Language,DeleteSettingInfoArg arg) {
            mArg = arg;
            this.Language = Language;
        }

        /**
         * Converts the given locale to an id with the same three-way mapping as getLanguageId and
         * passes it to the constructor, which stores it in the Language field.
         */
        public static HttpRequestable newInstance(Locale languageMode, DeleteSettingInfoArg arg) {
            int languageId = getLanguageId(languageMode);
            return new DeleteSettingInfo(languageId, arg);
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "DeleteSettingInfo";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteSettingInfoArg> jsonSerializer = null;
            if(isOwnerSide()){
                jsonSerializer = new JsonSerializer<DeleteSettingInfoArg>() {
                    @Override
                    public JsonElement serialize(DeleteSettingInfoArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }else {
                jsonSerializer = new JsonSerializer<DeleteSettingInfoArg>() {
                    @Override
                    public JsonElement serialize(DeleteSettingInfoArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(DeleteSettingInfoArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            return "SettingInfo删除";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Argument with no state; the constructor's id is discarded, so the delete payload carries no
     * record id.
     */
    public static class DeleteSettingInfoArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteSettingInfoArg(String settingInfoId) {
        }
    }
}
