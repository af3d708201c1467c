/*
 * Fetches, caches and changes decoration application records by supplying the request builders and
 * JSON parsers that a generic base data manager calls, plus several standalone server calls.
 * Context, server options and language are pulled from the DecorationApplicationModule singleton
 * on every call, so that module must be initialised first. Multi-page lists go through one inner
 * cache that remembers the last list argument and builds its own first-page requester through the
 * outer class. The remaining public methods each wrap one request in a ModelSource with a Gson
 * parser, a non-null validity check and the shared error-code pre-handler, and return an rx
 * Observable.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.fittingOutApplication.decorationapplication.DecorationApplicationModule;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface.DeleteDRManageApplication;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface.DeleteDecorationApplication;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface.DeleteDecorationApplicationArg;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface.EditDecorationApplication;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface.EditDecorationApplicationArg;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface.GetBasicData;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface.GetDecorationApplicationDetail;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface.GetDecorationApplicationDetail4EditingArg;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface.GetDecorationApplicationDetailArg;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface.GetDecorationApplicationList;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface.GetDecorationApplicationListArg;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface.GetDecorationApplicationMultiListArg;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface.GetDownloadFormList;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface.GetMultiDecorationApplicationList;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface.SendEmailForDownloadForm;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface.SubmitDRDisclaimer;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface.SubmitDRManageApplication;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface.UploadDecorationApplication;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface.UploadDecorationApplicationArg;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.BasicBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DownloadFormBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.ResultBean;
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

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * The nine type arguments bind the record bean, the write result bean, and the seven request
 * argument types that the overridden methods below receive.
 */
