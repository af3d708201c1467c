/*
 * Backs a view that lists downloadable forms and emails a chosen form to an address.
 * GetDownloadFormList and SendEmailForDownloadForm each show a loading dialog, subscribe to a call
 * on the shared data model, and map its result or error to the view's success or failure UI. Both
 * store their subscription in the same field, so it holds only the request that started last, and
 * that is the one detachView unsubscribes.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.client;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationDataManager;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DownloadFormBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.ResultBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationFormMailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class DecorationApplicationFormMailPresenter extends BasePresenter<DecorationApplicationFormMailView> {

    /**
     * Overwritten by each request method; a null value means no request has been started yet.
     */
    private Subscription mSubscription;

    @Override
    public void attachView(DecorationApplicationFormMailView view) {
        super.attachView(view);
    }

    public void GetDownloadFormList(){
        if(!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        mSubscription= DecorationApplicationDataManager.sDecorationApplicationDataModel
                .GetDownloadFormList()
                .subscribe(new Action1<List<DownloadFormBean>>() {
                    @Override
                    public void call(List<DownloadFormBean> downloadFormList) {
                        // The dialog is dismissed before the attached check, so it never outlives
                        // the request, whether or not a view remains.
                        dismissLoadingDialog();
                        if(!isViewAttached()) {
                            return;
                        }

                        getView().showGetDownloadFormListSuccUi(downloadFormList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if(!isViewAttached()) {
                            return;
                        }

                        // The boolean passed to the fail UI separates two groups. Errors handled
                        // by the common helper, or an empty result signalled by
                        // NoSuchElementException, pass true. The remaining errors pass false and
                        // go on to the error-code handling.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            getView().showGetDownloadFormListFailUi(true);
                            return;
                        }
                        if(throwable instanceof NoSuchElementException){
                            getView().showGetDownloadFormListFailUi(true);
                            return;
                        }
                        getView().showGetDownloadFormListFailUi(false);
                        if(throwable instanceof ErrorCodeException){
                            RequestStatus requestStatus=((ErrorCodeException) throwable).getRequestStatus();
                            // Requires the view to implement UserBadAuthorityView, otherwise the
                            // cast throws; an authority error that the helper handles suppresses
                            // the state message.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),requestStatus))
                                return;
                            requestStatus.getStateCode();
                            String stateMsg=requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        }else{
                            // Errors that are neither common nor error-code ones only print a
                            // stack trace after the fail UI, with no message shown to the user.
                            throwable.printStackTrace();
                        }

                    }
                });
    }

    /**
     * The form id and address are passed straight to the data model with no checks here, so empty
     * or null values reach it unchanged.
     */
    public void SendEmailForDownloadForm(String fOrmId ,String E_Mail ){
        if(!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        mSubscription= DecorationApplicationDataManager.sDecorationApplicationDataModel
                .SendEmailForDownloadForm(fOrmId, E_Mail)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if(!isViewAttached()) {
                            return;
                        }
                        // The server message is shown before either outcome, whatever its content;
                        // a result type of 1 means success, and any other value shows the failure
                        // UI.
                        showInfo(resultBean.getResultMessage());
                        if(resultBean.getResultType()==1)
                            getView().showSendEmailForDownloadFormSuccUi();
                        else getView().showSendEmailForDownloadFormFailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if(!isViewAttached()) {
                            return;
                        }

                        // Every error path here ends in the same failure UI; only the
                        // ErrorCodeException branch may add the server's state message after it.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            getView().showSendEmailForDownloadFormFailUi();
                            return;
                        }
                        if(throwable instanceof NoSuchElementException){
                            getView().showSendEmailForDownloadFormFailUi();
                            return;
                        }
                        getView().showSendEmailForDownloadFormFailUi();
                        if(throwable instanceof ErrorCodeException){
                            RequestStatus requestStatus=((ErrorCodeException) throwable).getRequestStatus();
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
        if (mSubscription != null&&!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
