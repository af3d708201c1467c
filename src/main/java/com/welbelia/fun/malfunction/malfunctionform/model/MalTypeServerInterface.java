/*
 * Defines the request objects and argument holders for fault-type server calls. Each requester
 * stores a user id, a login token and a numeric language id, and returns them as named RequestArg
 * pairs with ClientType fixed at 2, together with a server method name. getTypeTag returns null in
 * each one. The argument classes carry what MalTypeDataModel reads when it builds these
 * requesters: user id and token, a whole user object, a fault-type id, or editing flags.
 */
package com.welbelia.fun.malfunction.malfunctionform.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalTypeBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

import java.util.Locale;

public class MalTypeServerInterface {

    /**
     * Maps the locale to a numeric language id through
     * SysRes.chooseContentAccordingToLanguageMode, choosing among 3, 2 and 1. Which locale selects
     * which value is decided inside SysRes. Every requester here sends this value as Language.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));

    }

    //---------------------------------------------multi page request get buzObj list--------------------------------------------------------------

    public static class GetMultiMalTypeList extends MutiPageRequester {
        private String userId;// 是 String 用户帐号
        private String UserToken;// 是 String 登陆Token
        private int Language;// 是 int 语言版本


        public static GetMultiMalTypeList getInstance(GetMalTypeMultiListArg getMalfunctionListArg, Locale languageMode) {
            Integer languageId = getLanguageId(languageMode);
            // Each instance starts at page 1 with a fixed CurrentServertime string. The language
            // id is computed from languageMode at build time.
            return new GetMultiMalTypeList("2015-08-01T00:00:00", 1, getMalfunctionListArg.getUserId(), getMalfunctionListArg.getUserToken(), languageId);
        }

        /**
         * Same as the other factory, but reads id and token straight from a user object instead of
         * a list arg.
         */
        public static GetMultiMalTypeList getInstance(UserInterface user, Locale languageMode) {
            Integer languageId = getLanguageId(languageMode);
            return new GetMultiMalTypeList("2015-08-01T00:00:00", 1, user.getUserId(), user.getUserToken(), languageId);
        }

