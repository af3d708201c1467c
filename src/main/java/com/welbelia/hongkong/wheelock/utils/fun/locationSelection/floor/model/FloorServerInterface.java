/*
 * Builds the server requests for floor records. Most operations pair an argument class
 * implementing a BaseBuzObjDataManager argument interface with an HttpRequestable or
 * MutiPageRequester, which turns that argument into a remote method name and a RequestArg array.
 * Callers create the argument and pass it, with the client Locale, to the request's static
 * factory; getMethodName and getHttpRequestArgs are then read from the returned object.
 * UploadFloor and DeleteFloor map the Locale to a numeric language id through getLanguageId and
 * send the user id, token, a constant client type and that language alongside a Gson-built JSON
 * string. The read requests send only an id and ignore the Locale.
 */
package com.welbelia.hongkong.wheelock.utils.fun.locationSelection.floor.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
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

public class FloorServerInterface {
    /**
     * Returns one of the boxed ids 3, 2 or 1, chosen by SysRes from the language mode of
     * appLanguage. The write requests unbox it into their int Language field. UnitServerInterface
     * holds an identical copy, so both send the same Language value for the same Locale.
     */
    private static Integer getLanguageId(Locale appLanguage) {
        return SysRes.chooseContentAccordingToLanguageMode(appLanguage, Integer.valueOf(3), Integer.valueOf(2),
                Integer.valueOf(1));
    }


    /**
     * Immutable id holder. getIdStr satisfies the GetBuzObjDetailArg contract and returns the same
     * string as getFloorId.
     */
    public static class GetFloorDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mFloorId;

        public GetFloorDetailArg(String id) {
            mFloorId = id;
        }

        public String getFloorId() {
            return mFloorId;
        }