public class DecorationApplicationDataModel
        extends BaseBuzObjDataManager<DecorationApplicationBean, ResultBean
            , UploadDecorationApplicationArg
            , DeleteDecorationApplicationArg
            , GetDecorationApplicationDetailArg
            , GetDecorationApplicationDetail4EditingArg
            , GetDecorationApplicationListArg
            , GetDecorationApplicationMultiListArg
            , EditDecorationApplicationArg> {
    private static final String TAG = DecorationApplicationDataModel.class.getSimpleName();

    /**
     * The single shared multi-page cache, constructed with 10 as maxCacheTimeSec. destroyAllCache
     * and destroyBuzObjMultiCache replace it rather than clear it, so a reference taken earlier
     * from getDecorationApplicationMultiPageCache still points at the old instance.
     */
    public DecorationApplicationMultiPageBuzObjCache mDecorationApplicationMultiPageCache = new DecorationApplicationMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The base caches are cleared through super first. The multi-page cache is this class's
        // own field, so it is reset here with the same 10 used at construction.
        super.destroyAllCache();
        mDecorationApplicationMultiPageCache = new DecorationApplicationMultiPageBuzObjCache(10);
    }


    @Override
    protected Context getContext() {
        // Read on every call rather than stored, so requests use whatever init last set; before
        // init this returns null.
        return DecorationApplicationModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return DecorationApplicationModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return DecorationApplicationModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        // Resets only the multi-page cache and leaves the base caches untouched, since super is
        // not called.
        mDecorationApplicationMultiPageCache = new DecorationApplicationMultiPageBuzObjCache(10);
    }

    public DecorationApplicationMultiPageBuzObjCache getDecorationApplicationMultiPageCache() {
        return mDecorationApplicationMultiPageCache;
    }

    /*=========================== 多页加载 =====================================*/
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int page, GetDecorationApplicationMultiListArg getBuzObjArg) {
        // The page argument is not passed on: the requester is built from the list argument and
        // locale only, and the inner cache calls this with page 1.
        return GetMultiDecorationApplicationList.getInstance(getBuzObjArg, locale);
    }

    @Override
    protected MultiPageBuzObjDataSet<DecorationApplicationBean> getBuzObjMultiPageCache(GetDecorationApplicationMultiListArg getBuzObjMultiListArg) {
        // Storing the argument before returning lets createFirstPageRequester use it later.
        // Because there is only one cache, a call with a different argument overwrites the
        // previous one; for example, loading list A and then list B leaves B's argument in place
        // for every later first-page request.
        mDecorationApplicationMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mDecorationApplicationMultiPageCache;
    }

    /**
     * This is an inner, non-static class, so it calls the outer instance's getLanguageMode and
     * createGetBuzObjMultiListRequestable.
     */
    public class DecorationApplicationMultiPageBuzObjCache extends MultiPageBuzObjDataSet<DecorationApplicationBean> {
        /**
         * Null until setGetBuzObjMultiListArg runs; the outer getBuzObjMultiPageCache sets it each
         * time it hands out this cache.
         */
        private GetDecorationApplicationMultiListArg mGetBuzObjMultiListArg;

        public DecorationApplicationMultiPageBuzObjCache(int maxCacheTimeSec) {
            super(maxCacheTimeSec);
        }

        public void setGetBuzObjMultiListArg(GetDecorationApplicationMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The locale is fetched when the requester is built, not when the cache was created,
            // so a language change between the two is picked up.
            Locale locale = getLanguageMode();
            return createGetBuzObjMultiListRequestable(locale, 1, mGetBuzObjMultiListArg);
        }
    }
    /*=========================== 多页加载 =====================================*/

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale locale, GetDecorationApplicationListArg arg) {
        return GetDecorationApplicationList.newInstance(locale, arg);
    }

    @Override
    protected List<DecorationApplicationBean> parseBuzObjListFromResult(String json) {
        // The anonymous TypeToken subclass keeps the generic ArrayList<DecorationApplicationBean>
        // type at runtime, which Gson needs in order to build bean elements instead of generic
        // maps.
        return (new Gson()).fromJson(json, new TypeToken<ArrayList<DecorationApplicationBean>>() {
        }.getType());
    }

    /**
     * @param arg 用不上
     */
    @Override
    protected DecorationApplicationBean createDefaultBuzObjObservable(GetDecorationApplicationDetail4EditingArg arg) {
        // Returns a fresh empty bean on each call, so callers never share a default instance.
        return new DecorationApplicationBean();
    }

    @Override
    protected String serializationBuzObj(DecorationApplicationBean decorationApplicationBean) {
        // Uses default Gson settings, the same as the Gson instances used for parsing in this
        // class.
        return (new Gson()).toJson(decorationApplicationBean);
    }

    @Override
    protected DecorationApplicationBean parseSingleBuzObjFromResult(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            // The record sits under the DRManageOrders key, and getString yields that value as
            // JSON text, which is then parsed as a bean. A missing key or malformed JSON throws
            // JSONException, which lands in the empty catch, and the method then returns null.
            String jsonStr = jsonObject.getString("DRManageOrders");
            return (new Gson()).fromJson(jsonStr, DecorationApplicationBean.class);
        } catch (JSONException e) {
        }
        return null;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale, GetDecorationApplicationDetailArg arg) {
        return GetDecorationApplicationDetail.newInstance(locale, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String json) {
        return new Gson().fromJson(json, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale locale, UploadDecorationApplicationArg uploadBuzObjArg) {
        return UploadDecorationApplication.newAdditionInstance(locale, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale locale, DeleteDecorationApplicationArg arg) {
        return DeleteDecorationApplication.newInstance(locale, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale, EditDecorationApplicationArg arg) {
        // Unlike the other builders, this one uses the constructor directly.
        // EditDecorationApplicationObservable below builds the same request type from the same
        // argument type.
        return new EditDecorationApplication(arg);
    }

    /**
     * Only the first array element is returned. An empty array or a null parse gives null, which
     * fails the validity check below.
     */
    public Observable<DecorationApplicationBean> getOtherDecorationApplicationObservable(String orderNumber) {
        return new ModelSource<DecorationApplicationBean>(getContext()
                , getServerOption()
                , null
                , (jsonResultStr) -> {
                    ArrayList<DecorationApplicationBean> apps = new Gson().fromJson(jsonResultStr, new TypeToken<ArrayList<DecorationApplicationBean>>() {
                    }.getType());
                    return apps == null || apps.isEmpty() ? null : apps.get(0);
                })
                .setIsDataValidFun((decorationApplicationBean -> decorationApplicationBean != null))
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }

    public Observable<ResultBean> EditDecorationApplicationObservable(EditDecorationApplicationArg argArg) {
        // Sends the same request as createModifyBuzObjRequestable, but runs it directly through
        // ModelSource rather than through the base class, and emits the parsed ResultBean.
        return new ModelSource<ResultBean>(getContext()
                , getServerOption()
                , new EditDecorationApplication(argArg)
                , (jsonResultStr) -> {
                    return new Gson().fromJson(jsonResultStr, ResultBean.class);
                }
        )
                .setIsDataValidFun((resultBean -> resultBean != null))
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    public Observable<List<BasicBean>> GetBasicData() {
        return new ModelSource<List<BasicBean>>(getContext()
                , getServerOption()
                , new GetBasicData()
                , (jsonResultStr) -> {
                    // Parses a top-level JSON array. An empty array gives an empty list, which
                    // still passes the non-null validity check.
                    return new Gson().fromJson(jsonResultStr, new TypeToken<ArrayList<BasicBean>>() {
                    }.getType());
                }
        )
                .setIsDataValidFun((l -> l != null))
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    public Observable<List<DownloadFormBean>> GetDownloadFormList() {
        return new ModelSource<List<DownloadFormBean>>(getContext()
                , getServerOption()
                , new GetDownloadFormList()
                , (jsonResultStr) -> {
                    // Uses the same array parsing as GetBasicData, so an empty form list counts as
                    // valid data, not a failure.
                    return new Gson().fromJson(jsonResultStr, new TypeToken<ArrayList<DownloadFormBean>>() {
                    }.getType());
                }
        )
                .setIsDataValidFun((l -> l != null))
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    public Observable<ResultBean> SendEmailForDownloadForm(String formID, String purchaserID) {
        // The form and purchaser IDs go only into the request; the reply is parsed as a plain
        // ResultBean.
        return new ModelSource<ResultBean>(getContext()
                , getServerOption()
                , new SendEmailForDownloadForm(formID, purchaserID)
                , (jsonResultStr) -> {
                    return new Gson().fromJson(jsonResultStr, ResultBean.class);
                }
        )
                .setIsDataValidFun((resultBean -> resultBean != null))
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    public Observable<DecorationApplicationBean> SubmitDRManageApplication(String formID, String submitUserID, String OrderID) {
        return new ModelSource<DecorationApplicationBean>(getContext()
                , getServerOption()
                , new SubmitDRManageApplication(formID, submitUserID, OrderID)
                , (jsonResultStr) -> {
                    // Unlike parseSingleBuzObjFromResult, this parses the bean from the whole
                    // reply, not from a DRManageOrders key.
                    return new Gson().fromJson(jsonResultStr, DecorationApplicationBean.class);
                }
        )
                .setIsDataValidFun((decorationApplicationBean -> decorationApplicationBean != null))
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    public Observable<ResultBean> SubmitDRDisclaimer(String formID, int idToApply, String estateID, String OrderID) {
        // All four arguments go straight into the SubmitDRDisclaimer request. The reply is read as
        // a ResultBean and counts as valid whenever Gson returns non-null.
        return new ModelSource<ResultBean>(getContext()
                , getServerOption()
                , new SubmitDRDisclaimer(formID, idToApply, estateID, OrderID)
                , (jsonResultStr) -> {
                    return new Gson().fromJson(jsonResultStr, ResultBean.class);
                }
        )
                .setIsDataValidFun((resultBean -> resultBean != null))
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    public Observable<ResultBean> DeleteDRManageApplication(String formID) {
        // Handles the ResultBean the same way as SubmitDRDisclaimer, with only the form ID sent.
        return new ModelSource<ResultBean>(getContext()
                , getServerOption()
                , new DeleteDRManageApplication(formID)
                , (jsonResultStr) -> {
                    return new Gson().fromJson(jsonResultStr, ResultBean.class);
                }
        )
                .setIsDataValidFun((resultBean -> resultBean != null))
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


}
