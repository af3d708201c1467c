/*
 * Builds the request descriptors for the work-tray server calls: each nested Arg class holds a
 * call's inputs, and its paired requester supplies the server method name, a description and the
 * request arguments. The arguments come from serializing the Arg with a per-call Gson that has a
 * custom serializer registered. That serializer writes a Version field, the shared fields from
 * setBaseArguments and any call-specific fields. Every requester except the multi-page one wraps
 * that JSON as a single JsonData argument. Shared inputs are read from the WorkTrayIssueModule
 * singleton and FulModule at serialization time, so the module must be configured before
 * getHttpRequestArgs runs.
 */
package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.handover.other.model.bean.CSPropertyBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.WorkTrayIssueModule;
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

public class WorkTrayServerInterface {


    // 依语言模式返回语言编号：繁体 3、简体 2、英文 1
    private static Integer getLanguageId(Locale language){
        return SysRes.chooseContentAccordingToLanguageMode(language, 3, 2, 1);
    }


    // WorkTrayIssue Module 的参数选择
    private static boolean isOwnerSide() {
        // Read on every getHttpRequestArgs call, so the serializer branch follows the module's
        // current side, not the side at the time the requester was constructed.
        return WorkTrayIssueModule.getInstance().isOwnerSide();
    }

    /**
     * Read from the module's background-server option and sent in every request body as
     * MasterSecret.
     */
    private static String getMasterSecret(){
        return WorkTrayIssueModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode, so the Language field reflects the mode at the
     * moment a request is serialized.
     */
    private static Integer getLanguageId() {
        return getLanguageId(WorkTrayIssueModule.getInstance().getLanguageMode());
    }

    /**
     * Device description that SysRes builds from the module's context.
     */
    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(WorkTrayIssueModule.getInstance().getContext());
    }

