/*
 * Builds the server requests for CourseUser records: each nested class pairs an argument object
 * with a factory that turns it into an HttpRequestable or MutiPageRequester named after a server
 * method. Every request goes through request(), which binds it to the CourseUserModule singleton.
 * Arguments are filled through setters or constructors, and the factories read them through their
 * private fields, which nested classes of the same outer class may access.
 */
package com.welbelia.fun.interestclass.courseuser.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.fun.model.FunRequest;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;

import java.util.Locale;

/**
 * Requests of the CourseUser business object.
 */
public class CourseUserServerInterface {

    /**
     * paged selects a paged request; user may be null, as the list, detail and delete factories
     * pass.
     */
    private static FunRequest request(String method, UserInterface user, boolean paged) {
        return new FunRequest(com.welbelia.fun.interestclass.courseuser.CourseUserModule.getInstance(), method, user, paged);
    }

    public static class GetCourseUserListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    public static class GetCourseUserList {
        public static HttpRequestable newInstance(Locale locale, GetCourseUserListArg arg) {
            // Sends only the method name, with no user and no parameters, as an unpaged request.
            return request("GetCourseUserList", null, false);
        }
    }

    public static class GetCourseUserMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mId;
        private UserInterface mUser;

        public GetCourseUserMultiListArg(String id) {
            mId = id;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class GetMultiCourseUserList {
        public static MutiPageRequester getInstance(GetCourseUserMultiListArg arg, Locale locale) {
            // The paged variant of the list call: the id from the argument goes out as DataStatus,
            // and the user is whatever setUser last stored, or null if it was never called.
            return request("GetCourseUserList", arg.mUser, true).put("DataStatus", arg.mId);
        }
    }

    public static class GetCourseUserDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        @Override
        public boolean isLocalAdditionBuzObj() {
            return false;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    public static class GetCourseUserDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mId;

        public GetCourseUserDetailArg(String id) {
            mId = id;
        }

        @Override
        public String getIdStr() {
            return mId;
        }
    }

    public static class GetCourseUserDetail {
        public static HttpRequestable newInstance(Locale locale, GetCourseUserDetailArg arg) {
            // The id from the argument is sent as CourseUserManagementId.
            return request("GetCourseUserDetails", null, false).put("CourseUserManagementId", arg.mId);
        }
    }

    public static class UploadCourseUserArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private String mId;
        private UserInterface mUser;
        /**
         * Selects the server method in newAdditionInstance; it is 0 until setType is called.
         */
        private int mType;
        private String mName;
        private String mSex;
        private String mAge;
        private String mTelphone;
        private String mResidentCard;

        public void setType(int type) {
            mType = type;
        }

        public void setCourseUserManagementId(String id) {
            mId = id;
        }

        public void setName(String v) {
            mName = v;
        }

        public void setSex(String v) {
            mSex = v;
        }

        public void setAge(String v) {
            mAge = v;
        }

        public void setTelphone(String v) {
            mTelphone = v;
        }

        public void setResidentCard(String v) {
            mResidentCard = v;
        }

        public String getName() {
            return mName;
        }

        public String getAge() {
            return mAge;
        }

        public String getTelphone() {
            return mTelphone;
        }

        public UploadCourseUserArg(String id) {
            mId = id;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class UploadCourseUser {
        public static HttpRequestable newAdditionInstance(Locale locale, UploadCourseUserArg arg) {
            // The method name follows the type: 1 gives AddCourseUser, 2 gives EditCourseUser, and
            // any other value, including the default 0, gives DeleteCourseUser. Every field is put
            // under its own key whatever the method, so fields never set are passed to put as
            // null.
            return request(arg.mType == 1 ? "AddCourseUser" : arg.mType == 2 ? "EditCourseUser" : "DeleteCourseUser", arg.mUser, false).put("CourseUserManagementId", arg.mId).put("Type", arg.mType).put("Name", arg.mName).put("Sex", arg.mSex).put("Age", arg.mAge).put("Telphone", arg.mTelphone).put("ResidentCard", arg.mResidentCard);
        }
    }

    public static class DeleteCourseUserArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private String mId;

        public void setCourseUserManagementId(String id) {
            mId = id;
        }
    }

    public static class DeleteCourseUser {
        public static HttpRequestable newInstance(Locale locale, DeleteCourseUserArg arg) {
            // Sends only the id, with no user attached.
            return request("DeleteCourseUser", null, false).put("CourseUserManagementId", arg.mId);
        }
    }

    public static class EditCourseUserArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final String mId;
        private UserInterface mUser;

        public EditCourseUserArg(String id) {
            mId = id;
        }

        @Override
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Unlike the other requests, this one is a FunRequest subclass whose constructor fills in the
     * id, so constructing it builds the whole request.
     */
    public static class EditCourseUser extends FunRequest {
        public EditCourseUser(EditCourseUserArg arg) {
            super(com.welbelia.fun.interestclass.courseuser.CourseUserModule.getInstance(), "EditCourseUser", arg.mUser, false);
            put("CourseUserManagementId", arg.mId);
        }
    }
}
