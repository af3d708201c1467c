/*
 * Builds the server requests for unit records, in the same pattern as FloorServerInterface.
 * Argument classes carry ids or users, and HttpRequestable or MutiPageRequester classes turn them
 * into a remote method name plus a RequestArg array. This class adds SubmitUnit, which sends a
 * unit id, an NFC tag value, a location image and the user token inside a single JSON document.
 * The write requests resolve the client Locale to a numeric language id through getLanguageId,
 * while the read requests send only an id. Callers pick a factory, pass the argument, then read
 * getMethodName and getHttpRequestArgs from the result.
 */
package com.welbelia.hongkong.wheelock.utils.fun.locationSelection.unit.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class UnitServerInterface {
    /**
     * Uses the same mapping as FloorServerInterface: SysRes picks among the boxed ids 3, 2 and 1
     * by the language mode of appLanguage. The Integer is unboxed when stored in an int Language
     * field.
     */
    private static Integer getLanguageId(Locale appLanguage) {
        return SysRes.chooseContentAccordingToLanguageMode(appLanguage, Integer.valueOf(3), Integer.valueOf(2),
                Integer.valueOf(1));
    }

    /**
     * Carries the user, unit id, NFC tag and location image for SubmitUnit, which reads these
     * private fields directly through outer-class access. The class is typed as a DeleteBuzObjArg.
     */
    public static class SubmitUnitArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private UserInterface mUser;
        private String UnitId;
        private String NFCTag;
        private String LocationImage;


        public SubmitUnitArg(UserInterface client, String unitId, String nfcTag, String locationImage) {
            mUser = client;
            UnitId = unitId;
            NFCTag = nfcTag;
            LocationImage = locationImage;
        }

    }

    public static class SubmitUnit implements HttpRequestable {
        private String UserToken;
        private String userId;
        private SubmitUnitArg mArg;
        private int Language;

        /**
         * The language id is stored in Language, but getHttpRequestArgs sends only JsonData. The
         * user token therefore reaches the server inside that JSON rather than as a separate
         * argument.
         */
        public static HttpRequestable newInstance(Locale clientLanguage, SubmitUnitArg SubmitUnitArg) {
            Integer languageId = getLanguageId(clientLanguage);


            return new SubmitUnit(languageId, SubmitUnitArg);
        }


        public SubmitUnit(int language, SubmitUnitArg SubmitUnitArg) {
            mArg = SubmitUnitArg;
            Language = language;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "SubmitUnit";
        }

        /**
         * Rebuilds the payload on every call. The serializer reads mArg instead of src, which is
         * the same object here because mArg is what gets serialized. For unit U1, tag T1 and image
         * I1 the result is
         * {"UserToken":"<token>","SubmitUnit":[{"UnitId":"U1","NFCTag":"T1","LocationImage":"I1"}]},
         * so the array always holds exactly one entry. A null mUser throws NullPointerException
         * inside serialize.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<SubmitUnitArg> ser = new JsonSerializer<SubmitUnitArg>() {
                @Override
                public JsonElement serialize(SubmitUnitArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject SubmitUnitObj = new JsonObject();
                    SubmitUnitObj.addProperty("UserToken", mArg.mUser.getUserToken());
                    JsonArray SubmitUnitArr = new JsonArray();
                    JsonObject individual = new JsonObject();
                    individual.addProperty("UnitId", mArg.UnitId);
                    individual.addProperty("NFCTag", mArg.NFCTag);
                    individual.addProperty("LocationImage", mArg.LocationImage);
                    SubmitUnitArr.add(individual);
                    SubmitUnitObj.add("SubmitUnit", SubmitUnitArr);
                    return SubmitUnitObj;
                }

            };

            String jsonData = new GsonBuilder().registerTypeAdapter(SubmitUnitArg.class, ser).serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }


        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /**
     * Only the transient user is stored, and the id parameter is dropped. Gson's reflection skips
     * transient fields, so DeleteUnit serializes this arg to {}.
     */
    public static class DeleteUnitArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private transient UserInterface mUser;

        public DeleteUnitArg(UserInterface user, String id) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    public static class DeleteUnit implements HttpRequestable {

        private String UserToken;
        private String userId;
        private int Language;
        private DeleteUnitArg mArg;

        public static HttpRequestable newInstance(Locale clientLanguage, DeleteUnitArg delArg) {
            Integer languageId = getLanguageId(clientLanguage);

            return new DeleteUnit(languageId, delArg);
        }

        /**
         * Reads the id and token from arg.getUser() at construction, so a null arg or user fails
         * immediately instead of at argument-building time.
         */
        public DeleteUnit(int language, DeleteUnitArg arg) {
            mArg = arg;
            Language = language;
            userId = arg.getUser().getUserId();
            UserToken = arg.getUser().getUserToken();
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "DeleteUnit";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Reflective Gson without an adapter. The only field is transient, so jsonData here is
            // always {}, and the user travels as userId and UserToken.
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
     * Immutable id holder. getIdStr fulfils GetBuzObjDetailArg and returns the same value as
     * getUnitId.
     */
    public static class GetUnitDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mUnitId;

        public GetUnitDetailArg(String id) {
            mUnitId = id;
        }

        public String getUnitId() {
            return mUnitId;
        }

        @Override
        public String getIdStr() {
            return mUnitId;
        }
    }

    /**
     * Sends the unit id under AppMerchantId to GetEstateList, the same request shape as
     * GetFloorDetail and GetMultiUnitList. The factory ignores clientLanguage.
     */
    public static class GetUnitDetail implements HttpRequestable {

        private GetUnitDetailArg mArg;

        public static HttpRequestable newInstance(Locale clientLanguage, GetUnitDetailArg arg) {
            return new GetUnitDetail(arg);
        }

        public GetUnitDetail(GetUnitDetailArg arg) {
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
                    new RequestArg("AppMerchantId", mArg.getUnitId())
            };

        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Keeps only the local-addition flag. isSaveLocalInDisk assigns false to its field on every
     * call and returns it, so callers cannot observe any other value.
     */
    public static class GetUnitDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetUnitDetail4EditingArg(boolean isLocalAdditionBuzObj) {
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
     * The (user, id) constructor stores only the user and leaves mUnitBean null.
     * newAdditionInstance reads nothing but getUser from this arg.
     */
    public static class UploadUnitArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private UnitBean mUnitBean;

        public UploadUnitArg(UserInterface user, String id) {
            mUser = user;
        }

        public UploadUnitArg(UserInterface user, UnitBean unitBean) {
            mUser = user;
            mUnitBean = unitBean;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public UnitBean getUnitBean() {
            return mUnitBean;
        }
    }

    /**
     * Used for both additions and modifications. Each factory serializes its own arg type, picks
     * the user from the arg or from a separate client, and then builds this same request with the
     * UploadUnit method name.
     */
    public static class UploadUnit implements HttpRequestable {
        private String UserToken;
        private String userId;
        private String JsonData;
        private int Language;

        public UploadUnit(String userId, String userToken, int language, String jsonData) {
            JsonData = jsonData;
            this.userId = userId;

            UserToken = userToken;

            Language = language;
        }

        /**
         * The serializer returns an empty JsonObject, so jsonData is {} regardless of the bean or
         * user in arg. arg.getUser() must be non-null for the id and token lookups.
         */
        public static HttpRequestable newAdditionInstance(Locale clientLanguage, UploadUnitArg arg) {
            Integer languageId = getLanguageId(clientLanguage);
            JsonSerializer
                    <UploadUnitArg> ser = new JsonSerializer<UploadUnitArg>() {
                @Override
                public JsonElement serialize(UploadUnitArg uploadUnitArg, Type type, JsonSerializationContext
                        jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();

                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadUnitArg.class,
                    ser).serializeNulls().create();
            String jsonData = gson.toJson(arg);

            return new UploadUnit(arg.getUser().getUserId(), arg.getUser().getUserToken(),
                    languageId, jsonData);
        }

        /**
         * Same steps as newAdditionInstance, but client supplies the id and token because
         * ModifyUnitArg holds no user. The serializer again yields {}.
         */
        public static HttpRequestable newModificationInstance(UserInterface client, Locale clientLanguage,
                                                              ModifyUnitArg arg) {
            Integer languageId = getLanguageId(clientLanguage);
            JsonSerializer
                    <ModifyUnitArg> ser = new JsonSerializer<ModifyUnitArg>() {

                @Override
                public JsonElement serialize(ModifyUnitArg unitBeanArg, Type type, JsonSerializationContext
                        jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();

                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(ModifyUnitArg.class,
                    ser).serializeNulls().create();
            String jsonData = gson.toJson(arg);

            return new UploadUnit(client.getUserId(), client.getUserToken(),
                    languageId, jsonData);
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "UploadUnit";
        }

        /**
         * The JSON is sent under the mArg key, whereas DeleteUnit uses jsonData and SubmitUnit
         * uses JsonData. ClientType is the constant 2, as in DeleteUnit.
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
     * The constructor keeps neither parameter, so getUnitBean returns null. The user is passed
     * separately to newModificationInstance.
     */
    public static class ModifyUnitArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UnitBean mUnitBean;

        public ModifyUnitArg(UserInterface client, UnitBean unitBean) { }

        public UnitBean getUnitBean() {
            return mUnitBean;
        }
    }

    /**
     * UnitId is a public mutable field that GetUnitList reads directly.
     */
    public static class GetUnitListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        public String UnitId;

        public GetUnitListArg(String unitId) {
            UnitId = unitId;
        }
    }

    public static class GetUnitList implements HttpRequestable {

        private GetUnitListArg mArg;

        public static HttpRequestable newInstance(Locale clientLanguage, GetUnitListArg arg) {

            return new GetUnitList(arg);
        }

        public GetUnitList(GetUnitListArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetUnitList";
        }

        /**
         * Sends the UnitId value under the userId key to GetUnitList, without a token, client type
         * or language.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("userId", mArg.UnitId)
            };

        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }


    public static class GetUnitMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mUnitId;

        public GetUnitMultiListArg(String id) {
            mUnitId = id;
        }

        public String getUnitId() {
            return mUnitId;
        }
    }

    /**
     * Paged counterpart of GetUnitDetail: it uses the same GetEstateList method and AppMerchantId
     * key, and the page index and modify time are kept by MutiPageRequester.
     */
    public static class GetMultiUnitList extends MutiPageRequester {

        private GetUnitMultiListArg mArg;

        /**
         * Always starts from page index 1 and the same fixed modify-time string, ignoring
         * clientLanguage. PageIndex is unboxed into the constructor's int parameter.
         */
        public static MutiPageRequester getInstance(GetUnitMultiListArg arg, Locale clientLanguage) {
            String  ModifyTime = "2015-08-01T00:00:00";
            Integer PageIndex  = 1;

            return new GetMultiUnitList(ModifyTime, PageIndex, arg);
        }

        public GetMultiUnitList(String ModifyTime, int PageIndex, GetUnitMultiListArg arg) {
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
                    new RequestArg("AppMerchantId", mArg.getUnitId())
            };

        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


}
