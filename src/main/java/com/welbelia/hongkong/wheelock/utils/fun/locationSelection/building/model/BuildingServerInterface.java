/*
 * Builds the server requests for buildings, floors and units. The nested *Arg classes carry a
 * caller's inputs, and the request classes turn them into a method name and a RequestArg array for
 * the HTTP layer. Estate, device info, master secret, language mode and the current building,
 * floor and unit are read from the LocationSelectionModule and FulModule singletons while a
 * request is being built, so the module must be set up first. Language goes to the server as a
 * small integer id derived from a Locale. JSON bodies are produced with Gson, in some cases
 * through a custom serializer that decides the exact keys.
 */
package com.welbelia.hongkong.wheelock.utils.fun.locationSelection.building.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.handover.other.model.bean.CSPropertyBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.locationSelection.LocationSelectionModule;
import com.welbelia.hongkong.wheelock.utils.fun.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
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
 * 座、楼层、单位相关的后台请求
 *
 */

public class BuildingServerInterface {
    public BuildingServerInterface() {
    }

    /**
     * Maps a Locale to the numeric Language id the server expects:
     * SysRes.chooseContentAccordingToLanguageMode picks one of 3, 2 or 1 for the locale, and the
     * request classes pass that id on as the Language argument.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));
    }

    private static boolean isOwnerSide() {
        return LocationSelectionModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        return LocationSelectionModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * No-argument variant used by setBaseArguments; it takes the locale from the module's current
     * language mode instead of a caller-supplied one.
     */
    private static Integer getLanguageId() {
        return getLanguageId(LocationSelectionModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(LocationSelectionModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return LocationSelectionModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the fields shared by JSON bodies built here. It reads the LocationSelectionModule
     * singleton, so its estate, context, language mode and server option must already be set; a
     * null estate or option makes the chained getters throw. ClientType is a fixed 2.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());

        // Building, Floor and Unit are added only when FulModule has a current property; with
        // none, the body lacks these three keys instead of sending nulls.
        CSPropertyBean csPropertyBean = FulModule.getCurrentCSPropertyBean();
        if (csPropertyBean != null) {
            jsonObject.addProperty("Building", csPropertyBean.getBuilding());
            jsonObject.addProperty("Floor", csPropertyBean.getFloor());
            jsonObject.addProperty("Unit", csPropertyBean.getUnit());
        }
    }

    /**
     * Delete request: the arg is Gson-serialized into jsonData, while user id, token, client type
     * and language travel as separate form arguments.
     */
    public static class DeleteBuilding implements HttpRequestable {
        private int Language;
        private BuildingServerInterface.DeleteBuildingArg mArg;
        private String UserToken;
        private String userId;

        public static HttpRequestable newInstance(Locale languageMode, BuildingServerInterface.DeleteBuildingArg mArg) {
            int languageId = BuildingServerInterface.getLanguageId(languageMode);
            return new BuildingServerInterface.DeleteBuilding(languageId, mArg);
        }

        /**
         * Copies the id and token from the arg's user at construction, so that user must be
         * non-null here, and later changes to it are not seen.
         */
        public DeleteBuilding(int Language, BuildingServerInterface.DeleteBuildingArg mArg) {
            this.mArg = mArg;
            this.Language = Language;
            this.userId = mArg.getUser().getUserId();
            this.UserToken = mArg.getUser().getUserToken();
        }

        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "DeleteBuilding";
        }

        public String getTypeTag() {
            return null;
        }

        public RequestArg[] getHttpRequestArgs() {
            // Because mUser in DeleteBuildingArg is transient, Gson leaves the user out of
            // jsonData; serializeNulls writes any null serialized field as an explicit null.
            Gson gson = new GsonBuilder().serializeNulls().create();
            String jsonData = gson.toJson(this.mArg);
            return new RequestArg[]{new RequestArg("jsonData", jsonData), new RequestArg("userId", this.userId), new RequestArg("UserToken", this.UserToken), new RequestArg("ClientType", 2), new RequestArg("Language", this.Language)};
        }
    }

    public static class DeleteBuildingArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        /**
         * Transient so Gson skips it when DeleteBuilding serializes this arg; the user is reached
         * only through getUser.
         */
        private transient UserInterface mUser;

