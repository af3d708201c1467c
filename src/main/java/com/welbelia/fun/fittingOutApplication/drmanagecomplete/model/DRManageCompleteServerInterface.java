/*
 * Builds the JSON request bodies for the DRManageComplete server methods: single-page list,
 * detail, edit, upload, delete and a paged list. Each request class implements HttpRequestableV2,
 * or extends MultiPageRequesterV2 for the paged list, and reports its server method name. In
 * getHttpRequestArgs it picks one of two Gson serializers depending on whether the module runs on
 * the owner side, then wraps the resulting JSON as a single argument named JsonData. Every
 * serializer writes Version and then the shared base fields from setBaseArguments, which reads the
 * secret, estate, device and language from the DRManageCompleteModule singleton when the body is
 * built. Matching Arg classes carry the per-call inputs, and any Arg whose serializer reads mUser
 * needs setUser called before its request arguments are built.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.DRManageCompleteModule;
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
 * Holds only static members, and every nested request uses the private helpers below, so every
 * request body depends on DRManageCompleteModule.getInstance() being fully set up when
 * getHttpRequestArgs runs.
 */
public class DRManageCompleteServerInterface {
    /**
     * Maps a Locale to one of the integer ids 3, 2 or 1 by handing all three candidates to
     * SysRes.chooseContentAccordingToLanguageMode, which returns the one matching the mode; the
     * boxed Integer goes straight into JsonObject.addProperty.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(
                languageMode,
                Integer.valueOf(3),
                Integer.valueOf(2),
                Integer.valueOf(1));
    }

    /**
     * Queried on every getHttpRequestArgs call rather than cached, so a change in the module's
     * side affects the next body built, not ones already serialized.
     */
    private static boolean isOwnerSide() {
        return DRManageCompleteModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        return DRManageCompleteModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * The Language field written by setBaseArguments comes from here, that is, from the module's
     * language mode at the moment of serialization.
     */
    private static Integer getLanguageId() {
        return getLanguageId(DRManageCompleteModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(DRManageCompleteModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return DRManageCompleteModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Appends the fields every request body shares. JsonObject keeps insertion order, so because
     * callers add Version first the output reads Version, MasterSecret, AppEstateId, DeviceInfo,
     * ClientType, Language, then any request-specific keys. A null secret, estate id or device
     * string is added as JSON null, and because each Gson here is built with serializeNulls the
     * key stays in the output instead of being dropped. The module's getBgServerOption() and
     * getEstate() must return non-null objects, or this throws NullPointerException.
     */
    private static void setBaseArguments(JsonObject obj) {
        obj.addProperty("MasterSecret", getMasterSecret());
        obj.addProperty("AppEstateId", getAppEstateId());
        obj.addProperty("DeviceInfo", getDeviceInfoStr());
        // ClientType is the fixed integer 2 in every request body.
        obj.addProperty("ClientType", 2);
        obj.addProperty("Language", getLanguageId());
    }

    /**
     * Carries no fields, so the single-page list body is built only from Version and the base
     * fields.
     */
    public static class GetDRManageCompleteListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        public GetDRManageCompleteListArg() {
        }
    }

    /**
     * Single-page list request whose body is the same on both sides.
     */
    public static class GetDRManageCompleteList implements HttpRequestableV2 {
        private GetDRManageCompleteListArg mArg;

        public GetDRManageCompleteList(GetDRManageCompleteListArg arg) {
            mArg = arg;
        }

        /**
         * Factory for callers typed against HttpRequestable. The Language in the body still comes
         * from the module through setBaseArguments.
         */
        public static HttpRequestable newInstance(Locale languageId, GetDRManageCompleteListArg arg) {
            return new GetDRManageCompleteList(arg);
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetDRManageCompleteList";
        }

        @Override
        public String getMethodDescription() {
            // Calls SysRes.showMethodPathInLogCat every time the description is fetched, then
            // returns fixed text.
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "DRManageComplete单页加载";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches produce the same body: Version "1.0.0" followed by the base fields.
            JsonSerializer<GetDRManageCompleteListArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetDRManageCompleteListArg>() {
                    @Override
                    public JsonElement serialize(GetDRManageCompleteListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);

                        return obj;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetDRManageCompleteListArg>() {
                    @Override
                    public JsonElement serialize(GetDRManageCompleteListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);

                        return obj;
                    }
                };

            }
            // Builds a fresh Gson per call with the chosen serializer registered for the Arg
            // class, so toJson(mArg) is routed through it. serializeNulls keeps null-valued keys,
            // and disableHtmlEscaping writes characters such as < > & = and ' literally instead of
            // as unicode escapes. The result is one RequestArg whose value is the JSON string.
            return new RequestArg[]{
                    new RequestArg("JsonData",  new GsonBuilder()
                            .registerTypeAdapter(GetDRManageCompleteListArg.class, serializer)
                            .serializeNulls()
                            .disableHtmlEscaping()
                            .create()
                            .toJson(mArg)
                    )
            };
        }
    }

    /**
     * Identifies one record by id and its location by building, floor and unit. Only the non-owner
     * detail serializer reads the user and location fields.
     */
    public static class GetDRManageCompleteDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private UserInterface mUser;
        private final String mDRManageCompleteId;
        private String mBuilding;
        private String mFloor;
        private String mUnit;

        /**
         * The id is final; building, floor and unit have no setters, so they are fixed at
         * construction as well.
         */
        public GetDRManageCompleteDetailArg(String id, String building, String floor, String unit) {
            mDRManageCompleteId = id;
            mBuilding = building;
            mFloor = floor;
            mUnit = unit;
        }

        @Override
        public String getIdStr() {
            return mDRManageCompleteId;
        }

        /**
         * Must be called before a non-owner GetDRManageCompleteDetail builds its arguments,
         * because that serializer calls mUser.getUserToken() directly and throws
         * NullPointerException on null.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }

        public String getDRManageCompleteId() {
            return mDRManageCompleteId;
        }
    }

    public static class GetDRManageCompleteDetail implements HttpRequestableV2 {
        private GetDRManageCompleteDetailArg mArg;

        public GetDRManageCompleteDetail(GetDRManageCompleteDetailArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale languageId, GetDRManageCompleteDetailArg arg) {
            return new GetDRManageCompleteDetail(arg);
        }

        @Override
        public String getTypeTag() {
            // Returns human-readable documentation of the response fields, unlike the list, edit,
            // upload and delete requests, which return null here.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "UserUnitMapp：\n" +
                    "UserUnitMappingId\n" +
                    "Building：座\n" +
                    "Floor：樓\n" +
                    "Unit：單元\n" +
                    "UserName：姓名\n" +
                    "ResidentCard：用戶名\n" +
                    "OpeningDate：開工日期\n" +
                    "\n" +
                    "DRManageOrdersList：（這個是個列表）\n" +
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
                    "CODConfirm：0.COD未審核 1.COD審核通過 2.COD拒絕";
        }

        @Override
        public String getMethodName() {
            return "DRManageCompleteDetail";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            // The JsonData fields documented in this text are the ones the non-owner serializer
            // below writes, in the same order.
            return "六十六、string DRManageCompleteDetail(string JsonData)\n" +
                    "1、作用： 獲取完工詳細信息\n" +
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
                    "Building：座\n" +
                    "Floor：樓\n" +
                    "Unit：單元\n" +
                    "}\n" +
                    "\n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetDRManageCompleteDetailArg> serializer;
            // The owner side sends only Version and the base fields. The non-owner side also sends
            // the user's token and id and the location, giving a body like {Version, MasterSecret,
            // AppEstateId, DeviceInfo, ClientType: 2, Language, UserToken, UserId, Building,
            // Floor, Unit}.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetDRManageCompleteDetailArg>() {
                    @Override
                    public JsonElement serialize(GetDRManageCompleteDetailArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);

                        return obj;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetDRManageCompleteDetailArg>() {
                    @Override
                    public JsonElement serialize(GetDRManageCompleteDetailArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);
                        obj.addProperty("UserToken", arg.mUser.getUserToken());
                        obj.addProperty("UserId", arg.mUser.getUserId());
                        // A null building, floor or unit becomes JSON null, which serializeNulls
                        // keeps as an explicit key.
                        obj.addProperty("Building", arg.mBuilding);
                        obj.addProperty("Floor", arg.mFloor);
                        obj.addProperty("Unit", arg.mUnit);

                        return obj;
                    }
                };
            }
            return new RequestArg[]{
                    new RequestArg("JsonData",  new GsonBuilder()
                            .registerTypeAdapter(GetDRManageCompleteDetailArg.class, serializer)
                            .serializeNulls()
                            .disableHtmlEscaping()
                            .create()
                            .toJson(mArg)
                    )
            };
        }
    }

    /**
     * Answers the data manager's questions about an object opened for editing: whether it is a
     * local addition, and whether to persist it to disk.
     */
    public static class GetDRManageCompleteDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        public GetDRManageCompleteDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Resets the field to false on every call, so this reports false whatever value the field
         * held before.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Holds the user whose token and id the edit body needs; setUser must run before
     * EditDRManageComplete builds its arguments.
     */
    public static class EditDRManageCompleteArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public EditDRManageCompleteArg(String o) {
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Has no static factory, so callers build it with the constructor directly.
     */
    public static class EditDRManageComplete implements HttpRequestableV2 {
        private EditDRManageCompleteArg mArg;

        public EditDRManageComplete(EditDRManageCompleteArg arg) {
            mArg = arg;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "EditDRManageComplete";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "DRManageComplete編輯或更改";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditDRManageCompleteArg> serializer;
            // Both branches read mUser and send UserToken and UserId, so an unset user throws
            // NullPointerException on either side.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<EditDRManageCompleteArg>() {
                    @Override
                    public JsonElement serialize(EditDRManageCompleteArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);
                        obj.addProperty("UserToken", arg.mUser.getUserToken());
                        obj.addProperty("UserId", arg.mUser.getUserId());

                        return obj;
                    }
                };
            } else {
                serializer = new JsonSerializer<EditDRManageCompleteArg>() {
                    @Override
                    public JsonElement serialize(EditDRManageCompleteArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);
                        obj.addProperty("UserToken", arg.mUser.getUserToken());
                        obj.addProperty("UserId", arg.mUser.getUserId());

                        return obj;
                    }
                };
            }

            return new RequestArg[]{
                    new RequestArg("JsonData",  new GsonBuilder()
                            .registerTypeAdapter(EditDRManageCompleteArg.class, serializer)
                            .serializeNulls()
                            .disableHtmlEscaping()
                            .create()
                            .toJson(mArg)
                    )
            };
        }
    }

    /**
     * Keeps the record id, and exposes the user through getUser.
     */
    public static class UploadDRManageCompleteArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private final String mDRManageCompleteId;

        public UploadDRManageCompleteArg(String id) {
            mDRManageCompleteId = id;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    public static class UploadDRManageComplete implements HttpRequestableV2 {
        private final UploadDRManageCompleteArg mArg;

        public UploadDRManageComplete(UploadDRManageCompleteArg arg) {
            mArg = arg;
        }

        /**
         * Builds the same request as the constructor.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadDRManageCompleteArg arg) {
            return new UploadDRManageComplete(arg);
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "UploadDRManageComplete";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "DRManageComplete新增或编辑";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadDRManageCompleteArg> serializer;
            // On both sides the upload body is Version plus the base fields only.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<UploadDRManageCompleteArg>() {
                    @Override
                    public JsonElement serialize(UploadDRManageCompleteArg arg,
                                                 Type type,
                                                 JsonSerializationContext jsonSerializationContext) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);

                        return obj;
                    }
                };
            } else {
                serializer = new JsonSerializer<UploadDRManageCompleteArg>() {
                    @Override
                    public JsonElement serialize(UploadDRManageCompleteArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);

                        return obj;
                    }
                };
            }
            return new RequestArg[]{
                    new RequestArg("JsonData",  new GsonBuilder()
                            .registerTypeAdapter(UploadDRManageCompleteArg.class, serializer)
                            .serializeNulls()
                            .disableHtmlEscaping()
                            .create()
                            .toJson(mArg)
                    )
            };
        }
    }

    public static class DeleteDRManageCompleteArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteDRManageCompleteArg(String id) {

        }
    }

    /**
     * Stores the numeric language id passed at construction, while the body's Language key comes
     * from setBaseArguments.
     */
    public static class DeleteDRManageComplete implements HttpRequestableV2 {
        private int Language;
        private String UserToken;
        private String userId;
        private DeleteDRManageCompleteArg mArg;

        public DeleteDRManageComplete(int language, DeleteDRManageCompleteArg arg) {
            mArg = arg;
            Language = language;
        }

        /**
         * Converts the Locale to 3, 2 or 1 through getLanguageId(Locale) before calling the
         * constructor.
         */
        public static HttpRequestable newInstance(Locale languageId, DeleteDRManageCompleteArg arg) {
            return new DeleteDRManageComplete(getLanguageId(languageId), arg);
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "DeleteDRManageComplete";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "DRManageComplete删除";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteDRManageCompleteArg> serializer;
            // Both branches send Version and the base fields only.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<DeleteDRManageCompleteArg>() {
                    @Override
                    public JsonElement serialize(DeleteDRManageCompleteArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);
                        return obj;
                    }
                };
            } else {
                serializer = new JsonSerializer<DeleteDRManageCompleteArg>() {
                    @Override
                    public JsonElement serialize(DeleteDRManageCompleteArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);

                        return obj;
                    }
                };
            }
            return new RequestArg[]{
                    new RequestArg("JsonData",  new GsonBuilder()
                            .registerTypeAdapter(DeleteDRManageCompleteArg.class, serializer)
                            .serializeNulls()
                            .disableHtmlEscaping()
                            .create()
                            .toJson(mArg)
                    )
            };
        }
    }

    //---------------------------------------------------------------------------------------------------------------------------------------//
    //多頁請求
    public static class GetDRManageCompleteMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * Read only by the non-owner serializer, which calls it without a null check, so setUser
         * must run before that side builds its arguments.
         */
        private UserInterface mUser;
        /**
         * Sent as a JSON number under ReviewStatus. Because it is a primitive int it is always
         * present, holding whatever the caller passed.
         */
        private int mReviewStatus;
        /**
         * Sent under AppStaffRole; a null role becomes an explicit JSON null rather than a missing
         * key.
         */
        private String mAppStaffRole;

        public GetDRManageCompleteMultiListArg(String staffRole, int reviewStatus) {
            mAppStaffRole = staffRole;
            mReviewStatus = reviewStatus;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Paged form of the list request. MultiPageRequesterV2 holds the page number and start tag,
     * and every call to getHttpRequestArgs copies their values at that moment into the body.
     */
    public static class GetMultiDRManageCompleteList extends MultiPageRequesterV2 {
        private GetDRManageCompleteMultiListArg mArg;

        //構建時就要設定第一個請求的標記(要帶入請求的參數則傳入args)
        public GetMultiDRManageCompleteList(String startTag, int startPage, GetDRManageCompleteMultiListArg arg) {
            // The superclass takes the page before the tag, the reverse of this constructor's
            // parameter order.
            super(startPage, startTag);
            mArg = arg;
        }

        public static MutiPageRequester getInstance(GetDRManageCompleteMultiListArg arg, Locale languageMode) {
            // Starts paging at page 1 with a fixed timestamp string as the start tag, which the
            // first request sends as CurrentServerTime.
            return new GetMultiDRManageCompleteList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public String getTypeTag() {
            // Like the detail request, returns documentation of the response fields, here the
            // paging totals plus the per-unit fields.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "TotalPage：總頁數\n" +
                    "TotalCount：總記錄數\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "UserUnitMappingId\n" +
                    "Building：座\n" +
                    "Floor：樓\n" +
                    "Unit：單元\n" +
                    "UserName：姓名\n" +
                    "ResidentCard：用戶名\n" +
                    "OpeningDate：開工日期";
        }

        @Override
        public String getMethodName() {
            return "DRManageCompleteList";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            // The documented JsonData fields are the ones the non-owner serializer below writes.
            return "六十五、string DRManageCompleteList (string JsonData)\n" +
                    "1、作用： 獲取未完工樓座室信息\n" +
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
                    "AppStaffRole：317.裝修完工匯報\n" +
                    "ReviewStatus：1 未完工 2已完工\n" +
                    "CurrentServerTime：時間（可選）\n" +
                    "page：頁碼（可選）\n" +
                    "}\n" +
                    "\n\n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches send CurrentServerTime and page. getStartTag() and getPage() are
            // called inside serialize, which Gson runs within the toJson call below, so they
            // reflect the paging state at that moment; a requester from getInstance first sends
            // page 1 with its fixed start tag. The non-owner branch also sends the user token and
            // id, the staff role and the review status.
            JsonSerializer<GetDRManageCompleteMultiListArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetDRManageCompleteMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetDRManageCompleteMultiListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);
                        obj.addProperty("CurrentServerTime", getStartTag());
                        obj.addProperty("page", getPage());

                        return obj;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetDRManageCompleteMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetDRManageCompleteMultiListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);
                        obj.addProperty("CurrentServerTime", getStartTag());
                        obj.addProperty("page", getPage());
                        // Throws NullPointerException if setUser was never called on the argument
                        // object.
                        obj.addProperty("UserToken", arg.mUser.getUserToken());
                        obj.addProperty("UserId", arg.mUser.getUserId());
                        obj.addProperty("AppStaffRole", arg.mAppStaffRole);
                        obj.addProperty("ReviewStatus", arg.mReviewStatus);
                        return obj;
                    }
                };
            }

            // Same Gson setup as the other requests: the serializer is registered for the Arg
            // class, null keys are kept and HTML escaping is off.
            return new RequestArg[]{
                    new RequestArg("JsonData",  new GsonBuilder()
                            .registerTypeAdapter(GetDRManageCompleteMultiListArg.class, serializer)
                            .serializeNulls()
                            .disableHtmlEscaping()
                            .create()
                            .toJson(mArg)
                    )
            };
        }
    }
}