    private static String getAppEstateId(){
        // Chained call: the module must have an estate set, or this throws NullPointerException
        // before any JSON is built.
        return WorkTrayIssueModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the fields that every request body shares. JsonObject keeps insertion order, so these
     * come after Version and before the call-specific fields. A null string passed to addProperty
     * becomes a JSON null member, and the requesters keep that member because their Gson uses
     * serializeNulls.
     */
    private static void setBaseArguments(JsonObject jsonObject){
        jsonObject.addProperty("MasterSecret", WorkTrayServerInterface.getMasterSecret());
        jsonObject.addProperty("AppEstateId", WorkTrayServerInterface.getAppEstateId());
        jsonObject.addProperty("DeviceInfo", WorkTrayServerInterface.getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", WorkTrayServerInterface.getLanguageId());
        // Building, Floor and Unit are written only when FulModule has a current property bean;
        // when it has none, the three keys are absent rather than null.
        CSPropertyBean currentCSPropertyBean = FulModule.getCurrentCSPropertyBean();
        if(currentCSPropertyBean != null){
            jsonObject.addProperty("Building", currentCSPropertyBean.getBuilding());
            jsonObject.addProperty("Floor", currentCSPropertyBean.getFloor());
            jsonObject.addProperty("Unit", currentCSPropertyBean.getUnit());
        }
    }


    // 工作托盘编辑或更改
    public static class EditWorkTrayArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        /**
         * Set only through setUser, and the serializers dereference it, so setUser must run before
         * getHttpRequestArgs or serialization throws NullPointerException.
         */
        private UserInterface mUser;

        public EditWorkTrayArg(String workTrayId){}

        public void setUser(UserInterface user) {
            this.mUser = user;
        }
    }
    public static class EditWorkTray implements com.welbelia.utils.serverrequest.HttpRequestableV2 {

        private EditWorkTrayArg mArg;

        public EditWorkTray(EditWorkTrayArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            // Logs the requester's method path each time the name is read, so repeated reads
            // produce repeated log lines.
            L.showMethodPathInLogCat4Req(this);
            return "EditWorkTray";
        }

        @Override
        public String getMethodDescription() {
            return "WorkTray編輯或更改";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Chooses the serializer for the current side on every call; the chosen anonymous
            // serializer is then registered below for EditWorkTrayArg only.
            JsonSerializer<EditWorkTrayArg> jsonSerializer = WorkTrayServerInterface.isOwnerSide() ?
                        new JsonSerializer<EditWorkTrayArg>() {
                            @Override
                            public JsonElement serialize(EditWorkTrayArg src, Type typeOfSrc, JsonSerializationContext context) {
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("Version", "1.0.0");
                                WorkTrayServerInterface.setBaseArguments(jsonObject);// 1 设置基本参数
                                // Token and id are taken from the user at serialization time; a
                                // null token is still emitted as a UserToken null member because
                                // of serializeNulls.
                                jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                                jsonObject.addProperty("UserId", src.mUser.getUserId());
                                return jsonObject;
                            }
                        }:
                        new JsonSerializer<EditWorkTrayArg>() {
                            @Override
                            public JsonElement serialize(EditWorkTrayArg src, Type typeOfSrc, JsonSerializationContext context) {
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("Version", "1.0.0");
                                WorkTrayServerInterface.setBaseArguments(jsonObject);// 1 设置基本参数
                                jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                                jsonObject.addProperty("UserId", src.mUser.getUserId());
                                return jsonObject;
                            }
                        };

            // A new Gson is built per call. registerTypeAdapter binds the serializer to the exact
            // class, so an instance of a subclass of the Arg would fall back to reflective field
            // serialization. disableHtmlEscaping keeps characters such as < > & = and ' as
            // written, not as unicode escapes.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(EditWorkTrayArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonStr = gson.toJson(mArg);

            // The whole body travels as one argument named JsonData.
            RequestArg result[] = {
                    new RequestArg("JsonData", jsonStr),
            };
            return result;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    // 1 工作事项列表
    public static class GetWorkTrayListArg implements BaseBuzObjDataManager.GetBuzObjListArg{
        /**
         * Public and read directly by the serializers; a null user makes serialization throw
         * NullPointerException.
         */
        public UserInterface mUser;
        public GetWorkTrayListArg(UserInterface user) {
            mUser = user;
        }
    }
    public static class GetWorkTrayList implements com.welbelia.utils.serverrequest.HttpRequestableV2 {

        private GetWorkTrayListArg mArg;

        public static HttpRequestable newInstance(Locale language, GetWorkTrayListArg arg) {
            HttpRequestable result = new GetWorkTrayList(arg);
            return result;
        }

        public GetWorkTrayList(GetWorkTrayListArg arg){
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return WorkTrayServerInterface.isOwnerSide() ? "GetCSMalfunctionClass" : "GetCSMalfunctionClass";
        }

        @Override
        public String getMethodDescription() {
            String description;
            // The description differs by side: the owner side lists Type values 1 and 2, the other
            // side lists 1 to 4.
            if(WorkTrayServerInterface.isOwnerSide()){
                description = "1、作用：獲取事項分類與位置\n" +
                        "     * 2、参数：\n" +
                        "     * Type：long 1.事项類別 2.事項位置";
            }else{
                description = " 1、作用：獲取事項分類、位置、Type\n" +
                        "     * 2、参数：\n" +
                        "     * Type：long 1.事项類別 2.事項位置 3.Type 4.Long Lead Item";
            }
            return description;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetWorkTrayListArg> jsonSerializer = WorkTrayServerInterface.isOwnerSide() ?
                    new JsonSerializer<GetWorkTrayListArg>() {
                        @Override
                        public JsonElement serialize(GetWorkTrayListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            WorkTrayServerInterface.setBaseArguments(jsonObject);// 1 设置基本参数
                            jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                            jsonObject.addProperty("UserId", src.mUser.getUserId());
                            // Following the list in getMethodDescription, Type 1 asks for item
                            // categories on both sides, and 2 would ask for locations.
                            jsonObject.addProperty("Type", 1);
                            return jsonObject;
                        }
                    }:
                    new JsonSerializer<GetWorkTrayListArg>() {
                        @Override
                        public JsonElement serialize(GetWorkTrayListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            WorkTrayServerInterface.setBaseArguments(jsonObject);// 1 设置基本参数
                            jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                            jsonObject.addProperty("UserId", src.mUser.getUserId());
                            jsonObject.addProperty("Type", 1);
                            return jsonObject;
                        }
                    };

            // Same per-call Gson setup as EditWorkTray, registered here for GetWorkTrayListArg.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetWorkTrayListArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // toJson uses the runtime class of mArg, GetWorkTrayListArg, so the registered
            // serializer handles it.
            String jsonStr = gson.toJson(mArg);

            RequestArg result[] = {
                    new RequestArg("JsonData", jsonStr),
            };
            return result;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }



    // 工作事项上传（新增或编辑）
    public static class UploadWorkTrayArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private UserInterface mUser;
        private final String mWorkTrayId;
        public UploadWorkTrayArg(String workTrayId){
            mWorkTrayId = workTrayId;
        }

        public UserInterface getUser() {
            return mUser;
        }

    }
    public static class UploadWorkTray implements com.welbelia.utils.serverrequest.HttpRequestableV2 {

        private final UploadWorkTrayArg mArg;

        /**
         * Factory for the addition case; it builds the same requester as the public constructor.
         */
        public static HttpRequestable newAdditionInstance(Locale language, UploadWorkTrayArg arg){
            HttpRequestable result = new UploadWorkTray(arg);
            return result;
        }


        public UploadWorkTray(UploadWorkTrayArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return WorkTrayServerInterface.isOwnerSide() ? "UploadWorkTray" : "UploadWorkTray";
        }

        @Override
        public String getMethodDescription() {
            return "WorkTray新增或编辑";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Unlike the edit and list calls, these serializers write no user token or id: the
            // body holds only Version and the base fields.
            JsonSerializer<UploadWorkTrayArg> jsonSerializer = WorkTrayServerInterface.isOwnerSide() ?
                        new JsonSerializer<UploadWorkTrayArg>() {
                            @Override
                            public JsonElement serialize(UploadWorkTrayArg src, Type typeOfSrc, JsonSerializationContext context) {
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("Version", "1.0.0");
                                WorkTrayServerInterface.setBaseArguments(jsonObject);// 1 设置基本参数

                                return jsonObject;
                            }
                        }:
                        new JsonSerializer<UploadWorkTrayArg>() {
                            @Override
                            public JsonElement serialize(UploadWorkTrayArg src, Type typeOfSrc, JsonSerializationContext context) {
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("Version", "1.0.0");
                                WorkTrayServerInterface.setBaseArguments(jsonObject);// 1 设置基本参数

                                return jsonObject;
                            }
                        };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UploadWorkTrayArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonStr = gson.toJson(mArg);

            RequestArg result[] = {
                    new RequestArg("JsonData", jsonStr),
            };
            return result;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    // 3 删除工作事项
    public static class DeleteWorkTrayArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteWorkTrayArg(String workTrayId){}
    }
    public static class DeleteWorkTray implements com.welbelia.utils.serverrequest.HttpRequestableV2 {

        private String UserToken, userId;
        private int Language;
        private DeleteWorkTrayArg mArg;

        /**
         * Converts the Locale to a numeric language id and stores it on the requester. The
         * Language written into the JSON body still comes from the module's language mode through
         * setBaseArguments.
         */
        public static HttpRequestable newInstance(Locale language, DeleteWorkTrayArg arg) {
            int languageId = WorkTrayServerInterface.getLanguageId(language);
            HttpRequestable result = new DeleteWorkTray(languageId, arg);
            return result;
        }

        public DeleteWorkTray(int language, DeleteWorkTrayArg arg){
            mArg = arg;
            Language = language;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return WorkTrayServerInterface.isOwnerSide() ? "DeleteWorkTray" : "DeleteWorkTray";
        }

        @Override
        public String getMethodDescription() {
            return "WorkTray删除";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The body has the same shape as UploadWorkTray's: Version plus the base fields only.
            JsonSerializer<DeleteWorkTrayArg> jsonSerializer = WorkTrayServerInterface.isOwnerSide() ?
                        new JsonSerializer<DeleteWorkTrayArg>() {
                            @Override
                            public JsonElement serialize(DeleteWorkTrayArg src, Type typeOfSrc, JsonSerializationContext context) {
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("Version", "1.0.0");
                                WorkTrayServerInterface.setBaseArguments(jsonObject);// 1 设置基本参数
                                return jsonObject;
                            }
                        }:
                        new JsonSerializer<DeleteWorkTrayArg>() {
                            @Override
                            public JsonElement serialize(DeleteWorkTrayArg src, Type typeOfSrc, JsonSerializationContext context) {
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("Version", "1.0.0");
                                WorkTrayServerInterface.setBaseArguments(jsonObject);// 1 设置基本参数
                                return jsonObject;
                            }
                        };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(DeleteWorkTrayArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonStr = gson.toJson(mArg);

            RequestArg result[] = {
                    new RequestArg("JsonData", jsonStr),
            };
            return result;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    //（新增或编辑）時获取指定的一条工作事项信息
    public static class GetWorkTrayDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsSaveLocalInDisk; // 是否需要存储到本地
        private boolean mIsLocalAdditionBuzObj; // 新增工作时无网络时是否要使用本地数据：存储在本地时使用该参数

        /**
         * Only the local-addition flag comes from the caller; the disk-save flag has no
         * constructor input.
         */
        public GetWorkTrayDetail4EditingArg(boolean isLocalAdditionBuzObj){
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Overwrites the field with false before returning it, so this reports false whatever
            // the field held.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    //（新增或编辑）時获取指定的一条工作事项信息
    public static class GetWorkTrayDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mWorkTrayId;

        public GetWorkTrayDetailArg(String workTrayId){
            mWorkTrayId = workTrayId;
        }

        public String getWorkTrayId() {
            return mWorkTrayId;
        }

        /**
         * Interface accessor that returns the same id as getWorkTrayId.
         */
        @Override
        public String getIdStr() {
            return mWorkTrayId;
        }

    }
    public static class GetWorkTrayDetail implements com.welbelia.utils.serverrequest.HttpRequestableV2 {

        private GetWorkTrayDetailArg mArg;
        public GetWorkTrayDetail(GetWorkTrayDetailArg arg) {
            mArg = arg;
        }

        /**
         * Static factory equivalent to calling the constructor.
         */
        public static HttpRequestable newInstance(Locale language, GetWorkTrayDetailArg arg){
            return new GetWorkTrayDetail(arg);
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "WorkTray单个详情";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // On either side the body carries Version and the base fields only.
            JsonSerializer<GetWorkTrayDetailArg> jsonSerializer = WorkTrayServerInterface.isOwnerSide() ?
                            new JsonSerializer<GetWorkTrayDetailArg>() {
                                @Override
                                public JsonElement serialize(GetWorkTrayDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("Version", "1.0.0");
                                    WorkTrayServerInterface.setBaseArguments(jsonObject);// 1 设置基本参数

                                    return jsonObject;
                                }
                            }:
                            new JsonSerializer<GetWorkTrayDetailArg>() {
                                @Override
                                public JsonElement serialize(GetWorkTrayDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("Version", "1.0.0");
                                    WorkTrayServerInterface.setBaseArguments(jsonObject);// 1 设置基本参数

                                    return jsonObject;
                                }
                            };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetWorkTrayDetailArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonStr = gson.toJson(mArg);

            RequestArg result[] = {
                    new RequestArg("JsonData", jsonStr),
            };
            return result;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    //（在列表页面：點擊任一條工作信息事息進入該事项分類下多頁加載時的列表頁面）多頁加載。
    public static class GetWorkTrayMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mWorkTrayId;

        public GetWorkTrayMultiListArg(String workTrayId){
            mWorkTrayId = workTrayId;
        }

        public String getWorkTrayId() {
            return mWorkTrayId;
        }
    }
    public static class GetMultiWorkTrayList extends com.welbelia.utils.serverrequest.MultiPageRequesterV2 {

        private GetWorkTrayMultiListArg mArg;
        /**
         * The superclass takes the page first and the start tag second, the reverse of this
         * constructor's parameter order, so the two arguments must stay in this order when passed
         * up.
         */
        public GetMultiWorkTrayList(String startTag, int page, GetWorkTrayMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        public static com.welbelia.utils.serverrequest.MutiPageRequester getInstance(GetWorkTrayMultiListArg arg, Locale language){
            // Starts paging at page 1 with a fixed initial start tag.
            return new GetMultiWorkTrayList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "WorkTray多页加载";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetWorkTrayMultiListArg> jsonSerializer = WorkTrayServerInterface.isOwnerSide() ?
                        new JsonSerializer<GetWorkTrayMultiListArg>() {
                            @Override
                            public JsonElement serialize(GetWorkTrayMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("Version", "1.0.0");
                                WorkTrayServerInterface.setBaseArguments(jsonObject);// 1 设置基本参数

                                // getStartTag and getPage are inherited from MultiPageRequesterV2
                                // and read when serialize runs, so the body reflects the
                                // requester's paging state at that moment; a fresh getInstance
                                // gives page 1 and the initial start tag.
                                jsonObject.addProperty("CurrentServerTime", getStartTag());
                                jsonObject.addProperty("page", getPage());
                                return jsonObject;
                            }
                        }:
                        new JsonSerializer<GetWorkTrayMultiListArg>() {
                            @Override
                            public JsonElement serialize(GetWorkTrayMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("Version", "1.0.0");
                                WorkTrayServerInterface.setBaseArguments(jsonObject);// 1 设置基本参数

                                jsonObject.addProperty("CurrentServerTime", getStartTag());
                                jsonObject.addProperty("page", getPage());
                                return jsonObject;
                            }
                        };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetWorkTrayMultiListArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonStr = gson.toJson(mArg);

            // Returns three separate arguments, AppMerchantId, ClientType and Language, with no
            // JsonData wrapper; Language here again comes from the module's current language mode.
            RequestArg result[] = {
                    new RequestArg("AppMerchantId", "YOUR_APP_MERCHANT_ID"),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", WorkTrayServerInterface.getLanguageId()),
            };
            return result;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
