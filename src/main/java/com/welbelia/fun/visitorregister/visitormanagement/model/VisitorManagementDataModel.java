/*
 * Builds the saved-visitor server requests as Observables and keeps a process-wide cache of the
 * list pages loaded so far. Every request goes through source, which wraps it in a ModelSource
 * that parses the JSON with Gson into the requested type. getPageObservable adds each page's items
 * to the static list and records the page number. It marks the end when a page comes back short or
 * the server answers code 2003. getNextPage and isReachEnd let a list screen keep paging, and
 * clearPages resets all three fields. The activity also reads this list to find a visitor by id.
 */
package com.welbelia.fun.visitorregister.visitormanagement.model;

import com.welbelia.fun.visitorregister.visitormanagement.VisitorManagementModule;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Saved-visitor requests, and the pages of the saved-visitor list loaded so far (10 a page).
 */
public class VisitorManagementDataModel {
    private static final int PAGE_SIZE = 10;
    private static final Type LIST_TYPE = new TypeToken<ArrayList<VisitorManagementBean>>() {
    }.getType();
    /**
     * Static and shared. getPageList returns this list itself, so callers see later loads and can
     * change it.
     */
    private static final List<VisitorManagementBean> sPageList = new ArrayList<>();
    private static int sLastPage;
    /**
     * Starts false. A short page or code 2003 sets it true; clearPages or a later full page sets
     * it back to false.
     */
    private static boolean sReachEnd;

    public static List<VisitorManagementBean> getPageList() {
        return sPageList;
    }

    public static boolean isReachEnd() {
        return sReachEnd;
    }

    public static int getNextPage() {
        // For example, after pages 1 and 2 load this returns 3, and after clearPages it returns 1.
        return sLastPage + 1;
    }

    public static void clearPages() {
        sPageList.clear();
        sLastPage = 0;
        sReachEnd = false;
    }

    /**
     * Loads one page into the page list (page 1 starts it anew); later pages ask with the first page's
     * CurrentServerTime.
     */
    public static Observable<List<VisitorManagementBean>> getPageObservable(final int page,
            VisitorManagementServerInterface.GetVisitorManagementMultiListArg arg) {
        // Page 1, or any page while the cache is empty, sends the fixed default start instead of a
        // cached server time.
        String startTag = page > 1 && !sPageList.isEmpty() ? sPageList.get(0).getCurrentServerTime() : "2015-08-01T00:00:00";
        Observable<List<VisitorManagementBean>> o = source(new VisitorManagementServerInterface.GetMultiVisitorManagementList(page, startTag, arg), LIST_TYPE);
        return o.doOnNext(list -> {
            // Page 1 replaces the cache, so a refresh does not duplicate items. Other pages are
            // appended in arrival order, so loading the same page twice adds its items twice.
            if (page == 1) sPageList.clear();
            sPageList.addAll(list);
            sLastPage = page;
            // For example, a page of 7 items marks the end. A page of exactly 10 does not, so one
            // more request follows, and it may come back empty or with code 2003.
            sReachEnd = list.size() < PAGE_SIZE;
        }).doOnError(e -> {
            // Only code 2003 marks the end. Other errors leave the cache and flags as they were,
            // and every error still reaches the subscriber, because doOnError does not consume it.
            if (e instanceof ErrorCodeException && ((ErrorCodeException) e).getRequestStatus().getStateCode() == 2003)
                sReachEnd = true;
        });
    }

    public static Observable<List<VisitorManagementBean>> getListObservable(VisitorManagementServerInterface.GetVisitorManagementList requestable) {
        return source(requestable, LIST_TYPE);
    }

    public static Observable<ResultBean> editObservable(VisitorManagementServerInterface.EditVisitorManagementArg arg) {
        return source(new VisitorManagementServerInterface.EditVisitorManagement(arg), ResultBean.class);
    }

    public static Observable<ResultBean> deleteObservable(VisitorManagementServerInterface.DeleteVisitorManagement requestable) {
        return source(requestable, ResultBean.class);
    }

    /**
     * Every request uses the module's context and server option and the shared error-code
     * pre-handler. The type argument decides whether Gson builds a list or a single ResultBean.
     */
    private static <T> Observable<T> source(HttpRequestable requestable, final Type type) {
        return new ModelSource<T>(VisitorManagementModule.getInstance().getContext(),
                VisitorManagementModule.getInstance().getBgServerOption(), requestable, json -> new Gson().<T>fromJson(json, type))
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
}
