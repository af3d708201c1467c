/*
 * Builds RxJava Observables for two server calls, each of which yields a ResultBean. Each method
 * wraps a request object from OtherServerInterface in a ModelSource, together with the module's
 * context, its background server option and a converter that turns the raw response string into a
 * ResultBean with Gson. A result that converts to null fails the validity check, and server error
 * codes go first through the shared pre-handler. The two methods set up ModelSource the same way
 * and differ only in the request object they pass.
 */
package com.welbelia.fun.other.model;

import android.content.Context;

import com.welbelia.fun.other.OtherModule;
import com.welbelia.fun.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class OtherDataModel {
    private static final String TAG = OtherDataModel.class.getSimpleName();

    public static Observable<ResultBean> GetBicycleBerthPeriodObservable(final OtherServerInterface.GetBicycleBerthPeriodArg arg) {
        final OtherServerInterface.GetBicycleBerthPeriod methodObj = new OtherServerInterface.GetBicycleBerthPeriod(arg);
        // Gson maps the response JSON onto ResultBean by field name, so malformed JSON throws
        // JsonSyntaxException from inside this converter.
        Func1<String, ResultBean> convertToRet = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {

                return new Gson().fromJson(s, ResultBean.class);
            }
        };
        final ModelSource<ResultBean> modelSource = new ModelSource<>(
                getContext(), getServerOption(), methodObj, convertToRet)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean s) {
                        return s != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2);
        return modelSource.Observable();
    }

    /**
     * Uses the same argument type as the berth period call, so on the non-owner side the caller
     * must set the argument's user before subscribing, because that request's serializer reads the
     * user's token and id.
     */
    public static Observable<ResultBean> GetBikeParkingDisclaimObservable(final OtherServerInterface.GetBicycleBerthPeriodArg arg) {
        final OtherServerInterface.GetBikeparkingdislaimer methodObj = new OtherServerInterface.GetBikeparkingdislaimer(arg);
        Func1<String, ResultBean> convertToRet = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {

                return new Gson().fromJson(s, ResultBean.class);
            }
        };
        final ModelSource<ResultBean> modelSource = new ModelSource<>(
                getContext(), getServerOption(), methodObj, convertToRet)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean s) {
                        return s != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2);
        return modelSource.Observable();
    }
    /**
     * These helpers read the OtherModule singleton on every call, so the module must be set up
     * before either Observable is built.
     */
    protected static Context getContext() {
        return OtherModule.getInstance().getContext();
    }
    protected static ServerOption getServerOption() {
        return OtherModule.getInstance().getBgServerOption();
    }

    protected static Locale getLanguageMode() {
        return OtherModule.getInstance().getLanguageMode();
    }
}
