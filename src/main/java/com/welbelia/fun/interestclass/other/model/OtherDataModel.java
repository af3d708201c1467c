/*
 * Builds RxJava observables for three remote calls. Each factory wraps a request object from
 * OtherServerInterface in a ModelSource. It adds the context and background server option read
 * from OtherModule, a Gson parser for the reply string, a non-null validity check and the shared
 * error-code pre-handler. It then returns the ModelSource observable. OtherModule.init must have
 * run first, because the context and server option are fetched from it when a factory is called.
 */
package com.welbelia.fun.interestclass.other.model;

import android.content.Context;

import com.welbelia.fun.interestclass.other.OtherModule;
import com.welbelia.fun.interestclass.other.model.bean.IcPropertyBean;
import com.welbelia.fun.interestclass.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class OtherDataModel {
    private final static String TAG = OtherDataModel.class.getSimpleName();


    /**
     * The reply is parsed straight into ResultBean. A JSON null parses to null, and the validity
     * function then rejects it.
     */
    public static Observable<ResultBean> GetInterestClassInfoObservable(OtherServerInterface.GetInterestClassInfoArg arg) {
        return new ModelSource<ResultBean>(getContext(),
                getServerOption(),
                new OtherServerInterface.GetInterestClassInfo(arg),//接口对象
                new Func1<String, ResultBean>() {//解析jason字符串
                    @Override
                    public ResultBean call(String jason) {
                        return new Gson().fromJson(jason, ResultBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean result) {
                        return result!=null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Same chain as the interest-class call, except that it passes 1 to setMode instead of 2.
     */
    public static Observable<ResultBean> GetWebUrlObservable(OtherServerInterface.GetWebUrlArg arg) {
        return new ModelSource<ResultBean>(getContext(),
                getServerOption(),
                new OtherServerInterface.GetWebUrl(arg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String jason) {
                        return new Gson().fromJson(jason, ResultBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean result) {
                        return result!=null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }

    public static Observable<List<IcPropertyBean>> GetIcPropertyListObservable(OtherServerInterface.GetIcPropertyListArg arg) {
        return new ModelSource<List<IcPropertyBean>>(getContext(),
                getServerOption(),
                new OtherServerInterface.GetIcPropertyList(arg),
                new Func1<String, List<IcPropertyBean>>() {
                    @Override
                    public List<IcPropertyBean> call(String jason) {
                        // The TypeToken carries the element type past erasure, so Gson builds
                        // IcPropertyBean objects. With a raw List it would fill the list with
                        // generic maps. A JSON array of two objects therefore yields an ArrayList
                        // of two beans.
                        return new Gson().fromJson(jason, new TypeToken<ArrayList<IcPropertyBean>>() {}.getType());
                    }
                })
                .setIsDataValidFun(new Func1<List<IcPropertyBean>, Boolean>() {
                    @Override
                    public Boolean call(List<IcPropertyBean> result) {
                        // An empty array still parses to an empty list and passes this check; only
                        // a null result counts as invalid.
                        return result!=null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Read on each call and not cached, so observables created after a later OtherModule.init use
     * the new context.
     */
    protected static Context getContext() { return OtherModule.getInstance().getContext(); }

    protected static ServerOption getServerOption() { return OtherModule.getInstance().getBgServerOption(); }

    protected Locale getLanguageMode() { return OtherModule.getInstance().getLanguageMode(); }
}
