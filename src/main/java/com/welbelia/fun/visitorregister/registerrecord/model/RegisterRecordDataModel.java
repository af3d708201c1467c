package com.welbelia.fun.visitorregister.registerrecord.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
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

/**
 * Requests and Gson parsing of register records, with one page cache of ten records a page.
 */
public class RegisterRecordDataModel extends BaseBuzObjDataManager<RegisterRecordBean, ResultBean,
        RegisterRecordServerInterface.UploadRegisterRecordArg,
        RegisterRecordServerInterface.DeleteRegisterRecordArg,
        RegisterRecordServerInterface.GetRegisterRecordDetailArg,
        RegisterRecordServerInterface.GetRegisterRecordDetail4EditingArg,
        RegisterRecordServerInterface.GetRegisterRecordListArg,
        RegisterRecordServerInterface.GetRegisterRecordMultiListArg,
        RegisterRecordServerInterface.EditRegisterRecordArg> {

    /**
     * Page size is 10. A single cache object serves every multi-list argument, and
     * getBuzObjMultiPageCache overwrites its mArg on each lookup.
     */
    private RegisterRecordMultiPageBuzObjCache mRegisterRecordMultiPageCache = new RegisterRecordMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // The page cache is a field of this class, so the base class cannot reset it; it is
        // replaced here after the base caches are cleared.
        destroyBuzObjMultiCache();
    }

    public void destroyBuzObjMultiCache() {
        // A new object is created rather than the old one being reset. Anyone still holding the
        // old cache from getRegisterRecordMultiPageCache keeps its pages but sees nothing new, and
        // the new cache has no mArg until the next lookup.
        mRegisterRecordMultiPageCache = new RegisterRecordMultiPageBuzObjCache(10);
    }

    public RegisterRecordMultiPageBuzObjCache getRegisterRecordMultiPageCache() {
        return mRegisterRecordMultiPageCache;
    }

    @Override
    protected Context getContext() {
        return RegisterRecordModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return RegisterRecordModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return RegisterRecordModule.getInstance().getLanguageMode();
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale locale, RegisterRecordServerInterface.GetRegisterRecordListArg arg) {
        return RegisterRecordServerInterface.GetRegisterRecordList.newInstance(locale, arg);
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int page, RegisterRecordServerInterface.GetRegisterRecordMultiListArg arg) {
        return RegisterRecordServerInterface.GetMultiRegisterRecordList.getInstance(arg, locale);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale, RegisterRecordServerInterface.GetRegisterRecordDetailArg arg) {
        return RegisterRecordServerInterface.GetRegisterRecordDetail.newInstance(locale, arg);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale locale, RegisterRecordServerInterface.UploadRegisterRecordArg arg) {
        return RegisterRecordServerInterface.UploadRegisterRecord.newAdditionInstance(locale, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale locale, RegisterRecordServerInterface.DeleteRegisterRecordArg arg) {
        return RegisterRecordServerInterface.DeleteRegisterRecord.newInstance(locale, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale, RegisterRecordServerInterface.EditRegisterRecordArg arg) {
        return new RegisterRecordServerInterface.EditRegisterRecord(arg);
    }

    @Override
    protected List<RegisterRecordBean> parseBuzObjListFromResult(String result) {
        // The TypeToken keeps the element type, so the list holds RegisterRecordBean objects
        // rather than maps.
        return new Gson().fromJson(result, new TypeToken<ArrayList<RegisterRecordBean>>() {
        }.getType());
    }

    @Override
    protected RegisterRecordBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, RegisterRecordBean.class);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultBean.class);
    }

    @Override
    protected String serializationBuzObj(RegisterRecordBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    @Override
    protected RegisterRecordBean createDefaultBuzObjObservable(RegisterRecordServerInterface.GetRegisterRecordDetail4EditingArg arg) {
        // Editing starts from a new RegisterRecordBean with default field values.
        return new RegisterRecordBean();
    }

    @Override
    protected MultiPageBuzObjDataSet<RegisterRecordBean> getBuzObjMultiPageCache(RegisterRecordServerInterface.GetRegisterRecordMultiListArg arg) {
        // The argument is stored on the shared cache before it is returned, so
        // createFirstPageRequester builds the request from the latest argument. Lookups with
        // different arguments share this one cache, and the last argument given is the one used.
        mRegisterRecordMultiPageCache.mArg = arg;
        return mRegisterRecordMultiPageCache;
    }

    /**
     * Deletes one record (DelRegisterRecord).
     */
    public ModelSource<ResultBean> deleteRegisterRecordObservable(RegisterRecordServerInterface.DeleteRegisterRecordArg arg) {
        // Uses the same factory as the base class's delete path, with the module's current
        // language.
        return resultSource(createDeleteBuzObjRequestable(getLanguageMode(), arg));
    }

    public ModelSource<ResultBean> CancelVisitorRegisterObservable(RegisterRecordServerInterface.CancelVisitorRegisterArg arg) {
        // This request is built from the argument alone, with no locale.
        return resultSource(new RegisterRecordServerInterface.CancelVisitorRegister(arg));
    }

    private ModelSource<ResultBean> resultSource(HttpRequestable requestable) {
        // Every reply is parsed into a ResultBean with a fresh Gson. The ModelSource itself is
        // returned rather than its Observable, so the caller calls Observable().
        return new ModelSource<ResultBean>(getContext(), getServerOption(), requestable, this::parseResultTypeFromResult)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2);
    }

    /**
     * An inner, non-static class, so it can call the outer model's
     * createGetBuzObjMultiListRequestable and getLanguageMode.
     */
    public class RegisterRecordMultiPageBuzObjCache extends MultiPageBuzObjDataSet<RegisterRecordBean> {
        /**
         * Null until getBuzObjMultiPageCache sets it; a cache just created by
         * destroyBuzObjMultiCache has none.
         */
        private RegisterRecordServerInterface.GetRegisterRecordMultiListArg mArg;

        public RegisterRecordMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The first page is always requested as page 1. The language is read when the
            // requester is created, so a language change applies from the next first-page request.
            return createGetBuzObjMultiListRequestable(getLanguageMode(), 1, mArg);
        }
    }
}
