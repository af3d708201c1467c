/*
 * Builds the requests the decoration-document feature sends to its back-end server, each made of a
 * requester class and an argument class, for create, delete, edit, paged list, single-page list
 * and detail, plus an argument for detail-for-editing. Each requester turns its argument into one
 * "JsonData" request argument: it registers a custom Gson serializer for the argument type and
 * serializes the stored argument. Every serializer writes Version first and then the shared fields
 * from setBaseArguments. Those shared fields are read from the DecorationDocumentModule singleton
 * when the arguments are built, so the module must be set up before any request is serialized.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.fittingOutApplication.decorationDocument.DecorationDocumentModule;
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
 * The nested requesters and serializers call the private static helpers below directly, because
 * nested classes share private access with their enclosing class.
 */
public class DecorationDocumentServerInterface {
    /**
     * Passes the locale and the three candidate ids 3, 2 and 1 to
     * SysRes.chooseContentAccordingToLanguageMode, which picks one. The result becomes the
     * Language field of every payload through setBaseArguments.
     */
    private static Integer getLanguageId(Locale current) {
        return SysRes.chooseContentAccordingToLanguageMode(current, 3, 2, 1);
    }

    /**
     * Read again on every getHttpRequestArgs call. If the module changes sides between two calls,
     * a later request uses the other serializer.
     */
    private static boolean isOwnerSide() {
        return DecorationDocumentModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        return DecorationDocumentModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's own language mode as the locale to map, not a locale supplied by a caller.
     */
    private static Integer getLanguageId() {
        return getLanguageId(DecorationDocumentModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(DecorationDocumentModule.getInstance().getContext());
    }

    /**
     * Chained through getEstate, so the module must already hold an estate when a payload is
     * built.
     */
    private static String getAppEstateId() {
        return DecorationDocumentModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Writes the five fields shared by every request into the given object: MasterSecret,
     * AppEstateId, DeviceInfo, the constant ClientType 2 and Language. Each value is read from the
     * module at call time, and the chained getters need the module's server option, estate and
     * context to be non-null. Callers add Version before calling this, and JsonObject keeps
     * insertion order, so Version always comes first in the output.
     */
    private static void setBaseArguments(JsonObject target) {
        target.addProperty("MasterSecret", getMasterSecret());
        target.addProperty("AppEstateId", getAppEstateId());
        target.addProperty("DeviceInfo", getDeviceInfoStr());
        target.addProperty("ClientType", 2);
        target.addProperty("Language", getLanguageId());
    }

    /**
     * Start---------------------Create--------------------
     */
    public static class UploadDecorationDocument implements HttpRequestableV2 {
        /**
         * The argument handed to Gson in getHttpRequestArgs. It is set once, in the constructor.
         */
        private final UploadDecorationDocumentArg mArg;


        /**
         * Returns the new request typed as HttpRequestable, the type callers hold for additions.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadDecorationDocumentArg arg) {
            return new UploadDecorationDocument(arg);
        }


        public UploadDecorationDocument(UploadDecorationDocumentArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodDescription() {
            // Logs where this request is defined through SysRes before returning the
            // human-readable description text. Every requester below repeats this pattern.
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "DecorationDocument新增或编辑";
        }

        public String getMethodName() {
            return "UploadDecorationDocument";
        }

        /**
         * Picks the owner-side or the other-side serializer, registers it for
         * UploadDecorationDocumentArg and serializes mArg into one JSON string. Both serializers
         * emit Version and then the base fields. For example, when the language id resolves to 1
         * the output is
         * {"Version":"1.0.0","MasterSecret":...,"AppEstateId":...,"DeviceInfo":...,"ClientType":2,"Language":1}.
         */
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadDecorationDocumentArg> jsonSerializer;
            if (DecorationDocumentServerInterface.isOwnerSide())
                jsonSerializer = new JsonSerializer<UploadDecorationDocumentArg>() {
                    @Override
                    public JsonElement serialize(UploadDecorationDocumentArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        DecorationDocumentServerInterface.setBaseArguments(jsonObject);


                        return jsonObject;
                    }
                };
            else
                    jsonSerializer = new JsonSerializer<UploadDecorationDocumentArg>() {
                @Override
                public JsonElement serialize(UploadDecorationDocumentArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    DecorationDocumentServerInterface.setBaseArguments(jsonObject);

                    return jsonObject;
                }
            };


            Gson gson = (new GsonBuilder()).registerTypeAdapter(UploadDecorationDocumentArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String obj = gson.toJson(mArg);
            // The server receives a single argument named JsonData that holds the whole JSON text.
            return new RequestArg[]{
                    new RequestArg("JsonData", obj),

            };
        }

        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Carries the document id, fixed at construction, and a user exposed through getUser.
     */
    public static class UploadDecorationDocumentArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        public UploadDecorationDocumentArg(String DecorationDocumentId){
            mDecorationDocumentId = DecorationDocumentId;
        }

        //Start---------------------Properties-----------------
        private UserInterface mUser;
        /**
         * Final, so the id cannot change after the argument is built.
         */
        private final String mDecorationDocumentId;


        //End---------------------Properties------------|-----
        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * End---------------------Create------------------|--
     */


    /**
     * Start---------------------Delete--------------------
     */

    public static class DeleteDecorationDocument implements HttpRequestableV2 {

        /**
         * Converts the caller's locale to a numeric language id through getLanguageId, then builds
         * the request.
         */
        public static HttpRequestable newInstance(Locale current, DeleteDecorationDocumentArg arg) {
            int languageId = getLanguageId(current);
            return new DeleteDecorationDocument(languageId, arg);
        }

        private String UserToken;
        private String userId;
        private int Language;

        private DeleteDecorationDocumentArg mArg;

        /**
         * Only stores its inputs. The payload is built later, in getHttpRequestArgs.
         */
        public DeleteDecorationDocument(int Language, DeleteDecorationDocumentArg arg) {
            mArg = arg;
            this.Language = Language;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "DecorationDocument删除";
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteDecorationDocumentArg> jsonSerializer;
            // The same owner-side choice as in the create request, written with braces. Both
            // branches emit only Version and the base fields.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<DeleteDecorationDocumentArg>() {
                    @Override
                    public JsonElement serialize(DeleteDecorationDocumentArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }else {
                jsonSerializer = new JsonSerializer<DeleteDecorationDocumentArg>() {
                    @Override
                    public JsonElement serialize(DeleteDecorationDocumentArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }

            // Builds a fresh Gson in one chain on each call, so the serializer chosen for this
            // call's side is the one applied.
            String jsonData = (new GsonBuilder()).registerTypeAdapter(DeleteDecorationDocumentArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            // One JsonData argument, the same shape as every other request in this class.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteDecorationDocument";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Marks the type as a delete argument for BaseBuzObjDataManager.
     */
    public static class DeleteDecorationDocumentArg implements BaseBuzObjDataManager.DeleteBuzObjArg{
        public DeleteDecorationDocumentArg(String DecorationDocumentId){

        }
    }
    /**
     * End---------------------Delete------------------|--
     */

    /**
     * Start---------------------Edit--------------------
     */
    public static class EditDecorationDocument implements HttpRequestableV2 {
        /**
         * The edit argument. Its user supplies the UserToken and UserId fields of the payload.
         */
        private EditDecorationDocumentArg mArg;


        /**
         * Only stores the argument. The user must be set on it before getHttpRequestArgs runs.
         */
        public EditDecorationDocument(EditDecorationDocumentArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "DecorationDocument編輯或更改";
        }

        public String getMethodName() {
            return "EditDecorationDocument";
        }

        public String getTypeTag() {
            return null;
        }

        /**
         * The same two-serializer pattern as the create request, but both serializers add
         * UserToken and UserId after the base fields. They read the enclosing request's mArg
         * rather than the src parameter; the two are the same object because toJson is called on
         * mArg.
         */
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditDecorationDocumentArg> jsonSerializer;
            if (DecorationDocumentServerInterface.isOwnerSide())
                jsonSerializer = new JsonSerializer<EditDecorationDocumentArg>() {

                    public JsonElement serialize(EditDecorationDocumentArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        DecorationDocumentServerInterface.setBaseArguments(jsonObject);

                        // Needs setUser to have been called on the argument first. A null user
                        // makes this line throw NullPointerException inside toJson.
                        jsonObject.addProperty("UserToken",mArg.mUser.getUserToken());
                        jsonObject.addProperty("UserId",mArg.mUser.getUserId());

                        return jsonObject;
                    }
                };
            else
                jsonSerializer = new JsonSerializer<EditDecorationDocumentArg>() {

                    public JsonElement serialize(EditDecorationDocumentArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        DecorationDocumentServerInterface.setBaseArguments(jsonObject);

                        jsonObject.addProperty("UserToken",mArg.mUser.getUserToken());
                        jsonObject.addProperty("UserId",mArg.mUser.getUserId());

                        return jsonObject;
                    }
                };

            // Registered for the exact class EditDecorationDocumentArg, which is the runtime type
            // of mArg, so Gson applies the custom serializer rather than its reflective one.
            Gson gson = (new GsonBuilder()).registerTypeAdapter(EditDecorationDocumentArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String obj = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", obj),
            };
        }

    }

    /**
     * Implements ModifyBuzObjArg. The only state it holds is the user set through setUser.
     */
    public static class EditDecorationDocumentArg implements BaseBuzObjDataManager.ModifyBuzObjArg{
        public EditDecorationDocumentArg(String DecorationDocumentId){

        }

        private UserInterface mUser;

        /**
         * Must be called before EditDecorationDocument.getHttpRequestArgs, because both of its
         * serializers dereference this user.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * End---------------------EditDecorationDocument------------------|------------
     */


    /**
     * Start---------------------getMultiListDecorationDocument------------------|------------
     */

    public static class GetMultiDecorationDocumentList extends MultiPageRequesterV2 {
        /**
         * Always starts at page 1 with a fixed timestamp tag string, so each instance from this
         * factory begins at the same place.
         */
        public static MutiPageRequester getInstance( GetDecorationDocumentMultiListArg arg,Locale locale) {
            return new GetMultiDecorationDocumentList("2015-08-01T00:00:00", 1, arg);
        }

        /**
         * Read by both list serializers; the owner-side one reads its user and filters.
         */
        private GetDecorationDocumentMultiListArg mArg;

        /**
         * Passes page and tag to MultiPageRequesterV2 in that order, the reverse of this
         * constructor's parameter order.
         */
        public GetMultiDecorationDocumentList(String tag, int page, GetDecorationDocumentMultiListArg arg) {
            super(page,tag);
            mArg = arg;
        }


        @Override
        public String getMethodDescription() {
            // The description text lists the JsonData fields expected by the list call. They match
            // the fields the owner-side serializer below writes.
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "七、string DRManageGetDocumentsList(string JsonData)\n1、作用： 獲取文檔列表 \n\n2、参数：\nJsonData{\nMasterSecret：\nAppEstateId：\nVersion：\nDeviceInfo：\nClientType：\nLanguage：\nUserToken：\nUserId：\nBuilding：\nFloor：\nUnit：\n}\n\n";
        }

        /**
         * The owner side sends user credentials and the Building, Floor and Unit filters. The
         * other side sends CurrentServerTime and page taken from the base class.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetDecorationDocumentMultiListArg> jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetDecorationDocumentMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetDecorationDocumentMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");

                        setBaseArguments(jsonObject);

                        // Needs setUser on the argument beforehand. A null user throws here while
                        // toJson runs.
                        jsonObject.addProperty("UserToken", mArg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", mArg.mUser.getUserId());
                        // A null Building, Floor or Unit is written as an explicit JSON null
                        // because of serializeNulls below, for example
                        // {"Building":"A","Floor":null,"Unit":"3"}.
                        jsonObject.addProperty("Building",mArg.mBuilding);
                        jsonObject.addProperty("Floor",mArg.Floor);
                        jsonObject.addProperty("Unit",mArg.Unit);

                        return jsonObject;
                    }
                };

            } else {
                // The non-owner side pages by server time and page number instead of unit filters
                jsonSerializer = new JsonSerializer<GetDecorationDocumentMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetDecorationDocumentMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // Both values come from MultiPageRequesterV2, which received the tag and
                        // page in the constructor.
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());
                        return jsonObject;
                    }
                };
            }

            // The adapter is registered for GetDecorationDocumentMultiListArg, the exact class of
            // mArg, so the chosen serializer is the one Gson uses.
            String jsonData = (new GsonBuilder()).registerTypeAdapter(GetDecorationDocumentMultiListArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }

        @Override
        public String getMethodName() {
            // The name sent as the server method for this request. It differs from the class name.
            return "DRManageGetDocumentsList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /*GetDecorationDocumentMultiListArg*/
    public static class GetDecorationDocumentMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * Filter values and user that only the owner-side list serializer sends.
         */
        private String mBuilding;
        private UserInterface mUser;
        private String Floor;
        private String Unit;

        /**
         * The user is not a constructor parameter. Call setUser separately before the request's
         * arguments are built.
         */
        public GetDecorationDocumentMultiListArg(String mBuilding, String Floor, String Unit){
            this.mBuilding=mBuilding;
            this.Floor=Floor;
            this.Unit=Unit;

        }

        /**
         * Required before an owner-side list request is serialized, since that serializer
         * dereferences this user.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }
    /**
     * End---------------------getMultiListDecorationDocument------------------|------------
     */



    /**
     * Start---------------------GetDecorationDocumentList------------------|------------
     */

    public static class GetDecorationDocumentList implements HttpRequestableV2 {
        private GetDecorationDocumentListArg mArg;

        /**
         * Builds the request from the argument alone.
         */
        public static HttpRequestable newInstance(Locale current, GetDecorationDocumentListArg arg) {
            return new GetDecorationDocumentList(arg);
        }

        public GetDecorationDocumentList(GetDecorationDocumentListArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "DecorationDocument单页加载";
        }


        /**
         * Both branches emit only Version and the base fields, so the payload depends only on
         * module state, not on the argument's contents.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetDecorationDocumentListArg> jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetDecorationDocumentListArg>() {
                    @Override
                    public JsonElement serialize(GetDecorationDocumentListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };

            } else {
                jsonSerializer = new JsonSerializer<GetDecorationDocumentListArg>() {
                    @Override
                    public JsonElement serialize(GetDecorationDocumentListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }

            // The same one-shot Gson chain. It is registered for the empty argument type so that
            // the custom serializer replaces the reflective output.
            String jsonData = (new GsonBuilder()).registerTypeAdapter(GetDecorationDocumentListArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }

        @Override
        public String getMethodName() {
            return "GetDecorationDocumentList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * An empty type that satisfies GetBuzObjListArg and gives the serializer a class to be
     * registered for.
     */
    public static class GetDecorationDocumentListArg implements BaseBuzObjDataManager.GetBuzObjListArg{
        //無參數
    }
    /**
     * End---------------------GetDecorationDocumentList------------------|------------
     */


    /**
     * Start---------------------GetDecorationDocumentDetail------------------|------------
     */

    public static class GetDecorationDocumentDetail implements HttpRequestableV2 {
        private GetDecorationDocumentDetailArg mArg;

        /**
         * Builds the detail request from the argument alone.
         */
        public static HttpRequestable newInstance(Locale current, GetDecorationDocumentDetailArg arg) {
            return new GetDecorationDocumentDetail(arg);
        }

        public GetDecorationDocumentDetail(GetDecorationDocumentDetailArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "DecorationDocument单个详情";
        }


        /**
         * The same two-serializer pattern. The payload carries only Version and the base fields.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetDecorationDocumentDetailArg> jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetDecorationDocumentDetailArg>() {
                    @Override
                    public JsonElement serialize(GetDecorationDocumentDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };

            } else {
                jsonSerializer = new JsonSerializer<GetDecorationDocumentDetailArg>() {
                    @Override
                    public JsonElement serialize(GetDecorationDocumentDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }

            // A fresh Gson per call, with nulls kept and HTML escaping off, as in the other
            // requests.
            String jsonData = (new GsonBuilder()).registerTypeAdapter(GetDecorationDocumentDetailArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Holds one document id, final and set at construction, and returns it from both accessors.
     */
    public static class GetDecorationDocumentDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mDecorationDocumentId;

        public GetDecorationDocumentDetailArg(String DecorationDocumentId) {
            this.mDecorationDocumentId = DecorationDocumentId;
        }


        public String getDecorationDocumentId() {
            return mDecorationDocumentId;
        }

        /**
         * The interface's view of the id. It is the same value as getDecorationDocumentId: an
         * argument built with "D1" returns "D1" from both.
         */
        @Override
        public String getIdStr() {
            return mDecorationDocumentId;
        }

    }
    /**
     * End---------------------GetDecorationDocumentDetail------------------|------------
     */


    /*
    * Start----------------GetDecorationDocumentDetail4Editing--------------------
    *
    * */

    public static class GetDecorationDocumentDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg{

        /**
         * Stores the flag later returned by isLocalAdditionBuzObj. This class has no setter, so
         * the value stays as constructed.
         */
        public GetDecorationDocumentDetail4EditingArg(boolean isLocalAdditionBuzObj){
            mIsLocalAdditionBuzObj=isLocalAdditionBuzObj;
        }
        private boolean mIsLocalAdditionBuzObj;

        /**
         * Assigned inside isSaveLocalInDisk on each call rather than at construction.
         */
        private boolean mIsSaveLocalInDisk;

        @Override
        public boolean isLocalAdditionBuzObj(){
            return mIsLocalAdditionBuzObj;
        }
        /**
         * Assigns false to the field and then returns it, so this method always returns false
         * whatever state the object held before.
         */
        @Override
        public boolean isSaveLocalInDisk(){
            mIsSaveLocalInDisk=false;
            return mIsSaveLocalInDisk;
        }
    }
    /*
    * End----------------GetDecorationDocumentDetail4Editing--------------------
    *
    * */


}
