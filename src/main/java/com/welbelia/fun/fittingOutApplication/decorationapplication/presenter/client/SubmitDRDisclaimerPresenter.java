/*
 * Submits a disclaimer for an order through the shared decoration application data model and turns
 * the outcome into view updates. A submit call shows a loading dialog, subscribes to the model's
 * observable and keeps that subscription. The success callback shows the server message and picks
 * the success or failure screen from the result type. The error callback sends the throwable
 * through common, authority and error-code handling in that order. detachView cancels a
 * still-running submit, and both callbacks re-check that a view is attached before they touch it.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.client;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationDataManager;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.ResultBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.SubmitDRDisclaimerView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SubmitDRDisclaimerPresenter extends BasePresenter<SubmitDRDisclaimerView> {

    // ================================================================================
    // Override Methods
    // ================================================================================

    @Override
    public void attachView(SubmitDRDisclaimerView view) {
        super.attachView(view);
    }

    // ================================================================================
    // Member Variable
    // ================================================================================

    private Subscription mSubscription;

    // ================================================================================
    // Public Method
    // ================================================================================

    public void SubmitDRDisclaimer(String orderId, int type , String content){
        // Delegates with an empty remark, so both overloads send the same four-part request.
        SubmitDRDisclaimer( orderId,  type,  content,"");
    }

    public void SubmitDRDisclaimer(String orderId, int type , String content,String remark){
        // Nothing is requested without a view, because the loading dialog and every result path
        // report to one.
        if(!isViewAttached()){
            return;
        }
        showLoadingDialog();
        // Each call overwrites mSubscription, so detachView can cancel only the most recent
        // submit.
        mSubscription = DecorationApplicationDataManager.sDecorationApplicationDataModel
                .SubmitDRDisclaimer(orderId,type,content,remark)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean ResultBean) {
                        // Check.
                        dismissLoadingDialog();

                        // The dialog is dismissed first. The steps after this check use getView(),
                        // so they stop here if the view was detached while the request ran.
                        if(!isViewAttached()){
                            return;
                        }

                        // The server's message is shown for both outcomes, before the result type
                        // decides which screen follows.
                        showInfo(ResultBean.getResultMessage());

                        // Show UI.
                        if (ResultBean.getResultType() == 1) {
                            // A result type of 1 is the only value treated as success. For
                            // example, type 0 or 2 reaches the failure screen below.
                            getView().showSubmitDRDisclaimerSuccUi();
                        } else {
                            // The flag is true only on this path, where the server answered. Every
                            // throwable path in the error callback passes false.
                            getView().showSubmitDRDisclaimerFailUi(true);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Check.
                        dismissLoadingDialog();

                        if(!isViewAttached()){
                            return;
                        }



                        // Check for common error.
                        if (ModelSourceExceptionUtils.dealCommonException(e,getView())) {
                            // If dealt by view.
                            getView().showSubmitDRDisclaimerFailUi(false);
                            // When the common handler returns true, the failure screen is still
                            // shown and no further handling runs.
                            return ;
                        }

                        // Get exception and deal with it.
                        if (e instanceof NoSuchElementException) {
                            // A NoSuchElementException gets the failure screen with no message.
                            getView().showSubmitDRDisclaimerFailUi(false);

                        } else {
                            // For any other throwable, the failure screen is shown before deciding
                            // whether a message follows.
                            getView().showSubmitDRDisclaimerFailUi(false);

                            if (e instanceof ErrorCodeException) {
                                // Only ErrorCodeException carries a RequestStatus. Other
                                // throwables skip to the stack trace.
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                                // Deal with UserBadAuthority error code.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                    // View deal with it. Return.
                                    return;
                                }

                                // Get error code and msg.
                                int errorCode = requestStatus.getStateCode();
                                // If the authority helper did not take the status, the server's
                                // state message is what the user sees as the toast.
                                String errorMsg = requestStatus.getStateMsg();

                                // Show toast.
                                showInfo(errorMsg);
                            } else {
                                // Unknown exception.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    // ================================================================================
    // Override Life Cycle Method
    // ================================================================================

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Null means no submit has started yet. A finished subscription is left alone.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

}
