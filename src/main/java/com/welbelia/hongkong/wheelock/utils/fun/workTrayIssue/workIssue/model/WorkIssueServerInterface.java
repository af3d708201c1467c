/*
 * Builds the request descriptors that the work-tray issue module sends to the server: a list page,
 * a multi-page list, a detail, an edit, a delete and an upload. Each request class gives a method
 * name and a RequestArg array. Most requests turn their argument object into a single JsonData
 * string, using a Gson instance made for that call and a custom serializer that writes its own
 * keys. The shared keys come from setBaseArguments. That method reads the WorkTrayIssueModule
 * singleton and FulModule's current property when the arguments are built, not when the request is
 * constructed. The Arg classes are the keys that BaseBuzObjDataManager passes in for each kind of
 * operation.
 */
package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model;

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

/**
 * Has no fields; the static helpers read the module singleton on every call, so two requests built
 * at different moments can carry different secrets, estates or languages.
 */
public class WorkIssueServerInterface {

    /**
     * Every getHttpRequestArgs below calls this to pick one of its two serializers, so
     * WorkTrayIssueModule.getInstance() must be usable whenever arguments are built.
     */
    private static boolean isOwnerSide() {
        return WorkTrayIssueModule.getInstance().isOwnerSide();
    }

    /**
     * Goes into the MasterSecret key of every JsonData payload through setBaseArguments.
     */
    private static String getMasterSecret() {
        return WorkTrayIssueModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * @return the server language id for the module's current language mode
     */
    private static Integer getLanguageId() {
        // Reads the language mode again on each call, so a language change in the module shows up
        // in the next request built.
        return getLanguageId(WorkTrayIssueModule.getInstance().getLanguageMode());
    }

    /**
     * @return the server language id for the given locale
     */
    private static Integer getLanguageId(Locale locale) {
        // SysRes picks one of the ids 3, 2 or 1 based on the locale; the mapping lives in SysRes,
        // and callers here only pass the result on.
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    /**
     * Uses the module's context, so the module must hold a context before any payload is
     * serialized.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(WorkTrayIssueModule.getInstance().getContext());
    }

    /**
     * The estate comes from the module, so every payload targets whichever estate is current when
     * it is serialized.
     */
    private static String getAppEstateId() {
        return WorkTrayIssueModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the arguments shared by every request, plus the current property if one is selected.
     *
     * @param object
     */
    private static void setBaseArguments(JsonObject object) {
        // JsonObject keeps insertion order, so payloads read Version, MasterSecret, AppEstateId,
        // DeviceInfo, ClientType, Language, then the optional property keys. Because each Gson
        // here uses serializeNulls, a null secret is written as "MasterSecret":null rather than
        // dropped.
        object.addProperty("MasterSecret", getMasterSecret());
        object.addProperty("AppEstateId", getAppEstateId());
        object.addProperty("DeviceInfo", getDeviceInfoStr());
        object.addProperty("ClientType", 2);
        object.addProperty("Language", getLanguageId());
        // If FulModule has no current property, the Building, Floor and Unit keys are left out
        // entirely instead of being sent as null.
        CSPropertyBean currentProperty = FulModule.getCurrentCSPropertyBean();
        if (null != currentProperty) {
            object.addProperty("Building", currentProperty.getBuilding());
            object.addProperty("Floor", currentProperty.getFloor());
            object.addProperty("Unit", currentProperty.getUnit());
        }
    }

    /**
     * Loads one page of work issues; its JsonData holds only Version and the base arguments.
     */
    public static class GetWorkIssueList implements HttpRequestableV2 {
        private GetWorkIssueListArg mArg;

        /**
         * The locale is not read; the Language key comes from the module when the payload is
         * built.
         */
        public static HttpRequestable newInstance(Locale language, GetWorkIssueListArg arg) {
            return new GetWorkIssueList(arg);
        }

        public GetWorkIssueList(GetWorkIssueListArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            // Logs the request path each time the name is read, so callers that ask for the name
            // more than once log more than once.
            L.showMethodPathInLogCat4Req(this);
            return "GetWorkIssueList";
        }

        /**
         * The serializer is chosen on every call. The owner-side and other-side serializers
         * currently write the same keys, so a change meant for one side has to go in its own
         * branch.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // JsonData
            JsonSerializer<GetWorkIssueListArg> serializer =
                    isOwnerSide()
                    ? new JsonSerializer<GetWorkIssueListArg>() {
                @Override
                public JsonElement serialize(GetWorkIssueListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    return object;
                }
            } : new JsonSerializer<GetWorkIssueListArg>() {
                        @Override
                        public JsonElement serialize(GetWorkIssueListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject object = new JsonObject();
                            object.addProperty("Version", "1.0.0");
                            setBaseArguments(object);
                            return object;
                        }
                    };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetWorkIssueListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();

            // When mArg is null, Gson's toJson writes the literal "null" without calling the
            // serializer, so the base arguments would be missing.
            String data = gson.toJson(mArg);
            RequestArg[] arg = new RequestArg[]{
                    new RequestArg("JsonData", data)
            };
            return arg;
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue单页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Has no fields, so the list payload depends only on module state and the selected property.
     */
    public static class GetWorkIssueListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        // the GetWorkIssueListArg has nothing to add,
        // if the server request for a page of list do need something to tell the server.
    }

    /**
     * Holds a work-issue id for the multi-page loader; the serializer below does not write it.
     */
    public static class GetWorkIssueMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mWorkIssueId;

        public GetWorkIssueMultiListArg(String workIssueId) {
            mWorkIssueId = workIssueId;
        }

        public String getWorkIssueId() {
            return mWorkIssueId;
        }
    }

    /**
     * Paged variant that relies on MultiPageRequesterV2 for the page number and start tag.
     */
    public static class GetMultiWorkIssueList extends MultiPageRequesterV2 {

        private GetWorkIssueMultiListArg mArg;

        /**
         * Always starts at page 1 with a fixed start tag; the locale is not read.
         */
        public static MutiPageRequester getInstance(GetWorkIssueMultiListArg arg, Locale language) {
            return new GetMultiWorkIssueList("2015-08-01T00:00:00", 1, arg);
        }

        public GetMultiWorkIssueList(String currentServerTime, int page, GetWorkIssueMultiListArg arg) {
            // The superclass takes page first and the start tag second, which is the reverse of
            // this constructor's own parameter order.
            super(page, currentServerTime);
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetEstateList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // JsonData
            JsonSerializer<GetWorkIssueMultiListArg> serializer =
                    isOwnerSide()
                    ? new JsonSerializer<GetWorkIssueMultiListArg>() {
                @Override
                public JsonElement serialize(GetWorkIssueMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    // getStartTag and getPage are inherited and read when serialization runs, so
                    // they show the requester's paging state at that moment, not at construction.
                    object.addProperty("CurrentServerTime", getStartTag());
                    object.addProperty("page", getPage());
                    return object;
                }
            } : new JsonSerializer<GetWorkIssueMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetWorkIssueMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject object = new JsonObject();
                            object.addProperty("Version", "1.0.0");
                            setBaseArguments(object);
                            object.addProperty("CurrentServerTime", getStartTag());
                            object.addProperty("page", getPage());
                            return object;
                        }
                    };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetWorkIssueMultiListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // the JSON is built but not sent; the request carries only the arguments below
            String data = gson.toJson(mArg);
            // ClientType goes as the number 2, and Language uses the module's current mode, the
            // same id setBaseArguments would write.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", "YOUR_APP_MERCHANT_ID"),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", WorkIssueServerInterface.getLanguageId())
            };
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue多页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Identifies one work issue; getIdStr lets the data manager key its detail data by this id.
     */
    public static class GetWorkIssueDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mWorkIssueId;

        public GetWorkIssueDetailArg(String workIssueId) {
            mWorkIssueId = workIssueId;
        }

        public String getWorkIssueId() {
            return mWorkIssueId;
        }

        /**
         * Delegates to getWorkIssueId, so a null id passed to the constructor comes back as a null
         * key.
         */
        @Override
        public String getIdStr() {
            return getWorkIssueId();
        }
    }

