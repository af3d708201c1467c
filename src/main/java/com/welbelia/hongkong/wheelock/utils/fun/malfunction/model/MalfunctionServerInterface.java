/*
 * Builds the request objects that the malfunction feature passes to the shared server-request
 * layer. Each nested HttpRequestable or MutiPageRequester returns a method name and a RequestArg
 * array. Most of them pair with an Arg holder class that carries the user, ids and form values.
 * Arguments travel in one of two styles: flat named args (file upload, delete, the single-value
 * list), or one JsonData string that Gson writes through a per-type JsonSerializer with explicit
 * property names. Language ids come from getLanguageId. GetMalfunctionDetail and
 * GetMultiMalfunctionList get one only through their factory methods, which store it in the Arg
 * before serialization.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunction.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Container only: it keeps no instance state, and its one helper, getLanguageId, is shared by the
 * nested requests.
 */
public class MalfunctionServerInterface {
    /**
     * Maps a Locale to the numeric Language value. The three per-language candidates are all 1 and
     * the last argument is 2; LanguageHelper decides which is returned. To give one language its
     * own id, edit that language's variable here.
     */
    private static Integer getLanguageId(Locale languageMode) {
        Integer enUS = 1;
        Integer zhTW = 1;
        Integer zhCN = 1;
        return LanguageHelper.chooseContentAccordingToLanguageMode(languageMode, enUS, zhTW, zhCN, 2);
    }
    /**
     * Uploads one file. The name and bytes go to the MultiImageInterfaces base and are read back
     * through getImageFileName and getImageFileBytes when the args are built, next to the upload
     * type, credentials and language.
     */
    public static class UploadFileByUser extends MultiImageInterfaces.UploadImageRequestable {
        private UserInterface mUser;
        private Locale mLanguageMode;
        private int UploadType;

