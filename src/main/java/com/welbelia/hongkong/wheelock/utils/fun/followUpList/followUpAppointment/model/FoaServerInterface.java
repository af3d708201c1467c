/*
 * Builds the request objects for the server calls that list, read, book, cancel and report
 * handover and malfunction appointments. Each request class holds an argument object taken in a
 * static factory. When the HTTP layer calls getHttpRequestArgs, the request turns that argument
 * into one JsonData string. A Gson serializer made for that call writes a Version, then the shared
 * fields from setBaseArguments, then the request's own fields. GetFoaStateList, ScoreandoverHouse
 * and GetHandoverHouseTips skip JSON and send flat named arguments instead. getMethodName names
 * the server method and logs it; getTypeTag returns a tag string.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.handover.other.model.bean.CSPropertyBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.FuaModule;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.HttpRequestable;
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
 * Holds only a private static helper and nested types. The static nested classes can be built
 * directly, but the inner (non-static) arg classes further down can only be built through an
 * enclosing FoaServerInterface instance.
 */
public class FoaServerInterface {

    /**
     * Adds the fields that every JSON request here shares to the given object. Each serializer
     * calls it right after putting in Version, so these keys come second in the output, because
     * JsonObject keeps insertion order. The values are read from the FuaModule and FulModule
     * singletons each time it runs, so they reflect the module state when getHttpRequestArgs is
     * called, not when the request was built.
     */
    private static void setBaseArguments(JsonObject requestJsonObjct) {

        requestJsonObjct.addProperty("MasterSecret", "YOUR_MASTER_SECRET");
        // Estate id, device info and language all come from the FuaModule singleton, so it must be
        // set up before any JSON request is serialized.
        requestJsonObjct.addProperty("AppEstateId", FuaModule.getInstance().getAppEstateId());

        requestJsonObjct.addProperty("DeviceInfo", FuaModule.getInstance().getDeviceInfo());
        // Added as a long; ScoreandoverHouse and GetHandoverHouseTips store the same value 2 in
        // their own ClientType fields, since they do not go through this helper.
        requestJsonObjct.addProperty("ClientType", 2L);
        requestJsonObjct.addProperty("Language", FuaModule.getInstance().getLanguageId());

        // The property bean is optional: when FulModule has none, Building, Floor and Unit are
        // left out of the object entirely instead of being sent as null.
        CSPropertyBean currentCSPropertyBean = FulModule.getCurrentCSPropertyBean();
        if (currentCSPropertyBean != null) {
            requestJsonObjct.addProperty("Building", currentCSPropertyBean.getBuilding());
            requestJsonObjct.addProperty("Floor", currentCSPropertyBean.getFloor());
            requestJsonObjct.addProperty("Unit", currentCSPropertyBean.getUnit());
        }

    }

    /**
     * Argument for the paged booked-list request. The serializer reads its package-private fields
     * directly, so a field rename needs a matching change there.
     */
    public static class GetHandoverHouseBookedListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        /**
         * Filter values for the Status field; the code itself only forwards whichever int is set
         * and does not check it against these.
         */
        public static final int STATUS_1_CANCEL = 1;
        public static final int STATUS_2_BOOK_SUCC = 2;
        public static final int STATUS_3_HO_COMPLETE = 3;

        /**
         * Values for SearchType; the code sends StartTime and EndTime whatever SearchType is.
         */
        public static final int SEARCH_TYPE_0_ALL = 0;
        public static final int SEARCH_TYPE_1_TIME_PERIOD = 1;


        String UserId;
        String UserToken;
        int Status ;
        int SearchType ;
        /**
         * StartTime and EndTime stay null unless their setters run. Because the Gson instance uses
         * serializeNulls, they still appear in the JSON as null rather than being dropped.
         */
        String StartTime ;
        String EndTime ;

        /**
         * Sets everything except the time range, which must be filled in through setStartTime and
         * setEndTime before getHttpRequestArgs runs if a time-period search is wanted.
         */
        public GetHandoverHouseBookedListArg(String userId, String userToken, int status, int searchType) {
            UserId = userId;
            UserToken = userToken;
            Status = status;
            SearchType = searchType;

        }

        public void setStatus(int status) {
            Status = status;
        }