    /**
     * Fetches one work issue's detail; the id held in GetWorkIssueDetailArg is not written into
     * JsonData.
     */
    public static class GetWorkIssueDetail implements HttpRequestableV2 {
        private GetWorkIssueDetailArg mArg;

        public static HttpRequestable newInstance(Locale language, GetWorkIssueDetailArg arg) {
            return new GetWorkIssueDetail(arg);
        }

        public GetWorkIssueDetail(GetWorkIssueDetailArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetEstateList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // JsonData
            JsonSerializer<GetWorkIssueDetailArg> serializer =
                    isOwnerSide()
                    ? new JsonSerializer<GetWorkIssueDetailArg>() {
                @Override
                public JsonElement serialize(GetWorkIssueDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    return object;
                }
            } : new JsonSerializer<GetWorkIssueDetailArg>() {
                        @Override
                        public JsonElement serialize(GetWorkIssueDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject object = new JsonObject();
                            object.addProperty("Version", "1.0.0");
                            setBaseArguments(object);
                            return object;
                        }
                    };
            // Gson is set up the same way as in the list request; only the registered arg type
            // differs.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetWorkIssueDetailArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();

            String data = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", data),
                };
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue单个详情";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Tells the data manager how to treat an issue opened for editing.
     */
    public static class GetWorkIssueDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        /**
         * Only the local-addition flag is set from the caller; the disk flag is set when
         * isSaveLocalInDisk is called.
         */
        public GetWorkIssueDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // never saved to local disk
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Sends an edit; unlike the other payloads, it adds the user's token and id after the base
     * arguments.
     */
    public static class EditWorkIssue implements HttpRequestableV2 {
        private EditWorkIssueArg mArg;

