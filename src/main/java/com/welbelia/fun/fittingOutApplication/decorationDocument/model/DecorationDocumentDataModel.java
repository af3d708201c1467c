/*
 * Adapts the generic business-object data manager to decoration documents. It takes context,
 * server settings and locale from the module singleton, supplies one server request object per
 * operation, and converts server JSON to and from DecorationDocumentBean or ResultBean with Gson.
 * Paged list requests go through one shared multi-page cache: getBuzObjMultiPageCache stores the
 * caller's list argument on it, and the cache later uses that argument to build its first-page
 * requester. Two extra methods skip the base class and build RxJava Observables straight from
 * ModelSource.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.fittingOutApplication.decorationDocument.DecorationDocumentModule;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.bean.DecorationDocumentBean;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class DecorationDocumentDataModel extends BaseBuzObjDataManager<
            DecorationDocumentBean,
            ResultBean,
            DecorationDocumentServerInterface.UploadDecorationDocumentArg,
            DecorationDocumentServerInterface.DeleteDecorationDocumentArg,
            DecorationDocumentServerInterface.GetDecorationDocumentDetailArg,
            DecorationDocumentServerInterface.GetDecorationDocumentDetail4EditingArg,
            DecorationDocumentServerInterface.GetDecorationDocumentListArg,
            DecorationDocumentServerInterface.GetDecorationDocumentMultiListArg,
            DecorationDocumentServerInterface.EditDecorationDocumentArg>
{
    private static final String TAG = DecorationDocumentDataModel.class.getSimpleName();
    /**
     * Every paged list query shares this one cache, created with a pool size of 10. The field is
     * public and non-final, so code holding an old reference keeps using the replaced cache after
     * a destroy.
     */
    public DecorationDocumentMultiPageBuzObjCache mDecorationDocumentMultiPageCache
            = new DecorationDocumentMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // super handles the base class side. This paged cache belongs to the subclass, so it is
        // replaced with a fresh instance of the same size, 10, rather than emptied.
        mDecorationDocumentMultiPageCache = new DecorationDocumentMultiPageBuzObjCache(10);
    }


    @Override
    protected Context getContext() {
        return DecorationDocumentModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return DecorationDocumentModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return DecorationDocumentModule.getInstance().getLanguageMode();
    }

    /**
     * Replaces only the paged cache and leaves whatever the base class holds untouched.
     */
    public void destroyBuzObjMultiCache(){
        mDecorationDocumentMultiPageCache = new DecorationDocumentMultiPageBuzObjCache(10);
    }

    public DecorationDocumentMultiPageBuzObjCache getDecorationDocumentMultiPageCache() {
        return mDecorationDocumentMultiPageCache;
    }

    /**
     * This is a non-static inner class so that createFirstPageRequester can call the outer model's
     * getLanguageMode and request factory.
     */
    public class DecorationDocumentMultiPageBuzObjCache extends MultiPageBuzObjDataSet<DecorationDocumentBean>{
        /**
         * Stays null until setGetBuzObjMultiListArg is called. Because one cache serves all
         * queries, every later first-page request uses the most recently set argument.
         */
        private DecorationDocumentServerInterface.GetDecorationDocumentMultiListArg mGetBuzObjMultiListArg;

        public DecorationDocumentMultiPageBuzObjCache(int cachePoolSize) {
            super(cachePoolSize);
        }

        public void setGetBuzObjMultiListArg(DecorationDocumentServerInterface.GetDecorationDocumentMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale locale = getLanguageMode();
            // Always requests page 1, using the stored argument and the locale current at call
            // time, so setGetBuzObjMultiListArg must run first.
            return createGetBuzObjMultiListRequestable(locale, 1, mGetBuzObjMultiListArg);
        }
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int pageNum, DecorationDocumentServerInterface.GetDecorationDocumentMultiListArg getBuzObjMultiListArg) {
        return DecorationDocumentServerInterface.GetMultiDecorationDocumentList.getInstance(getBuzObjMultiListArg, locale);
    }

    @Override
    protected MultiPageBuzObjDataSet<DecorationDocumentBean> getBuzObjMultiPageCache(DecorationDocumentServerInterface.GetDecorationDocumentMultiListArg buzObjMultiListArg) {
        // Attaches the caller's argument to the shared cache before returning it. A call with a
        // different argument overwrites the previous one; it does not create a separate cache.
        mDecorationDocumentMultiPageCache.setGetBuzObjMultiListArg(buzObjMultiListArg);
        return mDecorationDocumentMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale locale, DecorationDocumentServerInterface.GetDecorationDocumentListArg arg) {
        return DecorationDocumentServerInterface.GetDecorationDocumentList.newInstance(locale, arg);
    }

    @Override
    protected List<DecorationDocumentBean> parseBuzObjListFromResult(String result) {
        Gson gson = new Gson();
        // The TypeToken keeps the element type that erasure would lose, so Gson builds
        // DecorationDocumentBean objects rather than generic maps. For example, a two-object JSON
        // array gives a two-element list.
        Type utilBeanListType = new TypeToken<ArrayList<DecorationDocumentBean>>(){}.getType();
        ArrayList<DecorationDocumentBean> resultList = gson.fromJson(result,utilBeanListType);
        return resultList;
    }

    @Override
    protected DecorationDocumentBean createDefaultBuzObjObservable(DecorationDocumentServerInterface.GetDecorationDocumentDetail4EditingArg detailArg) {
        // detailArg is not read; every call returns a newly constructed bean.
        DecorationDocumentBean decorationDocumentBean = new DecorationDocumentBean();
        return decorationDocumentBean;
    }

    @Override
    protected String serializationBuzObj(DecorationDocumentBean buzObj) {
        Gson gson = new Gson();
        // By default Gson leaves out null fields, so unset bean fields are absent from the JSON
        // rather than written as null.
        String json = gson.toJson(buzObj);
        return json;
    }

    @Override
    protected DecorationDocumentBean parseSingleBuzObjFromResult(String result) {
        // Expects a single JSON object; a JSON array here makes Gson throw a JsonSyntaxException.
        DecorationDocumentBean decorationDocumentBean = new Gson().fromJson(result, DecorationDocumentBean.class);
        return decorationDocumentBean;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale, DecorationDocumentServerInterface.GetDecorationDocumentDetailArg detailArg) {
        return DecorationDocumentServerInterface.GetDecorationDocumentDetail.newInstance(locale, detailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
        return resultBean;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale locale, DecorationDocumentServerInterface.UploadDecorationDocumentArg uploadBuzObjArg) {
        return DecorationDocumentServerInterface.UploadDecorationDocument.newAdditionInstance(locale, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale locale, DecorationDocumentServerInterface.DeleteDecorationDocumentArg deleteBuzObjArg) {
        return DecorationDocumentServerInterface.DeleteDecorationDocument.newInstance(locale, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale, DecorationDocumentServerInterface.EditDecorationDocumentArg editBuzObjArg) {
        return new DecorationDocumentServerInterface.EditDecorationDocument(editBuzObjArg);
    }

    /**
     * Reads one document from a list-shaped response. The adapter below turns the server string
     * into a bean, and the validity function rejects null, which covers empty results.
     */
    public Observable<DecorationDocumentBean> getOtherDecorationDocumentObservable(final String campId) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();

        Func1<String, DecorationDocumentBean> getInstanceAdapter = new Func1<String, DecorationDocumentBean>() {
            @Override
            public DecorationDocumentBean call(String s) {
                Gson gson = new Gson();
                Type utilBeanListType = new TypeToken<ArrayList<DecorationDocumentBean>>() {
                }.getType();
                ArrayList<DecorationDocumentBean> resultList = gson.fromJson(s, utilBeanListType);
                // Expects a JSON array and keeps only its first element. An empty array or empty
                // input gives null, which the validity check treats as invalid data.
                if (resultList == null || resultList.isEmpty()) {
                    return null;
                }
                return resultList.get(0);
            }
        };

        // The chain sets the parser, the validity check, the shared server error-code pre-handler
        // and the logging flags before Observable() builds the stream. Each setter's return value
        // receives the next call.
        return new ModelSource<DecorationDocumentBean>(context, serverOption, null, getInstanceAdapter)
                .setIsDataValidFun(new Func1<DecorationDocumentBean, Boolean>() {
                    @Override
                    public Boolean call(DecorationDocumentBean decorationDocumentBean) {
                        return (decorationDocumentBean != null);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<DecorationDocumentBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }

    /**
     * Builds the same EditDecorationDocument request as createModifyBuzObjRequestable, but wraps
     * it in its own ModelSource and returns the Observable directly.
     */
    public Observable<ResultBean> EditDecorationDocumentObservable(DecorationDocumentServerInterface.EditDecorationDocumentArg editDecorationDocumentArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();

        HttpRequestable addRequest = new DecorationDocumentServerInterface.EditDecorationDocument(editDecorationDocumentArg);

        Func1<String, ResultBean> getInstanceAdapter = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                Gson gson = new Gson();
                // Parses the reply as a single ResultBean object. An empty reply gives null, which
                // the check below treats as invalid.
                ResultBean resultBean = gson.fromJson(s, ResultBean.class);
                return resultBean;
            }
        };

        return new ModelSource<ResultBean>(context, serverOption, addRequest, getInstanceAdapter)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        return (resultBean != null);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
}
