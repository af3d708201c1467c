/*
 * Drives the screen that edits and submits a decoration application for one orders id. The
 * constructor builds one upload argument that lasts as long as the presenter.
 * updateDecorationApplicationEditor hands that argument to the view for editing.
 * uploadEditedDecorationApplication sends it through the shared data model and passes the same
 * object back to the view with the outcome, and getUploadBuzObjArg exposes it. The upload
 * subscription is kept so that detachView can cancel a request still in flight.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.client;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationDataManager;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.ResultBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationCreatorClientView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class DecorationApplicationCreatorPresenter extends BasePresenter<DecorationApplicationCreatorClientView> {

    private Subscription mSubscription;
    /**
     * Created once per presenter and never replaced, so the editor UI, the upload, both result
     * callbacks and the getter all work on the same instance.
     */
    private DecorationApplicationServerInterface.UploadDecorationApplicationArg mUploadBuzObjArg;

    public DecorationApplicationCreatorPresenter(String drManageOrdersId) {
        mUploadBuzObjArg = new DecorationApplicationServerInterface.UploadDecorationApplicationArg(drManageOrdersId);
    }
    @Override
    public void attachView(DecorationApplicationCreatorClientView view) {
        super.attachView(view);
    }



    /**
     * Does nothing when no view is attached; otherwise shows the editor bound to the upload
     * argument.
     */
    public void updateDecorationApplicationEditor(){
        if(!isViewAttached()){
            return;
        }

        getView().showDecorationApplicationEditorUI(mUploadBuzObjArg);
    }



    public void uploadEditedDecorationApplication(){
        if(!isViewAttached()) {
            return;
        }

        // The dialog opened here is dismissed first in both the result and error callbacks, before
        // the attached check, so it is closed even when the view has gone away.
        showLoadingDialog();
        mSubscription=DecorationApplicationDataManager.sDecorationApplicationDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if(!isViewAttached()) {
                            return;
                        }

                        String resultMessage=resultBean.getResultMessage();
                        // A result type of 1 is the only success value; any other value, e.g. 0,
                        // takes the failure branch. In both branches a server message that
                        // SysRes.isNotNAstring accepts is shown as it is, otherwise a fixed string
                        // resource is shown instead.
                        if(resultBean.getResultType()!=1){
                            if(SysRes.isNotNAstring(resultMessage))
                                getView().showInfo(resultMessage);
                            else showInfo(R.string. utils_text_Submission_Failed);
                            getView().showUploadEditedDecorationApplicationFailUi(mUploadBuzObjArg);
                        }else{
                            if(SysRes.isNotNAstring(resultMessage))
                                getView().showInfo(resultMessage);
                            else showInfo( R.string. utils_text_Submission_successfully);
                            getView().showUploadEditedDecorationApplicationSuccUi(mUploadBuzObjArg, resultBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if(!isViewAttached()) {
                            return;
                        }


                        // Errors taken by the common helper end here, and a NoSuchElementException
                        // ends silently with no failure UI, so only the remaining errors reach
                        // showUploadEditedDecorationApplicationFailUi.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            return;
                        }
                        if(throwable instanceof NoSuchElementException){
                            return;
                        }
                        getView().showUploadEditedDecorationApplicationFailUi(mUploadBuzObjArg);

                        if(throwable instanceof ErrorCodeException){
                            RequestStatus requestStatus=((ErrorCodeException) throwable).getRequestStatus();
                            // The cast requires the attached view to also implement
                            // UserBadAuthorityView, or it throws ClassCastException; when the
                            // helper reports the authority error as handled, the server state
                            // message is not shown.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),requestStatus))
                                return;
                            requestStatus.getStateCode();
                            String stateMsg=requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        }else{
                            throwable.printStackTrace();
                        }
                    }
                });
    }



    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The subscription is null until the first upload, hence the null check; unsubscribing
        // stops the callbacks from running against a view that has been detached.
        if (mSubscription != null&&!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }



    public DecorationApplicationServerInterface.UploadDecorationApplicationArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
