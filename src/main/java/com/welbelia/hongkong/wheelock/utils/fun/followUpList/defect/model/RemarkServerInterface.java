/*
 * Builds the request descriptions for remark operations on a defect: each nested request class
 * names a server method through getMethodName and supplies its parameters through
 * getHttpRequestArgs, while the matching Arg classes carry the caller's input into it. Shared
 * private helpers read the FulModule singleton for the master secret, estate, device info,
 * language and current property, so FulModule must be set up before any request builds its
 * arguments. Language ids come either from a locale passed to a factory or from FulModule's
 * language mode. JSON payloads are produced with Gson, sometimes through an inline JsonSerializer
 * that decides exactly which keys appear.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.handover.other.model.bean.CSPropertyBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.RemarkBean;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class RemarkServerInterface {
    /**
     * Passes three candidate language ids to SysRes, which chooses one for the given locale; the
     * boxed Integer result is unboxed wherever it is assigned to an int field.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode,
                3,
                2,
                1);
    }

    private static String getMasterSecret() {
        return FulModule.getInstance().getServerOption().getMasterSecret();
    }

    /**
     * Overload used by setBaseArguments: it takes the locale from FulModule's current language
     * mode instead of from a caller.
     */
    private static Integer getLanguageId() {
        return RemarkServerInterface.getLanguageId(FulModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(FulModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return FulModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the shared credential and context keys to the given JSON object in place. Building,
     * Floor and Unit are added only when FulModule has a current property bean, so without one
     * those keys are absent from the payload rather than present as null.
     */
    private static void setBaseArguments(JsonObject source) {
        source.addProperty("MasterSecret", getMasterSecret());
        source.addProperty("AppEstateId", getAppEstateId());
        source.addProperty("DeviceInfo", getDeviceInfoStr());
        source.addProperty("ClientType", 2);
        source.addProperty("Language", getLanguageId());
        CSPropertyBean csPropertyBean = FulModule.getCurrentCSPropertyBean();
        if (csPropertyBean != null) {
            source.addProperty("Building", csPropertyBean.getBuilding());
            source.addProperty("Floor", csPropertyBean.getFloor());
            source.addProperty("Unit", csPropertyBean.getUnit());
        }
    }


    /**
     * Single request whose only parameter is the id held by its GetRemarkDetailArg.
     */
    public static class GetRemarkDetail implements HttpRequestable {
        public static HttpRequestable newInstance(Locale languageMode
                , GetRemarkDetailArg arg) {
            return new GetRemarkDetail(arg);
        }


        private GetRemarkDetailArg mArg;

        public GetRemarkDetail(GetRemarkDetailArg arg) {
            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            // Every getMethodName in this class logs the request's method path first, so each call
            // also writes a log line.
            L.showMethodPathInLogCat4Req(this);

            return "GetEstateList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // mArg is dereferenced without a check, so the request must be built with a non-null
            // argument.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getRemarkId())
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Carries a remark id; getIdStr returns the same value, so generic BaseBuzObjDataManager code
     * and this request identify the object by one id.
     */
    public static class GetRemarkDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mRemarkId;

        public GetRemarkDetailArg(String remarkId) {
            mRemarkId = remarkId;
        }

        public String getRemarkId() {
            return mRemarkId;
        }

        @Override
        public String getIdStr() {
            return mRemarkId;
        }
    }


    public static class ModifyRemarkArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private RemarkBean mRemarkBean;

        public ModifyRemarkArg(UserInterface user, RemarkBean remarkBean) {
        }

        public RemarkBean getRemarkBean() {
            return mRemarkBean;
        }
    }


    /**
     * Upload request built by one of two factories. Each factory turns an Arg into a JSON string
     * through a Gson serializer registered for that Arg type, then stores the string, user id,
     * token and language id as fields that getHttpRequestArgs sends as flat parameters.
     */
    public static class UploadRemark implements HttpRequestable {

        public static HttpRequestable newAdditionInstance(
                Locale languageMode, UploadRemarkArg arg) {

            Integer languageId = RemarkServerInterface.getLanguageId(languageMode);
            // Registering this serializer for UploadRemarkArg makes Gson call it instead of
            // reflecting over the fields, so the JSON holds only the keys that serialize adds to
            // source.
            JsonSerializer<UploadRemarkArg> jsonSerializer = new JsonSerializer<UploadRemarkArg>() {

                @Override
                public JsonElement serialize(UploadRemarkArg arg, Type typeOfSrc, JsonSerializationContext context) {

                    JsonObject source = new JsonObject();

                    return source;
                }
            };

            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(UploadRemarkArg.class, jsonSerializer)
                    .serializeNulls()
                    .create()
                    .toJson(arg);
            // arg must carry a non-null user, because getUser() is dereferenced for both the id
            // and the token.
            return new UploadRemark(arg.getUser().getUserId(), arg.getUser().getUserToken(), languageId, jsonData);
        }

        public static HttpRequestable newModificationInstance(
                UserInterface user, Locale languageMode, ModifyRemarkArg arg) {
            Integer languageId = RemarkServerInterface.getLanguageId(languageMode);
            JsonSerializer<ModifyRemarkArg> jsonSerializer = new JsonSerializer<ModifyRemarkArg>() {

                @Override
                public JsonElement serialize(ModifyRemarkArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject source = new JsonObject();

                    return source;
                }
            };

            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(ModifyRemarkArg.class, jsonSerializer)
                    .serializeNulls()
                    .create()
                    .toJson(arg);

            // Unlike the addition factory, the user here comes from the explicit parameter, not
            // from the Arg.
            return new UploadRemark(user.getUserId(), user.getUserToken(), languageId, jsonData);
        }


        /**
         * Pre-built JSON payload, sent under the parameter name mArg.
         */
        private String JsonData;
        /**
         * 用户ID
         */
        private String userId;
        /**
         * 用户登录令牌
         */
        private String UserToken;

        /**
         * 语言ID
         */
        private int Language;

        public UploadRemark(String userId, String token
                , int clientType, String jsonData) {
            JsonData = jsonData;
            this.userId = userId;
            UserToken = token;
            Language = clientType;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);

            return "UploadNaHistory";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // ClientType is a fixed 2 here, the same literal setBaseArguments writes into JSON
            // bodies.
            return new RequestArg[]{
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Upload input: the user whose id and token authenticate the request, plus the remark bean.
     * The second constructor leaves mRemarkBean null, so getRemarkBean returns null for objects
     * built that way.
     */
    public static class UploadRemarkArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private RemarkBean mRemarkBean;


        public UploadRemarkArg(UserInterface user, RemarkBean remarkBean) {
            mUser = user;
            mRemarkBean = remarkBean;
        }

        public UploadRemarkArg(UserInterface user, String email) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public RemarkBean getRemarkBean() {
            return mRemarkBean;
        }
    }


    /**
     * Paged request. getInstance always starts from pagination 1 and a fixed start-tag string,
     * both handed to the MutiPageRequester base.
     */
    public static class GetMultiRemarkList extends MutiPageRequester {
        public static MutiPageRequester getInstance(GetRemarkMultiListArg arg, Locale languageMode) {
            String startTag = "2015-08-01T00:00:00";
            return new GetMultiRemarkList(startTag, 1, arg);
        }

        private GetRemarkMultiListArg mArg;

        public GetMultiRemarkList(String startTag, int pagination, GetRemarkMultiListArg arg) {
            // The base constructor takes pagination first and start tag second, the reverse of
            // this constructor's parameter order.
            super(pagination, startTag);
            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);

            return "GetEstateList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The only parameter sent is the id from GetRemarkMultiListArg, so that argument must
            // not be null.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getRemarkId())
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Delete request. The user id and token are read once at construction, while the argument
     * object is serialized again on each getHttpRequestArgs call.
     */
    public static class DeleteRemark implements HttpRequestable {
        public static HttpRequestable newInstance(
                Locale languageMode, DeleteRemarkArg arg) {
            Integer languageId = RemarkServerInterface.getLanguageId(languageMode);
            return new DeleteRemark(languageId, arg);
        }


        private String UserToken;
        private int Language;
        private String userId;
        private DeleteRemarkArg mArg;


        public DeleteRemark(int languageId
                , DeleteRemarkArg arg) {
            this.mArg = arg;
            this.Language = languageId;
            // getUser() is dereferenced here, so constructing this request with a user-less
            // argument throws at once rather than when the request is sent.
            this.userId = arg.getUser().getUserId();
            this.UserToken = arg.getUser().getUserToken();
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "DeleteNaHistory";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Plain reflective Gson. Because DeleteRemarkArg marks mUser transient, the user
            // object stays out of this JSON, and the credentials travel only in the separate
            // userId and UserToken parameters.
            String jsonData = new GsonBuilder()
                    .serializeNulls()
                    .create()
                    .toJson(mArg);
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

    public static class DeleteRemarkArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        /**
         * transient keeps the user out of the JSON that DeleteRemark builds from this object.
         */
        private transient UserInterface mUser;

        public DeleteRemarkArg(UserInterface user, String remarkId) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    ///////////////////////////////////////////////////////////////
    // =========GET REMARK LIST==============
    //////////////////////////////////////////////////////////////
    public static class GetRemarkList implements HttpRequestable {
        public static HttpRequestable newInstance(Locale languageMode
                , GetRemarkListArg arg) {

            return new GetRemarkList(arg);
        }


        private GetRemarkListArg mArg;

        public GetRemarkList(GetRemarkListArg arg) {
            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);

            return "GetCSMalfunctionRemarkList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Runs when toJson(mArg) is called below. It reads credentials from its arg parameter
            // but the defect id and role from the enclosing mArg, which is the same object here
            // because toJson is called on mArg.
            JsonSerializer<GetRemarkListArg> jsonSerializer = new JsonSerializer<GetRemarkListArg>() {
                @Override
                public JsonElement serialize(GetRemarkListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject source = new JsonObject();

                    source.addProperty("Version", "1.0.0");
                    // The base keys are read from FulModule at serialization time, so they reflect
                    // module state when getHttpRequestArgs runs, not when the request object was
                    // created.
                    RemarkServerInterface.setBaseArguments(source);
                    source.addProperty("UserToken", arg.getUser().getUserToken());
                    source.addProperty("UserId", arg.getUser().getUserId());
                    source.addProperty("CSMalfunctionId", mArg.mDefectId);
                    source.addProperty("AppStaffRole", mArg.AppStaffRole);
                    return source;
                }
            };
            // disableHtmlEscaping keeps characters such as < > & = and ' literal instead of
            // writing them as escape sequences. serializeNulls keeps keys whose values are null;
            // for example, a null user token is written as "UserToken":null instead of being
            // dropped.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetRemarkListArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            // The whole payload goes to the server as a single JsonData parameter.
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
     * Holds the user, defect id and staff role. The enclosing GetRemarkList reads the two private
     * fields directly, which Java permits between nested classes of the same outer class.
     */
    public static class GetRemarkListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUser;

        private String mDefectId;
        private String AppStaffRole;


        /**
         * The parameter order is role, then defect id, which differs from the field order;
         * swapping the arguments would send each value under the other key.
         */
        public GetRemarkListArg(UserInterface user, String AppStaffRole , String mDefectId) {
            this.mUser = user;
            this.AppStaffRole = AppStaffRole;
            this.mDefectId = mDefectId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    ///////////////////////////////////////////////////////////////
    // =========GET REMARKMULTI LIST==============
    //////////////////////////////////////////////////////////////
    public static class GetRemarkMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * This id is what GetMultiRemarkList sends as its only request parameter.
         */
        private final String mRemarkId;

        public GetRemarkMultiListArg(String remarkId) {
            mRemarkId = remarkId;
        }

        public String getRemarkId() {
            return mRemarkId;
        }
    }


    ///////////////////////////////////////////////////////////////
    // =========OTHER==============
    //////////////////////////////////////////////////////////////
    public static class GetRemarkDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        /**
         * Set only by the constructor and returned unchanged by isLocalAdditionBuzObj.
         */
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;


        public GetRemarkDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // The field is reset to false on every call, so this method returns false whatever was
            // stored before.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

}
