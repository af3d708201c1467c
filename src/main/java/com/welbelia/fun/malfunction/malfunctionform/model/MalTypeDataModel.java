/*
 * Supplies the fault-type hooks that BaseBuzObjDataManager calls. It takes context, server option
 * and locale from MalfunctionModule, builds request objects from MalTypeServerInterface, and turns
 * server JSON into MalTypeBean or ResultBean with Gson. The list, multi-page list and detail hooks
 * build requesters, while the upload, modify and delete hooks return null. The multi-page cache
 * keeps the argument last passed to getBuzObjMultiPageCache and reads it when it builds its
 * first-page requester, so that argument has to be set before a first page is requested.
 */
package com.welbelia.fun.malfunction.malfunctionform.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalTypeBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MalTypeDataModel extends BaseBuzObjDataManager<MalTypeBean, ResultBean,
        MalTypeServerInterface.UploadMalTypeArg,
        MalTypeServerInterface.DeleteMalTypeArg,
        MalTypeServerInterface.GetMalTypeDetailArg,
        MalTypeServerInterface.GetMalTypeDetail4EditingArg,
        MalTypeServerInterface.GetMalTypeListArg,
        MalTypeServerInterface.GetMalTypeMultiListArg,
        MalTypeServerInterface.ModifyMalTypeArg> {
    private static final String TAG = MalTypeDataModel.class.getSimpleName();
    /**
     * Created with a screen maximum of 10. It is public and is replaced rather than cleared, so a
     * caller still holding an earlier reference keeps the old cache.
     */
    public MalTypeMultiPageBuzObjCache mMalTypeMultiPageCache = new MalTypeMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // Replacing the cache drops its loaded pages and the stored list argument together, as
        // destroyBuzObjMultiCache also does.
        mMalTypeMultiPageCache = new MalTypeMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return MalfunctionModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return MalfunctionModule.getInstance().getBgServerOption();
    }

    /**
     * 获取语言模式
     */
    @Override
    protected Locale getLanguageMode() {
        return MalfunctionModule.getInstance().getLanguageMode();
    }

    public MalTypeMultiPageBuzObjCache getMalTypeMultiPageCache() {
        return mMalTypeMultiPageCache;
    }

    /**
     * 清空BuzObj的多页Cache
     */
    public void destroyBuzObjMultiCache() {
        mMalTypeMultiPageCache = new MalTypeMultiPageBuzObjCache(10);
    }

    /**
     * create requester to get MalTypeBean multi list from server.
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int page, MalTypeServerInterface.GetMalTypeMultiListArg arg) {
        // Builds a page-1 requester from the arg's user id and token and the numeric language id
        // derived from locale.
        return MalTypeServerInterface.GetMultiMalTypeList.getInstance(arg, locale);
    }

    @Override
    protected MultiPageBuzObjDataSet<MalTypeBean> getBuzObjMultiPageCache(MalTypeServerInterface.GetMalTypeMultiListArg arg) {
        // Stores the arg on the cache so createFirstPageRequester can rebuild the first request
        // later. The same cache instance is returned on every call until it is replaced.
        mMalTypeMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mMalTypeMultiPageCache;
    }

    /**
     * create HttpRequestable of getting buzObj list.
     */
    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale locale, MalTypeServerInterface.GetMalTypeListArg malfunctionListArg) {
        // The estate id comes from MalfunctionModule rather than from the arg; only the arg's user
        // is read, for id and token.
        return MalTypeServerInterface.GetMalTypeList.newInstance(MalfunctionModule.getInstance().getEstateId(), locale, malfunctionListArg.getUser());
    }

    /**
     * parse buzObj list from Json result.
     */
    @Override
    protected List<MalTypeBean> parseBuzObjListFromResult(String result) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic ArrayList<MalTypeBean> type, so Gson
        // builds MalTypeBean elements instead of generic maps.
        return gson.fromJson(result, new TypeToken<ArrayList<MalTypeBean>>() {
        }.getType());
    }

    /**
     * create default buzObj.
     */
    @Override
    protected MalTypeBean createDefaultBuzObjObservable(MalTypeServerInterface.GetMalTypeDetail4EditingArg o) {
        // The editing arg is not read, so every new bean starts with default field values.
        return new MalTypeBean();
    }

    /**
     * serialization buzObj to json format string.
     */
    @Override
    protected String serializationBuzObj(MalTypeBean buzObjBean) {
        Gson gson = new Gson();
        return gson.toJson(buzObjBean);
    }

    /**
     * parser buzObj json data from server.
     */
    @Override
    protected MalTypeBean parseSingleBuzObjFromResult(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, MalTypeBean.class);
    }

    /**
     * create HttpRequestable which can get buzObj details from server.
     */
    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, MalTypeServerInterface.GetMalTypeDetailArg malfunctionDetailArg) {
        return MalTypeServerInterface.GetMalTypeDetail.newInstance(languageMode, malfunctionDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        // Parses the raw response string directly into a ResultBean.
        return new Gson().fromJson(result, ResultBean.class);
    }

    /**
     * deleting buzObj is not supported.
     */
    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, MalTypeServerInterface.DeleteMalTypeArg deleteMalTypeArg) {
        return null;
    }

    /**
     * modifying buzObj is not supported.
     */
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, MalTypeServerInterface.ModifyMalTypeArg modifyMalTypeArg) {
        return null;
    }

    /**
     * uploading buzObj is not supported.
     */
    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, MalTypeServerInterface.UploadMalTypeArg uploadMalTypeArg) {
        return null;
    }


    /**
     * An inner (non-static) class, so it can call the outer model's getLanguageMode and
     * createGetBuzObjMultiListRequestable.
     */
    public class MalTypeMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MalTypeBean> {
        private MalTypeServerInterface.GetMalTypeMultiListArg mGetBuzObjMultiListArg;

        public MalTypeMultiPageBuzObjCache(int screenMaxNum) {
            super(screenMaxNum);
        }

        public void setGetBuzObjMultiListArg(MalTypeServerInterface.GetMalTypeMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The locale is read when the first page is requested, so a language change applies to
            // the next refresh rather than to requests already built.
            Locale locale = getLanguageMode();
            return createGetBuzObjMultiListRequestable(locale, 1, mGetBuzObjMultiListArg);
        }
    }

}
