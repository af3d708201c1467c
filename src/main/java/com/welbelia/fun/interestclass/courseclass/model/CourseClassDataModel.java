/*
 * Fills in the course-class details for a generic business-object data manager. The overrides
 * build the server requests for list, multi-page list, detail, upload, delete and edit, and use
 * Gson to turn response strings into beans. Context, server option and language mode are fetched
 * from the CourseClassModule instance on each call, so that module must be initialised first. The
 * multi-page list uses an inner cache of capacity 10 that remembers the latest query argument and
 * builds its first-page request from it. Two extra observables, one fetching another course class
 * and one for editing, are built directly with ModelSource.
 */
package com.welbelia.fun.interestclass.courseclass.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.interestclass.courseclass.CourseClassModule;
import com.welbelia.fun.interestclass.courseclass.model.bean.CourseClassBean;
import com.welbelia.fun.interestclass.courseclass.model.bean.ResultBean;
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

public class CourseClassDataModel extends BaseBuzObjDataManager<CourseClassBean, ResultBean,
        CourseClassServerInterface.UploadCourseClassArg, CourseClassServerInterface.DeleteCourseClassArg,
        CourseClassServerInterface.GetCourseClassDetailArg, CourseClassServerInterface.GetCourseClassDetail4EditingArg,
        CourseClassServerInterface.GetCourseClassListArg, CourseClassServerInterface.GetCourseClassMultiListArg,CourseClassServerInterface.EditCourseClassArg> {
    private static final String TAG = CourseClassDataModel.class.getSimpleName();

    /**
     * Replaced with a new instance, not cleared, by both destroyAllCache and
     * destroyBuzObjMultiCache. A caller still holding the old object from
     * getCourseClassMultiPageCache keeps seeing its old contents.
     */
    public CourseClassMultiPageBuzObjCache mCourseClassMultiPageCache = new CourseClassMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // The base caches are cleared first, then the multi-page cache is recreated empty.
        mCourseClassMultiPageCache = new CourseClassMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return CourseClassModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return CourseClassModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return CourseClassModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        mCourseClassMultiPageCache = new CourseClassMultiPageBuzObjCache(10);
    }

    public CourseClassMultiPageBuzObjCache getCourseClassMultiPageCache() {
        return mCourseClassMultiPageCache;
    }

    /**
     * pageIndex is not passed on; the requester is built only from the argument and the language.
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, CourseClassServerInterface.GetCourseClassMultiListArg getCourseClassMultiListArg) {
        return CourseClassServerInterface.GetMultiCourseClassList.getInstance(getCourseClassMultiListArg, languageMode);
    }

    /**
     * Each call overwrites the argument stored on the one shared cache, so the cache builds its
     * requests from whichever query came last.
     */
    @Override
    protected MultiPageBuzObjDataSet<CourseClassBean> getBuzObjMultiPageCache(CourseClassServerInterface.GetCourseClassMultiListArg arg) {
        mCourseClassMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mCourseClassMultiPageCache;
    }

    public class CourseClassMultiPageBuzObjCache extends MultiPageBuzObjDataSet<CourseClassBean> {
        private CourseClassServerInterface.GetCourseClassMultiListArg mGetBuzObjMultiListArg;

        public CourseClassMultiPageBuzObjCache(int capacity) {
            super(capacity);
        }

        public void setGetBuzObjMultiListArg(CourseClassServerInterface.GetCourseClassMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        /**
         * Uses the outer model's current language and the argument stored by the last
         * getBuzObjMultiPageCache call; if none was stored, it passes null.
         */
        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = CourseClassDataModel.this.getLanguageMode();
            return CourseClassDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, CourseClassServerInterface.GetCourseClassListArg arg) {
        return CourseClassServerInterface.GetCourseClassList.newInstance(languageMode, arg);
    }

    /**
     * The response must be a JSON array of beans; Gson builds an ArrayList from it.
     */
    @Override
    protected List<CourseClassBean> parseBuzObjListFromResult(String desA) {
        return new Gson().fromJson(desA, new TypeToken<ArrayList<CourseClassBean>>() {
        }.getType());
    }

    /**
     * Returns an empty bean without any request; the argument is not read.
     */
    @Override
    protected CourseClassBean createDefaultBuzObjObservable(CourseClassServerInterface.GetCourseClassDetail4EditingArg arg) {
        return new CourseClassBean();
    }

    @Override
    protected String serializationBuzObj(CourseClassBean courseClassBean) {
        return new Gson().toJson(courseClassBean);
    }

    @Override
    protected CourseClassBean parseSingleBuzObjFromResult(String desA) {
        return new Gson().fromJson(desA, CourseClassBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, CourseClassServerInterface.GetCourseClassDetailArg arg) {
        return CourseClassServerInterface.GetCourseClassDetail.newInstance(languageMode, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String desA) {
        return new Gson().fromJson(desA, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, CourseClassServerInterface.UploadCourseClassArg arg) {
        return CourseClassServerInterface.UploadCourseClass.newAdditionInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, CourseClassServerInterface.DeleteCourseClassArg arg) {
        return CourseClassServerInterface.DeleteCourseClass.newInstance(languageMode, arg);
    }

    /**
     * Unlike the other requests, the edit request is built from the argument alone, without the
     * language mode.
     */
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, CourseClassServerInterface.EditCourseClassArg arg) {
        return new CourseClassServerInterface.EditCourseClass(arg);
    }

    /**
     * Built with a null requestable, mode 1, logging on, and a validity check that rejects only a
     * null bean.
     */
    public Observable<CourseClassBean> getOtherCourseClassObservable(final String courseClassId) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        return new ModelSource<>(context, serverOption, null, new Func1<String, CourseClassBean>() {
            @Override
            public CourseClassBean call(String desA) {
                // Reads the response as a JSON array and returns its first element; an empty array
                // makes get(0) throw IndexOutOfBoundsException.
                return ((ArrayList<CourseClassBean>) new Gson().fromJson(desA, new TypeToken<ArrayList<CourseClassBean>>() {
                }.getType())).get(0);
            }
        })
                .setIsDataValidFun(new Func1<CourseClassBean, Boolean>() {
                    @Override
                    public Boolean call(CourseClassBean obtainedBO) {
                        return obtainedBO != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }

    /**
     * Unlike getOtherCourseClassObservable, this passes a real EditCourseClass request, uses mode
     * 2, and parses the whole response as one ResultBean. A null result fails the validity check.
     */
    public Observable<ResultBean> EditCourseClassObservable(CourseClassServerInterface.EditCourseClassArg arg){
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        CourseClassServerInterface.EditCourseClass httpRequestable = new CourseClassServerInterface.EditCourseClass(arg);

        return new ModelSource<>(context, serverOption, httpRequestable, new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String desA) {
                return new Gson().fromJson(desA, ResultBean.class);
            }
        }).setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean obtainedBO) {
                return obtainedBO != null;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
}
