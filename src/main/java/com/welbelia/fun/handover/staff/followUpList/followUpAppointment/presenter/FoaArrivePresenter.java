/*
 * Sends an "arrived" request for one booking, using a user id and token fixed at construction, and
 * reports the outcome to a FoaArriveView and to an optional listener. hoaArrive builds the request
 * argument, subscribes to the model's observable, and on success stores the ResultBean that
 * getResultBean returns. Errors become an empty UI, a failure UI, authority handling or a message.
 * The listener is told before the view check, so it still hears the result when no view is
 * attached. detachView cancels the stored subscription.
 */
package com.welbelia.fun.handover.staff.followUpList.followUpAppointment.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.handover.staff.followUpList.followUpAppointment.view.inter.FoaArriveView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaRecordDataModel;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaServerInterface;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class FoaArrivePresenter extends BasePresenter<FoaArriveView> {
    /**
     * Set once and sent with every arrive request.
     */
    private String mUserId;
    private String mUserToken;

    /**
     * Each presenter creates its own model.
     */
    private FoaRecordDataModel mFoaRecordDataModel;
    private Subscription mSubscription;

    /**
     * The last successful result; it stays null until the first success.
     */
    ResultBean mResultBean;

    public FoaArrivePresenter(String userId, String userToken) {
        mUserId = userId;
        mUserToken = userToken;
        mFoaRecordDataModel = new FoaRecordDataModel();
    }


    /**
     * With no view attached, no request is sent.
     */
    public void hoaArrive(final String malfunctionBookId) {
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingFoaArriveUi();

        // The argument takes user id, token and booking id, in that order.
        final FoaServerInterface.HandoverHouseBookedArrivedArg handoverHouseBookedArg = new FoaServerInterface.HandoverHouseBookedArrivedArg(mUserId, mUserToken, malfunctionBookId);

        // Each call overwrites mSubscription, so detachView can cancel only the latest request.
        mSubscription = getFoaRecordDataModel().hoaArriveObservable(handoverHouseBookedArg)
                .subscribe(new Action1<ResultBean>() {
                    public void call(ResultBean resultBean) {
                        // The listener hears the raw result whether or not a view is attached.
                        if (null != mListener) {
                            mListener.onGetSampleDetailSucc(resultBean);
                        }

                        if (!isViewAttached()) {
                            return;
                        }
                        mResultBean = resultBean;
                        getView().showFoaArriveUi();
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable throwable) {
                        // The listener receives the error unclassified, before any UI handling.
                        if (null != mListener) {
                            mListener.onGetSampleDetailFail(throwable);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        //Deal with the common exception
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailFoaArriveUi();
                            return;
                        }

                        // An empty source surfaces as NoSuchElementException and is shown as the
                        // empty state.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyFoaArriveUi();
                            return;
                        }

                        //Failed get data: error occurred [didn't get data]
                        getView().showFailFoaArriveUi();

                        //Common error code is involved as well
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                            //Deal with the bad authority error code only if it needs view
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            // The failure UI is already up; any code not handled as an authority
                            // error shows the server's message.
                            showInfo(stateMsg);
                            return;
                        }

                        // Any other error gets a generic toast and a stack trace.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    private FoaRecordDataModel getFoaRecordDataModel() {
        return mFoaRecordDataModel;
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Stops the pending request so its callbacks no longer reach the released view.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public ResultBean getResultBean() {
        return mResultBean;
    }

    //~~~~~~~~ Listener ~~~~~~~~//
    public interface OnFoaArriveListener {
        /**
         * Called on success, before the view check.
         */
        void onGetSampleDetailSucc(ResultBean resultBean);

        /**
         * Called for every error, before the error is classified.
         */
        void onGetSampleDetailFail(Throwable throwable);
    }

    /**
     * Optional; when it is null, only the view is updated.
     */
    private OnFoaArriveListener mListener;

    /**
     * Returns this so that it can be chained after the constructor.
     */
    public FoaArrivePresenter setListener(OnFoaArriveListener listener) {
        mListener = listener;
        return this;
    }
}