        @Override
        public String getIdStr() {
            return mFloorId;
        }
    }

    /**
     * Sends the floor id under the AppMerchantId key to the GetEstateList method.
     * GetMultiFloorList uses the same method name and key and additionally carries the page index
     * and modify time it hands to MutiPageRequester.
     */
    public static class GetFloorDetail implements HttpRequestable {

        private GetFloorDetailArg mArg;

        /**
         * clientLanguage is not used, so unlike the write requests this one carries no Language
         * argument.
         */
        public static HttpRequestable newInstance(Locale clientLanguage, GetFloorDetailArg arg) {
            return new GetFloorDetail(arg);
        }

        public GetFloorDetail(GetFloorDetailArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetEstateList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getFloorId())
            };

        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Stores only the local-addition flag. isSaveLocalInDisk overwrites its field with false on
     * every call before returning it, so no other value can be read back from it.
     */
    public static class GetFloorDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetFloorDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // editing copies are never saved to disk
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }
    }


    /**
     * The (user, id) constructor stores only the user and leaves mFloorBean null.
     * newAdditionInstance needs nothing but getUser from this arg, because its serializer reads no
     * fields.
     */
    public static class UploadFloorArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private FloorBean mFloorBean;

        public UploadFloorArg(UserInterface user, String id) {
            mUser = user;
        }

        public UploadFloorArg(UserInterface user, FloorBean floorBean) {
            mUser = user;
            mFloorBean = floorBean;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public FloorBean getFloorBean() {
            return mFloorBean;
        }
    }

    /**
     * Serves both additions and modifications. The two factories differ only in where the user id
     * and token come from and which arg type is serialized; both then feed the same constructor
     * and the same UploadFloor method name.
     */
    public static class UploadFloor implements HttpRequestable {
        private String UserToken;
        private String userId;
        private String JsonData;
        private int Language;

        public UploadFloor(String userId, String userToken, int language, String jsonData) {
            JsonData = jsonData;
            this.userId = userId;

            UserToken = userToken;

            Language = language;
        }

        /**
         * The registered serializer returns a JsonObject with no members, so gson.toJson(arg)
         * yields the string {} whatever the arg holds, and serializeNulls has nothing to act on.
         * arg.getUser() must be non-null, or the id and token lookups throw NullPointerException.
         */
        public static HttpRequestable newAdditionInstance(Locale clientLanguage, UploadFloorArg arg) {
            Integer languageId = getLanguageId(clientLanguage);
            JsonSerializer
                    <UploadFloorArg> ser = new JsonSerializer<UploadFloorArg>() {
                @Override
                public JsonElement serialize(UploadFloorArg uploadFloorArg, Type type, JsonSerializationContext
                        jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();

                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadFloorArg.class,
                    ser).serializeNulls().create();
            String jsonData = gson.toJson(arg);

            return new UploadFloor(arg.getUser().getUserId(), arg.getUser().getUserToken(),
                    languageId, jsonData);
        }

        /**
         * Follows the same steps as newAdditionInstance, but the user id and token come from
         * client because ModifyFloorArg keeps no user. Its serializer also produces {}.
         */
        public static HttpRequestable newModificationInstance(UserInterface client, Locale clientLanguage,
                                                              ModifyFloorArg arg) {
            Integer languageId = getLanguageId(clientLanguage);
            JsonSerializer
                    <ModifyFloorArg> ser = new JsonSerializer<ModifyFloorArg>() {

                @Override
                public JsonElement serialize(ModifyFloorArg floorBeanArg, Type type, JsonSerializationContext
                        jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();

                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(ModifyFloorArg.class,
                    ser).serializeNulls().create();
            String jsonData = gson.toJson(arg);

            return new UploadFloor(client.getUserId(), client.getUserToken(),
                    languageId, jsonData);
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "UploadFloor";
        }

        /**
         * The JSON goes under the mArg key, whereas DeleteFloor uses jsonData. ClientType is the
         * fixed value 2 in both UploadFloor and DeleteFloor.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /**
     * mUser is transient, so Gson's reflection skips it, and the id parameter is not stored. With
     * no other fields, DeleteFloor serializes this arg to {}, and the user reaches the server only
     * as the separate userId and UserToken args.
     */
    public static class DeleteFloorArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private transient UserInterface mUser;

        public DeleteFloorArg(UserInterface user, String id) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    public static class DeleteFloor implements HttpRequestable {
        private String UserToken;
        private String userId;
        private int Language;
        private DeleteFloorArg    mArg;

        public static HttpRequestable newInstance(Locale clientLanguage, DeleteFloorArg delArg) {
            Integer languageId = getLanguageId(clientLanguage);

            return new DeleteFloor(languageId, delArg);
        }

        /**
         * Reads the id and token from arg.getUser() at construction, so a null arg or user fails
         * here rather than when the args are built.
         */
        public DeleteFloor(int language, DeleteFloorArg arg) {
            mArg = arg;
            Language = language;
            userId = arg.getUser().getUserId();
            UserToken = arg.getUser().getUserToken();
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "DeleteFloor";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Plain reflective Gson with no custom adapter. The only field is transient, so
            // jsonData is {}.
            Gson gson = new GsonBuilder().serializeNulls().create();
            String jsonData = gson.toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("jsonData", jsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * The constructor stores neither parameter, so getFloorBean returns null. The user reaches
     * newModificationInstance as its own client parameter.
     */
    public static class ModifyFloorArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private FloorBean mFloorBean;

        public ModifyFloorArg(UserInterface client, FloorBean floorBean) { }

        public FloorBean getFloorBean() {
            return mFloorBean;
        }
    }

    /**
     * FloorId is a public mutable field that GetFloorList reads directly.
     */
    public static class GetFloorListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        public String FloorId;

        public GetFloorListArg(String FloorId) {
            this.FloorId = FloorId;
        }
    }

    public static class GetFloorList implements HttpRequestable {

        private GetFloorListArg mArg;

        public static HttpRequestable newInstance(Locale clientLanguage, GetFloorListArg arg) {

            return new GetFloorList(arg);
        }

        public GetFloorList(GetFloorListArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetFloorList";
        }

        /**
         * Sends the FloorId value under the userId key to GetFloorList, with no token, client type
         * or language.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("userId", mArg.FloorId)
            };

        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }


    public static class GetFloorMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mFloorId;

        public GetFloorMultiListArg(String id) {
            mFloorId = id;
        }

        public String getFloorId() {
            return mFloorId;
        }
    }

    /**
     * Paged counterpart of GetFloorDetail: it uses the same GetEstateList method and AppMerchantId
     * key, and MutiPageRequester holds the page index and modify time.
     */
    public static class GetMultiFloorList extends MutiPageRequester {

        private GetFloorMultiListArg mArg;

        /**
         * Every instance from this factory starts at page index 1 with the same fixed modify-time
         * string, and clientLanguage is unused. The Integer PageIndex is unboxed into the
         * constructor's int parameter.
         */
        public static MutiPageRequester getInstance(GetFloorMultiListArg arg, Locale clientLanguage) {
            String  ModifyTime = "2015-08-01T00:00:00";
            Integer PageIndex  = 1;

            return new GetMultiFloorList(ModifyTime, PageIndex, arg);
        }

        public GetMultiFloorList(String ModifyTime, int PageIndex, GetFloorMultiListArg arg) {
            super(PageIndex, ModifyTime);
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetEstateList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getFloorId())
            };

        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }
}
