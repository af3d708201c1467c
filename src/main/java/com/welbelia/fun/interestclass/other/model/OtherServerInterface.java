/*
 * Describes three remote methods, each as an argument holder plus an HttpRequestableV2. Its
 * getHttpRequestArgs turns the holder into a single JsonData parameter, and it also gives the
 * method name and a text description of the fields and reply. Each request builds a Gson with a
 * custom serializer for its argument type, picked by the owner-side flag from OtherModule. The
 * serializer writes Version, the base fields common to all three calls, and the call's own fields.
 * Base fields are read from the OtherModule singleton while serialization runs, so it must be
 * initialised first, and the user-bound calls need setUser before their arguments are built.
 */
package com.welbelia.fun.interestclass.other.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.interestclass.other.OtherModule;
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

public class OtherServerInterface {

    /**
     * Passes the locale and the candidate ids 3, 2 and 1 to
     * SysRes.chooseContentAccordingToLanguageMode and returns whatever it picks. The result is
     * sent as the Language field.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }
    private static boolean isOwnerSide() { return OtherModule.getInstance().isOwnerSide(); }
    private static String getMasterSecret() { return OtherModule.getInstance().getBgServerOption().getMasterSecret(); }
    private static Integer getLanguageId() { return OtherServerInterface.getLanguageId(OtherModule.getInstance().getLanguageMode()); }
    private static String getDeviceInfoStr() { return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());   }
    /**
     * This getter and the merchant-id getter below dereference the estate. A call before
     * OtherModule.init, or with a null estate, throws NullPointerException inside serialization.
     */
    private static String getAppEstateId() { return OtherModule.getInstance().getEstate().getAppEstateId(); }
    private static String getAppMerchantId() { return OtherModule.getInstance().getEstate().getAppMerchantId(); }
    /**
     * Adds the six properties every request here shares, writing into the caller's object. Fields
     * the caller adds afterwards come after these in the JSON. ClientType is always the fixed
     * value 2.
     */
    private static void setBaseArguments(JsonObject result) {
        result.addProperty("MasterSecret", getMasterSecret());
        result.addProperty("AppMerchantId", getAppMerchantId());
        result.addProperty("AppEstateId", getAppEstateId());
        result.addProperty("DeviceInfo", getDeviceInfoStr());
        result.addProperty("ClientType", 2);
        result.addProperty("Language", getLanguageId());
    }

