/*
 * Builds RxJava observables for two backend calls. Each pairs a request object from
 * OtherServerInterface with a converter that parses the response string through Gson, then wraps
 * both in a ModelSource set up with a non-null validity check, the shared error-code pre-handler,
 * logging and mode 2. Context and server option come from the OtherModule singleton on each call,
 * so OtherModule.init must have run before these methods are used.
 */
package com.welbelia.fun.handover.other.model;

import android.content.Context;

import com.welbelia.fun.handover.other.OtherModule;
import com.welbelia.fun.handover.other.model.bean.CSGetBuildingUnitFloorResultBean;
import com.welbelia.fun.handover.other.model.bean.CSPropertyBean;
import com.welbelia.fun.handover.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class OtherDataModel {
    private final static String TAG = OtherDataModel.class.getSimpleName();

    /**
     * Sends the request whose server method name is GetCurrentUserInfo and parses its reply as a
     * single ResultBean object.
     */
    public static Observable<ResultBean> GetAddBtnStatusObservable(OtherServerInterface.GetAddBtnStatusArg arg){

        Context context = getContext();
        ServerOption serverOption = getServerOption();
        OtherServerInterface.GetAddBtnStatus req = new OtherServerInterface.GetAddBtnStatus(arg);
        Func1<String,ResultBean> convertFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String data) {
                // Gson yields null for an empty or null string, which the validity check below
                // then rejects.
                ResultBean userInfo = new Gson().fromJson(data,ResultBean.class);
                return userInfo;
            }
        };

        ModelSource<ResultBean> modelSource = new ModelSource<>(context,serverOption,req,convertFunc)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean data) {
                        return data != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(2)
                ;
        Observable<ResultBean> ob = modelSource.Observable();

        return ob;
    }


    public static Observable<CSGetBuildingUnitFloorResultBean> CSGetBuildingUnitFloorObservable(OtherServerInterface.CSGetBuildingUnitFloorArg arg){

        Context context = getContext();
        ServerOption serverOption = getServerOption();
        OtherServerInterface.CSGetBuildingUnitFloor req = new OtherServerInterface.CSGetBuildingUnitFloor(arg);
        Func1<String,CSGetBuildingUnitFloorResultBean> convertFunc = new Func1<String, CSGetBuildingUnitFloorResultBean>() {
            @Override
            public CSGetBuildingUnitFloorResultBean call(String data) {
               // The reply is a bare JSON array, so a TypeToken carries the generic element type
               // that a plain class literal would lose to erasure; the parsed list is then wrapped
               // in one result bean.
               Type listType  = new TypeToken<ArrayList<CSPropertyBean>>(){}.getType();
               ArrayList<CSPropertyBean> csbs = new Gson().fromJson(data,  listType);
               CSGetBuildingUnitFloorResultBean bean=new CSGetBuildingUnitFloorResultBean(csbs);
               return bean;
            }
        };

        ModelSource<CSGetBuildingUnitFloorResultBean> modelSource = new ModelSource<>(context,serverOption,req,convertFunc)
                .setIsDataValidFun(new Func1<CSGetBuildingUnitFloorResultBean, Boolean>() {
                    @Override
                    public Boolean call(CSGetBuildingUnitFloorResultBean data) {
                        // The converter always returns a new bean, so this check passes even when
                        // the reply was empty and the wrapped list is null.
                        return data != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<CSGetBuildingUnitFloorResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(2)
                ;
        Observable<CSGetBuildingUnitFloorResultBean> ob = modelSource.Observable();

        return ob;
    }

    /**
     * These helpers read the singleton at call time, so a later init changes what subsequent
     * requests use.
     */
    protected static Context getContext(){
        return OtherModule.getInstance().getContext();
    }

    protected static ServerOption getServerOption(){
        return OtherModule.getInstance().getBgServerOption();
    }

    protected static Locale getLanguageMode(){
        return OtherModule.getInstance().getLanguageMode();
    }
}
