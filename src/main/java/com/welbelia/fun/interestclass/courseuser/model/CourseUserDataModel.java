/*
 * Plugs course-user specifics into the generic BaseBuzObjDataManager. Context, server option and
 * locale come from the CourseUserModule singleton, request objects come from
 * CourseUserServerInterface, and Gson parses responses into CourseUserBean or ResultBean. A paged
 * cache with page size 10 sits in a field. When the base class asks for that cache, the current
 * list argument is stored in it first, and the cache's first-page requester then reads that
 * argument. Two extra methods build ModelSource observables directly: one fetches a single bean
 * and one sends an edit.
 */
package com.welbelia.fun.interestclass.courseuser.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.interestclass.courseuser.CourseUserModule;
import com.welbelia.fun.interestclass.courseuser.model.bean.CourseUserBean;
import com.welbelia.fun.interestclass.courseuser.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class CourseUserDataModel extends BaseBuzObjDataManager<CourseUserBean, ResultBean,
        CourseUserServerInterface.UploadCourseUserArg,
        CourseUserServerInterface.DeleteCourseUserArg,
        CourseUserServerInterface.GetCourseUserDetailArg,
        CourseUserServerInterface.GetCourseUserDetail4EditingArg,
        CourseUserServerInterface.GetCourseUserListArg,
        CourseUserServerInterface.GetCourseUserMultiListArg,
        CourseUserServerInterface.EditCourseUserArg> {

    private static final String TAG = CourseUserDataModel.class.getSimpleName();

    /**
     * Replaced, not cleared, by destroyAllCache and destroyBuzObjMultiCache, so code holding the
     * old reference keeps the old instance and its data.
     */
    public CourseUserMultiPageBuzObjCache mCourseUserMultiPageCache = null;

    public CourseUserDataModel() {
        // 10 is the page size handed to MultiPageBuzObjDataSet.
        mCourseUserMultiPageCache = new CourseUserMultiPageBuzObjCache(10);
    }

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // The new cache has no list argument until getBuzObjMultiPageCache sets one.
        mCourseUserMultiPageCache = new CourseUserMultiPageBuzObjCache(10);
    }

    /**
     * Context, server option and locale are fetched from the module on every call, so changes made
     * there reach the next request.
     */
    @Override
    protected Context getContext() {
        return CourseUserModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return CourseUserModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return CourseUserModule.getInstance().getLanguageMode();
    }


    /**
     * Resets only the paged cache; destroyAllCache also clears the base class's caches.
     */
    public void destroyBuzObjMultiCache() {
        mCourseUserMultiPageCache = new CourseUserMultiPageBuzObjCache(10);
    }

    public CourseUserMultiPageBuzObjCache getCourseUserMultiPageCache() {
        return mCourseUserMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int pageNum, CourseUserServerInterface.GetCourseUserMultiListArg getBuzObjMultiListArg) {
        return CourseUserServerInterface.GetMultiCourseUserList.getInstance(getBuzObjMultiListArg, locale);
    }

    @Override
    protected MultiPageBuzObjDataSet<CourseUserBean> getBuzObjMultiPageCache(CourseUserServerInterface.GetCourseUserMultiListArg getBuzObjMultiListArg) {
        // One cache object serves every argument, so a later first-page request uses whichever
        // argument was passed here last.
        mCourseUserMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mCourseUserMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale locale, CourseUserServerInterface.GetCourseUserListArg getBuzObjListArg) {
        return CourseUserServerInterface.
                GetCourseUserList.newInstance(locale, getBuzObjListArg);
    }

    @Override
    protected List<CourseUserBean> parseBuzObjListFromResult(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, new TypeToken<ArrayList<CourseUserBean>>() {
        }.getType());
    }

    @Override
    protected CourseUserBean createDefaultBuzObjObservable(CourseUserServerInterface.GetCourseUserDetail4EditingArg getBuzObjDetail4EditingArg) {
        return new CourseUserBean();
    }

    @Override
    protected String serializationBuzObj(CourseUserBean buzObj) {
        Gson gson = new Gson();
        return gson.toJson(buzObj);
    }

    @Override
    protected CourseUserBean parseSingleBuzObjFromResult(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, CourseUserBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale, CourseUserServerInterface.GetCourseUserDetailArg getBuzObjDetailArg) {
        return CourseUserServerInterface.GetCourseUserDetail.
                newInstance(locale, getBuzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale locale, CourseUserServerInterface.UploadCourseUserArg uploadBuzObjArg) {
        return CourseUserServerInterface.UploadCourseUser.newAdditionInstance(locale, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale locale, CourseUserServerInterface.DeleteCourseUserArg deleteBuzObjArg) {
        return CourseUserServerInterface.DeleteCourseUser.newInstance(locale, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale, CourseUserServerInterface.EditCourseUserArg modifyBuzObjArg) {
        // Built through the constructor without the locale, which is why EditCourseUserObservable
        // can pass null as the locale.
        return new CourseUserServerInterface.EditCourseUser(modifyBuzObjArg);
    }

    /**
     * Parses the response as a JSON array and emits its first bean. Unlike
     * EditCourseUserObservable, this ModelSource is given no request object.
     */
    public Observable<CourseUserBean> getOtherCourseUserObservable(String userId) {
        Context context = getContext();
        ServerOption option = getServerOption();
        Func1 parseFunc = new Func1<String, CourseUserBean>() {
            @Override
            public CourseUserBean call(String result) {
                Gson gson = new Gson();

                List<CourseUserBean> buzObjList = gson.fromJson(result, new TypeToken<ArrayList<CourseUserBean>>() {
                }.getType());

                // Only the first element is used. An empty array or body gives null, which the
                // validity check rejects.
                if (buzObjList == null || buzObjList.isEmpty()) {
                    return null;
                }
                return buzObjList.get(0);
            }
        };


        ModelSource source = new ModelSource(context, option, null, parseFunc);
        // Non-null results count as valid, and error codes are routed to the shared handler from
        // ServerResultErrorCodePreHandler.
        source.setIsDataValidFun(new Func1<CourseUserBean, Boolean>() {
            @Override
            public Boolean call(CourseUserBean buzObj) {
                if (buzObj != null) {
                    return true;
                }
                return false;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());
        // Both logging flags are on; mode 1 here differs from mode 2 in EditCourseUserObservable.
        source.setLogMode(true, true).setMode(1);

        return source.Observable();
    }

    /**
     * Sends the edit built by createModifyBuzObjRequestable, which does not use the locale, and
     * parses the reply into a ResultBean that counts as valid when non-null.
     */
    public Observable<ResultBean> EditCourseUserObservable(CourseUserServerInterface.EditCourseUserArg editCourseUserArg) {
        Context context = getContext();
        ServerOption option = getServerOption();
        HttpRequestable getInstance = createModifyBuzObjRequestable(null, editCourseUserArg);
        Func1 parseFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String result) {
                Gson gson = new Gson();
                return gson.fromJson(result, ResultBean.class);
            }
        };


        ModelSource source = new ModelSource(context, option, getInstance, parseFunc);
        source.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean buzObj) {
                if (buzObj != null) {
                    return true;
                }
                return false;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());
        source.setLogMode(true, true).setMode(2);

        return source.Observable();
    }

    /**
     * This is an inner class, not a static one, so createFirstPageRequester can reach the owning
     * model's locale and request factory through CourseUserDataModel.this.
     */
    public class CourseUserMultiPageBuzObjCache extends MultiPageBuzObjDataSet<CourseUserBean> {

        /**
         * Null until setGetBuzObjMultiListArg runs, which getBuzObjMultiPageCache does each time
         * it hands out this cache.
         */
        private CourseUserServerInterface.GetCourseUserMultiListArg mGetBuzObjMultiListArg;

        public CourseUserMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(CourseUserServerInterface.GetCourseUserMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The locale is read when the first page is requested, not when the cache is built.
            Locale locale = CourseUserDataModel.this.getLanguageMode();
            // Page number 1 is passed, though the factory forwards only the locale and the stored
            // argument.
            return CourseUserDataModel.this.createGetBuzObjMultiListRequestable(locale, 1, mGetBuzObjMultiListArg);
        }
    }
}
