/*
 * Builds the JSON request bodies for four visitor-related server calls. Each request class
 * implements HttpRequestableV2, and getHttpRequestArgs follows the same path in every one. It
 * picks an anonymous Gson serializer for its argument class, depending on whether the module is on
 * the owner side. That serializer writes a fixed Version, then the shared fields from
 * setBaseArguments, then any user or date fields. The resulting string is returned as the single
 * "JsonData" argument. The shared fields come from the OtherModule singleton at the moment a
 * request is built. The user-bound argument classes need setUser called before getHttpRequestArgs.
 */
package com.welbelia.fun.visitorregister.other.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.visitorregister.other.OtherModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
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
 * Holds no instance state, only static helpers and nested request classes; every helper reads the
 * OtherModule singleton rather than caching values.
 */
public class OtherServerInterface {

    /**
     * Passes the locale and three integer candidates to SysRes, which returns the candidate for
     * that locale; the result becomes the "Language" field.
     */
    private static Integer getLanguageId(Locale language){
        return SysRes.chooseContentAccordingToLanguageMode(language, 3, 2, 1);
    }

    /**
     * The flag is read fresh on each call, so a change to the module's side affects the next
     * request built, not one already serialized.
     */
    private static boolean isOwnerSide(){
        return OtherModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret(){
        return OtherModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode, so the language sent follows whatever the module
     * holds when the request is serialized.
     */
    private static Integer getLanguageId(){
        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }

    private static String getAppEstateId(){
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId(){
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    /**
     * Mutates the given object in place and is called right after "Version" is added. Gson's
     * JsonObject keeps insertion order, so the output starts with Version, then these base keys,
     * then request-specific ones. Because addProperty replaces an existing key, any call made
     * before this one with the same key name would be overwritten.
     */
    private static void setBaseArguments(JsonObject object){
        object.addProperty("MasterSecret", getMasterSecret());
        // "AppEstateId" is written twice; the estate id replaces the merchant id
        object.addProperty("AppEstateId", getAppMerchantId());
        object.addProperty("AppEstateId", getAppEstateId());
        object.addProperty("DeviceInfo", getDeviceInfoStr());
        // ClientType is a fixed integer, sent the same way for every request regardless of side or
        // language.
        object.addProperty("ClientType", 2);
        object.addProperty("Language", getLanguageId());
    }

    /**
     * Has no fields. Its serializer ignores the instance and builds the body entirely from module
     * state.
     */
    public static class GetVrSettingInfoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

    }

    public static class GetVrSettingInfo implements HttpRequestableV2 {
        /**
         * If this is null, gson.toJson skips the custom serializer and returns the text "null", so
         * the request carries no base fields.
         */
        private GetVrSettingInfoArg mArg;

        public GetVrSettingInfo(GetVrSettingInfoArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Either branch below produces the same keys (Version plus the base arguments), so the
            // side flag does not change this request's body.
            JsonSerializer<GetVrSettingInfoArg> serializer = null;

            if(isOwnerSide()){
                serializer = new JsonSerializer<GetVrSettingInfoArg>() {
                    public JsonElement serialize(final GetVrSettingInfoArg arg, final Type type,
                                                 final JsonSerializationContext context) {
                        final JsonObject object = new JsonObject();

                        object.addProperty("Version", "1.0.0");

                        setBaseArguments(object);

                        return object;
                    }
                };
            }else {
                serializer = new JsonSerializer<GetVrSettingInfoArg>() {
                    public JsonElement serialize(final GetVrSettingInfoArg arg, final Type type,
                                                 final JsonSerializationContext context) {
                        final JsonObject object = new JsonObject();

                        object.addProperty("Version", "1.0.0");

                        setBaseArguments(object);

                        return object;
                    }
                };
            }

            final Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetVrSettingInfoArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create();

            // Runs the registered serializer, so the JSON is whatever that anonymous class builds,
            // not Gson's reflection over the argument's fields.
            String jsonDataStr = gson.toJson(mArg);

            // The server call takes a single parameter, so the whole body travels as one string
            // under the name "JsonData".
            return new RequestArg[]{new RequestArg("JsonData", jsonDataStr)};
        }

        @Override
        public String getMethodName() {
            // This name selects the server method, and the two describing strings below are
            // returned for display or logging only; the body is built solely by
            // getHttpRequestArgs.
            return "GetSettingInfo";
        }

        @Override
        public String getMethodDescription() {
            return "五、string GetSettingInfo(string JsonData)\n" +
                    "1、作用： 獲取設置信息\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "}\n";
        }

        @Override
        public String getTypeTag() {
            // Despite the method name, this returns multi-line text describing the response
            // fields, not a short tag.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "\n" +
                    "VRPassType：long 訪客登記是否存在：證件類型單次/多次選擇 按钮 ：0.非用戶設定【即訪客登記提交時無該選擇項】， 1.住戶設定選擇 \n" +
                    "VRRequiredField：string  1.目的必填 2.預計到訪人數必填 3.訪客證件類型必填 4.聯絡電話必填 【多個之間使用,隔开，如：”1,2,3,4”】";
        }
    }

    /**
     * The user is not a constructor argument; setUser must run before serialization, or
     * arg.mUser.getUserToken() throws a NullPointerException.
     */
    public static class GetVisitorCarParkInfoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        /**
         * Sent verbatim as a string; the code does no date parsing or formatting, so the caller
         * must supply the format the server expects.
         */
        private String QueryDate;

        public GetVisitorCarParkInfoArg(String QueryDate){
            this.QueryDate = QueryDate;
        }

        public void setUser(UserInterface u){
            mUser = u;
        }
    }

    public static class GetVisitorCarParkInfo implements HttpRequestableV2{
        private GetVisitorCarParkInfoArg mArg;

        public GetVisitorCarParkInfo(GetVisitorCarParkInfoArg arg){
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetVisitorCarParkInfoArg> serializer = null;

            // The owner-side serializer adds QueryDate after the user fields; the other side sends
            // only token and id, so the date given to the constructor is ignored there.
            if(isOwnerSide()){
                serializer = new JsonSerializer<GetVisitorCarParkInfoArg>(){
                    public JsonElement serialize(final GetVisitorCarParkInfoArg arg, final Type type, final JsonSerializationContext context){
                        final JsonObject object = new JsonObject();

                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        // Both the token and the id are read from the user at serialization time,
                        // not when setUser was called.
                        object.addProperty("UserToken", arg.mUser.getUserToken());
                        object.addProperty("UserId", arg.mUser.getUserId());
                        // With serializeNulls on, a null QueryDate is written as "QueryDate":null
                        // rather than being omitted.
                        object.addProperty("QueryDate", arg.QueryDate);

                        return object;
                    }
                };
            }else {
                serializer = new JsonSerializer<GetVisitorCarParkInfoArg>(){
                    public JsonElement serialize(final GetVisitorCarParkInfoArg arg, final Type type, final JsonSerializationContext context){
                        final JsonObject object = new JsonObject();

                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        object.addProperty("UserToken", arg.mUser.getUserToken());
                        object.addProperty("UserId", arg.mUser.getUserId());

                        return object;
                    }
                };
            }

            // Same Gson setup as GetVrSettingInfo: a class-specific serializer, nulls kept, no
            // HTML escaping.
            final Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetVisitorCarParkInfoArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create();

            String jsonDataStr = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonDataStr)};
        }

