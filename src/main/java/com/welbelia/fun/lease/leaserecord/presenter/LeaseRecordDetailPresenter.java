/*
 * Loads one lease record by reservation id and drives the detail view through loading, shown,
 * empty and failed states. updateLeaseRecordDetail shows loading, waits for a user from the login
 * action, sends GetLeaseRecordDetails through a ModelSource, and parses the reply with Gson. The
 * parsed bean is kept for getLeaseRecordBean before the view is told to show it. The subscription
 * is kept so detachView can cancel a request still in flight.
 */
package com.welbelia.fun.lease.leaserecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.google.gson.Gson;
import com.welbelia.fun.lease.leaserecord.LeaseRecordModule;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordDetailView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.LeaseRecordBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class LeaseRecordDetailPresenter extends BasePresenter<LeaseRecordDetailView> {
    private final String mId;
    /**
     * Null until the first successful load, so the view should read it only after
     * showLeaseRecordDetailUi.
     */
    private LeaseRecordBean mLeaseRecordBean;
    private Subscription mSubscription;

    public LeaseRecordDetailPresenter(String id) {
        mId = id;
    }

    public void updateLeaseRecordDetail() {
        // Without a view there is nothing to report to, so no request starts.
        if (!isViewAttached()) return;
        getView().showLoadingLeaseRecordDetailUi();
        // The request is chained on the login action, so it is sent only after that action emits a
        // user.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<LeaseRecordBean>>() {
                    @Override
                    public Observable<LeaseRecordBean> call(UserInterface user) {
                        return new ModelSource<>(LeaseRecordModule.getInstance().getContext(), LeaseRecordModule.getInstance().getBgServerOption(),
                                LeaseRecordServerInterface.request("GetLeaseRecordDetails", user, false).put("ReservationRecordId", mId),
                                new Func1<String, LeaseRecordBean>() {
                                    @Override
                                    public LeaseRecordBean call(String s) {
                                        return new Gson().fromJson(s, LeaseRecordBean.class);
                                    }
                                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setMode(2).Observable();
                    }
                })
                .subscribe(new Action1<LeaseRecordBean>() {
                    @Override
                    public void call(LeaseRecordBean bean) {
                        // Stored before the attach check, so getLeaseRecordBean returns the record
                        // even if the view has just gone.
                        mLeaseRecordBean = bean;
                        if (isViewAttached()) getView().showLeaseRecordDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // If the view is gone, or the shared handler has already dealt with the
                        // error, the presenter shows the failed state when it still can and stops.
                        if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(t, getView())) {
                            if (isViewAttached()) getView().showFailLeaseRecordDetailUi();
                            return;
                        }
                        // && binds tighter than ||, so either a NoSuchElementException or an error
                        // code whose state is 2002 shows the empty state. For example, state 2002
                        // shows empty, while state 2003 falls through to failure.
                        if (t instanceof NoSuchElementException
                                || t instanceof ErrorCodeException && ((ErrorCodeException) t).getRequestStatus().getStateCode() == 2002) {
                            getView().showEmptyLeaseRecordDetailUi();
                            return;
                        }
                        getView().showFailLeaseRecordDetailUi();
                        // Only error-code failures carry a server message to show; any other
                        // throwable shows just the failed state.
                        if (t instanceof ErrorCodeException) showInfo(((ErrorCodeException) t).getRequestStatus().getStateMsg());
                    }
                });
    }

    public LeaseRecordBean getLeaseRecordBean() {
        return mLeaseRecordBean;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops the callbacks from touching a detached view and drops the pending
        // request.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }
}