    /**
     * Serialized only through the custom serializer below, which writes module-wide fields and a
     * fixed Type; none of the values are taken from this object.
     */
    public static class GetInterestClassInfoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public GetInterestClassInfoArg(String deviceUuid ) {
        }
        public void setUser(UserInterface i) { this.mUser = i; }
    }

    public static class GetInterestClassInfo implements HttpRequestableV2 {

        private GetInterestClassInfoArg mArg;

        public GetInterestClassInfo(GetInterestClassInfoArg arg) {
            mArg = arg;
        }

        /**
         * The owner-side flag is read on every call to choose between two serializers. Both write
         * Version, the base fields and the same Type, so the body is the same on either side.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetInterestClassInfoArg> serializer = OtherServerInterface.isOwnerSide() ?
                    new JsonSerializer<GetInterestClassInfoArg>() {
                        @Override
                        public JsonElement serialize(GetInterestClassInfoArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject result = new JsonObject();
                            result.addProperty("Version", "1.0.0");

                            // Base fields are added after Version, so the JSON has Version first,
                            // then the six shared fields, then Type.
                            OtherServerInterface.setBaseArguments(result);
                            result.addProperty("Type", 352);//352.興趣班首頁小喇叭

                            return result;
                        }
                    } :
                    new JsonSerializer<GetInterestClassInfoArg>() {
                        @Override
                        public JsonElement serialize(GetInterestClassInfoArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject result = new JsonObject();
                            result.addProperty("Version", "1.0.0");

                            OtherServerInterface.setBaseArguments(result);
                            result.addProperty("Type", 352);//352.興趣班首頁小喇叭

                            return result;
                        }
                    };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetInterestClassInfoArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // Gson picks the adapter by mArg's runtime class. The registered serializer applies
            // only when that class is exactly GetInterestClassInfoArg; a subclass would get
            // reflective field output instead.
            String jason = gson.toJson(mArg);
            // The whole body travels as one string parameter named JsonData, matching the
            // single-argument signature in the description.
            return new RequestArg[] {
                    new RequestArg("JsonData", jason)
            };
        }


        @Override
        public String getMethodName() {
            // This is the remote method that gets called. The Type field in the body chooses which
            // content it returns.
            return "GetOtherInfo";
        }


        @Override
        public String getMethodDescription() {
            // Text only, listing the remote parameters and their Type codes; nothing in it feeds
            // the body built above.
            return  "七、string GetOtherInfo(string JsonData)\n" +
                    "\n" +
                    "1、作用： 獲取相關信息（若沒特別標註都為富文本）\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "Type：long 1.會所注意事項 2.關於屋苑3.获取意见反馈电邮（純文本）\n" +
                    "37. 電子住戶證規則，351.電子賬單備註說明（純文本）,352.興趣班首頁小喇叭\n" +
                    "\n" +
                    "}\n";
        }

        @Override
        public String getTypeTag() {
            // Describes the reply envelope: state code, state message and a Content string. Like
            // the description, it is text and contains no parsing logic.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "Content：string 對應內容";
        }

     }
     /**
      * Built the same way as the interest-class argument, but setUser must be called before
      * serialization because the GetWebUrl serializer reads the token and id from mUser.
      */
     public static class GetWebUrlArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
         private UserInterface mUser;

         public GetWebUrlArg(String deviceUuid ) {
         }
         public void setUser(UserInterface i) { this.mUser = i; }
     }

     public static class GetWebUrl implements HttpRequestableV2 {

         private GetWebUrlArg mArg;

         public GetWebUrl(GetWebUrlArg arg) {
             mArg = arg;
         }

         @Override
         public RequestArg[] getHttpRequestArgs() {
             // Both branches write the same fields, so the owner-side flag does not change this
             // body.
             JsonSerializer<GetWebUrlArg> serializer = OtherServerInterface.isOwnerSide() ?
                     new JsonSerializer<GetWebUrlArg>() {
                         @Override
                         public JsonElement serialize(GetWebUrlArg src, Type typeOfSrc, JsonSerializationContext context) {
                             JsonObject result = new JsonObject();
                             result.addProperty("Version", "1.0.0");

                             OtherServerInterface.setBaseArguments(result);
                             // src.mUser is dereferenced with no check. An argument built without
                             // setUser throws NullPointerException when toJson runs in
                             // getHttpRequestArgs.
                             result.addProperty("UserToken", src.mUser.getUserToken());
                             result.addProperty("UserId", src.mUser.getUserId());
                             result.addProperty("UrlType", 2);//1.收楼简介会报名地址，2.兴趣班-电子课程表PDF
                             // FromType 1 means normal entry, per the description. The description
                             // requires it only when UrlType is 1, but it is sent here with
                             // UrlType 2 as well.
                             result.addProperty("FromType", 1);

                             return result;
                         }
                     } :
                     new JsonSerializer<GetWebUrlArg>() {
                         @Override
                         public JsonElement serialize(GetWebUrlArg src, Type typeOfSrc, JsonSerializationContext context) {
                             JsonObject result = new JsonObject();
                             result.addProperty("Version", "1.0.0");

                             OtherServerInterface.setBaseArguments(result);
                             result.addProperty("UserToken", src.mUser.getUserToken());
                             result.addProperty("UserId", src.mUser.getUserId());
                             result.addProperty("UrlType", 2);//1.收楼简介会报名地址，2.兴趣班-电子课程表PDF
                             result.addProperty("FromType", 1);

                             return result;
                         }
                     };

             Gson gson = new GsonBuilder()
                     .registerTypeAdapter(GetWebUrlArg.class, serializer)
                     .serializeNulls()
                     .disableHtmlEscaping()
                     .create();
             // Serialized the same way as the interest-class request, under the same single
             // JsonData parameter.
             String jason = gson.toJson(mArg);
             return new RequestArg[] {
                     new RequestArg("JsonData", jason)
             };
         }


         @Override
         public String getMethodName() {
             return "GetWebUrl";
         }


         @Override
         public String getMethodDescription() {
             return  "十、string GetWebUrl(string JsonData)\n" +
                     "\n" +
                     "1、作用：获取網頁/跳转地址\n" +
                     "\n" +
                     "2、参数：\n" +
                     "JsonData{\n" +
                     "MasterSecret：\n" +
                     "AppEstateId：\n" +
                     "Version：\n" +
                     "ClientType：\n" +
                     "Language：\n" +
                     "UserToken：默认N/A\n" +
                     "UserId：默认为0\n" +
                     "UrlType：long 1. 收樓簡介會報名地址，2.興趣班-電子課程表PDF\n" +
                     "FromType：long 1.正常進入 2.意見回饋推送進入 當UrlType=1必須\n" +
                     "\n" +
                     "}\n";
         }

         @Override
         public String getTypeTag() {
             // The reply carries WebUrl, Name and ResultType. Per this text, a web page title is
             // packed as name|image path, and the image path may be empty.
             return "3、返回值：\n" +
                     "StateCode：int, 状态码\n" +
                     "StateMsg：string 状态信息\n" +
                     "-------------------------------------------------------------------------------------\n" +
                     "WebUrl：string 跳转地址（注意若是网页Title组成方式：名称|图片路径，图片路径可为空）\n" +
                     "Name：string 名称\n" +
                     "ResultType：0.不可用 1.可用";
         }

     }

    /**
     * FacilityId is the only request value held here, and per the description it is a course id
     * when DoType is 3. It is public and stored as given, so a null value is sent as JSON null
     * because of serializeNulls.
     */
    public static class GetIcPropertyListArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;


        public String FacilityId;
        public GetIcPropertyListArg ( String value ) {
            FacilityId = value;
        }
        public void setUser(UserInterface i) { this.mUser = i; }
    }

    public static class GetIcPropertyList implements HttpRequestableV2 {

        private GetIcPropertyListArg mArg;

        public GetIcPropertyList(GetIcPropertyListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Unlike the other two calls, these branches differ. The owner side sends DoType 3 and
            // FacilityId; the other side sends only the base fields, token and user id.
            JsonSerializer<GetIcPropertyListArg> serializer = OtherServerInterface.isOwnerSide() ?
                    new JsonSerializer<GetIcPropertyListArg>() {
                        @Override
                        public JsonElement serialize(GetIcPropertyListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject result = new JsonObject();
                            result.addProperty("Version", "1.0.0");

                            OtherServerInterface.setBaseArguments(result);
                            result.addProperty("UserToken", src.mUser.getUserToken());
                            result.addProperty("UserId", src.mUser.getUserId());
                            // Per the description, DoType 3 asks for the remaining enrolment quota
                            // of every unit of the user, for the course given in FacilityId.
                            result.addProperty("DoType", 3);
                            result.addProperty("FacilityId", src.FacilityId);

                            return result;
                        }
                    } :
                    new JsonSerializer<GetIcPropertyListArg>() {
                        @Override
                        public JsonElement serialize(GetIcPropertyListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject result = new JsonObject();
                            result.addProperty("Version", "1.0.0");

                            OtherServerInterface.setBaseArguments(result);
                            // The body stops after the user fields. DoType and FacilityId are not
                            // sent, so the FacilityId passed to the constructor has no effect on
                            // this side.
                            result.addProperty("UserToken", src.mUser.getUserToken());
                            result.addProperty("UserId", src.mUser.getUserId());
                            return result;
                        }
                    };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetIcPropertyListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jason = gson.toJson(mArg);
            return new RequestArg[] {
                    new RequestArg("JsonData", jason)
            };
        }


        @Override
        public String getMethodName() {
            // The remote method is GetUserUnitList, and its parsed reply becomes a list of
            // IcPropertyBean in OtherDataModel.
            return "GetUserUnitList";
        }


        @Override
        public String getMethodDescription() {
            return  "二十四、string GetUserUnitList(string JsonData)\n" +
                    "1、作用：獲取當前登錄帳戶單位信息，登錄後選擇\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserId：\n" +
                    "UserToken：\n" +
                    "DoType：long 1.獲取當前用戶單位 2.根據某設施某天獲取單位剩餘預訂數量，3.根據某課程獲取當前用戶所有單位剩餘額度\n" +
                    "\n" +
                    "FacilityId：long  ID 【當DoType=2時表示：設施ID，必須】\n" +
                    "\t\t\t\t   【當DoType=3時表示：課程ID ，必填】\n" +
                    "\n" +
                    "DateToBook：datetime 【當DoType=2時表示：預訂日期，必須】\n" +
                    "\n" +
                    "}\n";
        }

        @Override
        public String getTypeTag() {
            // Lists the per-unit reply fields. The quota fields (Enrolment, SurplusQty, MaxUnit
            // and the current-unit counts) come only with DoType 3, which only the owner-side body
            // sends.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultData：【列表】 \n" +
                    "KeyId :GUID  唯一標識\n" +
                    "Building：string座\n" +
                    "Unit：string 樓\n" +
                    "Floor：室\n" +
                    "FloorPlan：string\n" +
                    "PropertyType ：long  1. 物業類型：1.單位 2.車位\n" +
                    "IsDefaultUnit:bool 是否為當前默認單位，true 表示是\n" +
                    "AppPermission：string 1,屋苑通告|2,會所預訂|3,活動&興趣班|4,訪客登記|5,查詢|6,交易板|7,電子賬單|8,租借服務\n" +
                    "\n" +
                    "當DoType=2時存在如下參數\n" +
                    "-------------------------\n" +
                    "FacilityBookSurplusQty：long設施預訂剩餘數量\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "當當DoType=3時存在如下參數：\n" +
                    "------------------------\n" +
                    "\tEnrolment：long 該課程總共可報名名額\n" +
                    "\tSurplusQty：long總共剩餘報名人數\n" +
                    "\tMaxUnit：long 每單位最大報名數\n" +
                    "\tCurrentUnitRegQty：long 當前單位已報名人數\n" +
                    "\n" +
                    "\tAllowVisitors：bool 是否允許訪客報名\n" +
                    "\tAllowVisitorsNumByUnit：long 每個單位最多攜帶訪客數量\n" +
                    "\tCurrentUnitVisitorsQty：long 當前單位已報名訪客數量";
        }

    }
}