        public EditWorkIssue(EditWorkIssueArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "EditWorkIssue";
        }

        /**
         * setUser must be called on the arg before this runs, or src.mUser is null and
         * serialization throws NullPointerException.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // JsonData
            JsonSerializer<EditWorkIssueArg> serializer =
                    isOwnerSide()
                            ? new JsonSerializer<EditWorkIssueArg>() {
                        @Override
                        public JsonElement serialize(EditWorkIssueArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject object = new JsonObject();
                            object.addProperty("Version", "1.0.0");
                            setBaseArguments(object);
                            // UserToken and UserId come after the base keys, so they are the last
                            // two keys in the payload.
                            object.addProperty("UserToken", src.mUser.getUserToken());
                            object.addProperty("UserId", src.mUser.getUserId());
                            return object;
                        }
                    } : new JsonSerializer<EditWorkIssueArg>() {
                                @Override
                                public JsonElement serialize(EditWorkIssueArg src, Type typeOfSrc, JsonSerializationContext context) {
                                    JsonObject object = new JsonObject();
                                    object.addProperty("Version", "1.0.0");
                                    setBaseArguments(object);
                                    object.addProperty("UserToken", src.mUser.getUserToken());
                                    object.addProperty("UserId", src.mUser.getUserId());
                                    return object;
                                }
                            };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(EditWorkIssueArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();

            // Serializes the edit arg with the chosen serializer; with serializeNulls, a null
            // token or id is still sent as an explicit null.
            String data = gson.toJson(mArg);
            RequestArg[] arg = new RequestArg[]{
                    new RequestArg("JsonData", data),
            };
            return arg;
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue編輯或更改";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * The user is the only state; the constructor's string is not stored, so the payload carries
     * no issue content.
     */
    public static class EditWorkIssueArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public EditWorkIssueArg(String workIssueString) {

        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Sends a delete request; the payload holds the same keys as the list request.
     */
    public static class DeleteWorkIssue implements HttpRequestableV2 {
        private DeleteWorkIssueArg mArg;
        private String UserToken;
        private String userId;
        private int Language;

