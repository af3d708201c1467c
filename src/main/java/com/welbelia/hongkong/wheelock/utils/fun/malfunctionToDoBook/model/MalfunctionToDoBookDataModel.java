/*
 * Plugs the to-do book into BaseBuzObjDataManager: it builds the paged list request and the detail
 * request, and parses replies with Gson. Context, server and language come from
 * MalfunctionToDoBookModule. The unpaged list, upload, delete, modify and default-object hooks
 * throw UnsupportedOperationException. Building a list request records its user in mUser, and the
 * detail request sends that same user. One Cache serves every list argument, so each instance
 * holds a single list at a time.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.ResultTypeBean;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.MalfunctionToDoBookModule;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.MalfunctionToDoBookServerInterface.GetMalfunctionToDoBookDetailArg;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.MalfunctionToDoBookServerInterface.GetMalfunctionToDoBookMultiListArg;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.bean.MalfunctionToDoBookBean;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.bean.MalfunctionToDoBookStateBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * Bookings of the to-do book: paged list and detail. Only reading is offered.
 */
public class MalfunctionToDoBookDataModel extends BaseBuzObjDataManager<MalfunctionToDoBookBean, ResultTypeBean,
        BaseBuzObjDataManager.UploadBuzObjArg, BaseBuzObjDataManager.DeleteBuzObjArg, GetMalfunctionToDoBookDetailArg,
        BaseBuzObjDataManager.GetBuzObjDetail4EditingArg, BaseBuzObjDataManager.GetBuzObjListArg,
        GetMalfunctionToDoBookMultiListArg, BaseBuzObjDataManager.ModifyBuzObjArg> {
    /**
     * destroyAllCache replaces this cache rather than clearing it, which also drops the argument
     * the old cache held.
     */
    private Cache mCache = new Cache();
    /**
     * Null until a list request is built; a detail request made before that goes out without
     * UserToken and UserId, because base skips both for a null user.
     */
    private UserInterface mUser;

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // A fresh Cache has no argument, so getBuzObjMultiPageCache must set one before its first
        // page is requested.
        mCache = new Cache();
    }

    public Observable<List<MalfunctionToDoBookStateBean>> getMalfunctionToDoBookStateListObservable() {
        // A fixed list of two states, code 2 and code 1, with their labels; no server call is
        // made.
        return Observable.just(Arrays.asList(
                new MalfunctionToDoBookStateBean(2, R.string.home_follow_up_list),
                new MalfunctionToDoBookStateBean(1, R.string.hoa_record_book_status_1_cancel_book)));
    }

    @Override
    protected Context getContext() {
        return MalfunctionToDoBookModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return MalfunctionToDoBookModule.getInstance().getServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return MalfunctionToDoBookModule.getInstance().getLanguageMode();
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int page, GetMalfunctionToDoBookMultiListArg arg) {
        // Kept here because the detail argument carries only an id, and the detail request needs a
        // user.
        mUser = arg.mUser;
        return new MalfunctionToDoBookServerInterface.GetMultiMalfunctionToDoBookList(arg);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale, GetMalfunctionToDoBookDetailArg arg) {
        return new MalfunctionToDoBookServerInterface.GetMalfunctionToDoBookDetail(mUser, arg.getIdStr());
    }

    @Override
    protected MultiPageBuzObjDataSet<MalfunctionToDoBookBean> getBuzObjMultiPageCache(GetMalfunctionToDoBookMultiListArg arg) {
        // The shared cache takes the latest argument, so a call with a different search changes
        // what the next first-page request sends.
        mCache.mArg = arg;
        return mCache;
    }

    @Override
    protected List<MalfunctionToDoBookBean> parseBuzObjListFromResult(String result) {
        // A TypeToken is needed for the generic list type; malformed JSON makes Gson throw
        // JsonSyntaxException.
        return new Gson().fromJson(result, new TypeToken<ArrayList<MalfunctionToDoBookBean>>() {
        }.getType());
    }

    @Override
    protected MalfunctionToDoBookBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, MalfunctionToDoBookBean.class);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale locale, GetBuzObjListArg arg) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale locale, UploadBuzObjArg arg) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale locale, DeleteBuzObjArg arg) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale, ModifyBuzObjArg arg) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected String serializationBuzObj(MalfunctionToDoBookBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    @Override
    protected MalfunctionToDoBookBean createDefaultBuzObjObservable(GetBuzObjDetail4EditingArg arg) {
        throw new UnsupportedOperationException();
    }

    private class Cache extends MultiPageBuzObjDataSet<MalfunctionToDoBookBean> {
        GetMalfunctionToDoBookMultiListArg mArg;

        Cache() {
            super(10);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Always starts at page 1 with the argument last set by getBuzObjMultiPageCache, which
            // must have run first because building the request reads arg.mUser.
            return createGetBuzObjMultiListRequestable(getLanguageMode(), 1, mArg);
        }
    }

    /**
     * Returns the same shared cache without changing its argument.
     */
    public MultiPageBuzObjDataSet<MalfunctionToDoBookBean> getMultiPageCache() {
        return mCache;
    }
}
