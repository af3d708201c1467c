/*
 * Builds every defect server call through one generic request(), which wraps a ModelSource set up
 * with FulModule's context and server options and a Gson parser for the caller's target type. The
 * typed methods pair each DefectServerInterface request with its bean type. dealError and isNoData
 * let presenters classify failures coming from those observables.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;

import java.lang.reflect.Type;
import java.util.ArrayList;

import rx.Observable;

/**
 * Server calls of the defect pages (DefectServerInterface requests).
 */
public class DefectDataManager {
    /**
     * The TypeToken keeps the ArrayList<DefectBean> element type, which ArrayList.class would lose
     * to erasure, so Gson builds DefectBean elements instead of generic maps.
     */
    private static final Type LIST_TYPE = new TypeToken<ArrayList<DefectBean>>() {
    }.getType();

    public static <T> Observable<T> request(HttpRequestable requestable, final Type type) {
        // Gson parses the raw response into T using type, a null parse result counts as invalid
        // data, and server error codes go through the shared pre-handler.
        return new ModelSource<T>(FulModule.getInstance().getContext(), FulModule.getInstance().getServerOption(),
                requestable, s -> new Gson().<T>fromJson(s, type))
                .setIsDataValidFun(t -> t != null)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Shows the bad-authority or network/format handling for a failed call.
     *
     * @return false when the error is none of those
     */
    public static boolean dealError(Throwable throwable, Object view) {
        // Bad-authority error codes are tried first, and only when the view can show them; if that
        // helper does not take the code, or the error is of another kind, the common exception
        // handling decides the result.
        if (throwable instanceof ErrorCodeException && view instanceof UserBadAuthorityView
                && CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) view,
                ((ErrorCodeException) throwable).getRequestStatus())) return true;
        return ModelSourceExceptionUtils.dealCommonException(throwable, view);
    }

    /**
     * True for the server's "no (more) data" answer (2003).
     */
    public static boolean isNoData(Throwable throwable) {
        // Only ErrorCodeException carries a request status, so any other throwable, network errors
        // included, gives false.
        return throwable instanceof ErrorCodeException && ((ErrorCodeException) throwable).getRequestStatus().getStateCode() == 2003;
    }

    public static Observable<ArrayList<DefectBean>> getRepairListObservable(HttpRequestable requester) {
        return request(requester, LIST_TYPE);
    }

    public static Observable<DefectBean> getRepairDetailObservable(DefectServerInterface.GetRepairDetailArg arg) {
        // A Class can be passed as the Type argument because Class implements Type.
        return request(new DefectServerInterface.GetRepairDetail(arg), DefectBean.class);
    }

    public static Observable<ResultBean> checkSubmitObservable(DefectServerInterface.UploadRepairArg arg) {
        return request(new DefectServerInterface.CheckSubmitCSMalfunction(arg), ResultBean.class);
    }

    public static Observable<ResultBean> submitObservable(DefectServerInterface.UploadRepairArg arg) {
        return request(new DefectServerInterface.UploadRepair(arg), ResultBean.class);
    }

    public static Observable<ResultBean> deleteMattersObservable(DefectServerInterface.DeleteRepairArg arg) {
        // Delete is the only request here built through newInstance, with the current language
        // mode taken from FulModule.
        return request(DefectServerInterface.DeleteRepair.newInstance(FulModule.getInstance().getLanguageMode(), arg), ResultBean.class);
    }

    public static Observable<ResultBean> updateMatterObservable(DefectServerInterface.UpdateMatterArg arg) {
        return request(new DefectServerInterface.CSUpdateMatter(arg), ResultBean.class);
    }
}