        public UploadFileByUser(UserInterface user, int uploadType, String currentFileName, byte[] currentFileBytes, Locale languageMode) {
            super(currentFileName, currentFileBytes);
            mUser = user;
            UploadType = uploadType;
            mLanguageMode = languageMode;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "UploadFileByUser";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Flat args rather than JSON, so the byte array travels as its own RequestArg.
            // ClientType is fixed at 2, and the language id is recomputed from mLanguageMode on
            // every call.
            return new RequestArg[]{
                    new RequestArg("UploadType", UploadType),
                    new RequestArg("currentFileBytes", getImageFileBytes()),
                    new RequestArg("currentFileName", getImageFileName()),
                    new RequestArg("userId", mUser.getUserId()),
                    new RequestArg("UserToken", mUser.getUserToken()),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", MalfunctionServerInterface.getLanguageId(mLanguageMode)),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Deletion request. The user id and token are copied out of the arg's user at construction, so
     * later changes to that user are not sent.
     */
    public static class DeleteMalfunction implements HttpRequestable {


        private DeleteMalfunctionArg mArg;

        private String UserToken;
        private String userId;
        private int Language;

        /**
         * Resolves the Locale to a language id once and hands it to the constructor.
         */
        public static HttpRequestable newInstance(Locale languageMode, DeleteMalfunctionArg arg) {
            int languageId = MalfunctionServerInterface.getLanguageId(languageMode);
            return new DeleteMalfunction(languageId, arg);
        }

        /**
         * Takes an already-resolved language id; newInstance is the Locale-based route to it.
         */
        public DeleteMalfunction(int languageId, DeleteMalfunctionArg malfunctionId) {
            mArg = malfunctionId;
            Language = languageId;
            // The arg must hold a non-null user here, or construction throws a
            // NullPointerException.
            userId = malfunctionId.getUser().getUserId();
            UserToken = malfunctionId.getUser().getUserToken();
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "DeleteNaHistory";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            GsonBuilder builder = new GsonBuilder();
            // Gson skips transient fields by default, and the arg's only field, its user, is
            // transient, so jsonData comes out as {}. The identity travels only in the separate
            // userId and UserToken args.
            String jsonData = builder.serializeNulls().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("jsonData", jsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Plain holder for the completion payload. Every value, the costs and the material id list
     * included, is a String and is copied unchanged into the JSON by ClerkUserDoneVJ's serializer.
     */
    public static class ClerkUserDoneVJArg {
        String UserId;
        String UserToken;
        String CSMalfunctionId;
        String Remark;

        String LaborCost;
        String MaterialCost;
        String MaterialIdList;

        public ClerkUserDoneVJArg(String userId, String userToken, String CSMalfunctionId, String remark, String laborCost, String materialCost, String materialIdList) {
            UserId = userId;
            UserToken = userToken;
            this.CSMalfunctionId = CSMalfunctionId;
            Remark = remark;
            LaborCost = laborCost;
            MaterialCost = materialCost;
            MaterialIdList = materialIdList;
        }
    }

    public static class ClerkUserDoneVJ implements HttpRequestable {

        private ClerkUserDoneVJArg mArg;

        /**
         * The only way to create one, since the constructor is private.
         */
        public static ClerkUserDoneVJ getInstance(ClerkUserDoneVJArg arg) {
            return new ClerkUserDoneVJ(arg);
        }

        private ClerkUserDoneVJ(ClerkUserDoneVJArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "ClerkUserDoneVJ";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // The hand-written serializer fixes the JSON names. The first four properties come
            // from MalfunctionModule statics rather than the arg, so each call picks up their
            // values at that moment.
            JsonSerializer<ClerkUserDoneVJArg> argJsonSerializer = new JsonSerializer<ClerkUserDoneVJArg>() {
                @Override
                public JsonElement serialize(ClerkUserDoneVJArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("MasterSecret", MalfunctionModule.MasterSecret);
                    jsonObject.addProperty("Version", MalfunctionModule.Version);
                    jsonObject.addProperty("ClientType", MalfunctionModule.ClientType);
                    jsonObject.addProperty("Language", MalfunctionModule.getLanguageId4server());

                    jsonObject.addProperty("UserId", src.UserId);
                    jsonObject.addProperty("UserToken", src.UserToken);
                    jsonObject.addProperty("CSMalfunctionId", src.CSMalfunctionId);
                    jsonObject.addProperty("Remark", src.Remark);

                    jsonObject.addProperty("LaborCost", src.LaborCost);
                    jsonObject.addProperty("MaterialCost", src.MaterialCost);
                    jsonObject.addProperty("MaterialIdList", src.MaterialIdList);
                    return jsonObject;
                }
            };
            String jsonData = gsonBuilder.registerTypeAdapter(ClerkUserDoneVJArg.class, argJsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }

        @Override
        public String getTypeTag() {
            // Unlike most requests here, the type tag is the simple class name, ClerkUserDoneVJ.
            return ClerkUserDoneVJ.class.getSimpleName();
        }
    }

    /**
     * Carries only the credentials; the rest of the material-list JSON comes from
     * MalfunctionModule.
     */
    public static class GetMaterialListArg {
        String UserId;
        String UserToken;

        public GetMaterialListArg(String userId, String userToken) {
            UserId = userId;
            UserToken = userToken;
        }
    }

    public static class GetMaterialList implements HttpRequestable {

        private GetMaterialListArg mArg;

        public static GetMaterialList getInstance(GetMaterialListArg arg) {
            return new GetMaterialList(arg);
        }

        private GetMaterialList(GetMaterialListArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetMaterialList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Same envelope as ClerkUserDoneVJ, with MasterSecret, Version, ClientType and
            // Language first, then UserId and UserToken: six properties in all.
            JsonSerializer<GetMaterialListArg> argJsonSerializer = new JsonSerializer<GetMaterialListArg>() {
                @Override
                public JsonElement serialize(GetMaterialListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("MasterSecret", MalfunctionModule.MasterSecret);
                    jsonObject.addProperty("Version", MalfunctionModule.Version);
                    jsonObject.addProperty("ClientType", MalfunctionModule.ClientType);
                    jsonObject.addProperty("Language", MalfunctionModule.getLanguageId4server());

                    jsonObject.addProperty("UserId", src.UserId);
                    jsonObject.addProperty("UserToken", src.UserToken);
                    return jsonObject;
                }
            };
            String jsonData = gsonBuilder.registerTypeAdapter(GetMaterialListArg.class, argJsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }

        @Override
        public String getTypeTag() {
            return GetMaterialList.class.getSimpleName();
        }
    }

    /**
     * Fetches one malfunction by id. The JSON is built from the arg each time getHttpRequestArgs
     * runs, so the arg's state at that moment is what gets sent.
     */
    public static class GetMalfunctionDetail implements HttpRequestable {


        private GetMalfunctionDetailArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetMalfunctionDetailArg arg) {
            int languageId = MalfunctionServerInterface.getLanguageId(languageMode);
            // Writes the language id into the caller's arg object. The constructor alone never
            // sets it, which leaves mLanguageId null.
            arg.mLanguageId = languageId;
            return new GetMalfunctionDetail(arg);
        }

        public GetMalfunctionDetail(GetMalfunctionDetailArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetCSMalfunctionDetails";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            GsonBuilder gsonBuilder = new GsonBuilder();
            JsonSerializer<GetMalfunctionDetailArg> argJsonSerializer = new JsonSerializer<GetMalfunctionDetailArg>() {
                @Override
                public JsonElement serialize(GetMalfunctionDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();

                    // ClientType is the literal 2 here instead of MalfunctionModule.ClientType,
                    // and the key is lowercase userId. A null mLanguageId is written as
                    // "Language":null because of serializeNulls below.
                    jsonObject.addProperty("CSMalfunctionId", src.mMalfunctionId);
                    jsonObject.addProperty("userId", src.mUser.getUserId());
                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                    jsonObject.addProperty("ClientType", 2);
                    jsonObject.addProperty("Language", src.mLanguageId);
                    return jsonObject;
                }
            };
            String jsonData = gsonBuilder.registerTypeAdapter(GetMalfunctionDetailArg.class, argJsonSerializer).serializeNulls().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetCSMalfunctionList implements HttpRequestable {
        private GetMalfunctionListArg mArg;



        public static HttpRequestable newInstance(Locale languageMode, GetMalfunctionListArg arg) {
            return new GetCSMalfunctionList(arg);
        }

        public GetCSMalfunctionList(GetMalfunctionListArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetNaHistoryList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The one flat argument is named userId, and its value is the arg's CSMalfunctionId
            // field.
            return new RequestArg[]{
                    new RequestArg("userId", mArg.CSMalfunctionId),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
    /**
     * Paged list request. The page number and start tag live in the MutiPageRequester base and are
     * read back through getPage and getStartTag whenever the JSON is built, so the request asks
     * for whatever page the base holds at that time.
     */
    public static class GetMultiMalfunctionList extends MutiPageRequester {


        private GetMalfunctionMultiListArg mArg;

        public static MutiPageRequester getInstance(GetMalfunctionMultiListArg arg, Locale languageMode) {
            arg.mLanguageId = getLanguageId(languageMode);
            // A fresh list always starts at page 1 with a fixed start-tag string. The language id
            // goes into the arg first because the serializer reads it from there.
            return new GetMultiMalfunctionList("2015-08-01T00:00:00", 1, arg);
        }

        /**
         * page and currentServerTime go to the base constructor, and the serializer later reads
         * them back from the base.
         */
        public GetMultiMalfunctionList(String currentServerTime, int page, GetMalfunctionMultiListArg arg) {
            super(page, currentServerTime);
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetCSMalfunctionList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            GsonBuilder gsonBuilder = new GsonBuilder();
            JsonSerializer<GetMalfunctionMultiListArg> argJsonSerializer = new JsonSerializer<GetMalfunctionMultiListArg>() {
                @Override
                public JsonElement serialize(GetMalfunctionMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    // CurrentServertime carries the base's start tag, not the device clock.
                    jsonObject.addProperty("CurrentServertime", getStartTag());
                    jsonObject.addProperty("page", getPage());
                    jsonObject.addProperty("userId", src.mUser.getUserId());
                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());

                    jsonObject.addProperty("ClientType", 2);
                    jsonObject.addProperty("Language", src.mLanguageId);

                    return jsonObject;
                }
            };
            String jsonData = gsonBuilder.registerTypeAdapter(GetMalfunctionMultiListArg.class, argJsonSerializer).serializeNulls().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * The id is final. The serializer dereferences mUser, so the user must be non-null by the time
     * args are built, and mLanguageId is set only through GetMalfunctionDetail.newInstance.
     */
    public static class GetMalfunctionDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private Integer mLanguageId;
        private UserInterface mUser;
        private final String mMalfunctionId;

        public GetMalfunctionDetailArg(UserInterface user, String malfunctionId) {
            mUser = user;
            mMalfunctionId = malfunctionId;
        }

        public String getMalfunctionId() {
            return mMalfunctionId;
        }

        /**
         * Exposes the malfunction id as the generic id string the BaseBuzObjDataManager detail
         * contract asks for.
         */
        @Override
        public String getIdStr() {
            return getMalfunctionId();
        }
    }

    /**
     * Flags for loading a record for editing; only the local-addition flag can be set from
     * outside.
     */
    public  static class GetMalfunctionDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetMalfunctionDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Resets the field and reports false on every call, so any earlier value in
            // mIsSaveLocalInDisk has no effect.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }
    /**
     * Holds the single value GetCSMalfunctionList sends. The field is public and read directly.
     */
    public static class GetMalfunctionListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        public String CSMalfunctionId;
        public GetMalfunctionListArg(String CSMalfunctionId) {
            this.CSMalfunctionId = CSMalfunctionId;
        }


    }




    /**
     * mLanguageId is filled in by GetMultiMalfunctionList.getInstance. Both fields are public and
     * read directly by that request's serializer.
     */
    public static class GetMalfunctionMultiListArg implements  BaseBuzObjDataManager.GetBuzObjMultiListArg {
        public Integer mLanguageId;
        public UserInterface mUser;

        public GetMalfunctionMultiListArg(UserInterface user) {
            mUser = user;
        }
    }


    /**
     * Form values for a new malfunction report. The full constructor sets the fields that
     * UploadMalfunction.newAdditionInstance sends, while the local media paths, audio length and
     * server paths are only held here and are not part of that JSON.
     */
    public static class UploadMalfunctionArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private long mType;
        private long mCategory;
        private String URemark;

        private ArrayList<String> mLocalBitmapPathList;

        private String mLocalVoicePath;
        private int mAudioTimeLength;

        private UserInterface mUser;

        /**
         * Stays N/A until setServerImagePathStr replaces it, as does the voice path until
         * setServerVoicePath.
         */
        private String mServerImagePathStr = "N/A"; //服务器图片路径
        private String mServerVoicePath = "N/A"; // 服务器语音路径

        private long mClassify;
        private String BuildingName;
        private String roomNo;
        private String ContactName;
        public String contact;
        private String SpecialNeeds;
        private String HouseId;
        private String BookTime;
        private String PatrolPointId;
        public UploadMalfunctionArg(String buildingName, String roomNo, String contactName, String contact, long mType, long mCategory, long mClassify, String URemark, String specialNeeds, String houseId, String bookTime, String patrolPointId, UserInterface user) {
            this.BuildingName = buildingName;
            this.roomNo = roomNo;
            this.ContactName = contactName;
            this.contact = contact;
            this.mType = mType;
            this.mCategory = mCategory;
            this.mClassify = mClassify;
            this.URemark = URemark;
            this.SpecialNeeds = specialNeeds;
            this.HouseId = houseId;
            this.BookTime = bookTime;
            this.PatrolPointId = patrolPointId;
            mUser = user;
        }

        /**
         * This form leaves mUser null, so setUser must be called before newAdditionInstance, whose
         * serializer calls getUser().getUserId().
         */
        public UploadMalfunctionArg() {
        }

        public UserInterface getUser() {
            return mUser;
        }

        public String getURemark() {
            return URemark;
        }

        public long getType() {
            return mType;
        }

        public long getCategory() {
            return mCategory;
        }

        public String getLocalVoicePath() {
            return mLocalVoicePath;
        }

        public ArrayList<String> getLocalBitmapPathList() {
            return mLocalBitmapPathList;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setServerImagePathStr(String imagePathStr) {
            mServerImagePathStr = imagePathStr;
        }

        public void setServerVoicePath(String mServerVoicePath) {
            this.mServerVoicePath = mServerVoicePath;
        }

        public void setURemark(String remark) {
            URemark = remark;
        }

        public void setType(long mType) {
            this.mType = mType;
        }

        public void setCategory(long category) {
            mCategory = category;
        }

        public int getAudioTimeLength() {
            return mAudioTimeLength;
        }
    }

    public static class UploadMalfunction implements HttpRequestable {
        /**
         * Serializes the arg immediately, so the returned request holds a snapshot: edits to arg
         * after this call are not sent.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadMalfunctionArg arg) {
            int languageId = getLanguageId(languageMode);
            GsonBuilder gsonBuilder = new GsonBuilder();
            JsonSerializer<UploadMalfunctionArg> argJsonSerializer = new JsonSerializer<UploadMalfunctionArg>() {
                @Override
                public JsonElement serialize(UploadMalfunctionArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    // Eighteen properties in all: four module-level values, then fourteen from the
                    // arg. mType, mCategory and mClassify are numbers; the rest are strings.
                    jsonObject.addProperty("MasterSecret", MalfunctionModule.MasterSecret);
                    jsonObject.addProperty("Version", MalfunctionModule.Version);
                    jsonObject.addProperty("ClientType", MalfunctionModule.ClientType);
                    jsonObject.addProperty("Language", MalfunctionModule.getLanguageId4server());

                    jsonObject.addProperty("UserId", src.getUser().getUserId());
                    jsonObject.addProperty("UserToken", src.getUser().getUserToken());
                    jsonObject.addProperty("BuildingName", src.BuildingName);
                    jsonObject.addProperty("roomNo", src.roomNo);
                    jsonObject.addProperty("ContactName", src.ContactName);
                    jsonObject.addProperty("contact", src.contact);
                    jsonObject.addProperty("mType", src.mType);
                    jsonObject.addProperty("mCategory", src.mCategory);
                    jsonObject.addProperty("mClassify", src.mClassify);
                    jsonObject.addProperty("URemark", src.URemark);
                    jsonObject.addProperty("SpecialNeeds", src.SpecialNeeds);
                    jsonObject.addProperty("HouseId", src.HouseId);
                    jsonObject.addProperty("BookTime", src.BookTime);
                    jsonObject.addProperty("PatrolPointId", src.PatrolPointId);

                    return jsonObject;
                }
            };
            // serializeNulls keeps unset optional fields such as BookTime as JSON null, and
            // disableHtmlEscaping leaves characters like < and & in remarks unescaped.
            String jsonData = gsonBuilder.registerTypeAdapter(UploadMalfunctionArg.class, argJsonSerializer).disableHtmlEscaping().serializeNulls().create().toJson(arg);
            return new UploadMalfunction(jsonData);
        }

        /**
         * The registered serializer returns an empty JsonObject, so JsonData is {} whatever the
         * arg holds.
         */
        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifyMalfunctionArg arg) {
            int languageId = getLanguageId(languageMode);
            GsonBuilder gsonBuilder = new GsonBuilder();
            JsonSerializer<ModifyMalfunctionArg> argJsonSerializer = new JsonSerializer<ModifyMalfunctionArg>() {
                @Override
                public JsonElement serialize(ModifyMalfunctionArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    return jsonObject;
                }
            };
            String jsonData = gsonBuilder.registerTypeAdapter(ModifyMalfunctionArg.class, argJsonSerializer).serializeNulls().create().toJson(arg);
            return new UploadMalfunction(jsonData);
        }

        private String userId;
        private String UserToken;
        private String JsonData;
        private int Language;

        /**
         * Holds only the prebuilt JSON string; the payload is put together in the two factory
         * methods.
         */
        public UploadMalfunction(String jsonData) {
            JsonData = jsonData;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "SendMalfunctionVJ";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // One argument, JsonData, shared by the addition and modification paths under the same
            // method name.
            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class ModifyMalfunctionArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        public ModifyMalfunctionArg(UserInterface user, long malfunctionBean) {

        }

        private long mMalfunctionBean;

        public long getMalfunctionBean() {
            return mMalfunctionBean;
        }
    }



    /**
     * Keeps the user transient so Gson leaves it out of DeleteMalfunction's jsonData;
     * DeleteMalfunction's constructor reads the user through getUser instead.
     */
    public static class DeleteMalfunctionArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private transient UserInterface mUser;

        public DeleteMalfunctionArg(UserInterface user, String NaHistoryId) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }
}
