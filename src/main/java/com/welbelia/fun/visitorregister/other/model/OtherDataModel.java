/*
 * Each public method builds the matching OtherServerInterface request from its argument and passes
 * it to source together with the type to parse into. source reads OtherModule's context and server
 * option when each observable is built. It uses the same error pre-handling, logging and mode 2 as
 * VrRequest.observable.
 */
package com.welbelia.fun.visitorregister.other.model;

import com.welbelia.fun.visitorregister.other.OtherModule;
import com.welbelia.fun.visitorregister.other.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorCarParkInfoBean;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorTimeSlotBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import rx.Observable;

/**
 * Wraps each request of OtherServerInterface as an Observable of its Gson-parsed reply.
 */
public class OtherDataModel {

    public static Observable<ResultBean> GetDateSurplusObservable(OtherServerInterface.GetDateSurplusArg arg) {
        return source(new OtherServerInterface.GetDateSurplus(arg), ResultBean.class);
    }

    public static Observable<VisitorCarParkInfoBean> GetVisitorCarParkInfoObservable(OtherServerInterface.GetVisitorCarParkInfoArg arg) {
        return source(new OtherServerInterface.GetVisitorCarParkInfo(arg), VisitorCarParkInfoBean.class);
    }

    public static Observable<ArrayList<VisitorTimeSlotBean>> GetVisitorTimeSlotObservable(OtherServerInterface.GetVisitorTimeSlotArg arg) {
        // An anonymous TypeToken subclass keeps ArrayList's element type at run time, so Gson
        // builds VisitorTimeSlotBean elements instead of generic maps.
        return source(new OtherServerInterface.GetVisitorTimeSlot(arg), new TypeToken<ArrayList<VisitorTimeSlotBean>>() {
        }.getType());
    }

    public static Observable<ResultBean> GetVrSettingInfoObservable(OtherServerInterface.GetVrSettingInfoArg arg) {
        return source(new OtherServerInterface.GetVrSettingInfo(arg), ResultBean.class);
    }

    private static <T> Observable<T> source(HttpRequestable requestable, final Type type) {
        // Each reply gets a new Gson. The Type chooses the result, so one helper serves both plain
        // bean classes and generic lists; T is not checked against it.
        return new ModelSource<T>(OtherModule.getInstance().getContext(), OtherModule.getInstance().getBgServerOption(),
                requestable, json -> new Gson().<T>fromJson(json, type))
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
}
