/*
 * Binds the generic business-object data manager to this module's server requests, and parses
 * their JSON replies with Gson. The base class calls the create*Requestable factories and parse*
 * methods, and each of them maps one operation to a DRManageCompleteServerInterface request or a
 * bean type. Context, server option and locale come from the DRManageCompleteModule singleton.
 * Paged list data lives in an inner cache of 10 items per page. Two extra methods build
 * ModelSource observables directly.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.DRManageCompleteModule;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.model.bean.DRManageCompleteBean;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.model.bean.ResultBean;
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

public class DRManageCompleteDataModel extends BaseBuzObjDataManager<DRManageCompleteBean, ResultBean,
        DRManageCompleteServerInterface.UploadDRManageCompleteArg,
        DRManageCompleteServerInterface.DeleteDRManageCompleteArg,
        DRManageCompleteServerInterface.GetDRManageCompleteDetailArg,
        DRManageCompleteServerInterface.GetDRManageCompleteDetail4EditingArg,
        DRManageCompleteServerInterface.GetDRManageCompleteListArg,
        DRManageCompleteServerInterface.GetDRManageCompleteMultiListArg,
        DRManageCompleteServerInterface.EditDRManageCompleteArg> {

    private static final String TAG = DRManageCompleteDataModel.class.getSimpleName();

    /**
     * Public and replaced on each reset rather than cleared, so a caller that kept the old
     * reference keeps the stale instance.
     */
    public DRManageCompleteMultiPageBuzObjCache mDRManageCompleteMultiPageCache;

    public DRManageCompleteDataModel() {
        // 10 is passed as listSizePerPage to the multi-page data set.
        mDRManageCompleteMultiPageCache = new DRManageCompleteMultiPageBuzObjCache(10);
    }

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // The multi-page cache belongs to this subclass, so the base reset does not reach it;
        // without recreating it here, old pages would survive destroyAllCache.
        mDRManageCompleteMultiPageCache = new DRManageCompleteMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // All three overrides delegate to the module singleton, so that module must be initialised
        // before any request is built.
        return DRManageCompleteModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return DRManageCompleteModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return DRManageCompleteModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged cache and leaves the caches cleared by super.destroyAllCache
     * untouched.
     */
    public void destroyBuzObjMultiCache() {
        mDRManageCompleteMultiPageCache = new DRManageCompleteMultiPageBuzObjCache(10);
    }

    @Override
    protected MultiPageBuzObjDataSet<DRManageCompleteBean> getBuzObjMultiPageCache(
            DRManageCompleteServerInterface.GetDRManageCompleteMultiListArg args) {
        // The arguments are stored on the single shared cache before it is returned, so the most
        // recent call's arguments are what createFirstPageRequester reads.
        mDRManageCompleteMultiPageCache.setGetBuzObjMultiListArg(args);
        return mDRManageCompleteMultiPageCache;
    }

    public DRManageCompleteMultiPageBuzObjCache getDRManageCompleteMultiPageCache() {
        return mDRManageCompleteMultiPageCache;
    }

    /**
     * Non-static inner class, so it can reach the enclosing model's locale and request factory
     * through DRManageCompleteDataModel.this.
     */
    public class DRManageCompleteMultiPageBuzObjCache extends MultiPageBuzObjDataSet<DRManageCompleteBean> {

        private DRManageCompleteServerInterface.GetDRManageCompleteMultiListArg mGetBuzObjMultiListArg;

        public DRManageCompleteMultiPageBuzObjCache(int listSizePerPage) {
            super(listSizePerPage);
        }

        public void setGetBuzObjMultiListArg(DRManageCompleteServerInterface.GetDRManageCompleteMultiListArg
                                                     getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale lang = DRManageCompleteDataModel.this.getLanguageMode();
            // Paging always starts here at page 1.
            final int page = 1;
            return DRManageCompleteDataModel.this.createGetBuzObjMultiListRequestable(lang, page, mGetBuzObjMultiListArg);
        }
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale lang, int page, DRManageCompleteServerInterface.GetDRManageCompleteMultiListArg args) {
        // The page argument is not forwarded; the requester is built from args and lang only.
        return DRManageCompleteServerInterface.GetMultiDRManageCompleteList.getInstance(args, lang);
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale lang, DRManageCompleteServerInterface.GetDRManageCompleteListArg args) {
        return DRManageCompleteServerInterface.GetDRManageCompleteList.newInstance(lang, args);
    }

    @Override
    protected List<DRManageCompleteBean> parseBuzObjListFromResult(String result) {
        Gson gson = new Gson();
        // A TypeToken is needed because erasure would otherwise leave Gson without the element
        // type, and items would come back as maps instead of beans.
        return gson.fromJson(result, new TypeToken<ArrayList<DRManageCompleteBean>>() {
        }.getType());
    }

    @Override
    protected DRManageCompleteBean createDefaultBuzObjObservable(DRManageCompleteServerInterface.GetDRManageCompleteDetail4EditingArg args) {
        // Returns a fresh empty bean for a new record without any server request; args is not
        // read.
        return new DRManageCompleteBean();
    }

    @Override
    protected String serializationBuzObj(DRManageCompleteBean buzObj) {
        Gson gson = new Gson();
        return gson.toJson(buzObj);
    }

    @Override
    protected DRManageCompleteBean parseSingleBuzObjFromResult(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, DRManageCompleteBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale lang, DRManageCompleteServerInterface.GetDRManageCompleteDetailArg args) {
        return DRManageCompleteServerInterface.GetDRManageCompleteDetail.newInstance(lang, args);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale lang, DRManageCompleteServerInterface.UploadDRManageCompleteArg args) {
        // Uploading uses the addition form of the upload request.
        return DRManageCompleteServerInterface.UploadDRManageComplete.newAdditionInstance(lang, args);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale lang, DRManageCompleteServerInterface.DeleteDRManageCompleteArg args) {
        return DRManageCompleteServerInterface.DeleteDRManageComplete.newInstance(lang, args);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale lang, DRManageCompleteServerInterface.EditDRManageCompleteArg args) {
        // Built through the constructor from args alone; the locale passed in is not used.
        return new DRManageCompleteServerInterface.EditDRManageComplete(args);
    }

    public Observable<DRManageCompleteBean> getOtherDRManageCompleteObservable(String IdResult) {

        Context ctx = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable httpRequestable = null;
        // Expects a JSON array and keeps only its first element as the result.
        Func1<String, DRManageCompleteBean> dataParse = new Func1<String, DRManageCompleteBean>() {
            @Override
            public DRManageCompleteBean call(String result) {
                Gson gson = new Gson();
                ArrayList<DRManageCompleteBean> DRManageCompleteBeans = gson.fromJson(result, new TypeToken<ArrayList<DRManageCompleteBean>>() {
                }.getType());
                // An empty array or a null body yields null, which the validity check rejects.
                return DRManageCompleteBeans == null || DRManageCompleteBeans.isEmpty() ? null : DRManageCompleteBeans.get(0);
            }
        };
        // Assembles the request pipeline: the validity function rejects a null bean, server error
        // codes go through the shared pre-handler, and both log flags are on; this call uses mode
        // 1 where the edit call uses mode 2.
        Observable<DRManageCompleteBean> Observable = new ModelSource<DRManageCompleteBean>
                (ctx, serverOption, httpRequestable, dataParse).setIsDataValidFun(new Func1<DRManageCompleteBean, Boolean>() {
            @Override
            public Boolean call(DRManageCompleteBean obj) {
                return obj != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1).Observable();
        return Observable;
    }

    /**
     * Sends an edit directly and emits the parsed ResultBean, outside the base class's modify
     * flow.
     */
    public Observable<ResultBean> EditDRManageCompleteObservable(DRManageCompleteServerInterface.EditDRManageCompleteArg args) {

        Context ctx = getContext();
        ServerOption serverOption = getServerOption();
        // The same request type that createModifyBuzObjRequestable builds.
        HttpRequestable httpRequestable = new DRManageCompleteServerInterface.EditDRManageComplete(args);
        Func1<String, ResultBean> dataParse = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String result) {
                Gson gson = new Gson();
                // A null or empty body parses to null, which the validity function below rejects.
                ResultBean Result = gson.fromJson(result, ResultBean.class);

                return Result;
            }
        };

        Observable<ResultBean> Observable = new ModelSource<ResultBean>
                (ctx, serverOption, httpRequestable, dataParse).setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean obj) {
                return obj != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2).Observable();
        return Observable;
    }
}