        public DeleteBuildingArg(UserInterface user, String erpContractId) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Wraps the id that GetMultiBuildingList sends as AppMerchantId.
     */
    public static class GetBuildingMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mBuildingId;

        public GetBuildingMultiListArg(String estateId) {
            this.mBuildingId = estateId;
        }

        public String getBuildingId() {
            return this.mBuildingId;
        }
    }

    public static class GetMultiBuildingList extends MutiPageRequester {
        private BuildingServerInterface.GetBuildingMultiListArg mArg;

        /**
         * Always starts at page 1 with a fixed starting timestamp; languageMode is not used.
         */
        public static MutiPageRequester getInstance(BuildingServerInterface.GetBuildingMultiListArg mArg, Locale languageMode) {
            String dateFrom = "2015-08-01T00:00:00";
            int pageIndex = 1;
            return new BuildingServerInterface.GetMultiBuildingList(dateFrom, pageIndex, mArg);
        }

        public GetMultiBuildingList(String serverTime, int pageIndex, BuildingServerInterface.GetBuildingMultiListArg mArg) {
            // MutiPageRequester takes the page index first and the time second, the reverse of
            // this constructor's parameter order.
            super(pageIndex, serverTime);
            this.mArg = mArg;
        }

        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetEstateList";
        }

        public String getTypeTag() {
            return null;
        }

        public RequestArg[] getHttpRequestArgs() {
            // The held id is sent under the AppMerchantId key, with GetEstateList as the method
            // name.
            return new RequestArg[]{new RequestArg("AppMerchantId", this.mArg.getBuildingId())};
        }
    }

    public static class ModifyBuildingArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private BuildingBean mBuildingBean;

        public ModifyBuildingArg(UserInterface userInterface, BuildingBean buildingBean) {

        }

        public BuildingBean getBuildingBean() {
            return mBuildingBean;
        }
    }

    /**
     * Input for UploadBuilding.newAdditionInstance, which reads getUser for the user id and token.
     */
    public static class UploadBuildingArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private BuildingBean mBuildingBean;
        private UserInterface mUser;

        public UploadBuildingArg(UserInterface user, String buildingBean) {
            mUser = user;
        }

        public UploadBuildingArg(UserInterface user, BuildingBean buildingBean) {
            mUser = user;
            mBuildingBean = buildingBean;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public BuildingBean getBuildingBean() {
            return mBuildingBean;
        }
    }

    /**
     * 新增或修改座
     */
    public static class UploadBuilding implements HttpRequestable {
        private int Language;
        private String UserToken;
        private String userId;
        private String JsonData;

        /**
         * Builds an add request. The registered JsonSerializer replaces Gson's field-based output
         * for UploadBuildingArg, so the JsonData string is exactly what that serializer returns,
         * not a dump of the arg's fields.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, final UploadBuildingArg mArg) {
            int languageId = getLanguageId(languageMode);
            final JsonSerializer<UploadBuildingArg> jsonSerializer = new JsonSerializer<UploadBuildingArg>() {
                @Override
                public JsonElement serialize(UploadBuildingArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    return jsonObject;
                }
            };

            Gson gson = new GsonBuilder().registerTypeAdapter(UploadBuildingArg.class, jsonSerializer).serializeNulls().create();
            String jsonData = gson.toJson(mArg);
            // getUser must be non-null; its id and token are copied at this point.
            return new UploadBuilding(mArg.getUser().getUserId(), mArg.getUser().getUserToken(), languageId, jsonData);
        }

        /**
         * Modify variant: ModifyBuildingArg holds no user, so the id and token come from the
         * separate user parameter.
         */
        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, final ModifyBuildingArg mArg) {
            int languageId = getLanguageId(languageMode);
            final JsonSerializer<ModifyBuildingArg> jsonSerializer = new JsonSerializer<ModifyBuildingArg>() {
                @Override
                public JsonElement serialize(ModifyBuildingArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    return jsonObject;
                }
            };

            Gson gson = new GsonBuilder().registerTypeAdapter(ModifyBuildingArg.class, jsonSerializer).serializeNulls().create();
            String jsonData = gson.toJson(mArg);
            return new UploadBuilding(user.getUserId(), user.getUserToken(), languageId, jsonData);
        }

        /**
         * Both factories end here; the request keeps only strings and the language id, not the arg
         * object.
         */
        public UploadBuilding(String userId, String userToken, int languageId, String jsonData) {
            JsonData = jsonData;
            this.userId = userId;
            this.UserToken = userToken;
            this.Language = languageId;
        }

        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "UploadBuilding";
        }

        public String getTypeTag() {
            return null;
        }

        /**
         * The serialized body goes under the key mArg, whereas DeleteBuilding uses jsonData.
         */
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("mArg", this.JsonData), new RequestArg("userId", this.userId), new RequestArg("UserToken", this.UserToken), new RequestArg("ClientType", 2), new RequestArg("Language", this.Language)};
        }
    }

    /**
     * Key for a detail lookup; getIdStr exposes the same id to the generic data manager.
     */
    public static class GetBuildingDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mBuildingId;

        public GetBuildingDetailArg(String erpContractId) {
            mBuildingId = erpContractId;
        }

        public String getBuildingId() {
            return mBuildingId;
        }

        @Override
        public String getIdStr() {
            return mBuildingId;
        }
    }

    public static class GetBuildingDetail implements HttpRequestable {

        private BuildingServerInterface.GetBuildingDetailArg mArg;

        /**
         * languageMode is ignored; the detail request carries only the id.
         */
        public static HttpRequestable newInstance(Locale languageMode, BuildingServerInterface.GetBuildingDetailArg mArg) {
            return new BuildingServerInterface.GetBuildingDetail(mArg);
        }

        public GetBuildingDetail(BuildingServerInterface.GetBuildingDetailArg mArg) {
            this.mArg = mArg;
        }

        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            // Uses the same GetEstateList method and AppMerchantId argument as
            // GetMultiBuildingList, but without paging.
            return "GetEstateList";
        }

        public String getTypeTag() {
            return null;
        }

        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("AppMerchantId", this.mArg.getBuildingId())};
        }
    }

    public static class GetBuildingDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        /**
         * Only the local-addition flag comes from the caller.
         */
        public GetBuildingDetail4EditingArg(boolean isUseLocalData) {
            this.mIsLocalAdditionBuzObj = isUseLocalData;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Resets the field to false on every call, so this always reports false.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Holds the user whose token and id GetBuildingList puts into its JSON body; the enclosing
     * class reads it directly as mArg.mUser.
     */
    public static class GetBuildingListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        private UserInterface mUser;

        public GetBuildingListArg(UserInterface user) {
            this.mUser = user;
        }
    }

    public static class GetBuildingList implements HttpRequestableV2 {

        private BuildingServerInterface.GetBuildingListArg mArg;

        /**
         * languageMode is ignored; the language is added later by setBaseArguments from the
         * module's own language mode.
         */
        public static HttpRequestable newInstance(Locale languageMode, BuildingServerInterface.GetBuildingListArg mArg) {
            return new BuildingServerInterface.GetBuildingList(mArg);
        }

        public GetBuildingList(BuildingServerInterface.GetBuildingListArg mArg) {
            this.mArg = mArg;
        }

        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetBuildingUnitFloor";
        }

        @Override
        public String getMethodDescription() {
            return " 1、作用： 獲取座、樓層、單位";
        }

        public String getTypeTag() {
            return null;
        }

        /**
         * Builds the whole body as a single JsonData argument. The serializer ignores src and
         * reads the enclosing mArg, which is the same object passed to toJson below, so the result
         * does not differ.
         */
        public RequestArg[] getHttpRequestArgs() {
            final JsonSerializer<BuildingServerInterface.GetBuildingListArg> jsonSerializer = new JsonSerializer<BuildingServerInterface.GetBuildingListArg>() {
                @Override
                public JsonElement serialize(BuildingServerInterface.GetBuildingListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    // Version is written first, then setBaseArguments adds the shared keys, and
                    // the user's token and id follow, so mArg.mUser must be non-null.
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", mArg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", mArg.mUser.getUserId());
                    return jsonObject;
                }
            };

            // disableHtmlEscaping keeps characters such as <, > and & literal in the JSON instead
            // of turning them into unicode escapes.
            Gson gson = new GsonBuilder().registerTypeAdapter(BuildingServerInterface.GetBuildingListArg.class, jsonSerializer).
                    serializeNulls().disableHtmlEscaping().create();
            String serverStr = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", serverStr)};
        }
    }

}
