/*
 * Confirms and sends staff status changes for one malfunction record. Each public action except
 * approvalMalfunction first shows a confirmation dialog, and its click listener builds a
 * StaffUpdateMalfunctionArg from the record id, a fixed integer code and empty text before calling
 * editMalfunction. editMalfunction waits for the view to supply the logged-in user, puts it on the
 * argument, and flat-maps into the data model's update observable. The server result, or the
 * error, is turned into an info message plus a success or failure callback on the view.
 * mSubscription holds the request in flight so detachView can cancel it.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter;

import android.content.DialogInterface;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.malfunction.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.StaffUpdateMalfunctionArg;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionOperationsView;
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

public class MalfunctionOperationPresenter extends BasePresenter<MalfunctionOperationsView> {

    /**
     * Each editMalfunction call replaces this reference, so detachView cancels whichever request
     * it holds at that moment.
     */
    private Subscription mSubscription;

    public MalfunctionOperationPresenter() {
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing here stops the result callbacks from running for a view that is gone; the
        // callbacks also re-check isViewAttached for requests that finish first.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void cancelMalfunction(final String mlfId) {
        // Nothing is sent when this method is called; the update runs only from the dialog's click
        // listener below.
        showDialogWithCancel(getResourceString(R.string.malfunction_confirm_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Code 1 with empty text; the other dialog actions build the same argument and
                // differ only in the code (2, 3, 4, 6 and 5 below).
                StaffUpdateMalfunctionArg updateMalfunctionArg = new StaffUpdateMalfunctionArg(mlfId, 1, "");
                editMalfunction(updateMalfunctionArg);
            }
        });
    }

    public void processedMalfunction(final String mlfId) {
        showDialogWithCancel(getResourceString(R.string.malfunction_confirm_processed), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StaffUpdateMalfunctionArg updateMalfunctionArg = new StaffUpdateMalfunctionArg(mlfId, 2, "");
                editMalfunction(updateMalfunctionArg);
            }
        });
    }

    public void handedOver2TheConstructionMalfunction(final String mlfId) {
        showDialogWithCancel(getResourceString(R.string.malfunction_confirm_handedOver2TheConstruction), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final StaffUpdateMalfunctionArg updateMalfunctionArg = new StaffUpdateMalfunctionArg(mlfId, 3, "");
                editMalfunction(updateMalfunctionArg);
            }
        });
    }

    public void constructionFinishMalfunction(final String mlfId) {
        showDialogWithCancel(getResourceString(R.string.malfunction_confirm_constructionFinish), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final StaffUpdateMalfunctionArg updateMalfunctionArg = new StaffUpdateMalfunctionArg(mlfId, 4, "");
                editMalfunction(updateMalfunctionArg);
            }
        });
    }

    public void checkPassMalfunction(final String mlfId) {
        showDialogWithCancel(getResourceString(R.string.malfunction_confirm_checkPass), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final StaffUpdateMalfunctionArg updateMalfunctionArg = new StaffUpdateMalfunctionArg(mlfId, 6, "");
                editMalfunction(updateMalfunctionArg);
            }
        });
    }

    public void checkRejectMalfunction(final String mlfId) {
        showDialogWithCancel(getResourceString(R.string.malfunction_confirm_checkReject), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final StaffUpdateMalfunctionArg updateMalfunctionArg = new StaffUpdateMalfunctionArg(mlfId, 5, "");
                editMalfunction(updateMalfunctionArg);
            }
        });
    }

    /**
     * Unlike the other actions there is no confirmation dialog, and the caller's approval text is
     * sent as the third argument with code 7.
     */
    public void approvalMalfunction(String mlfId, String approval) {
        StaffUpdateMalfunctionArg updateMalfunctionArg = new StaffUpdateMalfunctionArg(mlfId, 7, approval);
        editMalfunction(updateMalfunctionArg);
    }

    private void editMalfunction(final StaffUpdateMalfunctionArg editMalfunctionArg) {
        // Returns before showing the loading dialog because getView() is needed to obtain the
        // login observable below.
        if (!isViewAttached()) return;
        showLoadingDialog();
        // The user comes from the view first; the update request is created only after it emits,
        // so setUser always runs before the data model reads the argument.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        // This changes the argument captured from the caller, so the same object
                        // passed later to the success or failure UI also carries the user.
                        editMalfunctionArg.setUser(userInterface);
                        return MalfunctionDataManager.sMalfunctionDataModel.staffUpdateMalfunctionObservable(editMalfunctionArg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Dismissed before the attach check so the loading dialog is closed even
                        // when the result arrives after the view has gone.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        String resultMessage = resultBean.getResultMessage();//可能有服务器返回的信息
                        if (resultBean.getResultType() != 1) {// 操作返回信息为失败时, 会有信息提示
                            // A server message takes priority over the generic text; for example a
                            // result type of 0 with no usable message shows the Submission_Failed
                            // string.
                            if (SysRes.isNotNAstring(resultMessage))
                                getView().showInfo(resultMessage);
                            else showInfo(R.string.utils_text_Submission_Failed);
                            getView().showStaffUpdateMalfunctionFailUi(editMalfunctionArg);
                        } else {
                            if (SysRes.isNotNAstring(resultMessage))
                                getView().showInfo(resultMessage);
                            else showInfo(R.string.utils_text_Submission_successfully);
                            // The success UI receives both the sent argument and the server's
                            // ResultBean.
                            getView().showStaffUpdateMalfunctionSuccUi(editMalfunctionArg, resultBean);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        //判断是否取消登录和登录失败, 如果是, 则结束这条数据流
                        //如果是网络错误, 则提示网络错误, 并结束这条数据流
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        } else if (throwable instanceof NoSuchElementException) {// 当取消身份认证, 则终止数据流
                            dismissLoadingDialog();
                            return;
                        }
                        dismissLoadingDialog();

                        // 判断是否提交失败的原因是用户权限问题, 需要弹窗告诫用户
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException exception = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = exception.getRequestStatus();
                            // The view must also implement UserBadAuthorityView or this cast
                            // throws ClassCastException; when the helper handles the status code
                            // itself, no other message is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                return;
                            requestStatus.getStateCode();
                            // Any other error code is reported with the server's state message.
                            String errorMessage = requestStatus.getStateMsg();
                            showInfo(errorMessage);
                        } else {
                            // Throwables that are neither common, NoSuchElementException nor
                            // ErrorCodeException get the generic failed-to-get-data message and a
                            // printed stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

}
