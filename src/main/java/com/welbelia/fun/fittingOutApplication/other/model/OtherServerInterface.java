/*
 * Builds request payloads for a group of fit-out and decoration-management server methods, with
 * one nested pair of classes per method. The first class of each pair is an Arg holder that the
 * caller fills through its constructor, setUser and any setters. The second is an
 * HttpRequestableV2 that wraps the Arg and reports the server method name, a readable description
 * and a return-value note. When a request's arguments are built, it picks one of two Gson
 * serializers by the module's owner-side flag and writes Version, the shared fields from
 * setBaseArguments, the user's token and id and the method's own fields into one JsonData string
 * (document upload adds a second FilesData array). setUser must be called on an Arg before its
 * request builds arguments, because every JsonData serializer reads the user's token and id.
 */
package com.welbelia.fun.fittingOutApplication.other.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.fittingOutApplication.decorationapplication.DecorationApplicationModule;
import com.welbelia.fun.fittingOutApplication.other.OtherModule;
import com.welbelia.fun.fittingOutApplication.other.model.bean.FtPropertyBean;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 服务器 请求 参数 JavaBean
 */
public class OtherServerInterface {


    /**
     * Read again on every getHttpRequestArgs call, so the serializer branch follows the side the
     * module reports when the request is built, not when its Arg was created.
     */
    private static boolean isOwnerSide(){
        return OtherModule.getInstance().isOwnerSide();
    }