        /**
         * Turns the locale into a server id with the same mapping the module uses and stores it in
         * Language. The JsonData Language key still comes from setBaseArguments.
         */
        public static HttpRequestable newInstance(Locale language, DeleteWorkIssueArg arg) {
            int lang = getLanguageId(language);
            return new DeleteWorkIssue(lang, arg);
        }

        /**
         * Sets only the argument and language; UserToken and userId are not given values here.
         */
        public DeleteWorkIssue(int languageMode, DeleteWorkIssueArg arg) {
            mArg = arg;
            Language = languageMode;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "DeleteWorkIssue";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // JsonData
            JsonSerializer<DeleteWorkIssueArg> serializer =
                    isOwnerSide()
                    ? new JsonSerializer<DeleteWorkIssueArg>() {
                @Override
                public JsonElement serialize(DeleteWorkIssueArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    return object;
                }
            } : new JsonSerializer<DeleteWorkIssueArg>() {
                        @Override
                        public JsonElement serialize(DeleteWorkIssueArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject object = new JsonObject();
                            object.addProperty("Version", "1.0.0");
                            setBaseArguments(object);
                            return object;
                        }
                    };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(DeleteWorkIssueArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();

            // Serializes the delete arg, whose constructor keeps nothing, so the payload is module
            // state plus the optional property.
            String data = gson.toJson(mArg);
            RequestArg[] arg = new RequestArg[]{
                    new RequestArg("JsonData", data),

            };
            return arg;
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue删除";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * The constructor's string is not stored, so the arg holds no data of its own.
     */
    public static class DeleteWorkIssueArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteWorkIssueArg(String workIssueString) {

        }
    }

    /**
     * Sends a new or edited work issue; the arg field is final, so each instance always serializes
     * the same arg.
     */
    public static class UploadWorkIssue implements HttpRequestableV2 {

        private final UploadWorkIssueArg mArg;

        /**
         * Builds an upload for a new issue; the locale is not read.
         */
        public static HttpRequestable newAdditionInstance(Locale language, UploadWorkIssueArg arg) {
            return new UploadWorkIssue(arg);
        }

        public UploadWorkIssue(UploadWorkIssueArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "UploadWorkIssue";
        }

        /**
         * Serializes the upload arg with the same Gson setup; neither the issue id nor the user
         * goes into JsonData.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // JsonData
            JsonSerializer<UploadWorkIssueArg> serializer =
                    isOwnerSide()
                    ? new JsonSerializer<UploadWorkIssueArg>() {
                @Override
                public JsonElement serialize(UploadWorkIssueArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    return object;
                }
            } : new JsonSerializer<UploadWorkIssueArg>() {
                        @Override
                        public JsonElement serialize(UploadWorkIssueArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject object = new JsonObject();
                            object.addProperty("Version", "1.0.0");
                            setBaseArguments(object);
                            return object;
                        }
                    };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UploadWorkIssueArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();

            String data = gson.toJson(mArg);
            RequestArg[] arg = new RequestArg[]{
                    new RequestArg("JsonData", data),
            };
            return arg;
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue新增或编辑";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Carries the work-issue id and a user for the upload. The serializer writes neither, so the
     * upload payload holds only Version and the base arguments.
     */
    public static class UploadWorkIssueArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private final String mWorkIssueId;

        public UploadWorkIssueArg(String workIssueId) {
            mWorkIssueId = workIssueId;
        }

        /**
         * Returns the user field, which the constructor does not set.
         */
        public UserInterface getUser() {
            return mUser;
        }
    }

}
