/*
 * Turns registration requests into Observables. source() wraps each request in a ModelSource bound
 * to the RegisterRecordModule context and background server option, together with the shared
 * server error-code pre-handler, and each public method adds its own Gson parser. The detail call
 * also keeps each parsed registration in the static sDetails map by id, which destroyAllCache
 * empties. The upload reads the module's waiting-list flag at call time, so that flag must be set
 * before the call.
 */
package com.welbelia.fun.interestclass.registerrecord.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.model.FunRequest;
import com.welbelia.fun.interestclass.registerrecord.RegisterRecordModule;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ApplierBean;
import com.welbelia.fun.interestclass.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Course registrations: my list (paged), one registration (kept once read) and new registrations.
 */
public class RegisterRecordDataManager {
    /**
     * Process-wide map from registration id to the detail stored last for it; a later detail for
     * the same id replaces the earlier one.
     */
    private static final Map<String, RegisterRecordBean> sDetails = new HashMap<>();

    public static void destroyAllCache() {
        sDetails.clear();
    }

    private static <T> ModelSource<T> source(HttpRequestable req, Func1<String, T> parse) {
        RegisterRecordModule m = RegisterRecordModule.getInstance();
        // The detail method calls setMode again on the returned source with a different value.
        return new ModelSource<>(m.getContext(), m.getBgServerOption(), req, parse)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setMode(2);
    }

    public static Observable<List<RegisterRecordBean>> getRegisterRecordListObservable(UserInterface user, int page, String startTag) {
        FunRequest req = RegisterRecordServerInterface.request("GetCourseRegisterList", user, true);
        // page and startTag are passed through unchanged to select which page the server returns.
        req.setPage(page, startTag);
        return source(req, new Func1<String, List<RegisterRecordBean>>() {
            @Override
            public List<RegisterRecordBean> call(String s) {
                return new Gson().fromJson(s, new TypeToken<ArrayList<RegisterRecordBean>>() {
                }.getType());
            }
        }).setIsDataValidFun(new Func1<List<RegisterRecordBean>, Boolean>() {
            @Override
            public Boolean call(List<RegisterRecordBean> l) {
                // A null result or an empty list is reported as invalid, for example a page that
                // parses to [].
                return l != null && !l.isEmpty();
            }
        }).Observable();
    }

    /** One registration; the copy read last is answered when the server cannot be reached. */
    public static Observable<RegisterRecordBean> getRegisterRecordDetailObservable(UserInterface user, final String id) {
        return source(RegisterRecordServerInterface.request("GetCourseRegisterDetails", user, false).put("RegisterRecordId", id),
                new Func1<String, RegisterRecordBean>() {
                    @Override
                    public RegisterRecordBean call(String s) {
                        return new Gson().fromJson(s, RegisterRecordBean.class);
                    }
                }).setMemoryFun(new Func1<HttpRequestable, RegisterRecordBean>() {
            @Override
            public RegisterRecordBean call(HttpRequestable r) {
                // Keyed by the id captured from the call, not by the request, so every call for
                // the same id reads the same entry.
                return sDetails.get(id);
            }
        }, new Action1<RegisterRecordBean>() {
            @Override
            public void call(RegisterRecordBean b) {
                // Stores each parsed detail under its id so that later calls for the same id can
                // find it.
                sDetails.put(id, b);
            }
        }).setMode(4).Observable();
    }

    public static Observable<ResultBean> uploadRegisterRecordObservable(RegisterRecordServerInterface.UploadRegisterRecordArg arg, List<ApplierBean> appliers) {
        // The waiting-list flag is read from the module singleton now rather than stored in the
        // argument, so setmIsWaitList must be called before this method for the flag to take
        // effect.
        return source(arg.newRequest(appliers, RegisterRecordModule.getInstance().isWaitList()), new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                return new Gson().fromJson(s, ResultBean.class);
            }
        }).Observable();
    }
}
