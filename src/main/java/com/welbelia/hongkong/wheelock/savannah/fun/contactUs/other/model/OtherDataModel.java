/*
 * Builds an RxJava Observable that asks the server for the contact-info list and turns the reply
 * text into a list of ContactUsInfo. The context, background server options and request come from
 * the OtherModule singleton and OtherServerInterface. ModelSource runs the request and passes the
 * response string through a Gson parser. It accepts any non-null parsed list, and server error
 * codes first go through the shared pre-handler.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.contactUs.other.model;

import android.content.Context;

import com.welbelia.hkUtils.contact_us.modle.bean.ContactUsInfo;
import com.welbelia.hongkong.wheelock.savannah.fun.contactUs.other.OtherModule;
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

    private static final String TAG = OtherDataModel.class.getSimpleName();
    /**
     * Each call builds a new request and ModelSource, so every subscriber gets its own configured
     * source; the singleton must already hold a context and server options.
     */
    public static Observable<ArrayList<ContactUsInfo>> GetContactInfoListObservable(OtherServerInterface.GetContactInfoListArg arg) {
        final Context context = getContext();
        final ServerOption bgServerOption = getServerOption();

        final OtherServerInterface.GetContactInfoList httpRequestableV2 = new OtherServerInterface.GetContactInfoList(arg);

        Func1<String, ArrayList<ContactUsInfo>> func = new Func1<String, ArrayList<ContactUsInfo>>() {

            @Override
            public ArrayList<ContactUsInfo> call(String s) {
                // A TypeToken subclass keeps the generic element type at runtime; parsing with
                // plain ArrayList.class would fill the list with Gson maps instead of
                // ContactUsInfo objects.
                Type listType = new TypeToken<ArrayList<ContactUsInfo>>(){}.getType();
                return new Gson().fromJson(s, listType);
            }
        };

        return new ModelSource<ArrayList<ContactUsInfo>>(context, bgServerOption, httpRequestableV2, func).setIsDataValidFun(new Func1<ArrayList<ContactUsInfo>, Boolean>() {
            @Override
            public Boolean call(ArrayList<ContactUsInfo> result) {

                // An empty list still counts as valid data; only a null parse result is rejected.
                if (result !=null) {
                    return true;
                }

                return false;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ArrayList<ContactUsInfo>>createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(2).Observable();
    }

    /**
     * Reads from the OtherModule singleton at call time, so the module's current state is used,
     * not a cached copy.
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
