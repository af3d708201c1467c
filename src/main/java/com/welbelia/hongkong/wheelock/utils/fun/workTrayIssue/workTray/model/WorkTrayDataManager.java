/*
 * Builds the work tray and work issue list requests with the language, context and background
 * server option from WorkTrayIssueModule. Both go through request, which wraps the call in
 * ModelSource and parses the response with Gson into a list of the given type.
 */
package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.WorkIssueServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;

import java.lang.reflect.Type;
import java.util.ArrayList;

import rx.Observable;

/**
 * Work trays and work issues from the server; an empty list is no data (NoSuchElementException).
 */
public class WorkTrayDataManager {

    public static Observable<ArrayList<WorkTrayBean>> getWorkTrayListObservable(UserInterface user) {
        WorkTrayIssueModule m = WorkTrayIssueModule.getInstance();
        // The anonymous TypeToken keeps the element type, which Gson needs to build WorkTrayBean
        // items rather than untyped maps.
        return request(WorkTrayServerInterface.GetWorkTrayList.newInstance(m.getLanguageMode(), new WorkTrayServerInterface.GetWorkTrayListArg(user)),
                new TypeToken<ArrayList<WorkTrayBean>>() {
                }.getType());
    }

    /**
     * Takes no user or tray: all issues come back, and WorkIssueListPresenter keeps those of the
     * chosen tray.
     */
    public static Observable<ArrayList<WorkIssueBean>> getWorkIssueListObservable() {
        WorkTrayIssueModule m = WorkTrayIssueModule.getInstance();
        return request(WorkIssueServerInterface.GetWorkIssueList.newInstance(m.getLanguageMode(), new WorkIssueServerInterface.GetWorkIssueListArg()),
                new TypeToken<ArrayList<WorkIssueBean>>() {
                }.getType());
    }

    private static <T> Observable<ArrayList<T>> request(HttpRequestable requestable, final Type type) {
        WorkTrayIssueModule m = WorkTrayIssueModule.getInstance();
        // A null parse result fails the same validity check as an empty list.
        return new ModelSource<ArrayList<T>>(m.getContext(), m.getBgServerOption(), requestable, s -> new Gson().<ArrayList<T>>fromJson(s, type))
                .setIsDataValidFun(list -> list != null && !list.isEmpty())
                .Observable();
    }
}
