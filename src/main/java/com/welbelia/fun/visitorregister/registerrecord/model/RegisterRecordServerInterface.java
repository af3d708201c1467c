/*
 * Builds the JSON requests that the visitor-registration screens send to the background server:
 * submitting or operating on a registration, listing records in one call or page by page, fetching
 * one record's details, cancelling, editing one visitor item and deleting. Each request pairs an
 * argument class, which callers fill through setters, with an HttpRequestableV2, or a
 * MultiPageRequesterV2 for paging. That request class supplies a server method name, reference
 * text for the call and its reply, and the request arguments. getHttpRequestArgs picks a Gson
 * serializer by whether RegisterRecordModule reports the owner side, then writes Version, the
 * shared fields from setBaseArguments and the call-specific fields. The whole JSON string is
 * wrapped in one RequestArg named JsonData. The secret, estate, device and language values are
 * read from the RegisterRecordModule singleton at serialization time, so that module must be set
 * up before any request is built.
 */
package com.welbelia.fun.visitorregister.registerrecord.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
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

import org.joda.time.DateTime;

public class RegisterRecordServerInterface {
    /**
     * Turns a locale into the server's numeric language id by handing SysRes the three candidate
     * ids 3, 2 and 1 and returning whichever one it selects for that locale.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(
                locale,
                3, 2, 1);
    }

    /**
     * Read from the module on every call and never cached, so getMethodName and getHttpRequestArgs
     * each see the module's current setting. Most requests below use it to choose between two
     * serializers.
     */
    private static boolean isOwnerSide() {
        return RegisterRecordModule.getInstance().isOwnerSide();
    }

