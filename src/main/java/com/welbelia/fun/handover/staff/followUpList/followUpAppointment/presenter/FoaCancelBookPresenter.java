/*
 * Cancels one booking for a user and reports the outcome to a FoaCancelBookView and to an optional
 * listener. The credentials are passed with each call, and the request goes through the static
 * FoaDataManager. A loading dialog opens before the request and is dismissed first in both
 * callbacks. Even a delivered result counts as a success only when its result type is 1; any other
 * value shows a cancel-failed message and the failure UI. Errors are sorted into empty, failure,
 * authority and message cases, and detachView cancels the stored subscription.
 */
package com.welbelia.fun.handover.staff.followUpList.followUpAppointment.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.handover.staff.followUpList.followUpAppointment.view.inter.FoaCancelBookView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaServerInterface;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class FoaCancelBookPresenter extends BasePresenter<FoaCancelBookView> {
    /**
     * Only the latest cancel request is held, for detachView to cancel.
     */
    private Subscription mSubscription;

    /**
     * The last delivered result, including a rejected cancel; it stays null until the first result
     * arrives.
     */
    ResultBean mResultBean;

    /**
     * malfunctionBookId is final because the success callback passes it back to the view.
     */
    public void cancelBookFoa(String userId, String userToken, final String malfunctionBookId) {
        // With no view attached, no dialog is shown and no request is sent.
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingFoaCancelBookUi();

        // The argument takes token, user id and booking id, in that order.
        final FoaServerInterface.CancelBookHandoverHouseArg cancelBookHandoverHouseArg = new FoaServerInterface.CancelBookHandoverHouseArg(userToken, userId, malfunctionBookId);

        showLoadingDialog();
        // Each call replaces mSubscription with the new request.
        mSubscription = FoaDataManager.cancelBookHandoverHouseObservable(cancelBookHandoverHouseArg)
                .subscribe(new Action1<ResultBean>() {
                    public void call(ResultBean resultBean) {
                        // The dialog is dismissed before the view check, so it closes even when no
                        // view is attached.
                        dismissLoadingDialog();

                        // The listener receives every delivered result, including a rejected
                        // cancel, before the result type is checked.
                        if (null != mListener) {
                            mListener.onCancelBookSucc(resultBean);
                        }

                        if (!isViewAttached()) {
                            return;
                        }
                        mResultBean = resultBean;

                        //Check the cancel book whether is success
                        if (1 == resultBean.getResultType()) {
                            // For example, a result type of 1 passes the booking id to the view,
                            // while 0 or any other value gives the toast and the failure UI.
                            getView().showFoaCancelBookUi(malfunctionBookId);
                        } else {
                            showInfo(R.string.hoa_record_detail_cancel_fail);
                            getView().showFailFoaCancelBookUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable throwable) {
                        // Mirrors the success path so that the dialog does not stay open on error.
                        dismissLoadingDialog();

                        if (null != mListener) {
                            // The listener gets the raw error whether or not a view is attached.
                            mListener.onCancelBookFail(throwable);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        //Deal with the common exception
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailFoaCancelBookUi();
                            return;
                        }

                        // An empty source is shown as the empty state rather than as a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyFoaCancelBookUi();
                            return;
                        }

                        //Failed get data: error occurred [didn't get data]
                        getView().showFailFoaCancelBookUi();

                        //Common error code is involved as well
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                            //Deal with the bad authority error code only if it needs view
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            // After the failure UI, the server's message is shown for any code
                            // that is not handled as an authority error.
                            showInfo(stateMsg);
                            return;
                        }

                        // Any other error gets a generic toast and a stack trace.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Stops the pending cancel so its callbacks no longer reach the released view.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public ResultBean getResultBean() {
        return mResultBean;
    }

    //~~~~~~~~ Listener ~~~~~~~~//
    public interface OnCancelBookListener {
        void onCancelBookSucc(ResultBean resultBean);

        void onCancelBookFail(Throwable throwable);
    }

    /**
     * Optional; when it is null, only the view is told.
     */
    private OnCancelBookListener mListener;

    /**
     * Returns this so that it can be chained after construction.
     */
    public FoaCancelBookPresenter setListener(OnCancelBookListener listener) {
        mListener = listener;
        return this;
    }
}
