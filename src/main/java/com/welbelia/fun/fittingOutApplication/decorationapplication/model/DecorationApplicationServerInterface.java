/*
 * Builds the server requests for decoration application records: each nested request class names
 * one remote method and packs its arguments into a single JSON string sent as a parameter named
 * JsonData. Shared static helpers read the master secret, estate id, device info and language from
 * the DecorationApplicationModule singleton and stamp them, with a fixed client type, into every
 * body, so that module must be set up before any request is built. The simpler requests take the
 * user id and token from the user bean stored through MMKVHelper. The Arg-based ones instead
 * expect a UserInterface set on their argument object, and they serialize that object through a
 * Gson JsonSerializer registered for its type. Where a request differs between owner side and
 * staff side, it asks the module's isOwnerSide at the moment it is called, and none of the classes
 * performs the HTTP call itself.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.fittingOutApplication.decorationapplication.DecorationApplicationModule;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.UserBean;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Acts only as a namespace: the private static helpers below are shared by every nested request
 * class. None of them caches anything, so each request reflects the module's state at the moment
 * its arguments are built, not when the request object was constructed.
 */
public class DecorationApplicationServerInterface {
    /**
     * Read fresh on every call, so getMethodName and getHttpRequestArgs of one request both follow
     * the module's current side. If the side changes between the two calls, they can disagree.
     */
    private static boolean isOwnerSide(){
        return DecorationApplicationModule.getInstance().isOwnerSide();
    }