    /**
     * Master secret taken from the module's background-server options; setBaseArguments sends it
     * on every request.
     */
    private static String getMasterSecret() {
        return RegisterRecordModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode rather than a caller-supplied locale, so every
     * payload built through setBaseArguments follows the module setting.
     */
    private static Integer getLanguageId() {
        return getLanguageId(RegisterRecordModule.getInstance().getLanguageMode());
    }

    /**
     * Device description that SysRes builds from the module's context; it is sent as DeviceInfo.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(RegisterRecordModule.getInstance().getContext());
    }

    /**
     * Estate id of the module's current estate; through AppEstateId it scopes every call to that
     * estate.
     */
    private static String getAppEstateId() {
        return RegisterRecordModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the five fields that every call here shares. Callers add Version before calling this
     * and their own fields after it. Gson's JsonObject keeps insertion order, so the JSON starts
     * with Version, then these five fields, then the call-specific ones. A null getter result is
     * kept as an explicit JSON null because each Gson built below uses serializeNulls.
     */
    private static void setBaseArguments(JsonObject jo) {
        jo.addProperty("MasterSecret", getMasterSecret());
        jo.addProperty("AppEstateId", getAppEstateId());
        jo.addProperty("DeviceInfo", getDeviceInfoStr());
        jo.addProperty("ClientType", 2);
        jo.addProperty("Language", getLanguageId());
    }

    /**
     * Holds what UploadRegisterRecord needs for either of its two calls. A submission uses the
     * registration bean and the user. A staff operation uses the user, one visitor item, a data
     * status and the ID fields. On the staff side, whether visitorItem is null decides which call
     * is made, so leave it unset when submitting.
     */
    public static class UploadRegisterRecordArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private RegisterRecordBean mRegisterRecordArg;
        private UserInterface mUser;
        private RegisterRecordBean.VisitorItem visitorItem;
        /**
         * Written as DataStatus, but only in the operation payload, which is built only when a
         * visitor item is set on the staff side.
         */
        private int mDataStatus;

        public void setIDType(int IDType) {
            this.IDType = IDType;
        }

        public void setIDNumber(String IDNumber) {
            this.IDNumber = IDNumber;
        }

        /**
         * Sent under the key DoType in the operation payload; it stays 1 when setIDType is never
         * called.
         */
        private int IDType = 1;
        /**
         * Sent as IDNumber in the operation payload; it stays null, and is written as JSON null,
         * unless set.
         */
        private String IDNumber;

        public void setDataStatus(int dataStatus) {
            this.mDataStatus = dataStatus;
        }

        private String mRegisterRecordId;
        private String mFirstUserName;
        /**
         * Public and also settable through setCarParkingSpaceInfoId. The submission payload writes
         * it as a string property, so an unset value goes out as JSON null.
         */
        public String CarParkingSpaceInfoId;

        /**
         * A non-null item turns a staff-side upload from a submission into a visitor operation.
         * Owner-side uploads ignore this field.
         */
        public void setVisitorItem(RegisterRecordBean.VisitorItem visitorItem) {
            this.visitorItem = visitorItem;
        }

        /**
         * Returns the registration bean that the submission serializer reads for building, time
         * range, visitors and purpose.
         */
        public RegisterRecordBean getmRegisterRecordArg() {
            return mRegisterRecordArg;
        }

        /**
         * Both payloads read the token and id of this user, so it must be set before
         * getHttpRequestArgs runs or serialization throws NullPointerException.
         */
        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }

        public void setRegisterRecordArg(RegisterRecordBean mRegisterRecordArg) {
            this.mRegisterRecordArg = mRegisterRecordArg;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setFirstUserName(String firstUserName) {
            this.mFirstUserName = firstUserName;
        }

        public String getFirstUserName() {
            return mFirstUserName;
        }

        public void setCarParkingSpaceInfoId(String carParkingSpaceInfoId) {
            CarParkingSpaceInfoId = carParkingSpaceInfoId;
        }
    }

    /**
     * Submits a visitor registration on the owner side, and on the staff side when no visitor item is
     * set. Otherwise, on the staff side, it sends a release or refuse operation for one visitor item.
     */
    public static class UploadRegisterRecord implements HttpRequestableV2 {
        /**
         * The serializers below read this captured mArg, not the src parameter Gson passes. They
         * are the same object because toJson is called with mArg.
         */
        private final UploadRegisterRecordArg mArg;
        public UploadRegisterRecord(UploadRegisterRecordArg arg) {
            this.mArg = arg;
        }

        public static HttpRequestable newAdditionInstance(Locale locale, UploadRegisterRecordArg arg) {
            return new UploadRegisterRecord(arg);
        }

        @Override
        public String getMethodName() {
            // Uses the same condition as getHttpRequestArgs when it picks a serializer, so the
            // name matches the payload shape. On the staff side, an upload with a visitor item
            // gives VisitOperation and one without an item gives VisitorRegisterSubmit; the owner
            // side always gives VisitorRegisterSubmit.
            if (isOwnerSide() || mArg.visitorItem == null) return "VisitorRegisterSubmit";
            return "VisitOperation";
        }

        @Override
        public String getMethodDescription() {
            // Returns reference text describing the server call and its JSON fields; the text is
            // chosen by side only.
            if (isOwnerSide()) {
                return "一.string VisitorRegisterSubmit(string JsonData)\n" +
                        "作用：提交访客登记[业主端、职员端]\n" +
                        "2、参数：\n" +
                        "JsonData{\n" +
                        "MasterSecret：\n" +
                        "AppEstateId：\n" +
                        "Version：【2.0.0】\n" +
                        "DeviceInfo：\n" +
                        "ClientType：\n" +
                        "Language：\n" +
                        "UserToken：\n" +
                        "UserId：\n" +
                        "\n" +
                        "Building：string 当无时，传入\"N/A\"\n" +
                        "FLOOR：string 当无时，传入\"N/A\"\n" +
                        "Unit：string 当无时，传入\"N/A\"\n" +
                        "\n" +
                        "StartTime：datetime  预约到访时间区间（起始时间）\n" +
                        "EndTime：datetime  预约到访时间区间（结束时间）\n" +
                        "\n" +
                        "VisitorItemStr：string 访客信息，\n" +
                        "格式：访客姓名,证件类型,证件号码,联络电话|访客姓名,证件类型,证件号码,联络电话\n" +
                        "(其中證件類型傳遞：1.身份证，2.港澳通行证或其他，3.車牌號碼) [限定一次性选择最大用户数为50]\n" +
                        "（當設定證件類型非必填時，默認證件類型傳遞 0，證件號碼默認為空置字符串）\n" +
                        "Purpose：string 目的（訪問事由名稱）（若項目不需要此字段請傳N/A）\n" +
                        "AccessReasonId：long 訪問事由ID【僅當Version=”2.0.0”時存在】\n" +
                        "Visitors：long預計到訪人數， 【若設定非必填，默認傳遞0】\n" +
                        "VRPassType：long 訪客證類型 0.默認【若非必填，則默認傳遞】 1.單次，2.多次（訪客車位請傳遞2） 【僅APP端需求】\n" +
                        "\n" +
                        "CarryingArticles：string 攜帶物品，【僅Kiosk需求存在】\n" +
                        "Interviewed：string 被訪人，【僅Kiosk需求存在\n" +
                        "Avatar：string 頭像，【僅Kiosk需求存在\n" +
                        "Gender：int 0.無 1.男 2.女，【僅Kiosk需求存在\n" +
                        "AuthenticationType：long 類型:0.無 1.人證比對通過 2.人工錄入，【僅Kiosk需求存在\n" +
                        "\n" +
                        "CarParkingSpaceInfoId：long 所屬車位ID【默认传递0，当Version=2.0.0 且訪客車位申請職員端提交時傳遞對應車位ID】\n" +
                        "}\n\n";
            }
            // Staff-side text for the single-visitor operation, listing the DataStatus values 2, 3
            // and 4 that the operation payload carries.
            return "六.string VisitOperation (string JsonData)\n" +
                    "作用：到访操作【职员】\n" +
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
                    "KeyId：string  访客记录标识符【对整个访客记录放行操作时必填，否则默认传递\"N/A\"】\n" +
                    "VisitorItemKeyId：string  访客信息标识符【对单个访客放行操作时必填，否则默认传递\"N/A\"】\n" +
                    "DataStatus:int \n" +
                    "2.已到訪（已放行）,\n" +
                    "3.拒绝放行\n" +
                    "4.信息有误，纸质登记【仅对单个用户放行操作时存在】\n" +
                    "\n" +
                    "ErrorFlag:int 0.无标记，1.错误标记，并线下处理(信息有误，纸质登记)【默认传递0】\n" +
                    "Remark:string 备注\n" +
                    "}\n\n" +
                    "3、返回值：\n" +
                    "{\n" +
                    "    \"StateList\": [\n" +
                    "        {\n" +
                    "            \"StateCode\": 1001, \n" +
                    "            \"StateMsg\": \"成功\"\n" +
                    "        }\n" +
                    "    ], \n" +
                    "    \"ResultData\": { \n" +
                    "        \"ResultType\": 1, int 0. 失敗，1.成功\n" +
                    "        \"ResultMessage\": \"Success\" \n" +
                    "    }\n" +
                    "}";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Chosen on each call by the same condition as getMethodName: either a full submission
            // serializer or a serializer for one visitor-item operation.
            JsonSerializer<UploadRegisterRecordArg> serializer;
            if (isOwnerSide() || mArg.visitorItem == null) {
                serializer = new JsonSerializer<UploadRegisterRecordArg>() {
                    @Override
                    public JsonElement serialize(UploadRegisterRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
                        // Builds the submission payload. mUser and mRegisterRecordArg must both be
                        // set, and the bean's date and time getters must return non-null values,
                        // or this throws NullPointerException inside toJson.
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "2.0.0");
                        setBaseArguments(jo);
                        jo.addProperty("UserToken", mArg.mUser.getUserToken());
                        jo.addProperty("UserId", mArg.mUser.getUserId());
                        jo.addProperty("Building", mArg.mRegisterRecordArg.getBuilding());
                        jo.addProperty("FLOOR", mArg.mRegisterRecordArg.getFloor());
                        jo.addProperty("Unit", mArg.mRegisterRecordArg.getUnit());
                        DateTime visitorDate=mArg.mRegisterRecordArg.getVisitorDate();
                        // Takes the date from visitorDate and the clock time from the start-time
                        // value. A start time whose local time is 09:30 yields the visit day at
                        // 09:30 in visitorDate's zone; the date part of getVisitorStartTime is
                        // discarded. The end time is combined the same way.
                        DateTime startTime=visitorDate.withTime(mArg.mRegisterRecordArg.getVisitorStartTime().toLocalTime());
                        DateTime endTime=visitorDate.withTime(mArg.mRegisterRecordArg.getVisitorEndTime().toLocalTime());
                        // Joda's toString writes ISO-8601 with milliseconds and the zone offset,
                        // so the server receives full timestamps rather than separate date and
                        // time strings.
                        jo.addProperty("StartTime", startTime.toString());
                        jo.addProperty("EndTime", endTime.toString());
                        // The visitor list arrives already flattened by the bean; this class does
                        // not build or check it.
                        jo.addProperty("VisitorItemStr", mArg.mRegisterRecordArg.getVisitorItemStr());
                        jo.addProperty("Purpose", mArg.mRegisterRecordArg.getPurpose());
                        jo.addProperty("AccessReasonId", mArg.mRegisterRecordArg.getAccessReasonId());
                        jo.addProperty("Visitors", mArg.mRegisterRecordArg.getVisitorsNum());
                        jo.addProperty("VRPassType", mArg.mRegisterRecordArg.getVRPassType());
                        // The kiosk-related fields get fixed values from this client: "N/A" for
                        // the text fields and AuthenticationType, and the string "1" for Gender.
                        jo.addProperty("Interviewed", "N/A");
                        jo.addProperty("CarryingArticles", "N/A");
                        jo.addProperty("Avatar", "N/A");
                        jo.addProperty("Gender", "1");
                        jo.addProperty("AuthenticationType", "N/A");
                        // Written as a string, or as JSON null when never set, because
                        // serializeNulls is on.
                        jo.addProperty("CarParkingSpaceInfoId",mArg.CarParkingSpaceInfoId);
                        return jo;
                    }
                };
            } else {
                // Operation payload for one visitor item. visitorItem is non-null here because
                // this branch runs only on the staff side with an item set.
                serializer = new JsonSerializer<UploadRegisterRecordArg>() {
                    @Override
                    public JsonElement serialize(UploadRegisterRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "2.0.0");
                        setBaseArguments(jo);
                        jo.addProperty("UserToken", mArg.mUser.getUserToken());
                        jo.addProperty("UserId", mArg.mUser.getUserId());
                        // KeyId is always "N/A" because this payload targets a single visitor
                        // through VisitorItemKeyId rather than the whole record.
                        jo.addProperty("KeyId", "N/A");
                        // The status is copied as given. With 2 or 3 the ErrorFlag below becomes
                        // 0; only 4 yields 1.
                        jo.addProperty("DataStatus", mArg.mDataStatus);
                        // status 4 (wrong information) is flagged for offline handling
                        jo.addProperty("ErrorFlag", mArg.mDataStatus == 4 ? 1 : 0);
                        // Key and remark both come from the selected item, so the remark sent is
                        // whatever the item holds at serialization time.
                        jo.addProperty("VisitorItemKeyId", mArg.visitorItem.getVisitorItemKeyId());
                        jo.addProperty("Remark", mArg.visitorItem.getRemark());
                        jo.addProperty("DoType", mArg.IDType);
                        jo.addProperty("IDNumber", mArg.IDNumber);
                        return jo;
                    }
                };
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UploadRegisterRecordArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // Produces one JSON string that the call receives as its single JsonData parameter.
            String content = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", content)
            };
        }