        public void setSearchType(int searchType) {
            SearchType = searchType;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }
    }

    /**
     * Paged form of the booked-list request. It extends MutiPageRequester and gets its page number
     * and start tag from it, reading them at the moment getHttpRequestArgs runs.
     */
    public static class GetHandoverHouseBookedList extends MutiPageRequester {
        private GetHandoverHouseBookedListArg mArg;

        /**
         * Factory that always makes a new requester, so each call starts from the page and tag
         * given to the base constructor.
         */
        public static GetHandoverHouseBookedList getInstance(GetHandoverHouseBookedListArg arg) {
            return new GetHandoverHouseBookedList(arg);
        }

        private GetHandoverHouseBookedList(GetHandoverHouseBookedListArg arg) {
            // Passes 1 and a fixed timestamp string to MutiPageRequester; the serializer later
            // sends getStartTag() as CurrentServerTime and the inherited page field as page.
            super(1, "2000-01-01T00:00:00");

            // Keeps a reference to the caller's arg, not a copy, so setter calls made on it before
            // getHttpRequestArgs still end up in the JSON.
            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            // Logs on every call, so each time the HTTP layer asks for the method name a log line
            // is written.
            L.showMethodPathInLogCat4Req(this);
            return "GetHandoverHouseBookedList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer is an anonymous class inside the requester, which lets it read page
            // and getStartTag() from this instance. Both are read when toJson runs, so a page
            // value changed by the base class between calls goes into the next request.
            JsonSerializer<GetHandoverHouseBookedListArg> jsonSerializer = new JsonSerializer<GetHandoverHouseBookedListArg>() {
                public JsonElement serialize(GetHandoverHouseBookedListArg src, Type typeOfSrc, JsonSerializationContext context) {

                    JsonObject jsonObject = new JsonObject();
                    // Version is written first and differs per request: this one sends 1.0.0,
                    // while GetMalfunctionBookSetting sends 1.0.1.
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserId", src.UserId);
                    jsonObject.addProperty("UserToken", src.UserToken);

                    // CurrentServerTime carries the base class start tag. On the first request
                    // that is the constant given in the constructor.
                    jsonObject.addProperty("CurrentServerTime", getStartTag());
                    jsonObject.addProperty("page", page);

                    jsonObject.addProperty("Status", src.Status);
                    jsonObject.addProperty("SearchType", src.SearchType);
                    jsonObject.addProperty("StartTime", src.StartTime);
                    jsonObject.addProperty("EndTime", src.EndTime);

                    return jsonObject;
                }
            };
            Gson jsonGson = new GsonBuilder()
                    .registerTypeAdapter(GetHandoverHouseBookedListArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonString = jsonGson.toJson(mArg);

            // The whole body goes as a single argument named JsonData; the server side sees no
            // separate parameters.
            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getTypeTag() {
            // The tag comes from the class's simple name at run time, so renaming the class
            // changes the tag value as well.
            return GetHandoverHouseBookedList.class.getSimpleName();
        }

    }

    /**
     * Argument for GetFoaStateList; its single public field is read directly by that request.
     */
    public static class GetFoaStateListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        public String mRepairRole;

        public GetFoaStateListArg(String repairRole) {
            mRepairRole = repairRole;
        }
    }

    public class GetFoaRecordListArg implements BaseBuzObjDataManager.GetBuzObjListArg {


    }

    public class ModifyFoaRecordArg implements BaseBuzObjDataManager.ModifyBuzObjArg {



    }

    /**
     * Both overrides return false unconditionally, so the data manager is told this detail is
     * neither a local addition nor to be kept on disk.
     */
    public class GetFoaRecord4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        @Override
        public boolean isLocalAdditionBuzObj() {
            return false;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    public class DeleteFoaRecordArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

    }

    public class UploadFoaRecordArg implements BaseBuzObjDataManager.UploadBuzObjArg {


    }

    /**
     * Argument for the booking detail request. It also fulfils the data manager's detail contract
     * through getIdStr.
     */
    public static class GetHandoverHouseBookedDetailsArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        String UserId;
        String UserToken;
        String HandoverHouseRecordId ;

        public GetHandoverHouseBookedDetailsArg (String userId, String userToken, String handoverHouseRecordId) {
            UserId = userId;
            UserToken = userToken;
            HandoverHouseRecordId = handoverHouseRecordId;
        }

        /**
         * Returns the record id, which is the same value sent as HandoverHouseRecordId, so the
         * data manager and the server refer to the same record.
         */
        @Override
        public String getIdStr() {
            return HandoverHouseRecordId;
        }
    }

    /**
     * Single-page request for one booked record. It follows the same steps as the paged list: base
     * fields, user id and token, then the record id, all packed into JsonData.
     */
    public static class GetHandoverHouseBookedDetails implements HttpRequestable {
        private GetHandoverHouseBookedDetailsArg mArg;

        public static GetHandoverHouseBookedDetails getInstance(GetHandoverHouseBookedDetailsArg arg) {
            return new GetHandoverHouseBookedDetails(arg);
        }

        private GetHandoverHouseBookedDetails(GetHandoverHouseBookedDetailsArg arg) {

            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetHandoverHouseBookedDetails";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Unlike the paged list, this serializer sends no page or CurrentServerTime; only the
            // version, the base fields and the three arg values.
            JsonSerializer<GetHandoverHouseBookedDetailsArg> jsonSerializer = new JsonSerializer<GetHandoverHouseBookedDetailsArg>() {
                public JsonElement serialize(GetHandoverHouseBookedDetailsArg src, Type typeOfSrc, JsonSerializationContext context) {

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserId", src.UserId);
                    jsonObject.addProperty("UserToken", src.UserToken);

                    jsonObject.addProperty("HandoverHouseRecordId", src.HandoverHouseRecordId);

                    return jsonObject;
                }
            };
            Gson jsonGson = new GsonBuilder()
                    .registerTypeAdapter(GetHandoverHouseBookedDetailsArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonString = jsonGson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getTypeTag() {
            return GetHandoverHouseBookedDetails.class.getSimpleName();
        }

    }

    /**
     * Argument for the booking report. It carries no status or search type, only the user and a
     * time range passed in the constructor.
     */
    public static class GetHandoverHouseBookedReportArg {

        String UserId;
        String UserToken;
        String StartTime ;
        String EndTime ;

        public GetHandoverHouseBookedReportArg(String userId, String userToken, String startTime, String endTime) {
            UserId = userId;
            UserToken = userToken;
            StartTime = startTime;
            EndTime = endTime;
        }
    }

    /**
     * Sends the report request. StartTime and EndTime go out exactly as the caller formatted them,
     * with null written as JSON null.
     */
    public static class GetHandoverHouseBookedReport implements HttpRequestable {
        private GetHandoverHouseBookedReportArg mArg;

        public static GetHandoverHouseBookedReport getInstance(GetHandoverHouseBookedReportArg arg) {
            return new GetHandoverHouseBookedReport(arg);
        }

        private GetHandoverHouseBookedReport(GetHandoverHouseBookedReportArg arg) {

            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetHandoverHouseBookedReport";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Field order in the output is Version, base fields, UserId, UserToken, StartTime,
            // EndTime, following the order of the addProperty calls.
            JsonSerializer<GetHandoverHouseBookedReportArg> jsonSerializer = new JsonSerializer<GetHandoverHouseBookedReportArg>() {
                public JsonElement serialize(GetHandoverHouseBookedReportArg src, Type typeOfSrc, JsonSerializationContext context) {

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserId", src.UserId);
                    jsonObject.addProperty("UserToken", src.UserToken);

                    jsonObject.addProperty("StartTime", src.StartTime);
                    jsonObject.addProperty("EndTime", src.EndTime);

                    return jsonObject;
                }
            };
            Gson jsonGson = new GsonBuilder()
                    .registerTypeAdapter(GetHandoverHouseBookedReportArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonString = jsonGson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getTypeTag() {
            return GetHandoverHouseBookedReport.class.getSimpleName();
        }

    }

    /**
     * Argument for marking a booked record as arrived; it has the same three fields as the detail
     * argument but does not implement the data manager interface.
     */
    public static class HandoverHouseBookedArrivedArg {

        String UserId;
        String UserToken;
        String HandoverHouseRecordId ;

        public HandoverHouseBookedArrivedArg(String userId, String userToken, String handoverHouseRecordId) {
            UserId = userId;
            UserToken = userToken;
            HandoverHouseRecordId = handoverHouseRecordId;
        }
    }

    /**
     * Sends the arrived call for one record. It uses the same JSON layout as
     * GetHandoverHouseBookedDetails but a different method name.
     */
    public static class HandoverHouseBookedArrived implements HttpRequestable {
        private HandoverHouseBookedArrivedArg mArg;

        public static HandoverHouseBookedArrived getInstance(HandoverHouseBookedArrivedArg arg) {
            return new HandoverHouseBookedArrived(arg);
        }

        private HandoverHouseBookedArrived(HandoverHouseBookedArrivedArg arg) {

            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "HandoverHouseBookedArrived";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<HandoverHouseBookedArrivedArg> jsonSerializer = new JsonSerializer<HandoverHouseBookedArrivedArg>() {
                public JsonElement serialize(HandoverHouseBookedArrivedArg src, Type typeOfSrc, JsonSerializationContext context) {

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserId", src.UserId);
                    jsonObject.addProperty("UserToken", src.UserToken);

                    jsonObject.addProperty("HandoverHouseRecordId", src.HandoverHouseRecordId);

                    return jsonObject;
                }
            };
            Gson jsonGson = new GsonBuilder()
                    .registerTypeAdapter(HandoverHouseBookedArrivedArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonString = jsonGson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getTypeTag() {
            return HandoverHouseBookedArrived.class.getSimpleName();
        }

    }

    /**
     * Argument for the informational text request; only the int Type is sent, with no user id or
     * token.
     */
    public static class GetOtherInfoArg {

        /**
         * Type values 1 to 11. The code passes the chosen int through unchanged and does not check
         * that it is one of these.
         */
        public static final int TYPE_1_NOTICE_ITEM = 1 ;
        public static final int TYPE_2_ABOUT_ESTATE = 2;
        public static final int TYPE_3_ADVICE_FEED_BACK = 3;
        public static final int TYPE_4_HOA_FILE = 4 ;
        public static final int TYPE_5_AUTH_OTHER_NOTICE = 5 ;
        public static final int TYPE_6_FREE_PARK_NTOICE = 6 ;
        public static final int TYPE_7_SHUTTLE_BUS_NOTICE = 7 ;
        public static final int TYPE_8_MAL_SUBMIT_NOTICE = 8 ;
        public static final int TYPE_9_HO_KEY_NOTICE = 9 ;

        public static final int TYPE_10_PUT_IN_KEY_BOX_NOTICE = 10 ;
        public static final int TYPE_11_APPOINT_HO_KEY = 11 ;


        int Type ;
        public GetOtherInfoArg(int type) {
            Type = type ;
        }
    }

    /**
     * Fetches the information selected by Type. Its JSON holds only Version, the base fields and
     * Type.
     */
    public static class GetOtherInfo implements HttpRequestable {
        private GetOtherInfoArg mArg;

        public static GetOtherInfo getInstance(GetOtherInfoArg arg) {
            return new GetOtherInfo(arg);
        }

        private GetOtherInfo(GetOtherInfoArg arg) {

            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetOtherInfo";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // There are no user fields here, so the only caller context in this request is what
            // setBaseArguments adds.
            JsonSerializer<GetOtherInfoArg> jsonSerializer = new JsonSerializer<GetOtherInfoArg>() {
                public JsonElement serialize(GetOtherInfoArg src, Type typeOfSrc, JsonSerializationContext context) {

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("Type", src.Type);

                    return jsonObject;
                }
            };
            Gson jsonGson = new GsonBuilder()
                    .registerTypeAdapter(GetOtherInfoArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonString = jsonGson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getTypeTag() {
            return GetOtherInfo.class.getSimpleName();
        }

    }

    /**
     * Argument used by CancelMalfunctionBook; it takes the token before the user id in its
     * constructor, unlike GetMalfunctionBookSettingArg.
     */
    public static class CancelBookHandoverHouseArg  {

        String UserToken ;
        String UserId ;

        String CSMalfunctionBookId ;


        public CancelBookHandoverHouseArg(String userToken, String userId, String CSMalfunctionBookId) {
            UserToken = userToken;
            UserId = userId ;

            this.CSMalfunctionBookId = CSMalfunctionBookId ;

        }

    }

    /**
     * Cancels a booking identified by CSMalfunctionBookId, which is sent along with the user token
     * and id.
     */
    public static class CancelMalfunctionBook implements HttpRequestable {
        private CancelBookHandoverHouseArg mArg;

        public static CancelMalfunctionBook getInstance(CancelBookHandoverHouseArg arg) {
            return new CancelMalfunctionBook(arg);
        }

        private CancelMalfunctionBook(CancelBookHandoverHouseArg arg) {

            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "CancelMalfunctionBook";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // UserToken is written before UserId here, following the order of the addProperty
            // calls below.
            JsonSerializer<CancelBookHandoverHouseArg> jsonSerializer = new JsonSerializer<CancelBookHandoverHouseArg>() {
                public JsonElement serialize(CancelBookHandoverHouseArg src, Type typeOfSrc, JsonSerializationContext context) {

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", src.UserToken);
                    jsonObject.addProperty("UserId", src.UserId);

                    jsonObject.addProperty("CSMalfunctionBookId", src.CSMalfunctionBookId);

                    return jsonObject;
                }
            };
            Gson jsonGson = new GsonBuilder()
                    .registerTypeAdapter(CancelBookHandoverHouseArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonString = jsonGson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getTypeTag() {
            return CancelMalfunctionBook.class.getSimpleName();
        }

    }

    /**
     * Argument for SubmitMalfunctionBook: the malfunction, the chosen booking date entry, and the
     * owner's name and contact details.
     */
    public static class BookHandoverHouseArg {

        String UserToken ;
        String UserId ;

        /**
         * Private and without a setter, so it can only be set through the constructor. The
         * serializer can still read it because nested classes share access to private members
         * within the enclosing class.
         */
        private String CSMalfunctionId ;
        String  CSMalfunctionBookDateId ;
        String  NameOfOwner ;
        String  ContactTel1 ;
        String  ContactTel2 ;
        String  ContactEmail1;
        String  ContactEmail2;

        /**
         * Nine String parameters of the same type, so the compiler cannot catch two swapped
         * arguments; the order is token, user id, malfunction id, date id, name, two phones, two
         * emails.
         */
        public BookHandoverHouseArg(String userToken, String userId, String CSMalfunctionId, String CSMalfunctionBookDateId, String nameOfOwner, String contactTel1, String contactTel2, String contactEmail1, String contactEmail2) {
            UserToken = userToken;
            UserId = userId;
            this.CSMalfunctionId = CSMalfunctionId;
            this.CSMalfunctionBookDateId = CSMalfunctionBookDateId;
            NameOfOwner = nameOfOwner;
            ContactTel1 = contactTel1;
            ContactTel2 = contactTel2;
            ContactEmail1 = contactEmail1;
            ContactEmail2 = contactEmail2;
        }

        public void setUserToken(String userToken) {
            UserToken = userToken;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        /**
         * Writes CSMalfunctionBookDateId even though the setter name has no CS prefix.
         */
        public void setMalfunctionBookDateId(String malfunctionBookDateId) {
            CSMalfunctionBookDateId = malfunctionBookDateId;
        }

        public void setNameOfOwner(String nameOfOwner) {
            NameOfOwner = nameOfOwner;
        }

        public void setContactTel1(String contactTel1) {
            ContactTel1 = contactTel1;
        }

        public void setContactTel2(String contactTel2) {
            ContactTel2 = contactTel2;
        }

        public void setContactEmail1(String contactEmail1) {
            ContactEmail1 = contactEmail1;
        }

        public void setContactEmail2(String contactEmail2) {
            ContactEmail2 = contactEmail2;
        }
    }

    /**
     * Submits a booking. Every contact field is sent; any left null goes out as JSON null because
     * of serializeNulls.
     */
    public static class SubmitMalfunctionBook implements HttpRequestable {
        private BookHandoverHouseArg mArg;

        public static SubmitMalfunctionBook getInstance(BookHandoverHouseArg arg) {
            return new SubmitMalfunctionBook(arg);
        }

        private SubmitMalfunctionBook(BookHandoverHouseArg arg) {

            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "SubmitMalfunctionBook";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // All nine arg values are written after the base fields, with the same key names as
            // the arg's fields.
            JsonSerializer<BookHandoverHouseArg> jsonSerializer = new JsonSerializer<BookHandoverHouseArg>() {
                public JsonElement serialize(BookHandoverHouseArg src, Type typeOfSrc, JsonSerializationContext context) {

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", src.UserToken);
                    jsonObject.addProperty("UserId", src.UserId);

                    jsonObject.addProperty("CSMalfunctionId", src.CSMalfunctionId);
                    jsonObject.addProperty("CSMalfunctionBookDateId", src.CSMalfunctionBookDateId);
                    jsonObject.addProperty("NameOfOwner", src.NameOfOwner);
                    jsonObject.addProperty("ContactTel1", src.ContactTel1);
                    jsonObject.addProperty("ContactTel2", src.ContactTel2);
                    jsonObject.addProperty("ContactEmail1", src.ContactEmail1);
                    jsonObject.addProperty("ContactEmail2", src.ContactEmail2);

                    return jsonObject;
                }
            };
            Gson jsonGson = new GsonBuilder()
                    .registerTypeAdapter(BookHandoverHouseArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonString = jsonGson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getTypeTag() {
            return SubmitMalfunctionBook.class.getSimpleName();
        }

    }

    /**
     * Argument for the booking settings of one malfunction.
     */
    public static class GetMalfunctionBookSettingArg {

        String UserToken ;
        String UserId ;

        String CSMalfunctionId ;

        /**
         * Takes userId before userToken, the opposite order to the cancel, submit and list args,
         * so callers must match this order.
         */
        public GetMalfunctionBookSettingArg( String userId, String userToken, String CSMalfunctionId) {
            UserToken = userToken;
            UserId = userId;
            this.CSMalfunctionId = CSMalfunctionId;
        }

    }

    /**
     * Fetches booking settings for one malfunction; it is the only request here that sends Version
     * 1.0.1.
     */
    public static class GetMalfunctionBookSetting implements HttpRequestable {
        private GetMalfunctionBookSettingArg mArg;

        public static GetMalfunctionBookSetting getInstance(GetMalfunctionBookSettingArg arg) {
            return new GetMalfunctionBookSetting(arg);
        }

        private GetMalfunctionBookSetting(GetMalfunctionBookSettingArg arg) {

            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetMalfunctionBookSetting";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetMalfunctionBookSettingArg> jsonSerializer = new JsonSerializer<GetMalfunctionBookSettingArg>() {
                public JsonElement serialize(GetMalfunctionBookSettingArg src, Type typeOfSrc, JsonSerializationContext context) {

                    JsonObject jsonObject = new JsonObject();
                    // This version string is independent of the 1.0.0 sent by the other JSON
                    // requests, so changing one does not affect the others.
                    jsonObject.addProperty("Version", "1.0.1");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", src.UserToken);
                    jsonObject.addProperty("UserId", src.UserId);

                    jsonObject.addProperty("CSMalfunctionId", src.CSMalfunctionId);

                    return jsonObject;
                }
            };
            Gson jsonGson = new GsonBuilder()
                    .registerTypeAdapter(GetMalfunctionBookSettingArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonString = jsonGson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getTypeTag() {
            return GetMalfunctionBookSetting.class.getSimpleName();
        }

    }

    /**
     * Sends one flat argument instead of JSON and does not call setBaseArguments, so none of the
     * shared fields are included.
     */
    public static class GetFoaStateList implements HttpRequestable {
        private GetFoaStateListArg mArg;

        /**
         * The locale parameter is not used; the result is the same as calling the public
         * constructor.
         */
        public static HttpRequestable newInstance(Locale locale, GetFoaStateListArg arg) {
            return new GetFoaStateList(arg);
        }

        public GetFoaStateList(GetFoaStateListArg arg) {

            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetNaHistoryList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The value sent under the key userId is the mRepairRole string from the arg.
            return new RequestArg[]{new RequestArg("userId", mArg.mRepairRole)};
        }

        @Override
        public String getTypeTag() {
            // Returns null instead of a class-name tag, as do ScoreandoverHouse and
            // GetHandoverHouseTips.
            return null;
        }


    }

    /**
     * Sends a score for one record as separate named arguments. The values are stored in the
     * object itself, with no separate arg class.
     */
    public static class ScoreandoverHouse implements HttpRequestable {

        String userId;
        String HandoverHouseRecordId ;
        long Score ;
        String ScoreDetails;
        String UserToken ;
        long ClientType ;
        long Language ;

        /**
         * ClientType is set to 2 here and not passed in, while language comes from the caller
         * because setBaseArguments is not used for this request.
         */
        public ScoreandoverHouse(String userId, String handoverRecordId, long score, String scoreDetails, String userToken, long language) {
            this.userId = userId;

            this.HandoverHouseRecordId = handoverRecordId;
            this.Score = score;
            this.ScoreDetails = scoreDetails;
            this.UserToken = userToken ;
            this.ClientType = 2 ;
            this.Language = language ;

        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "ScoreandoverHouse";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Seven flat arguments in a fixed order. Score, ClientType and Language are passed as
            // long values, while the others are Strings that may be null.
            return new RequestArg[]{new RequestArg("userId", userId),
                    new RequestArg("HandoverHouseRecordId", HandoverHouseRecordId),
                    new RequestArg("Score", Score),
                    new RequestArg("ScoreDetails", ScoreDetails),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }


    }

    /**
     * Flat-argument request like ScoreandoverHouse, selecting tips by a long Type; it sends no
     * JSON body and no estate or device fields.
     */
    public static class GetHandoverHouseTips implements HttpRequestable {

        String userId;
        long Type ;
        String UserToken ;
        long ClientType ;
        long Language ;

        /**
         * ClientType is always 2; userId, type, token and language come from the caller.
         */
        public GetHandoverHouseTips(String userId, long type, String userToken, long language) {
            this.userId = userId;

            this.Type = type;
            this.UserToken = userToken ;
            this.ClientType = 2 ;
            this.Language = language ;

        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetHandoverHouseTips";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("userId", userId),
                    new RequestArg("Type", Type),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }


    }

    /*得到可报修的列表*/
    public static class GetHandoverHouseListArg  {

        /**
         * Token and user id are sent alongside BookDate, a string passed through without any
         * format check.
         */
        String UserToken ;
        String UserId ;

        String BookDate ;

        public GetHandoverHouseListArg(String userToken, String userId, String bookDate) {
            UserToken = userToken;
            UserId = userId;
            BookDate = bookDate;
        }

    }

    /**
     * Lists bookable malfunction slots for one date. Its argument class is GetHandoverHouseListArg
     * despite the different request name.
     */
    public static class GetMalfunctionBookList implements HttpRequestable {
        private GetHandoverHouseListArg mArg;

        public static GetMalfunctionBookList getInstance(GetHandoverHouseListArg arg) {
            return new GetMalfunctionBookList(arg);
        }

        private GetMalfunctionBookList(GetHandoverHouseListArg arg) {

            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetMalfunctionBookList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Writes Version 1.0.0, the base fields, token, user id and BookDate; a null BookDate
            // is sent as JSON null.
            JsonSerializer<GetHandoverHouseListArg> jsonSerializer = new JsonSerializer<GetHandoverHouseListArg>() {
                public JsonElement serialize(GetHandoverHouseListArg src, Type typeOfSrc, JsonSerializationContext context) {

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", src.UserToken);
                    jsonObject.addProperty("UserId", src.UserId);

                    jsonObject.addProperty("BookDate", src.BookDate);

                    return jsonObject;
                }
            };
            Gson jsonGson = new GsonBuilder()
                    .registerTypeAdapter(GetHandoverHouseListArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonString = jsonGson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getTypeTag() {
            return GetMalfunctionBookList.class.getSimpleName();
        }

    }

    /*得到可报修的日期*/
    public static class GetHandoverHouseDateListArg  {

        /**
         * Only user credentials; the date list request sends no filter beyond the base fields.
         */
        String UserToken ;
        String UserId ;

        public GetHandoverHouseDateListArg(String userToken, String userId) {
            UserToken = userToken;
            UserId = userId;

        }

    }

    /**
     * Fetches the dates that can be booked; usually the step before GetMalfunctionBookList, which
     * takes one of those dates as BookDate.
     */
    public static class GetMalfunctionBookDateList implements HttpRequestable {
        private GetHandoverHouseDateListArg mArg;

        public static GetMalfunctionBookDateList getInstance(GetHandoverHouseDateListArg arg) {
            return new GetMalfunctionBookDateList(arg);
        }

        private GetMalfunctionBookDateList(GetHandoverHouseDateListArg arg) {

            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetMalfunctionBookDateList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Serializes only the token and user id after the base fields, so the estate and unit
            // context in setBaseArguments decides which dates come back.
            JsonSerializer<GetHandoverHouseDateListArg> jsonSerializer = new JsonSerializer<GetHandoverHouseDateListArg>() {
                public JsonElement serialize(GetHandoverHouseDateListArg src, Type typeOfSrc, JsonSerializationContext context) {

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", src.UserToken);
                    jsonObject.addProperty("UserId", src.UserId);

                    return jsonObject;
                }
            };
            Gson jsonGson = new GsonBuilder()
                    .registerTypeAdapter(GetHandoverHouseDateListArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonString = jsonGson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getTypeTag() {
            return GetMalfunctionBookDateList.class.getSimpleName();
        }

    }


}
