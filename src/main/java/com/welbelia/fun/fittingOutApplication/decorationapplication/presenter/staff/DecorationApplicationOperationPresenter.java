/*
 * Sends an agree or reject decision on a decoration application to the shared data model and
 * reports the outcome through the view. agreeDecorationApplication builds an argument with
 * decision code 1 and asks for confirmation first. rejectDecorationApplication builds code 2 with
 * a remark and submits at once. Both end in editDecorationApplication, which shows a loading
 * dialog, waits for the view's login observable, sets the user and subscribes to the model's
 * modify observable. The subscription is kept in one field and cancelled when the view detaches.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.staff;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationDataManager;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.ResultBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter.DecorationApplicationOperationsView;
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

/**
 * 装修申请的状态的操作（同意、拒绝）
 */
public class DecorationApplicationOperationPresenter extends BasePresenter<DecorationApplicationOperationsView> {

    /**
     * Holds the latest submit request; each call to editDecorationApplication replaces it, and
     * detachView cancels it if it is still running.
     */
    private Subscription mSubscription;

    /**
     * 同意装修
     *
     * @param applicationId
     * @param auditId
     */
    public void agreeDecorationApplication(String applicationId, String auditId) {
        // Decision code 1 is used for agreeing; the argument is final so the dialog's click
        // handler can reach it.
        final DecorationApplicationServerInterface.EditDecorationApplicationArg lEditDecorationApplicationArg = new DecorationApplicationServerInterface.EditDecorationApplicationArg(applicationId,
                auditId, 1);
        //弹出确认对话框
        AlertDialog.Builder operationDialog = new AlertDialog.Builder(getContext())
                .setTitle(getResourceString(R.string.ecorationapplication_s_18))
                .setNegativeButton(R.string.util_text_no, null)
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editDecorationApplication(lEditDecorationApplicationArg);
                    }
                });
        // Submission waits for the positive button; the negative button has no listener, so
        // choosing it only closes the dialog.
        showDialog(operationDialog);

    }

    /**
     * 拒绝申请
     *
     * @param applicationId
     * @param auditId
     * @param remark
     */
    public void rejectDecorationApplication(String applicationId, String auditId, String remark) {
        // Code 2 marks a rejection; unlike agreeing, it carries the remark and skips the
        // confirmation dialog.
        DecorationApplicationServerInterface.EditDecorationApplicationArg lEditDecorationApplicationArg = new DecorationApplicationServerInterface.EditDecorationApplicationArg(applicationId,
                auditId, 2);
        lEditDecorationApplicationArg.setRemark(remark);
        editDecorationApplication(lEditDecorationApplicationArg);
    }

    private void editDecorationApplication(final DecorationApplicationServerInterface.EditDecorationApplicationArg editDecorationApplicationArg) {
        // Nothing is sent and no loading dialog appears when the view is detached, because the
        // login observable comes from the view.
        if (!isViewAttached()) {
            return;
        }

        // The loading dialog opens before subscribing and is dismissed in both the success and
        // error handlers.
        showLoadingDialog();

        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {

                        // The user is set only after login emits, so the argument sent to the
                        // model carries the logged-in user.
                        editDecorationApplicationArg.setUser(user);

                        // Uses the model instance shared through DecorationApplicationDataManager,
                        // not one owned by this presenter.
                        return DecorationApplicationDataManager.sDecorationApplicationDataModel
                                .modifyBuzObjResultObservable(editDecorationApplicationArg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // The dialog is dismissed before the attach check so it closes even when
                        // the view has gone.
                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }

                        //1-表示成功
                        String resultMessage = resultBean.getResultMessage();

                        // Result type 1 is success. The server's message is preferred when
                        // SysRes.isNotNAstring accepts it; otherwise a stock success or failure
                        // text is shown.
                        if (resultBean.getResultType() == 1) {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }

                            // The view receives both the submitted argument and the server's
                            // result.
                            getView().showEditDecorationApplicationSuccUi(editDecorationApplicationArg, resultBean);

                        } else {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showEditDecorationApplicationFailUi(editDecorationApplicationArg);
                        }
                        dismissLoadingDialog();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }

                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                        } else {

                            // NoSuchElementException only closes the dialog; no message and no
                            // failure UI are shown.
                            if (throwable instanceof NoSuchElementException) {
                                dismissLoadingDialog();
                            } else if (throwable instanceof ErrorCodeException) {
                                dismissLoadingDialog();

                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();


                                // The cast requires the view to implement UserBadAuthorityView;
                                // when the helper handles the status, the server's message is not
                                // shown.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                    return;
                                }

                                int stateCode = requestStatus.getStateCode();
                                String errorMsg = requestStatus.getStateMsg();

                                // Unlike the list presenter, no state code is treated specially
                                // here, so the server's message is shown for every remaining code.
                                showInfo(errorMsg);
                            } else {
                                // Any other throwable shows a generic failure text and logs its
                                // stack trace.
                                dismissLoadingDialog();
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancelling stops the handlers from running after detach, including their dismissal of
        // the loading dialog.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