        public GetMultiMalTypeList(String currentServertime, int pageNum, String userId, String UserToken, int Language) {
            // The base class receives the page number and server time. getHttpRequestArgs then
            // sends the inherited page and dtNow fields as page and CurrentServertime.
            super(pageNum, currentServertime);
            this.userId = userId;
            this.UserToken = UserToken;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // These names are the parameters sent to the GetMalTypeList server method. ClientType
            // is the constant 2 rather than a field.
            return new RequestArg[]{
                    new RequestArg("CurrentServertime", dtNow),
                    new RequestArg("page", page),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            // The paged list calls GetMalTypeList, while the non-paged GetMalTypeList class below
            // calls GetMalfunctionClassList, so the two list paths reach different server methods.
            return "GetMalTypeList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /**
     * Holds only the user id and token. The language is supplied separately as a Locale when
     * GetMultiMalTypeList.getInstance builds the request.
     */
    public static class GetMalTypeMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private String mUserId;// String 用户帐号
        private String mUserToken;// String 登陆Token

        public GetMalTypeMultiListArg(String userId, String UserToken) {
            mUserId = userId;
            mUserToken = UserToken;
        }

        public String getUserId() {
            return mUserId;
        }

        public String getUserToken() {
            return mUserToken;
        }
    }

    //-----------------------------------------getBuzObjList-----------------------------------------

    public static class GetMalTypeList implements HttpRequestable {

        private String EstateId;// 客户楼盘 Id
        private String userId;// String 用户帐号
        private String UserToken;// String 登陆Token
        private int Language;

        /**
         * Converts the locale to a language id and reads id and token from the user. The estate id
         * is passed in by the caller: MalTypeDataModel takes it from MalfunctionModule.
         */
        public static HttpRequestable newInstance(String EstateId, Locale languageMode, UserInterface userLoginBean) {
            Integer languageId = getLanguageId(languageMode);
            return new GetMalTypeList(EstateId, userLoginBean.getUserId(), userLoginBean.getUserToken(), languageId);
        }

        public GetMalTypeList(String EstateId, String userId, String UserToken, int Language) {
            this.EstateId = EstateId;
            this.userId = userId;
            this.UserToken = UserToken;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends the estate id with the user fields. Unlike the paged request, it sends no page
            // or server time.
            return new RequestArg[]{
                    new RequestArg("EstateId", EstateId),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionClassList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Keeps the whole user object. GetMalTypeList.newInstance later reads the id and token from
     * it.
     */
    public static class GetMalTypeListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private final UserInterface mUser;

        public GetMalTypeListArg(UserInterface user) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }
    //-----------------------------------------getBuzObjRecordDetail-----------------------------------------

    public static class GetMalTypeDetail implements HttpRequestable {

        private String MalTypeId;// 故障类型 Id
        private String userId;// String 用户帐号
        private String UserToken;// String 登陆Token
        private int Language;


        /**
         * The local houseId holds the arg's MalTypeId, which is sent to the server under the
         * MalTypeId key.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetMalTypeDetailArg arg) {
            Integer languageId = getLanguageId(languageMode);
            String houseId = arg.getMalTypeId();
            UserInterface user = arg.getUser();
            return new GetMalTypeDetail(houseId, user.getUserId(), user.getUserToken(), languageId);
        }

        /**
         * Overload for callers that have the id, user and locale separately rather than a
         * GetMalTypeDetailArg.
         */
        public static HttpRequestable newInstance(String houseId, UserInterface user, Locale languageMode) {
            Integer languageId = getLanguageId(languageMode);
            return new GetMalTypeDetail(houseId, user.getUserId(), user.getUserToken(), languageId);
        }

        public GetMalTypeDetail(String MalTypeId, String userId, String UserToken, int Language) {
            this.MalTypeId = MalTypeId;
            this.userId = userId;
            this.UserToken = UserToken;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("MalTypeId", MalTypeId),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "GetMalTypeDetails";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * getIdStr returns the same id as getMalTypeId, exposing it to BaseBuzObjDataManager through
     * the GetBuzObjDetailArg interface.
     */
    public static class GetMalTypeDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mMalTypeId;
        private UserInterface mUser;

        public GetMalTypeDetailArg(String malTypeId, UserInterface userInterface) {
            mMalTypeId = malTypeId;
            mUser = userInterface;
        }

        public String getMalTypeId() {
            return mMalTypeId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        @Override
        public String getIdStr() {
            return mMalTypeId;
        }
    }

    /**
     * The local-addition flag comes from the constructor. The save-to-disk flag is not set by any
     * constructor argument.
     */
    public static class GetMalTypeDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetMalTypeDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {

            // Assigns false to the field and returns that value, so this returns false whatever
            // the field held before.
            return mIsSaveLocalInDisk = false;
        }
    }
    //-----------------------------------------sendRecordObj-----------------------------------------

    public static class uploadMalType implements HttpRequestable {

        private String JsonData;// Json
        private String userId;// String 用户帐号
        private String UserToken;// String 登陆Token
        private int Language;


        /**
         * The constructor takes JsonData last, but getHttpRequestArgs sends it first under the
         * JsonData key to the SendMalType method. MalTypeDataModel's upload hook returns null
         * rather than building this requester.
         */
        public uploadMalType(String userId, String UserToken, int Language, String JsonData) {
            this.JsonData = JsonData;
            this.userId = userId;
            this.UserToken = UserToken;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "SendMalType";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Pairs the uploading user with the bean to upload. Both are readable through getters.
     */
    public static class UploadMalTypeArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private MalTypeBean mMalTypeBean;

        public UploadMalTypeArg(UserInterface user, MalTypeBean MalTypeBean) {
            mUser = user;
            mMalTypeBean = MalTypeBean;
        }


        public UserInterface getUser() {
            return mUser;
        }

        public MalTypeBean getMalTypeBean() {
            return mMalTypeBean;
        }
    }
    //-----------------------------------------modifyBuzObj(ModifyRecordObj)-----------------------------------------

    public static class ModifyMalTypeArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        public ModifyMalTypeArg(UserInterface user, MalTypeBean recordObj) {

        }
    }
    //-----------------------------------------deleteBuzObj(DeleteRecordObj)-----------------------------------------

    public static class DeleteMalTypeArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteMalTypeArg(String MalTypeId) {

        }
    }
}