    /**
     * Comes from the module's background server option; a module without that option set would
     * fail here with a NullPointerException, before any JSON is written.
     */
    private static String getMasterSecret(){
        return DecorationApplicationModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the locale the module currently holds, so a language change in the module takes effect
     * on the next request built, without recreating request objects.
     */
    private static Integer getLanguageId(){
            Locale languageMode = DecorationApplicationModule.getInstance().getLanguageMode();
        return getLanguageId(languageMode);
    }

    /**
     * SysRes chooses one of the three candidates 3, 2 or 1 according to the given locale, and the
     * result is boxed into an Integer for addProperty. DeleteDecorationApplication.newInstance
     * calls this overload with an explicit locale instead of the module's one.
     */
    private static Integer getLanguageId(Locale locale){
        return SysRes.chooseContentAccordingToLanguageMode(
                locale,
                3,2,1
        );
    }

    /**
     * Derived from the module's Android Context on each call; no value is cached here.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(DecorationApplicationModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return DecorationApplicationModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the five fields that every request body shares, reading each from the module singleton
     * at call time. Callers add Version first, so in the JsonObject's insertion order Version
     * precedes these keys. Call-specific fields such as UserId or RowId are added after this call
     * and come later in the text.
     */
    private static void setBaseArguments(JsonObject jsonObject){
        jsonObject.addProperty("MasterSecret",getMasterSecret());
        jsonObject.addProperty("AppEstateId",getAppEstateId());
        jsonObject.addProperty("DeviceInfo",getDeviceInfoStr());
        // The client type is the fixed number 2 for every request built in this class.
        jsonObject.addProperty("ClientType",2);
        jsonObject.addProperty("Language",getLanguageId());
    }


    /**
     * Builds the body for the remote DeleteDRManageApplication call, addressed by the application
     * record id passed to the constructor.
     */
    public static class DeleteDRManageApplication implements HttpRequestableV2{
        private String DRManageOrdersId;

        public DeleteDRManageApplication(String DRManageOrdersId) {
            this.DRManageOrdersId = DRManageOrdersId;
        }

        /**
         * Returns fixed descriptive text for this method. The body is actually assembled in
         * getHttpRequestArgs, so editing this text changes nothing that is sent.
         */
        @Override
        public String getMethodDescription() {
            return "十五、string DeleteDRManageApplication(string JsonData)\n" +
                    "1、作用： 删除申请表\n" +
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
                    "\n" +
                    "DRManageOrdersId：long 裝修申請表ID\n" +
                    "}";
        }

        /**
         * Returns fixed text about the reply fields. The request body does not depend on it.
         */
        @Override
        public String getTypeTag() {
            return  "3、返回值：\n" +
                    "StateCode：int, 状态码 【服務端與APP端協定狀態碼】\n" +
                    "StateMsg：string 状态信息 【注意此內容不可直接顯示給用戶】\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "成功返回：\n" +
                    "ResultType :int 1.成功，0.失敗 【僅當StateCode=1001時 進行判斷處理】 \n" +
                    "ResultMessage:string 提示語 【僅當StateCode=1001時 才可取該內容顯示給用戶】 ";
        }

        @Override
        public String getMethodName() {
            return "DeleteDRManageApplication";
        }

        /**
         * Builds one JsonData argument from a fresh JsonObject each time, so repeated calls give
         * the same body unless the module state or the stored user changed in between.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Reads the logged-in user from MMKV storage. The later getUserId and getUserToken
            // calls assume a bean is stored; a null result would throw a NullPointerException
            // there.
            UserBean obtain = MMKVHelper.getUserBean(UserBean.class);

            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("Version","1.0.0");
            setBaseArguments(jsonObject);

            jsonObject.addProperty("UserId",obtain.getUserId());
            jsonObject.addProperty("UserToken",obtain.getUserToken());

            // The id is stored as a Java String, so it goes out as a JSON string, for example "42"
            // rather than 42.
            jsonObject.addProperty("DRManageOrdersId",DRManageOrdersId);

            // jsonObject.toString gives compact JSON, so the whole body travels as one string
            // value of the JsonData parameter.
            RequestArg requestArg = new RequestArg("JsonData",jsonObject.toString());
            return new RequestArg[]{requestArg};
        }
    }

    /**
     * Builds the body for the remote SubmitDRManageApplication call, which names a building, floor
     * and unit for the application.
     */
    public static class SubmitDRManageApplication implements HttpRequestableV2{
        private String Building;
        private String Floor;
        private String Unit;

        public SubmitDRManageApplication(
                String building, String floor, String unit) {
            Building = building;
            Floor = floor;
            Unit = unit;
        }

        @Override
        public String getMethodDescription() {
            return  "1、作用： 提交裝修申請表\n" +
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
                    "Building：\n" +
                    "Floor：\n" +
                    "Unit：\n" +
                    "}";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码 【服務端與APP端協定狀態碼】\n" +
                    "StateMsg：string 状态信息 【注意此內容不可直接顯示給用戶】\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "成功返回：\n" +
                    "ResultType :int 1.成功，0.失敗 【僅當StateCode=1001時 進行判斷處理】 \n" +
                    "ResultMessage:string 提示語 【僅當StateCode=1001時 才可取該內容顯示給用戶】 \n" +
                    "\n" +
                    "DRManageOrdersId：long 當前申請Id\n" +
                    "\n" +
                    "DRManageTemplateId：long  車站商鋪施工申請表 模板ID\n" +
                    "KeyId：string 車站商鋪施工申請表 Key\n" +
                    "\n" +
                    "SecondTemplateId：long  工程安全風險評估表  模板ID\n" +
                    "SecondKeyId：string 工程安全風險評估表  Key\n" +
                    "AgreeMark: string   100.工程安全風險評估已確認，010.施工前須知已確認，001.工程注意事項已確認 【二進制表示法，左至右：第一位表示工程安全風險評估，第二位表示施工前須知，第三位表示工程注意事項已】";
        }

        @Override
        public String getMethodName() {
            return "SubmitDRManageApplication";
        }

        /**
         * Fields are added in a fixed order: Version, the base arguments, then the user fields,
         * then the three location fields. Building, Floor and Unit are sent as given, and a null
         * String becomes a JSON null.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            UserBean obtain = MMKVHelper.getUserBean(UserBean.class);

            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("Version","1.0.0");
            setBaseArguments(jsonObject);
            jsonObject.addProperty("UserId",obtain.getUserId());
            jsonObject.addProperty("UserToken",obtain.getUserToken());

            jsonObject.addProperty("Building",Building);
            jsonObject.addProperty("Floor",Floor);
            jsonObject.addProperty("Unit",Unit);

            RequestArg requestArg = new RequestArg("JsonData",jsonObject.toString());
            return new RequestArg[]{requestArg};
        }
    }

    /**
     * Builds the body for the remote SubmitDRDisclaimer call, which ties an AgreeMark and optional
     * extra data to an existing application record.
     */
    public static class SubmitDRDisclaimer implements HttpRequestableV2{
        private String DRManageOrdersId;
        /**
         * Kept as an int, so it is written as a JSON number. The other fields of this class are
         * Strings and go out as JSON strings.
         */
        private int AgreeMark;
        private String BasicDataId;
        private String OthersRemark;

        public SubmitDRDisclaimer(
                String DRManageOrdersId, int AgreeMark, String BasicDataId, String OthersRemark) {
            this.DRManageOrdersId = DRManageOrdersId;
            this.AgreeMark = AgreeMark;
            this.BasicDataId = BasicDataId;
            this.OthersRemark = OthersRemark;
        }

        @Override
        public String getMethodDescription() {
            return "十三、string SubmitDRDisclaimer(string JsonData)\n" +
                    "1、作用： 提交免責聲明\n" +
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
                    "\n" +
                    "DRManageOrdersId：long 裝修申請表ID\n" +
                    "AgreeMark：int  免責申明標註，1.表示工程注意事項已確認，2.表示施工前須知已確認，3.提交工種/機器/物料 數據\n" +
                    "\n" +
                    "BasicDataId:long  從接口14. GetBasicData 獲取，僅當AgreeMark=3時存在，默認傳遞 0\n" +
                    "\n" +
                    "}";
        }

        @Override
        public String getTypeTag() {
            return  "3、返回值：\n" +
                    "StateCode：int, 状态码 【服務端與APP端協定狀態碼】\n" +
                    "StateMsg：string 状态信息 【注意此內容不可直接顯示給用戶】\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "成功返回：\n" +
                    "ResultType :int 1.成功，0.失敗 【僅當StateCode=1001時 進行判斷處理】 \n" +
                    "ResultMessage:string 提示語 【僅當StateCode=1001時 才可取該內容顯示給用戶】 ";
        }

        @Override
        public String getMethodName() {
            return "SubmitDRDisclaimer";
        }

        /**
         * Adds all four constructor values after the shared fields without checking them. A null
         * BasicDataId or OthersRemark is written as a JSON null, because addProperty with a null
         * String stores a JsonNull.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            UserBean obtain = MMKVHelper.getUserBean(UserBean.class);

            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("Version","1.0.0");
            setBaseArguments(jsonObject);

            jsonObject.addProperty("UserId",obtain.getUserId());
            jsonObject.addProperty("UserToken",obtain.getUserToken());

            jsonObject.addProperty("DRManageOrdersId",DRManageOrdersId);
            jsonObject.addProperty("AgreeMark",AgreeMark);
            jsonObject.addProperty("BasicDataId",BasicDataId);
            jsonObject.addProperty("OthersRemark",OthersRemark);


            RequestArg requestArg = new RequestArg("JsonData",jsonObject.toString());
            return new RequestArg[]{requestArg};
        }
    }



    /**
     * Builds the body for the remote GetBasicData call. It takes no constructor arguments, and its
     * body differs from the others only by two fixed paging and type fields.
     */
    public static class GetBasicData implements HttpRequestableV2{

        public GetBasicData() {
        }

        @Override
        public String getMethodDescription() {
            // Returns an empty string for both description texts. The request body does not depend
            // on it.
            return "";
        }

        @Override
        public String getTypeTag() {
            return "";
        }

        @Override
        public String getMethodName() {
            return "GetBasicData";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            UserBean obtain = MMKVHelper.getUserBean(UserBean.class);

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version","1.0.0");
            setBaseArguments(jsonObject);

            // DataType is always 2 and page is always 1, so this request only ever asks for the
            // first page of that data type.
            jsonObject.addProperty("DataType",2);
            jsonObject.addProperty("page",1);
            jsonObject.addProperty("UserId",obtain.getUserId());
            jsonObject.addProperty("UserToken",obtain.getUserToken());

            RequestArg requestArg = new RequestArg("JsonData",jsonObject.toString());
            return new RequestArg[]{requestArg};
        }
    }


    /**
     * Builds the body for the remote SendEmailForDownloadForm call. Its two fields are
     * package-private and are sent unchanged, with no splitting or checking of the comma-separated
     * lists.
     */
    public static class SendEmailForDownloadForm implements HttpRequestableV2{
        String DownloadFormIdList;//	string	表格ID，每一個以英文逗號隔開
        String EmailList;//string	接收電郵，每一個以英文逗號隔開

        public SendEmailForDownloadForm(
                String downloadFormIdList,
                String emailList) {
            DownloadFormIdList = downloadFormIdList;
            EmailList = emailList;
        }

        @Override
        public String getMethodDescription() {
            return "十五、string SendEmailForDownloadForm(string JsonData)\n" +
                    "1、作用： 以Email發送其他表格\n" +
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
                    "DownloadFormIdList：string 表格ID，每一個以英文逗號隔開\n" +
                    "EmailList：string 接收電郵，每一個以英文逗號隔開\n" +
                    "\n" +
                    "}";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long 0.失敗 1.成功\n" +
                    "ResultMessage：string 提示語";
        }

        @Override
        public String getMethodName() {
            return "SendEmailForDownloadForm";
        }

        /**
         * Sends the two list strings exactly as the caller joined them, after the shared fields
         * and the user fields.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            UserBean obtain = MMKVHelper.getUserBean(UserBean.class);

            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("Version","1.0.0");
            setBaseArguments(jsonObject);

            jsonObject.addProperty("UserId",obtain.getUserId());
            jsonObject.addProperty("UserToken",obtain.getUserToken());

            jsonObject.addProperty("DownloadFormIdList",DownloadFormIdList);
            jsonObject.addProperty("EmailList",EmailList);
            RequestArg requestArg = new RequestArg("JsonData",jsonObject.toString());
            return new RequestArg[]{requestArg};
        }
    }


    /**
     * Builds the body for the remote GetDownloadFormList call, which carries only the shared
     * fields and the stored user's id and token.
     */
    public static class GetDownloadFormList implements HttpRequestableV2{

        public GetDownloadFormList() {
        }

        @Override
        public String getMethodDescription() {
            return "十四、string GetDownloadFormList(string JsonData)\n" +
                    "1、作用： 獲取下載表格列表\n" +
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
                    "\n" +
                    "}";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "DownloadFormId：long 唯一ID\n" +
                    "Name：string 名稱\n" +
                    "FileUrl：string 文件地址";
        }

        @Override
        public String getMethodName() {
            return "GetDownloadFormList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            UserBean obtain = MMKVHelper.getUserBean(UserBean.class);

            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("Version","1.0.0");
            setBaseArguments(jsonObject);

            jsonObject.addProperty("UserId",obtain.getUserId());
            jsonObject.addProperty("UserToken",obtain.getUserToken());

            RequestArg requestArg = new RequestArg("JsonData",jsonObject.toString());
            return new RequestArg[]{requestArg};
        }
    }


    /**
     * Argument for the review request. It holds the record id, the staff role string, the review
     * status and an optional remark, and it must also be given the acting user through setUser.
     */
    public static class EditDecorationApplicationArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        /**
         * Sent as RowId by EditDecorationApplication, not under its own name.
         */
        private String mDRManageOrdersId;
        private String mAppStaffRole;
        private int mReviewStatus;

        public int getReviewStatus() {
            return mReviewStatus;
        }

        private String mRemark;
        private String mUrlData;

        /**
         * The role is kept as a String, so the review body sends it as a JSON string, for example
         * "314". The multi-list argument parses the role to an int instead.
         */
        public EditDecorationApplicationArg(String DRManageOrdersId, String AppStaffRole, int ReviewStatus) {
            this.mDRManageOrdersId = DRManageOrdersId;
            this.mAppStaffRole = AppStaffRole;
            this.mReviewStatus = ReviewStatus;
        }

        /**
         * Must be called before the request's getHttpRequestArgs runs, because the serializer
         * calls mUser.getUserToken without a null check.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }

        /**
         * Optional. If it is never set, the body carries "Remark": null, since the Gson instance
         * is built with serializeNulls.
         */
        public void setRemark(String remark) {
            mRemark = remark;
        }
    }

    /**
     * Sends the arguments of an EditDecorationApplicationArg to the remote
     * DRManageOpApplicationReview method. That name differs from this class name, and the server
     * only ever sees the name returned by getMethodName.
     */
    public static class EditDecorationApplication implements HttpRequestableV2 {

        private EditDecorationApplicationArg mArg;

        public EditDecorationApplication(EditDecorationApplicationArg arg) {
            this.mArg = arg;
        }

        /**
         * Calls SysRes.showMethodPathInLogCat before returning the text, so every call has that
         * side effect as well as returning the fixed description.
         */
        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置",false);
             return "六十一、string DRManageOpApplicationReview(string JsonData)\n" +
                    "1、作用： 用戶申請表審核功能\n" +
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
                    "RowId：申請的Id（對應列表的 DRManageOrdersId）\n" +
                    "AppStaffRole：314.裝修申請審批（TD）315.裝修申請審批（COD）317.裝修完工匯報\n" +
                    "\n" +
                    "ReviewStatus:審核狀態（1 通過 2拒絕）\n" +
                    "Remark:（當ReviewStatus為2和AppStaffRole為317時，必填）\n" +
                    "UrlData:[\"url1\",\"url2\"]【只有完工操作時有效】\n" +
                    "}" +
                    "\n" +
                    "\n" +
                    "AppStaffRole和ReviewStatus組合說明\n" +
                    "AppStaffRole\n" +
                    "ReviewStatus\t1\t2\n" +
                    "313\t無權限\t無權限\n" +
                    "314\tTD審核通過\tTD審核拒絕\n" +
                    "315\tCOD審核通過\tCOD審核拒絕\n" +
                    "317\t完工\t無效";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "成功返回：ResultType=1";
        }

        @Override
        public String getMethodName() {
            return "DRManageOpApplicationReview";
        }

        /**
         * Chooses a serializer by side, registers it for EditDecorationApplicationArg, then lets
         * Gson turn mArg into the JsonData string. The serializer reads the arg's private fields
         * directly, which is allowed because both classes are nested in the same outer class.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditDecorationApplicationArg> jsonSerializer;
            if (DecorationApplicationServerInterface.isOwnerSide()){
                jsonSerializer = new JsonSerializer<EditDecorationApplicationArg>() {
                    @Override
                    public JsonElement serialize(EditDecorationApplicationArg editDecorationApplicationArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        // Throws a NullPointerException here if setUser was never called on the
                        // argument.
                        jsonObject.addProperty("UserToken",editDecorationApplicationArg.mUser.getUserToken());
                        jsonObject.addProperty("UserId",editDecorationApplicationArg.mUser.getUserId());

                        // The record id travels under the key RowId in this request.
                        jsonObject.addProperty("RowId",editDecorationApplicationArg.mDRManageOrdersId);

                        jsonObject.addProperty("AppStaffRole",editDecorationApplicationArg.mAppStaffRole);

                        jsonObject.addProperty("ReviewStatus",editDecorationApplicationArg.mReviewStatus);
                        // Remark and UrlData may be null. Because of serializeNulls below, such
                        // keys are written with a null value rather than left out of the body.
                        jsonObject.addProperty("Remark",editDecorationApplicationArg.mRemark);
                        jsonObject.addProperty("UrlData",editDecorationApplicationArg.mUrlData);
                        return jsonObject;
                    }
                };
            }else {
                jsonSerializer = new JsonSerializer<EditDecorationApplicationArg>() {
                    @Override
                    public JsonElement serialize(EditDecorationApplicationArg editDecorationApplicationArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken",editDecorationApplicationArg.mUser.getUserToken());
                        jsonObject.addProperty("UserId",editDecorationApplicationArg.mUser.getUserId());

                        jsonObject.addProperty("RowId",editDecorationApplicationArg.mDRManageOrdersId);

                        jsonObject.addProperty("AppStaffRole",editDecorationApplicationArg.mAppStaffRole);

                        jsonObject.addProperty("ReviewStatus",editDecorationApplicationArg.mReviewStatus);
                        jsonObject.addProperty("Remark",editDecorationApplicationArg.mRemark);
                        jsonObject.addProperty("UrlData",editDecorationApplicationArg.mUrlData);
                        return jsonObject;
                    }
                };
            }
            String post_data = new GsonBuilder()
                    .registerTypeAdapter(EditDecorationApplicationArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            RequestArg requestArg = new RequestArg("JsonData",post_data);
            return new RequestArg[]{requestArg};
        }
    }

    /**
     * A marker argument with no fields: its constructor keeps nothing, so the delete body built
     * from it has no record-specific data.
     */
    public static class DeleteDecorationApplicationArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteDecorationApplicationArg(String DecorationApplicationId) {
        }
    }

    /**
     * Request for the remote DeleteDecorationApplication call. Its body, built from a
     * DeleteDecorationApplicationArg, carries Version plus the shared fields.
     */
    public static class DeleteDecorationApplication implements HttpRequestableV2 {
        private int Language;

        private String UserToken;
        private String userId;

        private DeleteDecorationApplicationArg mArg;

        public DeleteDecorationApplication(int language, DeleteDecorationApplicationArg arg
                ) {
            Language = language;
            this.mArg = arg;
        }

        /**
         * Turns the given locale into a language id through the locale overload of getLanguageId,
         * then wraps it and the argument in a new request.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteDecorationApplicationArg arg

        ) {
            int languageId = getLanguageId(locale);
            return new DeleteDecorationApplication(languageId,arg
                    );
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置",false);
            return  "DecorationApplication删除";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "DeleteDecorationApplication";
        }

        /**
         * Both serializers emit only Version and the shared base fields, and Gson applies the
         * chosen one to mArg.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteDecorationApplicationArg> jsonSerializer;
            if (DecorationApplicationServerInterface.isOwnerSide()){
                jsonSerializer = new JsonSerializer<DeleteDecorationApplicationArg>() {
                    @Override
                    public JsonElement serialize(DeleteDecorationApplicationArg deleteDecorationApplicationArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);


                        return jsonObject;
                    }
                };
            }else {
                jsonSerializer = new JsonSerializer<DeleteDecorationApplicationArg>() {
                    @Override
                    public JsonElement serialize(DeleteDecorationApplicationArg deleteDecorationApplicationArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }
            String post_data = new GsonBuilder()
                    .registerTypeAdapter(DeleteDecorationApplicationArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            RequestArg requestArg = new RequestArg("JsonData",post_data);
            return new RequestArg[]{requestArg};
        }
    }

    /**
     * Argument for UploadDecorationApplication: a record id fixed at construction and a user that
     * callers set later through setUser.
     */
    public static class UploadDecorationApplicationArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mDRManageOrdersId;
        private UserInterface mUser;

        public UploadDecorationApplicationArg(String DRManageOrdersId) {
            this.mDRManageOrdersId = DRManageOrdersId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

    }

    /**
     * Request for the remote UploadDecorationApplication call. Its body carries the record id as
     * RowId and three zero flags.
     */
    public static class UploadDecorationApplication implements HttpRequestableV2 {
        private final UploadDecorationApplicationArg mArg;


        public UploadDecorationApplication(UploadDecorationApplicationArg arg) {
            this.mArg = arg;
        }

        /**
         * Creates the request from the argument only; the locale parameter does not enter the
         * request.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadDecorationApplicationArg
                arg) {
            return new UploadDecorationApplication(arg);
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置",false);
            return  "DecorationApplication新增或编辑";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "UploadDecorationApplication";
        }

        /**
         * Like the other Arg-based requests, it picks a serializer by side and serializes mArg
         * with nulls kept and HTML escaping off. mArg.mUser must already be set, or the serializer
         * throws a NullPointerException.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadDecorationApplicationArg> jsonSerializer;
            if (DecorationApplicationServerInterface.isOwnerSide()){
                jsonSerializer = new JsonSerializer<UploadDecorationApplicationArg>() {
                    @Override
                    public JsonElement serialize(UploadDecorationApplicationArg uploadDecorationApplicationArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);



                        jsonObject.addProperty("UserToken",uploadDecorationApplicationArg.mUser.getUserToken());
                        jsonObject.addProperty("UserId",uploadDecorationApplicationArg.mUser.getUserId());

                        jsonObject.addProperty("RowId",uploadDecorationApplicationArg.mDRManageOrdersId);

                        // NeedPdf, NeedLog and NeedMore are always 0 in this body, whichever side
                        // builds it.
                        jsonObject.addProperty("NeedPdf",0);
                        jsonObject.addProperty("NeedLog",0);
                        jsonObject.addProperty("NeedMore",0);
                        return jsonObject;
                    }
                };
            }else {
                jsonSerializer = new JsonSerializer<UploadDecorationApplicationArg>() {
                    @Override
                    public JsonElement serialize(UploadDecorationApplicationArg uploadDecorationApplicationArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);

                        jsonObject.addProperty("UserToken",uploadDecorationApplicationArg.mUser.getUserToken());
                        jsonObject.addProperty("UserId",uploadDecorationApplicationArg.mUser.getUserId());

                        jsonObject.addProperty("RowId",uploadDecorationApplicationArg.mDRManageOrdersId);

                        jsonObject.addProperty("NeedPdf",0);
                        jsonObject.addProperty("NeedLog",0);
                        jsonObject.addProperty("NeedMore",0);
                        return jsonObject;
                    }
                };
            }
            String post_data = new GsonBuilder()
                    .registerTypeAdapter(UploadDecorationApplicationArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            RequestArg requestArg = new RequestArg("JsonData",post_data);
            return new RequestArg[]{requestArg};
        }


    }

    /**
     * Answers the editing framework's two questions: whether the record is a local addition, which
     * is fixed by the constructor, and whether to save locally on disk.
     */
    public static class GetDecorationApplicationDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
    
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        public GetDecorationApplicationDetail4EditingArg(boolean isAdditionObj) {
            mIsLocalAdditionBuzObj = isAdditionObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Resets the field to false on every call before returning it, so this always reports
         * false, whatever the field held before.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Request for the remote DRManageApplicationDetail call. It reads the record id and user from
     * a GetDecorationApplicationDetailArg.
     */
    public static class GetDecorationApplicationDetail implements HttpRequestableV2 {
        private GetDecorationApplicationDetailArg mArg;

        public GetDecorationApplicationDetail(GetDecorationApplicationDetailArg arg) {
            this.mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetDecorationApplicationDetailArg
                arg) {
            return new GetDecorationApplicationDetail(arg);
        }

        @Override
        public String getMethodDescription() {
        SysRes.showMethodPathInLogCat("req接口定義代碼位置",false);
            return  "string DRManageApplicationDetail(string JsonData)\n" +
                    "1、作用： 獲取申請表詳細信息功能\n" +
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
                    "RowId：申請的Id（對應列表的 DRManageOrdersId）\n" +
                    "NeedPdf：int 是否需要文檔列表（0不需要，1要）\n" +
                    "NeedLog：int 是否需要日誌列表（0不需要，1要）\n" +
                    "NeedMore：int 是否需要相同樓宇申請列表（0不需要，1要）\n" +
                    "}\n" +
                    "\n" +
                    "";
        }

        @Override
        public String getTypeTag() {
            return  "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "DRManageOrders：\n" +
                    "DRManageOrdersId：申請Id\n" +
                    "DRManageTemplateId：申請表單Id\n" +
                    "OrderNo：編號\n" +
                    "AddTime：申請時間\n" +
                    "Status：狀態【1.待填寫，2.待三方填寫，3.待提交，4.審核中，5.已通過，6.已拒絕】\n" +
                    "Remark：審核備註英文\n" +
                    "Name：申請類型\n" +
                    "Building：\n" +
                    "Floor：\n" +
                    "Unit：\n" +
                    "UserName：用戶姓名\n" +
                    "WebContent：H5鏈接\n" +
                    "CurrentServerTime：服務器時間\n" +
                    "TDConfirm：0.TD未審核 1.TD審核通過 2.TD拒絕\n" +
                    "CODConfirm：0.COD未審核 1.COD審核通過 2.COD拒絕\n" +
                    "DRManageOrdersList：（NeedMore為1時有此域）\n" +
                    "DRManageOrdersId：申請Id\n" +
                    "DRManageTemplateId：申請表單Id\n" +
                    "OrderNo：編號\n" +
                    "AddTime：申請時間\n" +
                    "Status：狀態【1.待填寫，2.待三方填寫，3.待提交，4.審核中，5.已通過，6.已拒絕】\n" +
                    "Remark：審核備註英文\n" +
                    "Name：申請類型\n" +
                    "Building：\n" +
                    "Floor：\n" +
                    "Unit：\n" +
                    "UserName：用戶姓名\n" +
                    "WebContent：H5鏈接\n" +
                    "CurrentServerTime：服務器時間\n" +
                    "DRManageOrdersPDFList：（NeedPdf為1時有此域）\n" +
                    "Remark：備註\n" +
                    "PDFUrl：鏈接\n" +
                    "AddTime：添加時間\n" +
                    "DRManageOrdersOpLogList：（NeedLog為1時有此域）\n" +
                    "Operating：操作內容\n" +
                    "Type：操作類型：1.用戶填表，2.三方填表，3.用戶提交，4.TD審核通過，5.TD拒絕，6.COD審核通過，7.COD絕 8.完工操作\n" +
                    "AddTime：操作時間\n" +
                    "UserChiName：操作員（用戶操作返回空）\n" +
                    "Remark：操作備註\n" +
                    "ImageList：（NeedLog為1時有此域且已完工）\n" +
                    "ImageUrl：圖片鏈接\n" +
                    "AddTime：添加時間\n";
        }

        @Override
        public String getMethodName() {
            return "DRManageApplicationDetail";
        }

        /**
         * The serializer reads mUser and mDRManageOrdersId straight from the argument. mUser is
         * public and can be assigned directly or through setUser, but it must be non-null by the
         * time this runs.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetDecorationApplicationDetailArg> jsonSerializer;
            if (DecorationApplicationServerInterface.isOwnerSide()){
                jsonSerializer = new JsonSerializer<GetDecorationApplicationDetailArg>() {
                    @Override
                    public JsonElement serialize(GetDecorationApplicationDetailArg getDecorationApplicationDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);

                        jsonObject.addProperty("UserToken",getDecorationApplicationDetailArg.mUser.getUserToken());
                        jsonObject.addProperty("UserId",getDecorationApplicationDetailArg.mUser.getUserId());

                        jsonObject.addProperty("RowId",getDecorationApplicationDetailArg.mDRManageOrdersId);

                        // All three flags are 0, which the description text marks as not needed,
                        // so the PDF, log and same-building lists are never requested here.
                        jsonObject.addProperty("NeedPdf",0);
                        jsonObject.addProperty("NeedLog",0);
                        jsonObject.addProperty("NeedMore",0);
                        return jsonObject;
                    }
                };
            }else {
                jsonSerializer = new JsonSerializer<GetDecorationApplicationDetailArg>() {
                    @Override
                    public JsonElement serialize(GetDecorationApplicationDetailArg getDecorationApplicationDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken",getDecorationApplicationDetailArg.mUser.getUserToken());
                        jsonObject.addProperty("UserId",getDecorationApplicationDetailArg.mUser.getUserId());

                        jsonObject.addProperty("RowId",getDecorationApplicationDetailArg.mDRManageOrdersId);

                        jsonObject.addProperty("NeedPdf",0);
                        jsonObject.addProperty("NeedLog",0);
                        jsonObject.addProperty("NeedMore",0);
                        return jsonObject;
                    }
                };
            }
            // Produces the JsonData string with the same Gson settings as the other Arg-based
            // requests: null values kept, HTML escaping off.
            String post_data = new GsonBuilder()
                    .registerTypeAdapter(GetDecorationApplicationDetailArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            RequestArg requestArg = new RequestArg("JsonData",post_data);
            return new RequestArg[]{requestArg};
        }


    }

    /**
     * Detail argument that can be passed between Android components as a Parcelable. It carries
     * the record id and the user through a Parcel.
     */
    @SuppressWarnings({"NullableProblems", "RedundantSuppression"})
    public static class GetDecorationApplicationDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg,Parcelable {
    
        private final String mDRManageOrdersId;
        // Public as well as settable through setUser. The detail request's serializer reads this
        // field directly.
        public UserInterface mUser;


        public GetDecorationApplicationDetailArg(String DecorationApplicationId
        ) {
            mDRManageOrdersId = DecorationApplicationId;
        }

        public String getDecorationApplicationId() {
            return mDRManageOrdersId;
        }
    
        // The framework identifier is the same string as the record id returned by
        // getDecorationApplicationId.
        @Override
        public String getIdStr() {
            return mDRManageOrdersId;
        }

        public void setUser(UserInterface obtain) {
            mUser = obtain;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        // Writes the id first and the user second. The Parcel constructor below reads them in that
        // same order, and any change must keep the two in step. writeSerializable accepts mUser,
        // so UserInterface is a Serializable type; a null user is written as null and read back as
        // null.
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mDRManageOrdersId);
            dest.writeSerializable(mUser);
        }

        // Parcelable.Creator used by Android to rebuild the argument. It delegates to the
        // protected Parcel constructor.
        public static final Creator<GetDecorationApplicationDetailArg> CREATOR =
                new Creator<GetDecorationApplicationDetailArg>() {
        
            @Override
            public GetDecorationApplicationDetailArg createFromParcel(Parcel inParcel) {
                return new GetDecorationApplicationDetailArg(inParcel);
            }
        
            @Override
            public GetDecorationApplicationDetailArg[] newArray(int size) {
                return new GetDecorationApplicationDetailArg[size];
            }
        };
    
        // Reads the fields back in write order: the id string, then the serialized user, cast back
        // to UserInterface.
        protected GetDecorationApplicationDetailArg(Parcel inParcel) {
            mDRManageOrdersId = inParcel.readString();
            mUser = (UserInterface) inParcel.readSerializable();
        }
    }
    
    /**
     * Marker argument with no fields. The list request built from it sends only the shared fields.
     */
    public static class GetDecorationApplicationListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

    }

    /**
     * Request for a single-page load of the remote GetDecorationApplicationList call. Its body has
     * no paging or user fields.
     */
    public static class GetDecorationApplicationList implements HttpRequestableV2 {
        private GetDecorationApplicationListArg mArg;

        public GetDecorationApplicationList(GetDecorationApplicationListArg arg) {
            this.mArg = arg;
        }

        /**
         * Wraps the argument only; the locale is not used to build the request.
         */
        public static HttpRequestable newInstance(Locale locale, GetDecorationApplicationListArg
                getDecorationApplicationListArg) {
            return new GetDecorationApplicationList(getDecorationApplicationListArg);
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置",false);
            return  "DecorationApplication单页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetDecorationApplicationList";
        }

        /**
         * Both serializers write Version plus the shared base fields, and nothing is read from the
         * argument.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetDecorationApplicationListArg> jsonSerializer;
            if (DecorationApplicationServerInterface.isOwnerSide()){
                jsonSerializer = new JsonSerializer<GetDecorationApplicationListArg>() {
                    @Override
                    public JsonElement serialize(GetDecorationApplicationListArg getDecorationApplicationListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);


                        return jsonObject;
                    }
                };
            }else {
                jsonSerializer = new JsonSerializer<GetDecorationApplicationListArg>() {
                    @Override
                    public JsonElement serialize(GetDecorationApplicationListArg getDecorationApplicationListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }
            String post_data = new GsonBuilder()
                    .registerTypeAdapter(GetDecorationApplicationListArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            RequestArg requestArg = new RequestArg("JsonData",post_data);
            return new RequestArg[]{requestArg};
        }



    }

    /**
     * Filter for the paged list request. The owner side reads building, floor and unit; the staff
     * side reads the role and review status. Both sides need the user set through setUser.
     */
    public static class GetDecorationApplicationMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {


        private UserInterface mUser;

        private int mAppStaffRole;

        private int mReviewStatus;
        private String mBuilding;
        private String Floor;
        private String Unit;

        /**
         * Leaves every field at its default: null strings, zero for the two ints and no user. This
         * suits the staff side, once role, status and user are set on it.
         */
        public GetDecorationApplicationMultiListArg(String ufi) {
        }

        public GetDecorationApplicationMultiListArg(String building, String floor,
                                                    String unit) {
            mBuilding = building;
            Floor = floor;
            Unit = unit;
        }

        /**
         * Parses the role string into an int, for example "314" becomes 314, so the list body
         * sends it as a JSON number. A non-numeric or null string throws a NumberFormatException
         * here.
         */
        public void setAppStaffRole(String appStaffRole) {
            mAppStaffRole = Integer.parseInt(appStaffRole);
        }

        public void setReviewStatus(int reviewStatus) {
            mReviewStatus = reviewStatus;
        }

        public void setUser(UserInterface userBean) {
            mUser = userBean;
        }

    }

    /**
     * Paged list request built on MultiPageRequesterV2. The start tag and page are kept by the
     * superclass and read back when the body is serialized. The method name and the body fields
     * both depend on the module's side at call time.
     */
    public static class GetMultiDecorationApplicationList extends MultiPageRequesterV2 {
        private GetDecorationApplicationMultiListArg mArg;
        public GetMultiDecorationApplicationList(String startSN, int page, GetDecorationApplicationMultiListArg arg) {
            // Passes page before startSN, the reverse of this constructor's own parameter order.
            super(page,startSN);
            this.mArg = arg;
        }

        /**
         * Always starts at page 1 with a fixed start timestamp. The locale parameter does not
         * affect the request.
         */
        public static MutiPageRequester getInstance(GetDecorationApplicationMultiListArg arg,
                                                    Locale locale) {

            return new GetMultiDecorationApplicationList("2015-08-01T00:00:00",1,arg);
        }

        /**
         * The owner side calls DRManageApplicationList and the staff side
         * DRManageOpApplicationList. Because the side is checked on every call, the choice follows
         * the module even after this object was created.
         */
        @Override
        public String getMethodName() {
            if (DecorationApplicationServerInterface.isOwnerSide()){
                return "DRManageApplicationList";
            }
            return "DRManageOpApplicationList";
        }

        /**
         * Returns one of two fixed texts chosen by side, after the same
         * SysRes.showMethodPathInLogCat call as the other requests.
         */
        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置",false);
            if (DecorationApplicationServerInterface.isOwnerSide()) {
                return
                    "七、string DRManageApplicationList(string JsonData)\n" +
                    "1、作用： 獲取用戶裝修申請表（記錄）\n" +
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
                    "Building：\n" +
                    "Floor：\n" +
                    "Unit：\n" +
                    "}\n" +
                    "\n" +
                    "";
            }else {
                return
                "2、参数：\n" +
                        "JsonData{\n" +
                        "MasterSecret\uFF1A\n" +
                        "AppEstateId\uFF1A\n" +
                        "Version\uFF1A\n" +
                        "DeviceInfo\uFF1A\n" +
                        "ClientType\uFF1A\n" +
                        "Language\uFF1A\n" +
                        "UserToken\uFF1A\n" +
                        "UserId\uFF1A\n" +
                        "AppStaffRole\uFF1A313.裝修申請審批（TSD）314.裝修申請審批（TD）315.裝修申請審批（COD）317.裝修完工匯報\n" +
                        "ReviewStatus\uFF1A" +
                        "1 未審核 2已通過 3已拒絕" +
                        "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\n" +
                        "}";
            }
        }

        /**
         * The owner-side body adds paging, the user and the location filter. The staff-side body
         * adds paging, the user, the numeric role and the review status. Either way mArg.mUser
         * must be set, or the serializer throws a NullPointerException.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetDecorationApplicationMultiListArg> jsonSerializer;
            if (DecorationApplicationServerInterface.isOwnerSide()){
                jsonSerializer = new JsonSerializer<GetDecorationApplicationMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetDecorationApplicationMultiListArg getDecorationApplicationMultiListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        // The start tag and page are read through the outer instance when Gson
                        // runs, so each getHttpRequestArgs call sends whatever paging state the
                        // superclass holds at that moment. A fresh instance from getInstance sends
                        // page 1.
                        jsonObject.addProperty("CurrentServerTime",
                                GetMultiDecorationApplicationList.this.getStartTag());
                        jsonObject.addProperty("page",GetMultiDecorationApplicationList.this.getPage());
                        jsonObject.addProperty("UserToken",getDecorationApplicationMultiListArg.mUser.getUserToken());
                        jsonObject.addProperty("UserId",getDecorationApplicationMultiListArg.mUser.getUserId());
                        jsonObject.addProperty("Building",getDecorationApplicationMultiListArg.mBuilding);
                        jsonObject.addProperty("Floor",getDecorationApplicationMultiListArg.Floor);
                        jsonObject.addProperty("Unit",getDecorationApplicationMultiListArg.Unit);

                        return jsonObject;
                    }
                };
            }else {
                jsonSerializer = new JsonSerializer<GetDecorationApplicationMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetDecorationApplicationMultiListArg getDecorationApplicationMultiListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CurrentServerTime",
                                GetMultiDecorationApplicationList.this.getStartTag());
                        jsonObject.addProperty("page",GetMultiDecorationApplicationList.this.getPage());
                        jsonObject.addProperty("UserToken",getDecorationApplicationMultiListArg.mUser.getUserToken());
                        jsonObject.addProperty("UserId",getDecorationApplicationMultiListArg.mUser.getUserId());
                        // Sent as an int, so an unset role goes out as 0. The review status
                        // likewise defaults to 0 unless setReviewStatus was called.
                        jsonObject.addProperty("AppStaffRole",
                                getDecorationApplicationMultiListArg.mAppStaffRole);
                        jsonObject.addProperty("ReviewStatus",getDecorationApplicationMultiListArg.mReviewStatus);
                        return jsonObject;
                    }
                };
            }
            String post_data = new GsonBuilder()
                    .registerTypeAdapter(GetDecorationApplicationMultiListArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            RequestArg requestArg = new RequestArg("JsonData",post_data);
            return new RequestArg[]{requestArg};
        }

        /**
         * Returns the same text on both sides; the side check has no effect on the result.
         */
        @Override
        public String getTypeTag() {
            if (DecorationApplicationServerInterface.isOwnerSide()) {

            }
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "DRManageOrdersId：申請Id\n" +
                    "DRManageTemplateId：申請表單Id\n" +
                    "OrderNo：編號\n" +
                    "AddTime：申請時間\n" +
                    "Status：狀態【1.待填寫，2.待三方填寫，3.待提交，4.審核中，5.已通過，6.已拒絕】\n" +
                    "Remark：審核備註英文\n" +
                    "Name：申請類型";
        }
    }

}