        @Override
        public String getTypeTag() {
            // Owner-side reply text includes QRCodeStr and the new record's KeyId; the other side
            // gets the plain success reply.
            if (isOwnerSide()) {
                return "3、返回值：\n" +
                        "{\n" +
                        "\"StateList\": [\n" +
                        "{\n" +
                        "\"StateCode\": 1001,\n" +
                        "\"StateMsg\": \"成功\"\n" +
                        "}\n" +
                        "],\n" +
                        "\"ResultData\": {\n" +
                        "\"ResultType\": 1,int 0. 失敗，1.成功\n" +
                        "\"ResultMessage\": \"Success\"\n" +
                        "\t\"QRCodeStr\": \"\" string 二维码信息\n" +
                        "\t\"KeyId\": \"\" string  申请记录标识符\n" +
                        "}\n" +
                        "}";
            }
            return "{\n" +
                    "    \"StateList\": [\n" +
                    "        {\n" +
                    "            \"StateCode\": 1001, \n" +
                    "            \"StateMsg\": \"成功\"\n" +
                    "        }\n" +
                    "    ], \n" +
                    "    \"ResultData\": { \n" +
                    "        \"ResultType\": 1, int 0. 失敗，1.成功\n" +
                    "        \"ResultMessage\": \"Success\" \n" +
                    "    }\n" +
                    "}";
        }
    }


    /**
     * Empty argument: the single-page list payload carries nothing beyond Version and the base
     * fields.
     */
    public static class GetRegisterRecordListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    /**
     * Single-page list request. It sends no user token or id, so its payload depends only on the
     * estate, device and language values from the module.
     */
    public static class GetRegisterRecordList implements HttpRequestableV2 {

        private GetRegisterRecordListArg mArg;

        public GetRegisterRecordList(GetRegisterRecordListArg arg) {
            this.mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetRegisterRecordListArg arg) {
            return new GetRegisterRecordList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The two branches produce identical JSON, so the side does not change this payload.
            JsonSerializer<GetRegisterRecordListArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetRegisterRecordListArg>() {
                    @Override
                    public JsonElement serialize(GetRegisterRecordListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jo = new JsonObject();
                        // This call uses Version 1.0.0, while submission and the paged list use
                        // 2.0.0.
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        return jo;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetRegisterRecordListArg>() {
                    @Override
                    public JsonElement serialize(GetRegisterRecordListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        return jo;
                    }
                };
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetRegisterRecordListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String content = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", content)
            };
        }

        @Override
        public String getMethodName() {
            return "GetRegisterRecordList";
        }

        @Override
        public String getMethodDescription() {
            return "RegisterRecord单页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Filters for the paged list. Building, floor and unit are sent as given, and null becomes
     * JSON null. The user's token and id authorise the call, and the application type becomes
     * DataType.
     */
    public static class GetRegisterRecordMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private String Building;
        private String FLOOR;
        private String Unit;

        public void setBuilding(String Building) {
            this.Building = Building;
        }

        public void setFloor(String FLOOR) {
            this.FLOOR = FLOOR;
        }

        public void setUnit(String Unit) {
            this.Unit = Unit;
        }

        /**
         * The application type is fixed at construction and has no setter. DataType is derived
         * from it each time a page is serialized.
         */
        public GetRegisterRecordMultiListArg(int applicationType) {
            this.mApplicationType = applicationType;
        }

        private int mApplicationType;

        /**
         * Must be set before the first page is requested, since both serializers read its token
         * and id.
         */
        public void setUser(UserInterface user) {
            this.mUser = user;
        }

        private UserInterface mUser;
    }

    /**
     * Paged list request. The start tag and page number live in the MultiPageRequesterV2 base and
     * are read through getStartTag and getPage at serialization, so each getHttpRequestArgs call
     * sends whatever the base holds at that moment.
     */
    public static class GetMultiRegisterRecordList extends MultiPageRequesterV2 {

        private GetRegisterRecordMultiListArg mArg;

        public GetMultiRegisterRecordList(String defaultStartTag, int defaultPageIndex, GetRegisterRecordMultiListArg arg) {
            // The base constructor takes the page index first and the start tag second, the
            // reverse of this constructor's parameter order.
            super(defaultPageIndex, defaultStartTag);
            this.mArg = arg;
        }

        public static MutiPageRequester getInstance(GetRegisterRecordMultiListArg arg, Locale locale) {
            // Starts at page 1 with a fixed early timestamp as the start tag, which the first
            // request sends as CurrentServerTime.
            return new GetMultiRegisterRecordList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetRegisterRecordMultiListArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetRegisterRecordMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetRegisterRecordMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "2.0.0");
                        setBaseArguments(jo);
                        // CurrentServerTime carries the base start tag and page carries the base
                        // page number, both read from the pager at this moment.
                        jo.addProperty("CurrentServerTime", getStartTag());
                        jo.addProperty("page", getPage());
                        jo.addProperty("UserToken", mArg.mUser.getUserToken());
                        jo.addProperty("UserId", mArg.mUser.getUserId());
                        jo.addProperty("Building", mArg.Building);
                        jo.addProperty("FLOOR", mArg.FLOOR);
                        jo.addProperty("Unit", mArg.Unit);
                        // DataType is 1 when VisitorRegisterModule counts the application type as
                        // a visitor registration, and 2 for any type the check rejects. The value
                        // 0 is never sent from here.
                        jo.addProperty("DataType", VisitorRegisterModule.isApplicationTypeAsVisitorRegister(mArg.mApplicationType) ? 1 : 2);
                        return jo;
                    }
                };
            } else {
                // Writes the same fields in the same order as the owner branch.
                serializer = new JsonSerializer<GetRegisterRecordMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetRegisterRecordMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "2.0.0");
                        setBaseArguments(jo);

                        jo.addProperty("CurrentServerTime", getStartTag());
                        jo.addProperty("page", getPage());
                        jo.addProperty("UserToken", mArg.mUser.getUserToken());
                        jo.addProperty("UserId", mArg.mUser.getUserId());
                        jo.addProperty("Building", mArg.Building);
                        jo.addProperty("FLOOR", mArg.FLOOR);
                        jo.addProperty("Unit", mArg.Unit);
                        jo.addProperty("DataType", VisitorRegisterModule.isApplicationTypeAsVisitorRegister(mArg.mApplicationType) ? 1 : 2);
                        return jo;
                    }
                };
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetRegisterRecordMultiListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String content = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", content)
            };
        }

        @Override
        public String getMethodName() {
            // The paged call goes to GetRegisterRecord, unlike the single-page
            // GetRegisterRecordList.
            return "GetRegisterRecord";
        }

        @Override
        public String getMethodDescription() {
            return "\n" +
                    "三.string GetRegisterRecord(string JsonData)\n" +
                    "作用：获取访客登記申請記錄【业主、职员通用接口】\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：【升級接口2.0.0】\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "\n" +
                    "DataType：int 0.默認獲取全部，1.僅獲取訪客記錄，2.僅獲取訪客車位記錄【2.0.0存在】\n" +
                    "\n" +
                    "\n" +
                    "CurrentServerTime\n" +
                    "page\n" +
                    "\n" +
                    "}\n\n";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "\n" +
                    "\"StateCode\": 1001,\n" +
                    "\"StateMsg\": \"成功\"\n" +
                    "--------------------------------------\n" +
                    "VisitorRegisterId:long 申请记录ID\n" +
                    "KeyId：GUID 申请记录标识符\n" +
                    "AddTime：datetime 申请时间\n" +
                    "VisitorStartTime：datetime 预计到访时间\n" +
                    "VisitorEndTime：datetime 预计到访时间\n" +
                    "DataStatus：int 当前状态 1.未到访，2.已到访,3.已取消，4.部分到访\n" +
                    "Building：string 栋\n" +
                    "Floor：string 楼\n" +
                    "Unit：string 座\n" +
                    "UserName:string  用户名称\n" +
                    "QRCodeStr:string  二维码信息[以此作为访客二维码]\n" +
                    "ItemDataStatus: int 当前状态 1.未到訪，2.已到訪（已放行）,3.拒绝放行,4.信息有误，纸质登记\n" +
                    "Purpose：string 目的（訪問事由）\n" +
                    "Visitors：long 訪客人數\n" +
                    "CarryingArticles：string 攜帶物品\n" +
                    "DataType：long 1.业主提交申请，访问单位为业主所在单位，2.职员提交申请，访客单位为选择 3.自助訪客機申請，4.訪客車位（職員申請），5.訪客車位（業主申請）\n" +
                    "Interviewed：string 被訪人\n" +
                    "AuthenticationType：long 類型:0.無 1.人證比對通過 2.人工錄入\n" +
                    "VisitorRegisterNo：string 訪客證號\n" +
                    "BarCode：string 條形碼";
        }
    }

    /**
     * Identifies one record by the key id given to the constructor, which both getRegisterRecordId
     * and getIdStr return. The user must be set before serialization, since the payload reads its
     * token and id.
     */
    public static class GetRegisterRecordDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private UserInterface mUser;

        public void setUser(UserInterface user) {
            this.mUser = user;
        }

        private final String mKeyId;

        public GetRegisterRecordDetailArg(String keyId) {
            this.mKeyId = keyId;
        }

        public String getRegisterRecordId() {
            return mKeyId;
        }

        @Override
        public String getIdStr() {
            return mKeyId;
        }
    }

    /**
     * Detail request for one record key. It sends page 1 and a fixed start timestamp as
     * CurrentServerTime together with KeyId, and both sides produce the same JSON.
     */
    public static class GetRegisterRecordDetail implements HttpRequestableV2 {

        private GetRegisterRecordDetailArg mArg;

        public GetRegisterRecordDetail(GetRegisterRecordDetailArg arg) {
            this.mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetRegisterRecordDetailArg arg) {
            return new GetRegisterRecordDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetRegisterRecordDetailArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetRegisterRecordDetailArg>() {
                    @Override
                    public JsonElement serialize(GetRegisterRecordDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        jo.addProperty("UserToken", mArg.mUser.getUserToken());
                        // The same fixed timestamp literal that the paged list starts from, not a
                        // time taken from the server or the pager.
                        jo.addProperty("CurrentServerTime", "2015-08-01T00:00:00");
                        jo.addProperty("UserId", mArg.mUser.getUserId());
                        jo.addProperty("page", 1);
                        jo.addProperty("KeyId", mArg.mKeyId);
                        return jo;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetRegisterRecordDetailArg>() {
                    @Override
                    public JsonElement serialize(GetRegisterRecordDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        jo.addProperty("UserToken", mArg.mUser.getUserToken());
                        jo.addProperty("CurrentServerTime", "2015-08-01T00:00:00");
                        jo.addProperty("UserId", mArg.mUser.getUserId());
                        jo.addProperty("page", 1);
                        jo.addProperty("KeyId", mArg.mKeyId);
                        return jo;
                    }
                };
            }
            // Same Gson setup as in UploadRegisterRecord: nulls kept and no HTML escaping.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetRegisterRecordDetailArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String content = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", content)
            };
        }

        @Override
        public String getMethodDescription() {
            return "四.string GetRegisterRecordDetails(string JsonData)\n" +
                    "作用：获取访客申请信息详情【【业主、职员通用接口】\n" +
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
                    "CurrentServerTime\n" +
                    "page\n" +
                    "KeyId：GUID 标识符\n" +
                    "\n" +
                    "}\n\n";
        }

        @Override
        public String getMethodName() {
            return "GetRegisterRecordDetails";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "\n" +
                    "\"StateCode\": 1001,\n" +
                    "\"StateMsg\": \"成功\"\n" +
                    "--------------------------------------\n" +
                    "KeyId：GUID 申请记录标识符\n" +
                    "AddTime：datetime 申请时间\n" +
                    "VisitorStartTime：datetime 预计到访时间\n" +
                    "VisitorEndTime：datetime 预计到访时间\n" +
                    "DataStatus：int 当前状态 1.未到访，2.已到访,3.已取消，4.部分到访\n" +
                    "Purpose：string 目的（訪問事由）\n" +
                    "Visitors：long 訪客人數\n" +
                    "CarryingArticles：string 攜帶物品\n" +
                    "DataType：long 1.业主提交申请，访问单位为业主所在单位，2.职员提交申请，访客单位为选择 3.自助訪客機申請，4.訪客車位（職員申請），5.訪客車位（業主申請）\n" +
                    "Interviewed：string 被訪人\n" +
                    "AuthenticationType：long 類型:0.無 1.人證比對通過 2.人工錄入\n" +
                    "VisitorRegisterNo：string 訪客證號\n" +
                    "BarCode：string 條形碼\n" +
                    "\n" +
                    "Building：string栋\n" +
                    "Floor：string楼\n" +
                    "Unit：string座\n" +
                    "UserName:string  用户名称\n" +
                    "QRCodeStr:string  二维码信息[以此作为访客二维码]\n" +
                    "QRCodeWebURL:string 二维码网页信息\n" +
                    "CurrentServerTime:服务器时间\n" +
                    "\n\n" +
                    "VisitorItem:\n" +
                    "-------------------------\n" +
                    "VisitorItemId: long  用户记录信息ID\n" +
                    "VisitorItemKeyId：GUID 用户信息标识符\n" +
                    "KeyId：GUID 申请记录标识符\n" +
                    "UserName：string 访客姓名\n" +
                    "IDType： int 证件类型\n" +
                    "IDNumber： string 证件号码\n" +
                    "TelPhone：string 联络电话\n" +
                    "Avatar：string 頭像\n" +
                    "Gender：int 0.無 1.男 2.女\n" +
                    "DataStatus：int 当前状态 1.未到訪，2.已到訪（已放行）,3.拒绝放行,4.信息有误，纸质登记\n" +
                    "VisitorTime: datetime 到访时间（当DataStatus>0 时存在）\n" +
                    "OpertaionUserName:string 操作人，当未设置名称时，返回“N/A”\n" +
                    "OpertaionTime：datetime? 操作时间\n" +
                    "Remark:string  备注，仅在拒绝放行时提供，其他状态返回空\n" +
                    "VisitorPassRecord\n" +
                    "{\n" +
                    "VisitorPassRecordId：long 唯一ID\n" +
                    "KeyId：GUID 所屬申请记录标识符\n" +
                    "AddTime：datetime 放行時間\n" +
                    "OpertaionUserName：string 操作職員\n" +
                    "Remark：string 備註\n" +
                    "}\n\n\n" +
                    "\n" +
                    "-------------------------";
        }
    }

    /**
     * Cancel argument: the key id of the record to cancel, set in the constructor and replaceable
     * through setKeyId, plus the user whose token and id are sent.
     */
    public static class CancelVisitorRegisterArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserInterface mUser;
        private String KeyId;

        public CancelVisitorRegisterArg(String keyId) {
            this.KeyId = keyId;
        }

        public void setUser(UserInterface user) {
            this.mUser = user;
        }

        public void setKeyId(String keyId) {
            this.KeyId = keyId;
        }

    }

    /**
     * Cancel request. After the base fields, both serializer branches write UserToken, UserId and
     * KeyId, all with Version 1.0.0.
     */
    public static class CancelVisitorRegister implements HttpRequestableV2 {

        private CancelVisitorRegisterArg mArg;

        public CancelVisitorRegister(CancelVisitorRegisterArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<CancelVisitorRegisterArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<CancelVisitorRegisterArg>() {
                    @Override
                    public JsonElement serialize(CancelVisitorRegisterArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        // A user that was never set makes this line throw NullPointerException
                        // during toJson.
                        jo.addProperty("UserToken", mArg.mUser.getUserToken());
                        jo.addProperty("UserId", mArg.mUser.getUserId());
                        jo.addProperty("KeyId", mArg.KeyId);
                        return jo;
                    }
                };
            } else {
                serializer = new JsonSerializer<CancelVisitorRegisterArg>() {
                    @Override
                    public JsonElement serialize(CancelVisitorRegisterArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        jo.addProperty("UserToken", mArg.mUser.getUserToken());
                        jo.addProperty("UserId", mArg.mUser.getUserId());
                        jo.addProperty("KeyId", mArg.KeyId);
                        return jo;
                    }
                };
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(CancelVisitorRegisterArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String content = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", content)
            };
        }

        @Override
        public String getMethodName() {
            return "CancelVisitorRegister";
        }

        @Override
        public String getMethodDescription() {
            return "五.string CancelVisitorRegister(string JsonData)\n" +
                    "作用：取消已提交的访客申请【业主、职员】\n" +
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
                    "KeyId：string  申请记录标识符\n" +
                    "}\n\n";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "{\n" +
                    "\"StateList\": [\n" +
                    "{\n" +
                    "\"StateCode\": 1001,\n" +
                    "\"StateMsg\": \"成功\"\n" +
                    "}\n" +
                    "],\n" +
                    "\"ResultData\": {\n" +
                    "\"ResultType\": 1,int 0. 失敗，1.成功\n" +
                    "\"ResultMessage\": \"Success\"\n" +
                    "}\n" +
                    "}\n";
        }
    }

    /**
     * Edit argument for one visitor item of record KeyId. getVisitorItemStr flattens that item
     * into the @@-separated form that the Update_VisitorItem call carries.
     */
    public static class EditRegisterRecordArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserInterface mUser;
        private String KeyId;

        // name@@ID type@@ID number@@phone@@item key@@operation@@error flag@@remark, plus optional fields
        public String getVisitorItemStr() {
            // Reads five fields of mVisitorItem, so setVisitorItem must be called first. Operation
            // is always EDIT, the error flag 0 and the remark empty. For example, name A, type 1,
            // number B, phone C and key K give A@@1@@B@@C@@K@@EDIT@@0@@, ending with an empty
            // remark. StringBuilder writes a null value as the text null.
            String UserName = mVisitorItem.getUserName();
            int IDType = mVisitorItem.getIDType();
            String IDNumber = mVisitorItem.getIDNumber();
            String TelPhone = mVisitorItem.getTelPhone();
            String VisitorItemKeyId = mVisitorItem.getVisitorItemKeyId();
            StringBuilder builder = new StringBuilder();
            builder.append(UserName)
                    .append("@@")
                    .append(IDType)
                    .append("@@")
                    .append(IDNumber)
                    .append("@@")
                    .append(TelPhone)
                    .append("@@")
                    .append(VisitorItemKeyId)
                    .append("@@")
                    .append("EDIT")
                    .append("@@")
                    .append(0)
                    .append("@@")
                    .append("")
                   ;

            // The optional fields are appended only when the module enables them, always in the
            // order arrival place, colleague count, licence plate. Their positions therefore
            // shift: with arrival place and colleague count off and the plate on, the plate
            // becomes the ninth field.
            if(RegisterRecordModule.getInstance().isShowArrivalPlace()){
                builder.append("@@").append(mVisitorItem.getArrivalPlace());
            }
            if(RegisterRecordModule.getInstance().isShowColleagueNum()){
                builder.append("@@").append(mVisitorItem.getColleagueNum());
            }
            if(RegisterRecordModule.getInstance().isShowLicensePlate()){
                builder.append("@@").append(mVisitorItem.getLicensePlate());

            }
            return builder.toString();
        }

        public EditRegisterRecordArg() {
        }

        /**
         * The item whose values getVisitorItemStr reads. It is read at serialization, so later
         * changes to the item before that point are sent.
         */
        public void setVisitorItem(RegisterRecordBean.VisitorItem visitorItem) {
            this.mVisitorItem = visitorItem;
        }

        public void setKeyId(String keyId) {
            this.KeyId = keyId;
        }

        private RegisterRecordBean.VisitorItem mVisitorItem;

        public void setUser(UserInterface user) {
            this.mUser = user;
        }

    }

    /**
     * Edit request: Version 1.0.0, the base fields, the user, KeyId and the one-item
     * VisitorItemStr, identical on both sides.
     */
    public static class EditRegisterRecord implements HttpRequestableV2 {

        private EditRegisterRecordArg mArg;

        public EditRegisterRecord(EditRegisterRecordArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditRegisterRecordArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<EditRegisterRecordArg>() {
                    @Override
                    public JsonElement serialize(EditRegisterRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        jo.addProperty("UserToken", mArg.mUser.getUserToken());
                        jo.addProperty("UserId", mArg.mUser.getUserId());
                        jo.addProperty("KeyId", mArg.KeyId);
                        // getVisitorItemStr runs here during serialization, so the module's show
                        // flags are read at that moment rather than when the argument was filled.
                        jo.addProperty("VisitorItemStr", mArg.getVisitorItemStr());
                        return jo;
                    }
                };
            } else {
                serializer = new JsonSerializer<EditRegisterRecordArg>() {
                    @Override
                    public JsonElement serialize(EditRegisterRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        jo.addProperty("UserToken", mArg.mUser.getUserToken());
                        jo.addProperty("UserId", mArg.mUser.getUserId());
                        jo.addProperty("KeyId", mArg.KeyId);
                        jo.addProperty("VisitorItemStr", mArg.getVisitorItemStr());
                        return jo;
                    }
                };
            }
            // Same Gson setup as the other requests; the item string is written verbatim because
            // HTML escaping is off.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(EditRegisterRecordArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String content = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", content)
            };
        }

        @Override
        public String getMethodName() {
            return "Update_VisitorItem";
        }

        @Override
        public String getMethodDescription() {
            return "二.string Update_VisitorItem(string JsonData)\n" +
                    "作用：更新访客信息 [业主端、职员端]\n" +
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
                    "KeyId:string 访客登记申请记录标识符\n" +
                    "VisitorItemStr：string 访客信息标识符，\n" +
                    "格式：访客姓名@@证件类型@@证明号码@@联络电话@@VisitorItemKeyId@@Operation@@ErrorFlag@@Remark|访客姓名@@证件类型@@证明号码@@联络电话@@VisitorItemKeyId@@Operation@@ErrorFlag@@Remark\n" +
                    "\n" +
                    "其中\n" +
                    "证件类型传递：1.身份证，2.港澳通行证或其他，3.車牌號碼\n" +
                    "VisitorItemKeyId为当前用户信息标识符【若为新增，此默认传递\"N/A\"，其他必须传递真实信息】\n" +
                    "Operation 传递：\"ADD\"，\"EDIT\"，\"DEL\"，【必填】\n" +
                    "ErrorFlag  int  0.无标记，1.表示信息有误，线下处理【默认传递0】\n" +
                    " [限定一次性选择最大用户数为20]\n\n" +
                    "}\n\n";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "{\n" +
                    "\"StateList\": [\n" +
                    "{\n" +
                    "\"StateCode\": 1001,\n" +
                    "\"StateMsg\": \"成功\"\n" +
                    "}\n" +
                    "],\n" +
                    "\"ResultData\": {\n" +
                    "\"ResultType\": 1,int 0. 失敗，1.成功\n" +
                    "\"ResultMessage\": \"Success\"\n" +
                    "}\n" +
                    "}";
        }
    }

    /**
     * Argument for loading a record for editing; the constructor flag says whether the record is a
     * locally added one.
     */
    public static class GetRegisterRecordDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        public GetRegisterRecordDetail4EditingArg(boolean isLocalAdditionBuzObj) {

            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always returns false, and it overwrites the field with false on each call whatever it
         * held before.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * KeyId and mUser are public, so they can be set directly or through the setters. Both must be
     * set before serialization.
     */
    public static class DeleteRegisterRecordArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public String KeyId;
        public UserInterface mUser;

        public void setKeyId(String keyId) {
            this.KeyId = keyId;
        }

        public void setUser(UserInterface user) {
            this.mUser = user;
        }
    }

    /**
     * Delete request for one record key. It writes the same fields as cancel but goes to
     * DelRegisterRecord.
     */
    public static class DeleteRegisterRecord implements HttpRequestableV2 {

        private String userId;
        private String UserToken;
        private int Language;
        private DeleteRegisterRecordArg mArg;

        public DeleteRegisterRecord(int Language, DeleteRegisterRecordArg arg) {
            this.mArg = arg;
            this.Language = Language;
        }

        /**
         * Resolves the locale to a language id through getLanguageId(Locale) and passes it to the
         * constructor together with arg.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteRegisterRecordArg arg) {
            int Language = getLanguageId(locale);
            return new DeleteRegisterRecord(Language, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteRegisterRecordArg> serializer;
            // Both branches write identical JSON. Language in the payload comes from
            // setBaseArguments, which reads the module's language mode.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<DeleteRegisterRecordArg>() {
                    @Override
                    public JsonElement serialize(DeleteRegisterRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        jo.addProperty("UserToken", mArg.mUser.getUserToken());
                        jo.addProperty("UserId", mArg.mUser.getUserId());
                        jo.addProperty("KeyId", mArg.KeyId);
                        return jo;
                    }
                };
            } else {
                serializer = new JsonSerializer<DeleteRegisterRecordArg>() {
                    @Override
                    public JsonElement serialize(DeleteRegisterRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        jo.addProperty("UserToken", mArg.mUser.getUserToken());
                        jo.addProperty("UserId", mArg.mUser.getUserId());
                        jo.addProperty("KeyId", mArg.KeyId);
                        return jo;
                    }
                };
            }

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(DeleteRegisterRecordArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String content = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", content)
            };
        }

        @Override
        public String getMethodName() {
            return "DelRegisterRecord";
        }

        @Override
        public String getMethodDescription() {
            return "十一、string DelRegisterRecord(string JsonData)\n" +
                    "作用：删除访客登记记录【仅限于业主端】\n" +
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
                    "KeyId：GUID 标识符\n" +
                    "\n" +
                    "}";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码   1001 成功，2008 失败\n" +
                    "StateMsg：string 状态信息";
        }
    }
}