    /**
     * Taken from the module's server options on each call and written as MasterSecret into every
     * JsonData payload through setBaseArguments.
     */
    private static String getMasterSecret(){
        return OtherModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode, so a language change between two requests changes
     * the Language value sent by the second one.
     */
    private static Integer getLanguageId() {
        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    /**
     * Passes three boxed candidate ids and lets SysRes choose one for the given locale; the
     * pairing of candidate and language is decided inside that helper, so reordering these
     * arguments changes the id sent under Language.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale,
                Integer.valueOf(3),
                Integer.valueOf(2),
                Integer.valueOf(1));
    }

    /**
     * Builds the DeviceInfo text from the module's context each time a payload is built.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }

    /**
     * Estate id of the module's current estate, sent as AppEstateId.
     */
    private static String getAppEstateId() {
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Merchant id of the same current estate, sent as AppMerchantId.
     */
    private static String getAppMerchantId() {
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    /**
     * Writes the fields that every JsonData payload shares. Each serializer calls it right after
     * Version and before its own fields, and that order matters: Gson's JsonObject.addProperty
     * replaces a key that already exists, so a Building, Floor or Unit written later from an Arg
     * overrides the value taken here from the current property bean.
     */
    private static void setBaseArguments(JsonObject parent){
        parent.addProperty("MasterSecret", getMasterSecret());
        parent.addProperty("AppMerchantId", getAppMerchantId());
        parent.addProperty("AppEstateId", getAppEstateId());
        parent.addProperty("DeviceInfo", getDeviceInfoStr());
        // ClientType is the same fixed number for every request built in this class.
        parent.addProperty("ClientType", 2);
        parent.addProperty("Language", getLanguageId());

        // The current property bean may be null. In that case no location keys are added here, and
        // a payload carries Building, Floor and Unit only if its own serializer writes them from
        // the Arg.
        FtPropertyBean currentFtPropertyBean = DecorationApplicationModule.getCurrentFtPropertyBean();
        if (currentFtPropertyBean != null) {
            parent.addProperty("Building", currentFtPropertyBean.getBuilding());
            parent.addProperty("Floor", currentFtPropertyBean.getFloor());
            parent.addProperty("Unit", currentFtPropertyBean.getUnit());
        }
    }


    /**
     * Arguments for GetOtherInfo. The owner-side serializer writes mType under Type; the other
     * side writes a fixed DoType of 0 in its place, so mType reaches the server only on the owner
     * side.
     */
    public static class GetFitOutApplicationOtherInfoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Stays null until setUser is called; building the request before that throws a
         * NullPointerException from inside Gson's toJson, when the serializer asks for the token.
         */
        private UserInterface mUser;
        private int mType;

        public int getType() {
            return mType;
        }

        /**
         * The type is fixed at construction and has no setter, so a different type needs a new
         * Arg.
         */
        public GetFitOutApplicationOtherInfoArg(int type) {
            mType = type;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class GetFitOutApplicationOtherInfo implements HttpRequestableV2 {

        /**
         * The request keeps the Arg it was given, so anything set on that Arg before
         * getHttpRequestArgs runs, such as the user, shows in the payload.
         */
        private GetFitOutApplicationOtherInfoArg mArg;

        public GetFitOutApplicationOtherInfo(GetFitOutApplicationOtherInfoArg mArg) {
            this.mArg = mArg;
        }

        /**
         * Returns the server method name, which matches the method named in getMethodDescription.
         */
        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetOtherInfo";
        }

        /**
         * Chooses a serializer by owner side, registers it for the Arg class on a fresh Gson,
         * turns mArg into text and wraps that text as the single JsonData argument.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both anonymous serializers read the enclosing mArg rather than their src parameter;
            // the two are the same object, because toJson is called with mArg itself.
            JsonSerializer<GetFitOutApplicationOtherInfoArg> serializer = isOwnerSide() ? new JsonSerializer<GetFitOutApplicationOtherInfoArg>() {
                @Override
                public JsonElement serialize(GetFitOutApplicationOtherInfoArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    // Dereferences mUser without a check, so setUser must already have been
                    // called.
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    jo.addProperty("Type", mArg.mType);
                    return jo;
                }
            } : new JsonSerializer<GetFitOutApplicationOtherInfoArg>() {
                @Override
                public JsonElement serialize(GetFitOutApplicationOtherInfoArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    // The non-owner payload has no Type key at all; it carries a constant DoType
                    // of 0 instead.
                    jo.addProperty("DoType", 0);
                    return jo;
                }
            };
            String JsonData = new GsonBuilder()
                    .registerTypeAdapter(GetFitOutApplicationOtherInfoArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            // The server receives exactly one named argument, JsonData, holding the whole JSON
            // object as a string.
            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData)
            };
        }

        /**
         * Readable text describing the server method's parameters; getHttpRequestArgs does not use
         * it, so editing it changes no payload.
         */
        @Override
        public String getMethodDescription() {
            return "八、string GetOtherInfo(string JsonData)\n" +
                    "\n" +
                    "     1、作用： 獲取相關信息\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     Type：long 354/355  \n" +
                    "\n" +
                    "\n" +
                    "     }";
        }

        /**
         * Readable text describing the return content, kept beside the description and not used
         * when the arguments are built.
         */
        @Override
        public String getTypeTag() {
            return " -------------------------------------------------------------------------------------\n" +
                    "     Content：string 對應內容";
        }
    }

    /**
     * Arguments for the current-user-info call. Only the user is carried into the payload.
     */
    public static class GetAddBtnStatusArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public GetAddBtnStatusArg(String fileName) {

        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Request for the server method GetCurrentUserInfo. Its return fields, listed in getTypeTag,
     * state whether adding an item is allowed in the list view and in the detail view.
     */
    public static class GetAddBtnStatus implements HttpRequestableV2 {

        private GetAddBtnStatusArg mArg;

        public GetAddBtnStatus(GetAddBtnStatusArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetCurrentUserInfo";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The two branches build identical objects, so for this request the owner-side flag
            // does not change the payload.
            JsonSerializer<GetAddBtnStatusArg> serializer = isOwnerSide() ? new JsonSerializer<GetAddBtnStatusArg>() {
                @Override
                public JsonElement serialize(GetAddBtnStatusArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    // DoType 0 is the value that the method description lists as the default.
                    jo.addProperty("DoType", 0);
                    return jo;
                }
            } : new JsonSerializer<GetAddBtnStatusArg>() {
                @Override
                public JsonElement serialize(GetAddBtnStatusArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    jo.addProperty("DoType", 0);
                    return jo;
                }
            };
            String JsonData = new GsonBuilder()
                    .registerTypeAdapter(GetAddBtnStatusArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            // Documents the JsonData fields expected by GetCurrentUserInfo.
            return  "五、string GetCurrentUserInfo(string JsonData)\n" +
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
                    "\n" +
                    "DoType：long 0.默认传递，1.電子住戶證入口\n" +
                    "}\n" +
                    "\n";
        }

        @Override
        public String getTypeTag() {
            // Lists AddMatterStatus and DetailsAddMatterStatus, with the meanings the server gives
            // their values.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "UserInfo:\n" +
                    "AddMatterStatus：long  所有單列表下新增事項狀態：1.可新增事項 2.不可新增事項\n" +
                    "DetailsAddMatterStatus：long 單詳情下新增事項狀態：1.可新增事項 2.不可新增事項";
        }
    }

    /**
     * Arguments for the electronic question list. The location, TemplateId and KeyId are written
     * only by the owner-side serializer.
     */
    public static class GetElectronicQuestionListArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private String mBuilding;
        private String mFloor;
        private String mUnit;
        private String TemplateId;
        private String KeyId;

        /**
         * All five parameters are Strings taken by position, so swapping two of them still
         * compiles and sends the values under the wrong keys.
         */
        public GetElectronicQuestionListArg(String mBuilding, String mFloor, String mUnit, String templateId, String keyId) {
            this.mBuilding = mBuilding;
            this.mFloor = mFloor;
            this.mUnit = mUnit;
            TemplateId = templateId;
            KeyId = keyId;
        }


        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class GetElectronicQuestionList implements HttpRequestableV2 {

        private GetElectronicQuestionListArg mArg;

        public GetElectronicQuestionList(GetElectronicQuestionListArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetElectronicQuestionList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The owner-side payload carries paging and filter fields as well as the location; the
            // other side sends only the shared fields, the user and DoType.
            JsonSerializer<GetElectronicQuestionListArg> serializer = isOwnerSide() ? new JsonSerializer<GetElectronicQuestionListArg>() {
                @Override
                public JsonElement serialize(GetElectronicQuestionListArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    // Because this call comes before the Arg's own Building, Floor and Unit, the
                    // Arg's values win. For example, if the current bean has Building "A" and the
                    // Arg has "B", the payload carries "B".
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    // CurrentServerTime is a fixed literal rather than the device clock, and page
                    // is the string "1", so every owner-side call asks for the first page with the
                    // same timestamp.
                    jo.addProperty("CurrentServerTime", "2020-04-01T12:00:00");
                    jo.addProperty("page", "1");
                    // DataType 2 is the value that the method description lists for application
                    // forms.
                    jo.addProperty("DataType", 2);
                    jo.addProperty("Building", mArg.mBuilding);
                    jo.addProperty("Floor", mArg.mFloor);
                    jo.addProperty("Unit", mArg.mUnit);
                    // TemplateId and KeyId may be null; thanks to serializeNulls they then go out
                    // as JSON null rather than being left out.
                    jo.addProperty("TemplateId", mArg.TemplateId);
                    jo.addProperty("KeyId", mArg.KeyId);
                    return jo;
                }
            } : new JsonSerializer<GetElectronicQuestionListArg>() {
                @Override
                public JsonElement serialize(GetElectronicQuestionListArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    jo.addProperty("DoType", 0);
                    return jo;
                }
            };
            // Same Gson settings as the other requests, so null-valued keys stay present in the
            // payload.
            String JsonData = new GsonBuilder()
                    .registerTypeAdapter(GetElectronicQuestionListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            // The description names Building, Floor and Unit, which only the owner-side branch
            // actually writes.
            return "八、string GetElectronicQuestionList(string JsonData)\n"+
                    "1、作用：獲取申請表-列表頁\n"+
                    "\n"+
                    "2、参数：\n"+
                    "JsonData{\n"+
                    "MasterSecret：\n"+
                    "AppEstateId：\n"+
                    "Version：\n"+
                    "DeviceInfo：\n"+
                    "ClientType：\n"+
                    "Language：\n"+
                    "UserToken：\n"+
                    "UserId：\n"+
                    "CurrentServerTime\n"+
                    "Page\n"+
                    "\n"+
                "DataType:long  0.電子問卷，1.電子表格， 2.申請表\n"+
                    "\n"+
                    "Building：string 樓棟\n"+
                    "Floor：string 樓層\n"+
                    "Unit：string 單元\n"+
                    "\n"+
                    "\n"+
                    "}\n";
        }

        @Override
        public String getTypeTag() {
            // Notes that for later pages the server expects the CurrentServerTime returned by the
            // first page.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ElectronicQuestionId：long 唯一ID\n" +
                    "FileNo：string 代碼編號\n" +
                    "Name：string 名稱\n" +
                    "Describe：string 描述【富文本內容】\n" +
                    "UploadPDFUrl：string 電子表格PDF文件路徑\n" +
                    "NeedApproval:Bool 是否需要申請\n" +
                    "SignatureRequired：bool 是否需要簽名\n" +
                    "WebContent：string  H5 跳轉鏈接【H5鏈接】\n" +
                    "\n" +
                    "ReleaseTime：datetime  發佈時間\n" +
                    "PointIdType：long 1.内容，2.结果【當為申請表格時，默認返回1】\n"+
                    "IsSubmitted ：0.未提交，1.閣下已提交表格，2.貴單位已提交問卷/電子表格\n"+
                    "\n" +
                    "CurrentServerTime：datetime 服務器當前時間，首次为当前时间(格式：yyyy/MM/dd HH:mm)，當page>1時，使用第一頁獲取的CurrentServerTime\n";
        }
    }

    /**
     * Arguments for fetching buildings, floors and units. Only the user goes into the payload.
     */
    public static class CSGetBuildingUnitFloorArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public CSGetBuildingUnitFloorArg(String fileName) {

        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class CSGetBuildingUnitFloor implements HttpRequestableV2 {

        private CSGetBuildingUnitFloorArg mArg;

        public CSGetBuildingUnitFloor(CSGetBuildingUnitFloorArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "CSGetBuildingUnitFloor";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The owner side sends only the shared fields and the user; the other side adds DoType
            // 0, which is the only difference between the branches.
            JsonSerializer<CSGetBuildingUnitFloorArg> serializer = isOwnerSide() ? new JsonSerializer<CSGetBuildingUnitFloorArg>() {
                @Override
                public JsonElement serialize(CSGetBuildingUnitFloorArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    return jo;
                }
            } : new JsonSerializer<CSGetBuildingUnitFloorArg>() {
                @Override
                public JsonElement serialize(CSGetBuildingUnitFloorArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    jo.addProperty("DoType", 0);
                    return jo;
                }
            };
            // The serializer is registered for this Arg class only, so no other type is affected
            // when mArg is turned into text.
            String JsonData = new GsonBuilder()
                    .registerTypeAdapter(CSGetBuildingUnitFloorArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            // Documents the JsonData fields for the building, floor and unit lookup.
            return "五、string CSGetBuildingUnitFloor(string JsonData)\n" +
                    "\n" +
                    "1、作用： 獲取座、樓層、單位\n" +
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
                    "UserInfo:\n" +
                    "AddMatterStatus：long  所有單列表下新增事項狀態：1.可新增事項 2.不可新增事項\n" +
                    "DetailsAddMatterStatus：long 單詳情下新增事項狀態：1.可新增事項 2.不可新增事項";
        }
    }

    /**
     * Arguments for the approval-history list of one application. The order id is held as a String
     * and sent as RowId.
     */
    public static class DRManageOpReviewHistoryArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private String mDRManageOrdersId;

        public DRManageOpReviewHistoryArg(String DRManageOrdersId) {
            mDRManageOrdersId = DRManageOrdersId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }
    public static class DRManageOpReviewHistory implements HttpRequestableV2 {
        private DRManageOpReviewHistoryArg mArg;

        public DRManageOpReviewHistory(DRManageOpReviewHistoryArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "DRManageOpReviewHistory";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write the same keys, so the owner flag does not change this payload.
            JsonSerializer<DRManageOpReviewHistoryArg> serializer = isOwnerSide() ? new JsonSerializer<DRManageOpReviewHistoryArg>() {
                @Override
                public JsonElement serialize(DRManageOpReviewHistoryArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    // A String goes out as a JSON string: an id "12" becomes "RowId":"12", whereas
                    // the int ids used by the delete request go out as bare numbers.
                    jo.addProperty("RowId", mArg.mDRManageOrdersId);
                    return jo;
                }
            } : new JsonSerializer<DRManageOpReviewHistoryArg>() {
                @Override
                public JsonElement serialize(DRManageOpReviewHistoryArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    jo.addProperty("RowId", mArg.mDRManageOrdersId);
                    return jo;
                }
            };
            String JsonData = new GsonBuilder()
                    .registerTypeAdapter(DRManageOpReviewHistoryArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            // The RowId line ties the parameter to the DRManageOrdersId field of the list entries.
            return "六十三、string DRManageOpReviewHistory(string JsonData)\n" +
                    "1、作用： 獲取批核記錄列表\n" +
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
                    "}\n";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "Operatingk：操作內容\n" +
                    "Typek：操作類型：\n" +
                    "AddTimek：操作時間\n" +
                    "UserChiNamek：操作員（用戶操作返回空）\n" +
                    "Remarkk：操作備註\n" +
                    "\n" +
                    "ImageList：（已經完工有返回數據）\n" +
                    "ImageUrl：圖片鏈接\n" +
                    "AddTime：添加時間\n";
        }
    }


    /**
     * Arguments for the PDF list of one application, shaped like DRManageOpReviewHistoryArg, with
     * the order id sent as RowId.
     */
    public static class DRManageOpPdfListArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private String mDRManageOrdersId;

        public DRManageOpPdfListArg(String DRManageOrdersId) {
            mDRManageOrdersId = DRManageOrdersId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }
    public static class DRManageOpPdfList implements HttpRequestableV2 {
        private DRManageOpPdfListArg mArg;

        public DRManageOpPdfList(DRManageOpPdfListArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "DRManageOpPdfList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Owner and non-owner serializers are identical here, and both need mUser already set.
            JsonSerializer<DRManageOpPdfListArg> serializer = isOwnerSide() ? new JsonSerializer<DRManageOpPdfListArg>() {
                @Override
                public JsonElement serialize(DRManageOpPdfListArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    jo.addProperty("RowId", mArg.mDRManageOrdersId);
                    return jo;
                }
            } : new JsonSerializer<DRManageOpPdfListArg>() {
                @Override
                public JsonElement serialize(DRManageOpPdfListArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    jo.addProperty("RowId", mArg.mDRManageOrdersId);
                    return jo;
                }
            };
            // The same mArg is turned into text by a Gson that knows only this Arg's serializer.
            String JsonData = new GsonBuilder()
                    .registerTypeAdapter(DRManageOpPdfListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            return "六十三、string DRManageOpPdfList(string JsonData)\n" +
                    "1、作用： 獲取批核記錄列表\n" +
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
                    "}\n";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "Operatingk：操作內容\n" +
                    "Typek：操作類型：\n" +
                    "AddTimek：操作時間\n" +
                    "UserChiNamek：操作員（用戶操作返回空）\n" +
                    "Remarkk：操作備註\n" +
                    "\n" +
                    "ImageList：（已經完工有返回數據）\n" +
                    "ImageUrl：圖片鏈接\n" +
                    "AddTime：添加時間\n";
        }
    }

    /**
     * Arguments for deleting one decoration document. The row id is an int, so it is written as a
     * JSON number.
     */
    public static class DRManageGetDocumentsDelArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private int mRowId;

        public DRManageGetDocumentsDelArg(int rowId) {
            mRowId = rowId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }
    public static class DRManageGetDocumentsDel implements HttpRequestableV2 {
        private DRManageGetDocumentsDelArg mArg;

        public DRManageGetDocumentsDel(DRManageGetDocumentsDelArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "DRManageGetDocumentsDel";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The same id goes under different keys by side: DelId on the owner side, as the
            // description documents, and RowId on the other side.
            JsonSerializer<DRManageGetDocumentsDelArg> serializer = isOwnerSide() ? new JsonSerializer<DRManageGetDocumentsDelArg>() {
                @Override
                public JsonElement serialize(DRManageGetDocumentsDelArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    // An int field always has a value, so an Arg built with 0 sends 0 rather than
                    // null.
                    jo.addProperty("DelId", mArg.mRowId);
                    return jo;
                }
            } : new JsonSerializer<DRManageGetDocumentsDelArg>() {
                @Override
                public JsonElement serialize(DRManageGetDocumentsDelArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    jo.addProperty("RowId", mArg.mRowId);
                    return jo;
                }
            };
            // serializeNulls has no effect on the id here, since an int never becomes JSON null.
            String JsonData = new GsonBuilder()
                    .registerTypeAdapter(DRManageGetDocumentsDelArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            return "六、string DRManageGetDocumentsDel(string JsonData)\n" +
                    "1、作用： 刪除裝修资料\n" +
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
                    "DelId：刪除的數據Id\n" +
                    "}\n";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "成功返回：ResultType=1";
        }
    }



/**
 * One uploaded document entry. DRManageGetDocumentsAdd's array serializer reads its private fields
 * directly, which a nested class may do, so its getters are not on the payload path.
 */
public static class FilesDataArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
    /**
     * Null until setFileName; with serializeNulls it is then sent as "FileName":null inside
     * FilesData.
     */
    private String mFileName;
    /**
     * Also checked by DRManageGetDocumentsAddArg.isSubmitable, where a null or empty link blocks
     * submission.
     */
    private String mFileLink;
    private String mRemark;

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getFileLink() {
        return mFileLink;
    }

    public void setFileLink(String fileLink) {
        mFileLink = fileLink;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }
}
    /**
     * Arguments for editing one decoration document. The id is sent as FileId on the owner side
     * and as RowId on the other; the name, link and remark go only into the owner-side payload.
     */
    public static class DRManageGetDocumentsEditArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        private String mFileName;
        private String mFileLink;
        private String mRemark;
        /**
         * The id of the document being edited, used as FileId on the owner side.
         */
        private int mRowId;//FileId

        public void setFileName(String fileName) {
            mFileName = fileName;
        }

        public void setFileLink(String fileLink) {
            mFileLink = fileLink;
        }

        public void setRemark(String remark) {
            mRemark = remark;
        }

        public String getRemark() {
            return mRemark;
        }

        public String getFileLink() {
            return mFileLink;
        }

        /**
         * Sets only the id; the name, link and remark stay null until their setters run, and the
         * owner-side serializer then writes them as JSON null rather than omitting them.
         */
        public DRManageGetDocumentsEditArg(int rowId) {
            mRowId = rowId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }



    }
    public static class DRManageGetDocumentsEdit implements HttpRequestableV2 {
        private DRManageGetDocumentsEditArg mArg;

        public DRManageGetDocumentsEdit(DRManageGetDocumentsEditArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "DRManageGetDocumentsEdit";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The owner branch writes the id and all three editable fields; the other branch
            // writes the id under RowId and nothing else from the Arg.
            JsonSerializer<DRManageGetDocumentsEditArg> serializer = isOwnerSide() ? new JsonSerializer<DRManageGetDocumentsEditArg>() {
                @Override
                public JsonElement serialize(DRManageGetDocumentsEditArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    jo.addProperty("FileId", mArg.mRowId);
                    // Direct field reads, so values set through the setters before
                    // getHttpRequestArgs are the ones sent.
                    jo.addProperty("FileName", mArg.mFileName);
                    jo.addProperty("FileLink", mArg.mFileLink);
                    jo.addProperty("Remark", mArg.mRemark);
                    return jo;
                }
            } : new JsonSerializer<DRManageGetDocumentsEditArg>() {
                @Override
                public JsonElement serialize(DRManageGetDocumentsEditArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    jo.addProperty("RowId", mArg.mRowId);
                    return jo;
                }
            };
            // A fresh Gson is built for each call, so nothing is cached between two builds of the
            // same request.
            String JsonData = new GsonBuilder()
                    .registerTypeAdapter(DRManageGetDocumentsEditArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            return "五、string DRManageGetDocumentsEdit(string JsonData)\n" +
                    "1、作用： 修改裝修资料\n" +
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
                    "FileId：修改的文檔Id\n" +
                    "FileName：文檔名稱，不改可不傳\n" +
                    "FileLink：文檔鏈接，不改可不傳\n" +
                    "Remark：文檔備註，不改可不傳\n" +
                    "}\n" +
                    "\n";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "成功返回：ResultType=1";
        }
    }
    /**
     * Arguments for adding one or more decoration documents to a location. It carries the location
     * for JsonData and a list of file entries for the separate FilesData argument.
     */
    public static class DRManageGetDocumentsAddArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private String mBuilding;
        private String mFloor;
        private String mUnit;
        private ArrayList<FilesDataArg> mFilesDataArgs;

        /**
         * Returns the live list, so callers may add or change entries in place before the request
         * is built.
         */
        public ArrayList<FilesDataArg> getFilesDataArgs() {
            return mFilesDataArgs;
        }

        /**
         * Stores the given list as is, without a copy, so later changes to it by the caller show
         * in FilesData. A null list makes isSubmitable and the array serializer throw.
         */
        public void setFilesDataArgs(ArrayList<FilesDataArg> filesDataArgs) {
            mFilesDataArgs = filesDataArgs;
        }

        /**
         * Seeds the list with one empty entry, so a new Arg starts with one blank file row whose
         * link is null and which therefore fails isSubmitable.
         */
        public DRManageGetDocumentsAddArg(String building, String floor, String unit) {
            mBuilding = building;
            mFloor = floor;
            mUnit = unit;
            mFilesDataArgs = new ArrayList<FilesDataArg>();
            mFilesDataArgs.add(new FilesDataArg());
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        /**
         * 所有鏈接都存在
         */
        public boolean isSubmitable(){
            // Walks every entry and stops at the first whose link is null or empty. For example,
            // two entries with links "a.pdf" and "" return false at the second entry.
            for (FilesDataArg filesDataArg : mFilesDataArgs){
                if (TextUtils.isEmpty(filesDataArg.getFileLink())){
                    return false;
                }
            }
            // Also reached when the list is empty, so an empty list counts as submitable even
            // though it would upload no files.
            return true;
        }
    }
    public static class DRManageGetDocumentsAdd implements HttpRequestableV2 {
        private DRManageGetDocumentsAddArg mArg;

        public DRManageGetDocumentsAdd(DRManageGetDocumentsAddArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "DRManageGetDocumentsAdd";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Unlike the other requests, this one does not check isOwnerSide; both sides build the
            // same JsonData object.
            JsonSerializer<DRManageGetDocumentsAddArg> serializer = new JsonSerializer<DRManageGetDocumentsAddArg>() {
                @Override
                public JsonElement serialize(DRManageGetDocumentsAddArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    // Written after setBaseArguments, so these values replace any location taken
                    // from the current property bean.
                    jo.addProperty("Building", mArg.mBuilding);
                    jo.addProperty("Floor", mArg.mFloor);
                    jo.addProperty("Unit", mArg.mUnit);
                    return jo;
                }
            };
            // A second serializer for the same Arg class turns the file list into a JSON array
            // instead of an object.
            JsonSerializer<DRManageGetDocumentsAddArg> dataSerializer = new JsonSerializer<DRManageGetDocumentsAddArg>() {
                @Override
                public JsonElement serialize(DRManageGetDocumentsAddArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonArray array = new JsonArray();
                    // Keeps list order, so entry positions in FilesData match the order of the
                    // Arg's list.
                    for (FilesDataArg filesDataArg: mArg.getFilesDataArgs()) {
                        JsonObject jo = new JsonObject();
                        // Reads the fields directly, and with serializeNulls a blank entry becomes
                        // {"FileName":null,"FileLink":null,"Remark":null}.
                        jo.addProperty("FileName", filesDataArg.mFileName);
                        jo.addProperty("FileLink", filesDataArg.mFileLink);
                        jo.addProperty("Remark", filesDataArg.mRemark);
                        array.add(jo);
                    }
                    return array;
                }
            };
            // Two separate Gson instances are needed because one builder holds only one adapter
            // per type. This one turns mArg into the JsonData object.
            String JsonData = new GsonBuilder()
                    .registerTypeAdapter(DRManageGetDocumentsAddArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            // The same mArg passed through the array serializer. The seeded single blank row gives
            // a one-element array of three nulls.
            String FilesData =  new GsonBuilder()
                    .registerTypeAdapter(DRManageGetDocumentsAddArg.class, dataSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            // Two named arguments go out: JsonData with the identity and location, then FilesData
            // with the file array.
            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
                    new RequestArg("FilesData", FilesData)
            };
        }

        @Override
        public String getMethodDescription() {
            // Documents both parameters, including an example array of FileName, FileLink and
            // Remark objects.
            return "四、string DRManageGetDocumentsAdd(string JsonData,string FilesData)\n" +
                    "1、作用： 保存裝修资料/多個信息提交\n" +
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
                    "FilesData\n" +
                    "[\n" +
                    "\u00a0\u00a0\u00a0\u00a0{\n" +
                    "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\"FileName\":\"名稱1\",\n" +
                    "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\"FileLink\":\"鏈接1\",\n" +
                    "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\"Remark\":\"備註1\"\n" +
                    "\u00a0\u00a0\u00a0\u00a0}\n" +
                    "]\n";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "成功返回：ResultType=1";
        }
    }

    /**
     * Arguments for sending a template again. It holds the row id and an email; the location
     * fields set by the longer constructor are not written by either serializer.
     */
    public static class DRManageTemplateSendAgainArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private int mRowId;
        private String mBuilding;
        private String mFloor;
        private String mUnit;
        /**
         * Public as well as settable; only the owner-side serializer writes it, under Email.
         */
        public String mEmail;

        /**
         * Leaves the email null unless setEmail is called afterwards, and then the owner side
         * sends "Email":null.
         */
        public DRManageTemplateSendAgainArg(int rowId) {
            mRowId = rowId;
        }

        public void setEmail(String email) {
            mEmail = email;
        }

        /**
         * Sets the location, id and email at once; of these, only the id and email reach the
         * payload.
         */
        public DRManageTemplateSendAgainArg(String building, String floor, String unit, int rowId, String email) {
            mBuilding = building;
            mFloor = floor;
            mUnit = unit;
            mRowId = rowId;
            mEmail = email;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }
    public static class DRManageTemplateSendAgain implements HttpRequestableV2 {
        private DRManageTemplateSendAgainArg mArg;

        public DRManageTemplateSendAgain(DRManageTemplateSendAgainArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "DRManageTemplateSendAgain";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The owner branch writes RowId and Email; the other branch writes RowId only.
            JsonSerializer<DRManageTemplateSendAgainArg> serializer = isOwnerSide() ? new JsonSerializer<DRManageTemplateSendAgainArg>() {
                @Override
                public JsonElement serialize(DRManageTemplateSendAgainArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    // An int id, so it is written as a JSON number.
                    jo.addProperty("RowId", mArg.mRowId);
                    jo.addProperty("Email", mArg.mEmail);
                    return jo;
                }
            } : new JsonSerializer<DRManageTemplateSendAgainArg>() {
                @Override
                public JsonElement serialize(DRManageTemplateSendAgainArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    jo.addProperty("RowId", mArg.mRowId);
                    return jo;
                }
            };
            // Built from the Arg's current state, so a setEmail call after the Arg was created but
            // before this point is included.
            String JsonData = new GsonBuilder()
                    .registerTypeAdapter(DRManageTemplateSendAgainArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            // Describes RowId as the id returned by another of the server's methods.
            return "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "RowId：對應接口七返回的Id\n" +
                    "}";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "成功返回：ResultType=1\n";
        }
    }

    /**
     * Arguments for submitting third-party form data and sending it by email. Here the row id is a
     * String, unlike the int ids of the resend and delete requests, so it goes out as a JSON
     * string.
     */
    public static class DRManageTemplateSendArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private String mBuilding;
        private String mFloor;
        private String mUnit;
        private String mRowId;
        private String KeyId;
        public String mEmail;

        /**
         * Six positional Strings; swapping two of them still compiles and sends the values under
         * the wrong keys.
         */
        public DRManageTemplateSendArg(String building, String floor, String unit, String rowId, String keyId,
                                       String email) {
            mBuilding = building;
            mFloor = floor;
            mUnit = unit;
            mRowId = rowId;
            KeyId = keyId;
            mEmail = email;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }
    public static class DRManageTemplateSend implements HttpRequestableV2 {
        private DRManageTemplateSendArg mArg;

        public DRManageTemplateSend(DRManageTemplateSendArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "DRManageTemplateSend";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The owner side sends the id, KeyId, location and email; the other side sends only
            // RowId and KeyId beyond the shared fields.
            JsonSerializer<DRManageTemplateSendArg> serializer = isOwnerSide() ? new JsonSerializer<DRManageTemplateSendArg>() {
                @Override
                public JsonElement serialize(DRManageTemplateSendArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    jo.addProperty("RowId", mArg.mRowId);
                    jo.addProperty("KeyId", mArg.KeyId);
                    // These follow setBaseArguments, so the Arg's location replaces the current
                    // property bean's.
                    jo.addProperty("Building", mArg.mBuilding);
                    jo.addProperty("Floor", mArg.mFloor);
                    jo.addProperty("Unit", mArg.mUnit);
                    jo.addProperty("Email", mArg.mEmail);
                    return jo;
                }
            } : new JsonSerializer<DRManageTemplateSendArg>() {
                @Override
                public JsonElement serialize(DRManageTemplateSendArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    // The non-owner payload carries no Email and no Arg location; any location
                    // present comes from the current property bean.
                    jo.addProperty("RowId", mArg.mRowId);
                    jo.addProperty("KeyId", mArg.KeyId);
                    return jo;
                }
            };
            // KeyId or email left null still appear as keys with JSON null values because of
            // serializeNulls.
            String JsonData = new GsonBuilder()
                    .registerTypeAdapter(DRManageTemplateSendArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            // Documents Building, Floor, Unit and Email, which only the owner-side payload
            // carries.
            return "十、string DRManageTemplateSend(string JsonData)\n" +
                    "1、作用： 提交三方填表信息並發郵件\n" +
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
                    "RowId：對應接口八返回的Id\n" +
                    "Email：\n" +
                    "}\n";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "成功返回：ResultType=1\n";
        }
    }


    /**二、string DRManageUpdateOpenDate(string JsonData)
     * 1、作用： 提交預計開業日期
     *
     * 2、参数：
     * JsonData{
     * MasterSecret：
     * AppEstateId：
     * Version：
     * DeviceInfo：
     * ClientType：
     * Language：
     * UserToken：
     * UserId：
     * Building：
     * Floor：
     * Unit：
     * OpeningDate：
     * }
     *
     * 3、返回值：
     * StateCode：int, 状态码
     * StateMsg：string 状态信息
     */
    public static class DRManageUpdateOpenDateArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Must be set through setUser before the request is built; every serializer of
         * DRManageUpdateOpenDate reads it.
         */
        private UserInterface mUser;
        private String mBuilding;
        private String mFloor;
        private String mUnit;
        /**
         * Null until setOpeningDate runs; the owner side then sends "OpeningDate":null.
         */
        private String mOpeningDate;

        public DRManageUpdateOpenDateArg(String building, String floor, String unit) {
            mBuilding = building;
            mFloor = floor;
            mUnit = unit;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        /**
         * Stores the text as given, with no parsing or format check, so the caller must supply the
         * form the server accepts.
         */
        public void setOpeningDate(String openingDate) {
            mOpeningDate = openingDate;
        }
    }
    public static class DRManageUpdateOpenDate implements HttpRequestableV2 {
        private DRManageUpdateOpenDateArg mArg;

        public DRManageUpdateOpenDate(DRManageUpdateOpenDateArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "DRManageUpdateOpenDate";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The owner branch writes location and opening date; the other branch writes only the
            // shared fields and the user, so no OpeningDate is sent from that side.
            JsonSerializer<DRManageUpdateOpenDateArg> serializer = isOwnerSide() ? new JsonSerializer<DRManageUpdateOpenDateArg>() {
                @Override
                public JsonElement serialize(DRManageUpdateOpenDateArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    // Overrides any Building, Floor or Unit that setBaseArguments took from the
                    // current property bean.
                    jo.addProperty("Building", mArg.mBuilding);
                    jo.addProperty("Floor", mArg.mFloor);
                    jo.addProperty("Unit", mArg.mUnit);
                    jo.addProperty("OpeningDate", mArg.mOpeningDate);
                    return jo;
                }
            } : new JsonSerializer<DRManageUpdateOpenDateArg>() {
                @Override
                public JsonElement serialize(DRManageUpdateOpenDateArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    // Without Arg fields, location on this side can come only from the current
                    // property bean, and only when that bean is not null.
                    return jo;
                }
            };
            String JsonData = new GsonBuilder()
                    .registerTypeAdapter(DRManageUpdateOpenDateArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            return "二、string DRManageUpdateOpenDate(string JsonData)\n" +
                    "1、作用： 提交預計開業日期\n" +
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
                    "OpeningDate：\n" +
                    "}\n";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "成功返回：ResultType=1";
        }
    }


    /**
     * Arguments for building information about one location, which only the owner-side serializer
     * sends.
     */
    public static class DRManageGetBuildingInfoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private String mBuilding;
        private String mFloor;
        private String mUnit;

        /**
         * The three location Strings are taken by position, in building, floor, unit order.
         */
        public DRManageGetBuildingInfoArg(String building, String floor, String unit) {
            mBuilding = building;
            mFloor = floor;
            mUnit = unit;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }
    public static class DRManageGetBuildingInfo implements HttpRequestableV2 {
        private DRManageGetBuildingInfoArg mArg;

        public DRManageGetBuildingInfo(DRManageGetBuildingInfoArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "DRManageGetBuildingInfo";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The owner branch adds the Arg's location after the shared fields; the other branch
            // adds only the user's token and id.
            JsonSerializer<DRManageGetBuildingInfoArg> serializer = isOwnerSide() ? new JsonSerializer<DRManageGetBuildingInfoArg>() {
                @Override
                public JsonElement serialize(DRManageGetBuildingInfoArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    // Placed after setBaseArguments, so, for example, a bean Floor "3" and an Arg
                    // Floor "5" yield "Floor":"5".
                    jo.addProperty("Building", mArg.mBuilding);
                    jo.addProperty("Floor", mArg.mFloor);
                    jo.addProperty("Unit", mArg.mUnit);
                    return jo;
                }
            } : new JsonSerializer<DRManageGetBuildingInfoArg>() {
                @Override
                public JsonElement serialize(DRManageGetBuildingInfoArg src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    // Location on this side comes only from the current property bean, so with no
                    // bean the payload has no Building, Floor or Unit keys.
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", mArg.mUser.getUserToken());
                    jo.addProperty("UserId", mArg.mUser.getUserId());
                    return jo;
                }
            };
            // Null Arg location values are kept as JSON null keys because of serializeNulls.
            String JsonData = new GsonBuilder()
                    .registerTypeAdapter(DRManageGetBuildingInfoArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            // Readable parameter text returned as is; getHttpRequestArgs does not use it.
            return "二、string DRManageGetBuildingInfo(string JsonData)\n" +
                    "1、作用： 提交預計開業日期\n" +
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
                    "OpeningDate：\n" +
                    "}\n";
        }

        @Override
        public String getTypeTag() {
            // Lists the state code, the state message and the ResultType value returned on
            // success.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "成功返回：ResultType=1";
        }
    }
}