        @Override
        public String getMethodName(){
            // Must match the server's method name exactly, since only this string chooses which
            // call the JSON body goes to.
            return "GetVisitorCarParkInfo";
        }

        @Override
        public String getMethodDescription(){
            return "十三、string GetVisitorCarParkInfo(string JsonData)\n" +
                    "作用：訪客車位相關信息\n" +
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
                    "\n" +
                    "QueryDate:datetime 当前选择查询的日期，请传递正确时间格式 如：yyyy-MM-dd\n" +
                    "\n" +
                    "}\n";
        }

        @Override
        public String getTypeTag(){
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "實體類：【當不存在時，實體類返回空，注意處理該case】\n" +
                    "VisitorCarParkRelatedSettingsId：string ID\n" +
                    "EstateId：long 所屬屋苑ID\n" +
                    "StartTime：datetime 開始時間【根據此獲取可預約日期最早時間】\n" +
                    "EndTime：datetime 截止時間【根據此獲取可預約日期最晚時間】\n" +
                    "Unit：string ”0”.按節（為時間範圍），”1”.按時間段（拆分多個時段）\n" +
                    "MaxUnitPerDay:long 每天最多預訂節數\n" +
                    "MaximumPerDay:long 每天最多可預訂次數\n" +
                    "PerUnitFee：decimal 每節收費\n" +
                    "MaxPplPerUnit：long 每節最多可容納人數\n" +
                    "NeedCleanSection：long 保養所需時段\n" +
                    "Content：string 內容【富文本內容】\n" +
                    "CurrentServerTime datetime 系統時間\n" +
                    "\n" +
                    "SurplusUnit：long 剩餘可預訂節數\n" +
                    "SurplusNum：long 剩餘可預訂次數";
        }
    }

    /**
     * Same shape as GetVisitorCarParkInfoArg, plus a getter so callers can read back the date they
     * queried.
     */
    public static class GetDateSurplusArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private String QueryDate;

        public GetDateSurplusArg(String QueryDate){
            this.QueryDate = QueryDate;
        }

        public void setUser(UserInterface u){
            mUser = u;
        }

        /**
         * Returns the constructor value unchanged, which may be null if null was passed in.
         */
        public String getQueryDate(){
            return QueryDate;
        }
    }

    public static class GetDateSurplus implements HttpRequestableV2{
        private GetDateSurplusArg mArg;

        public GetDateSurplus(GetDateSurplusArg arg){
            mArg = arg;
        }

        /**
         * Builds the body exactly as GetVisitorCarParkInfo does: base fields, token and id, and
         * QueryDate only on the owner side.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetDateSurplusArg> serializer = null;

            // The side is decided once per call, so the serializer chosen here is used for this
            // single toJson only.
            if(isOwnerSide()){
                serializer = new JsonSerializer<GetDateSurplusArg>(){
                    public JsonElement serialize(final GetDateSurplusArg arg, final Type type, final JsonSerializationContext context){
                        final JsonObject object = new JsonObject();

                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        // Throws a NullPointerException if setUser was never called, because mUser
                        // is dereferenced directly.
                        object.addProperty("UserToken", arg.mUser.getUserToken());
                        object.addProperty("UserId", arg.mUser.getUserId());
                        object.addProperty("QueryDate", arg.QueryDate);

                        return object;
                    }
                };
            }else {
                serializer = new JsonSerializer<GetDateSurplusArg>(){
                    public JsonElement serialize(final GetDateSurplusArg arg, final Type type, final JsonSerializationContext context){
                        final JsonObject object = new JsonObject();

                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        object.addProperty("UserToken", arg.mUser.getUserToken());
                        object.addProperty("UserId", arg.mUser.getUserId());

                        return object;
                    }
                };
            }

            // A new Gson instance is built on every call, so nothing registered here carries over
            // to other requests.
            final Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetDateSurplusArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create();

            String jsonDataStr = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonDataStr)};
        }

        @Override
        public String getMethodName(){
            // The server method name returned here decides the target call, independent of this
            // class's name.
            return "GetVisitorCarParkInfo";
        }

        @Override
        public String getMethodDescription(){
            return "十三、string GetVisitorCarParkInfo(string JsonData)\n" +
                    "作用：訪客車位相關信息\n" +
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
                    "\n" +
                    "QueryDate:datetime 当前选择查询的日期，请传递正确时间格式 如：yyyy-MM-dd\n" +
                    "\n" +
                    "}\n";
        }

        @Override
        public String getTypeTag(){
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "實體類：【當不存在時，實體類返回空，注意處理該case】\n" +
                    "VisitorCarParkRelatedSettingsId：string ID\n" +
                    "EstateId：long 所屬屋苑ID\n" +
                    "StartTime：datetime 開始時間【根據此獲取可預約日期最早時間】\n" +
                    "EndTime：datetime 截止時間【根據此獲取可預約日期最晚時間】\n" +
                    "Unit：string ”0”.按節（為時間範圍），”1”.按時間段（拆分多個時段）\n" +
                    "MaxUnitPerDay:long 每天最多預訂節數\n" +
                    "MaximumPerDay:long 每天最多可預訂次數\n" +
                    "PerUnitFee：decimal 每節收費\n" +
                    "MaxPplPerUnit：long 每節最多可容納人數\n" +
                    "NeedCleanSection：long 保養所需時段\n" +
                    "Content：string 內容【富文本內容】\n" +
                    "CurrentServerTime datetime 系統時間\n" +
                    "\n" +
                    "SurplusUnit：long 剩餘可預訂節數\n" +
                    "SurplusNum：long 剩餘可預訂次數";
        }
    }

    /**
     * As with the other user-bound arguments, setUser is required before the request is
     * serialized.
     */
    public static class GetVisitorTimeSlotArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private String QueryDate;

        public GetVisitorTimeSlotArg(String QueryDate){
            this.QueryDate = QueryDate;
        }

        public void setUser(UserInterface u){
            mUser = u;
        }
    }

    public static class GetVisitorTimeSlot implements HttpRequestableV2{
        private GetVisitorTimeSlotArg mArg;

        public GetVisitorTimeSlot(GetVisitorTimeSlotArg arg){
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetVisitorTimeSlotArg> serializer = null;

            // On the owner side the query date is sent; on the other side only the user identity
            // goes with the base fields.
            if(isOwnerSide()){
                serializer = new JsonSerializer<GetVisitorTimeSlotArg>(){
                    public JsonElement serialize(final GetVisitorTimeSlotArg arg, final Type type, final JsonSerializationContext context){
                        final JsonObject object = new JsonObject();

                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        object.addProperty("UserToken", arg.mUser.getUserToken());
                        object.addProperty("UserId", arg.mUser.getUserId());
                        // A null date stays in the body as an explicit null because of
                        // serializeNulls.
                        object.addProperty("QueryDate", arg.QueryDate);

                        return object;
                    }
                };
            }else {
                serializer = new JsonSerializer<GetVisitorTimeSlotArg>(){
                    public JsonElement serialize(final GetVisitorTimeSlotArg arg, final Type type, final JsonSerializationContext context){
                        final JsonObject object = new JsonObject();

                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        object.addProperty("UserToken", arg.mUser.getUserToken());
                        object.addProperty("UserId", arg.mUser.getUserId());

                        return object;
                    }
                };
            }

            // This follows the same build-and-wrap sequence as the other requests, ending in a
            // single "JsonData" argument.
            final Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetVisitorTimeSlotArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create();

            String jsonDataStr = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonDataStr)};
        }

        @Override
        public String getMethodName(){
            // Each request class returns its own method name here; callers use it together with
            // the arguments from getHttpRequestArgs.
            return "GetVisitorTimeSlot";
        }

        @Override
        public String getMethodDescription(){
            return "十四、string  GetVisitorTimeSlot(string JsonData)\n" +
                    "作用：訪客車位根據時間獲取對於時段信息\n" +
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
                    "\n" +
                    "QueryDate:datetime 查詢時間【當為職員端時，默認傳達當前時間】\n" +
                    "\n" +
                    "}\n";
        }

        @Override
        public String getTypeTag(){
            // Returns descriptive text listing the time-slot response fields; no code in this
            // class parses the response.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "StartTime：datetime 開始時間【根據此獲取可預約日期最早時間】\n" +
                    "EndTime：datetime 截止時間【根據此獲取可預約日期最晚時間】\n" +
                    "BookNum：int當前時間已預訂數量\n" +
                    "TotalCanBookNum: int 總可預訂數量\n" +
                    "SurplusCanBookNum:int 剩餘可預訂數量\n" +
                    "CurrentServerTime:datetime 系統時間\n";
        }
    }
}
