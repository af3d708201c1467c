/*
 * Cancels a visitor registration: the user confirms in a dialog, the view supplies the logged-in
 * user, and the cancel request goes through the shared data model. The key id and user are written
 * into one reused argument object, which is then handed to the success or failure view callback.
 * The type of the server's result decides which callback runs, and thrown errors go through
 * common, empty-source and error-code handling in that order. Only one request subscription is
 * kept; it is replaced on each call and unsubscribed on detach.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import android.content.DialogInterface;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCancelView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class RegisterRecordCancelPresenter extends BasePresenter<RegisterRecordCancelView> {
    private Subscription mSubscription;
    /**
     * One instance is reused for every request and is refilled with the user and key id each time.
     * It starts with an empty key id that is overwritten before any request is sent.
     */
    private final RegisterRecordServerInterface.CancelVisitorRegisterArg mCancelVisitorRegisterArg = new RegisterRecordServerInterface.CancelVisitorRegisterArg("");

    /**
     * Returns the same object the requests fill, so after a request it holds the user and key id
     * that were last sent.
     */
    public RegisterRecordServerInterface.CancelVisitorRegisterArg getCancelVisitorRegisterArg() {
        return mCancelVisitorRegisterArg;
    }

    /**
     * Only asks for confirmation, using the R.string.registerrecord_33 text. The request is sent
     * only if the dialog invokes the listener; otherwise nothing happens.
     */
    public void CancelVisitorRegister(final String keyId){
        showDialogWithCancel(getResourceString(R.string.registerrecord_33), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // confirmed, send the cancel request
                        CancelVisitorRegister1(keyId);

                    }
                });
    }

    /**
     * Sends the request with no confirmation, so callers can skip the dialog. If the view is
     * detached it returns before the loading dialog is shown.
     */
    public void CancelVisitorRegister1(final String keyId) {
        if (!isViewAttached()) return;
        showLoadingDialog();
        // Any earlier subscription is unsubscribed before being replaced. detachView unsubscribes
        // whatever this field holds at that time.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // flatMap chains the request after the login action, so the request starts only once a
        // user has been emitted.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        // The shared argument is filled here, just before the request, so the UI
                        // callbacks below receive the exact object that was sent.
                        mCancelVisitorRegisterArg.setUser(userInterface);
                        mCancelVisitorRegisterArg.setKeyId(keyId);
                        return RegisterRecordDataManager.sRegisterRecordDataModel.CancelVisitorRegisterObservable(mCancelVisitorRegisterArg).Observable();
                    }
                }).subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        // The loading dialog is dismissed before the attach check, so the
                        // dismissal runs even when the view has already gone.
                        if (!isViewAttached()) return;
                        String resultMsg = resultBean.getResultMessage();
                        // A result type of 1 is treated as success, and any other value, such as 0
                        // or 2, as failure. In both branches a message the server sent takes
                        // priority over the default string.
                        if (resultBean.getResultType() != 1) {
                            // fail
                            if (SysRes.isNotNAstring(resultMsg)) {
                                // show the result message from server
                                getView().showInfo(resultMsg);
                            } else {
                                // show default message
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showCancelVisitorRegisterFailUi(mCancelVisitorRegisterArg);
                        } else {
                            // succ
                            if (SysRes.isNotNAstring(resultMsg)) {
                                // show the result message from server
                                getView().showInfo(resultMsg);
                            } else {
                                // show default message
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showCancelVisitorRegisterSuccUi(mCancelVisitorRegisterArg, resultBean);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // When the shared utility handles a common exception, handling stops here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }
                        // An empty source ends handling with no message.
                        if (throwable instanceof NoSuchElementException) {
                            // which represents the source no infomation
                            dismissLoadingDialog();
                            return;
                        }
                        dismissLoadingDialog();
                        // Error-code failures go first to the bad-authority handler. That handler
                        // needs the view cast to UserBadAuthorityView, so the view must implement
                        // that interface. Codes it does not handle show the server's state
                        // message.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            requestStatus.getStateCode();
                            String errorMessage = requestStatus.getStateMsg();
                            showInfo(errorMessage);
                        } else {
                            // Any other throwable shows a generic failed-to-get-data toast.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The super call runs first; the unsubscribe after it stops further callbacks from
        // reaching the presenter.
        super.detachView(retainInstance);
        // prevent leak
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
