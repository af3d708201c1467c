/*
 * Submits an edit to a decoration application. The public method wraps the id, remark and card id
 * into an argument. The private overload shows a loading dialog, waits for the view to supply the
 * logged-in user, and sends the change through the shared model in
 * DecorationApplicationDataManager. The result type chooses between the success UI and the failure
 * UI, and a server message is preferred over a default string. Errors go through the same handling
 * chain, and detachView cancels the pending request held in mSubscription.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.client;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationDataManager;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.ResultBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationOperationsClientView;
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

public class DecorationApplicationOperationPresenter extends BasePresenter<DecorationApplicationOperationsClientView> {
    /**
     * Holds the latest edit request so that detachView can cancel it; each new call overwrites it.
     */
    private Subscription mSubscription;

    /**
     * 修改装修申请
     */
    public void editDecorationApplication(String applicationId, String remark, int cardId) {
        DecorationApplicationServerInterface.EditDecorationApplicationArg editDecorationApplicationArg = new DecorationApplicationServerInterface.EditDecorationApplicationArg(applicationId, remark, cardId);
        editDecorationApplication(editDecorationApplicationArg);
    }

    /**
     * 修改装修申请
     */
    private void editDecorationApplication(final DecorationApplicationServerInterface.EditDecorationApplicationArg editDecorationApplicationArg) {
        if (!isViewAttached()) {
            return;
        }
        // Both callbacks close this dialog first, before the attachment check, so it is dismissed
        // even when the view has gone.
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        // The argument is complete only here, once the logged-in user has been set
                        // on it.
                        editDecorationApplicationArg.setUser(user);
                        return DecorationApplicationDataManager.sDecorationApplicationDataModel.modifyBuzObjResultObservable(editDecorationApplicationArg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean arg) {
                        //数据获取成功
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String message = arg.getResultMessage();
                        // A result type of 1 takes the success branch and any other value takes
                        // the failure branch. A server message that passes SysRes.isNotNAstring is
                        // shown; otherwise a default submission string resource is shown.
                        if (arg.getResultType() == 1) {//修改成功
                            if (SysRes.isNotNAstring(message)) {
                                getView().showInfo(message);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            // The success UI receives both the argument that was sent and the
                            // server result; the failure UI receives only the argument.
                            getView().showEditDecorationApplicationSuccUi(editDecorationApplicationArg, arg);
                        } else {//修改失败
                            if (SysRes.isNotNAstring(message)) {
                                getView().showInfo(message);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showEditDecorationApplicationFailUi(editDecorationApplicationArg);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        //数据获取失败
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // Common exceptions and NoSuchElementException only close the dialog.
                        // Error codes also show the server message unless the bad-authority
                        // handler takes them. Other errors show a generic toast and print the
                        // stack trace.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            dismissLoadingDialog();
                        } else if (e instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                        } else if (e instanceof ErrorCodeException) {
                            dismissLoadingDialog();
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            // The cast requires the view to also implement UserBadAuthorityView;
                            // if the handler consumes the status, no message is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String message = requestStatus.getStateMsg();
                            showInfo(message);
                        } else {
                            //数据获取失败
                            dismissLoadingDialog();
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        // Cancelling the edit request here stops its callbacks from reaching a detached view.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
