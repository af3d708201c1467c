/*
 * Builds the RxJava Observables behind the inbox: request wraps each HttpRequestable in a
 * ModelSource set up from InboxMsgModule with the shared error-code pre-handler, and a Gson parser
 * turns the JSON body into beans. The unread count is the size of the unread list. Error code 2003
 * becomes zero, and the result is cached only when a subscriber receives it.
 */
package com.welbelia.fun.inboxMsg.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.inboxMsg.InboxMsgModule;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Inbox data; keeps the last unread count.
 */
public class InboxMsgDataModel {
    /**
     * Written only in the doOnNext of getUnReadMsgCountObservable; it stays 0 until a count
     * arrives and keeps its old value when a request fails.
     */
    private long mUnReadMsgCount;

    public long getUnReadMsgCount() {
        return mUnReadMsgCount;
    }

    /**
     * Reads the context and server option at call time, so InboxMsgModule.init must have run
     * first.
     */
    private static <T> Observable<T> request(HttpRequestable r, Func1<String, T> parse) {
        InboxMsgModule module = InboxMsgModule.getInstance();
        return new ModelSource<>(module.getContext(), module.getServerOption(), r, parse)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    private static Func1<String, ArrayList<InboxMsgBean>> listParser() {
        return new Func1<String, ArrayList<InboxMsgBean>>() {
            @Override
            public ArrayList<InboxMsgBean> call(String s) {
                // The anonymous TypeToken subclass keeps the generic type ArrayList<InboxMsgBean>,
                // so Gson builds InboxMsgBean items rather than generic maps.
                return new Gson().fromJson(s, new TypeToken<ArrayList<InboxMsgBean>>() {
                }.getType());
            }
        };
    }

    /** The number of unread messages (no unread message: code 2003, counted as 0). */
    public Observable<Long> getUnReadMsgCountObservable(UserInterface user) {
        return request(new InboxMsgServerInterface.GetUnReadInboxMsgList(user), listParser())
                .map(new Func1<ArrayList<InboxMsgBean>, Long>() {
                    @Override
                    public Long call(ArrayList<InboxMsgBean> list) {
                        return (long) list.size();
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Throwable e) {
                        // Only an ErrorCodeException whose state code is 2003 becomes 0; every
                        // other failure, including other codes, is passed on unchanged.
                        boolean none = e instanceof ErrorCodeException
                                && ((ErrorCodeException) e).getRequestStatus().getStateCode() == 2003;
                        return none ? Observable.just(0L) : Observable.<Long>error(e);
                    }
                })
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long count) {
                        // This step comes after onErrorResumeNext, so the 0 from code 2003 is
                        // cached too; for example, a three-item list stores 3, and code 2003
                        // stores 0.
                        mUnReadMsgCount = count;
                    }
                });
    }

    public Observable<ArrayList<InboxMsgBean>> getInboxMsgList(InboxMsgServerInterface.GetInboxMsgList requester) {
        // The caller builds the requester so that it can set the page and start tag before the
        // request is made.
        return request(requester, listParser());
    }

    /** Reads one message; the server marks it read. */
    public Observable<InboxMsgBean> getInboxMsgDetails(UserInterface user, long inboxMsgId) {
        // The body is parsed as a single InboxMsgBean object, not as a list.
        return request(new InboxMsgServerInterface.GetInboxMsgDetails(user, inboxMsgId), new Func1<String, InboxMsgBean>() {
            @Override
            public InboxMsgBean call(String s) {
                return new Gson().fromJson(s, InboxMsgBean.class);
            }
        });
    }
}
