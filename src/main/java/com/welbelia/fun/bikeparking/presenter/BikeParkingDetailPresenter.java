/*
 * Loads one bike parking record whose id is fixed at construction. After the view supplies a
 * logged-in user, the detail is fetched through the data manager, stored in mBikeParkingBean, and
 * the view is told to show it. An optional listener receives each outcome before the attach check,
 * so it hears the result even when the view is no longer attached. Errors are sorted into empty,
 * failure and message UIs, and detachView cancels a load still in flight.
 */
package com.welbelia.fun.bikeparking.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.bikeparking.model.BikeParkingDataManager;
import com.welbelia.fun.bikeparking.model.BikeParkingServerInterface;
import com.welbelia.fun.bikeparking.model.bean.BikeParkingBean;
import com.welbelia.fun.bikeparking.view.inter.BikeParkingDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class BikeParkingDetailPresenter extends BasePresenter<BikeParkingDetailView> {
    private String mBikeParkingId;
    /**
     * Null until a load succeeds while the view is attached; getBikeParkingBean returns it as is.
     */
    BikeParkingBean mBikeParkingBean;
    private Subscription mSubscription;
    public BikeParkingDetailPresenter(String bikeparkingid) {
        mBikeParkingId = bikeparkingid;
    }

    public void updateBikeParkingDetail() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingBikeParkingDetailUi();

        // A new argument is made on each call and declared final so the inner callback can set the
        // user on it.
        final BikeParkingServerInterface.GetBikeParkingDetailArg arg
                = new BikeParkingServerInterface.GetBikeParkingDetailArg(mBikeParkingId);
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<BikeParkingBean>>() {
                    @Override
                    public Observable<BikeParkingBean> call(UserInterface user) {
                        arg.setUser(user);
                        // Converts the data manager's wrapper into an Observable by calling
                        // Observable() on it.
                        return BikeParkingDataManager.sBikeParkingDataModel.getBuzObjDetailObservable(arg).Observable();
                    }
                }).subscribe(
                new Action1<BikeParkingBean>() {
                    @Override
                    public void call(BikeParkingBean bean) {
                        // Called before the attach check, so the listener learns of the result
                        // even when the view is gone.
                        if (mListener != null)
                            mListener.onGetBikeParkingDetailSucc(bean);
                        if (!isViewAttached()) {
                            return;
                        }
                        // Stored only while the view is attached, so a result arriving after the
                        // view is gone is not kept.
                        mBikeParkingBean = bean;
                        getView().showBikeParkingDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null)
                            mListener.onGetBikeParkingDetailFail(throwable);
                        if (!isViewAttached()) {
                            return;
                        }
                        // Unlike the creator presenter, the failure UI is still shown after the
                        // shared handler takes the exception.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailBikeParkingDetailUi();
                            return;
                        }

                        //If onNext(T) is not called at all let this pass.
                        if (throwable instanceof NoSuchElementException) {
                            // Shows the empty UI rather than the failure UI.
                            getView().showEmptyBikeParkingDetailUi();
                            return;
                        }
                        // Shown before the error code is examined, so errors handled as bad
                        // authority also leave the failure UI on screen.
                        getView().showFailBikeParkingDetailUi();


                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // The cast requires the view to implement UserBadAuthorityView.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int errorCode = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            switch (errorCode) {
                                default:
                                    //向用户显示报错信息
                                    showInfo(msg);
                                    break;
                            }
                        } else {
                            // Errors without a request status get a generic failed-to-load
                            // message, and the stack trace is printed.
                            showInfo(com.welbelia.mtr.shops.R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                }
        );
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public BikeParkingBean getBikeParkingBean() {
        return mBikeParkingBean;
    }

    /**
     * Optional; while it is null, no listener callbacks are made.
     */
    private OnBikeParkingDetailListener mListener;

    /**
     * Returns this so that it can be chained, as in new
     * BikeParkingDetailPresenter(id).setListener(listener).
     */
    public BikeParkingDetailPresenter setListener(OnBikeParkingDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnBikeParkingDetailListener{
        void onGetBikeParkingDetailSucc(BikeParkingBean bean);
        void onGetBikeParkingDetailFail(Throwable throwable);
    }

}
