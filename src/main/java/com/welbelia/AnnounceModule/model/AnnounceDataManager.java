/*
 * Builds the RxJava observables that fetch the notice categories, one page of a category's notices
 * and one notice's content. Each method reads context and server option from AnnounceMvpModule,
 * wraps the given request in a ModelSource with a parser, an error-code pre-handler, logging and a
 * mode, and returns its Observable. Only the category list also gets a memory reader and writer
 * over the static sCache. destroyAnnounceDataCache swaps in a new holder, so the next memory read
 * finds no list.
 */
package com.welbelia.AnnounceModule.model;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.AnnounceModule.model.bean.AnnounceBean;
import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.AnnounceModule.model.bean.AnnounceItemListBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Notice data from the server; the class list is kept in memory for when the server cannot be reached.
 */
public class AnnounceDataManager {

    /**
     * Holder for the last category list handed to the memory writer; only the instance currently
     * in sCache is read.
     */
    public static class AnnounceDataCache {
        private ArrayList<AnnounceClassListBean> mAnnounceClassBeenList;

        public void clearAnnounceClassBeenList() {
            mAnnounceClassBeenList = null;
        }
    }

    /**
     * Static, so the cached category list outlives any presenter and is shared by all of them.
     */
    private static AnnounceDataCache sCache = new AnnounceDataCache();

    public static AnnounceDataCache getAnnounceDataCache() {
        return sCache;
    }

    /**
     * Replaces the holder instead of nulling its field, so a holder fetched earlier through
     * getAnnounceDataCache keeps its old list.
     */
    public static void destroyAnnounceDataCache() {
        sCache = new AnnounceDataCache();
    }

    /**
     * The caller supplies the parser and the pre-handler, so a response to either argument style
     * can be turned into the same list type here.
     */
    public static Observable<ArrayList<AnnounceClassListBean>> GetAnnounceClassList(HttpRequestable requestable,
                                                                                    Func1<String, ArrayList<AnnounceClassListBean>> parseFunc,
                                                                                    Func1<String, Observable<String>> preHandleFunc) {
        AnnounceMvpModule module = AnnounceMvpModule.getInstance();
        return new ModelSource<>(module.getContext(), module.getServerOption(), requestable, parseFunc)
                .setIsDataValidFun(new Func1<ArrayList<AnnounceClassListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<AnnounceClassListBean> list) {
                        // A null or empty list counts as invalid data, the same test the item list
                        // uses.
                        return list != null && !list.isEmpty();
                    }
                })
                .setPreHandleErrorcodeFunc(preHandleFunc)
                .setLogMode(true, true)
                .setMode(4)
                .setMemoryFun(new Func1<HttpRequestable, ArrayList<AnnounceClassListBean>>() {
                    @Override
                    public ArrayList<AnnounceClassListBean> call(HttpRequestable r) {
                        // The reader ignores the request, so any class-list request gets the same
                        // cached list whatever its estate or language.
                        return sCache.mAnnounceClassBeenList;
                    }
                }, new Action1<ArrayList<AnnounceClassListBean>>() {
                    @Override
                    public void call(ArrayList<AnnounceClassListBean> list) {
                        // Stores whatever list ModelSource passes in; when that happens is decided
                        // inside ModelSource.
                        sCache.mAnnounceClassBeenList = list;
                    }
                })
                .Observable();
    }

    /** One page of a category's notices; an empty page ends in NoSuchElementException. */
    public static Observable<ArrayList<AnnounceItemListBean>> getAnnounceItemList(HttpRequestable requestable) {
        AnnounceMvpModule module = AnnounceMvpModule.getInstance();
        return new ModelSource<>(module.getContext(), module.getServerOption(), requestable,
                new Func1<String, ArrayList<AnnounceItemListBean>>() {
                    @Override
                    public ArrayList<AnnounceItemListBean> call(String s) {
                        // Parses the body as a JSON array with a new Gson each time; the TypeToken
                        // keeps the element type so each entry becomes an AnnounceItemListBean.
                        return new Gson().fromJson(s, new TypeToken<ArrayList<AnnounceItemListBean>>() {
                        }.getType());
                    }
                })
                .setIsDataValidFun(new Func1<ArrayList<AnnounceItemListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<AnnounceItemListBean> list) {
                        return list != null && !list.isEmpty();
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Unlike the two list methods, no validity function is set, so any parsed AnnounceBean is
     * passed on.
     */
    public static Observable<AnnounceBean> getAnnounceContent(HttpRequestable requestable) {
        AnnounceMvpModule module = AnnounceMvpModule.getInstance();
        return new ModelSource<>(module.getContext(), module.getServerOption(), requestable,
                new Func1<String, AnnounceBean>() {
                    @Override
                    public AnnounceBean call(String s) {
                        return new Gson().fromJson(s, AnnounceBean.class);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
}
