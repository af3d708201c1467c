/*
 * Static factories that build `FunRequest` objects for the course-class server methods. Each
 * request type is paired with an Arg class carrying its id and, for some, the user. The shared
 * `request` helper takes context, server option, estate and language from the `CourseClassModule`
 * singleton, and the factories add parameters with `put`. The `Locale` arguments are not read; the
 * language always comes from the module.
 */
package com.welbelia.fun.interestclass.courseclass.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.fun.model.FunRequest;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;

import java.util.Locale;

/**
 * Requests of the CourseClass business object.
 */
public class CourseClassServerInterface {

    /**
     * The `paged` flag goes straight to `FunRequest`. Only `GetMultiCourseClassList` passes true.
     */
    private static FunRequest request(String method, UserInterface user, boolean paged) {
        return new FunRequest(com.welbelia.fun.interestclass.courseclass.CourseClassModule.getInstance().getContext(), com.welbelia.fun.interestclass.courseclass.CourseClassModule.getInstance().getBgServerOption(), com.welbelia.fun.interestclass.courseclass.CourseClassModule.getInstance().getEstate(), com.welbelia.fun.interestclass.courseclass.CourseClassModule.getInstance().getLanguageMode(), method, user, paged);
    }

    public static class GetCourseClassListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    public static class GetCourseClassList {
        public static HttpRequestable newInstance(Locale locale, GetCourseClassListArg arg) {
            // Sends no user and no parameters; the arg carries nothing.
            return request("GetCourseClassList", null, false);
        }
    }

    public static class GetCourseClassMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mId;
        /**
         * This stays null unless `setUser` is called before the request is built, and a null user
         * is then passed to the request.
         */
        private UserInterface mUser;

        public GetCourseClassMultiListArg(String id) {
            mId = id;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class GetMultiCourseClassList {
        public static MutiPageRequester getInstance(GetCourseClassMultiListArg arg, Locale locale) {
            // The arg's id is sent under the `DataStatus` key, with paging on.
            return request("GetCourseClassList", arg.mUser, true).put("DataStatus", arg.mId);
        }
    }

    public static class GetCourseClassDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        @Override
        public boolean isLocalAdditionBuzObj() {
            return false;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    public static class GetCourseClassDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mId;

        public GetCourseClassDetailArg(String id) {
            mId = id;
        }

        @Override
        public String getIdStr() {
            // Returns the same id that `GetCourseClassDetail` sends as `CourseClassId`.
            return mId;
        }
    }

    public static class GetCourseClassDetail {
        public static HttpRequestable newInstance(Locale locale, GetCourseClassDetailArg arg) {
            // Sends no user; the id from the arg goes under `CourseClassId`.
            return request("GetCourseClassDetails", null, false).put("CourseClassId", arg.mId);
        }
    }

    public static class UploadCourseClassArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private String mId;
        private UserInterface mUser;

        public UploadCourseClassArg(String id) {
            mId = id;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class UploadCourseClass {
        public static HttpRequestable newAdditionInstance(Locale locale, UploadCourseClassArg arg) {
            // Uses the user from `setUser`, which is null if that was never called.
            return request("SubmitCourseClass", arg.mUser, false).put("CourseClassId", arg.mId);
        }
    }

    public static class DeleteCourseClassArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private String mId;

        /**
         * Leaves `mId` null, and that value is what `DeleteCourseClass` then puts.
         */
        public DeleteCourseClassArg() {
        }

        public DeleteCourseClassArg(String id) {
            mId = id;
        }
    }

    public static class DeleteCourseClass {
        public static HttpRequestable newInstance(Locale locale, DeleteCourseClassArg arg) {
            return request("DeleteCourseClass", null, false).put("CourseClassId", arg.mId);
        }
    }

    public static class EditCourseClassArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final String mId;
        private UserInterface mUser;

        public EditCourseClassArg(String id) {
            mId = id;
        }

        @Override
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class EditCourseClass extends FunRequest {
        public EditCourseClass(EditCourseClassArg arg) {
            // Built through `FunRequest`'s module constructor with the `CourseModule` singleton,
            // not through the shared helper. `setUser` must run before construction, because the
            // user is read here.
            super(com.welbelia.fun.interestclass.course.CourseModule.getInstance(), "EditCourseClass", arg.mUser, false);
            put("CourseClassId", arg.mId);
        }
    }
}
