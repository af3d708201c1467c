/*
 * Loads one product class's lease info for the LeaseInfoDetailView. updateLeaseInfoDetail shows
 * loading, waits for the view's login action to yield a user, then asks LeaseInfoDataManager for
 * the info of the id given at construction. Success stores the bean for getLeaseInfoBean and shows
 * the detail; a failure is sorted into the empty or failed state. detachView cancels the pending
 * request.
 */
package com.welbelia.fun.lease.leaseinfo.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.lease.leaseinfo.model.LeaseInfoDataManager;
import com.welbelia.fun.lease.leaseinfo.model.bean.LeaseInfoBean;
import com.welbelia.fun.lease.leaseinfo.view.inter.LeaseInfoDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class LeaseInfoDetailPresenter extends BasePresenter<LeaseInfoDetailView> {
    private final String mId;
    /**
     * Null until the first successful load, then replaced on each later success.
     */
    private LeaseInfoBean mLeaseInfoBean;
    private Subscription mSubscription;

    public LeaseInfoDetailPresenter(String id) {
        mId = id;
    }

    public void updateLeaseInfoDetail() {
        // Without a view there is nothing to show, so no request starts.
        if (!isViewAttached()) return;
        getView().showLoadingLeaseInfoDetailUi();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<LeaseInfoBean>>() {
                    @Override
                    public Observable<LeaseInfoBean> call(UserInterface user) {
                        return LeaseInfoDataManager.getLeaseInfoObservable(user, mId);
                    }
                })
                .subscribe(new Action1<LeaseInfoBean>() {
                    @Override
                    public void call(LeaseInfoBean bean) {
                        // The bean is kept even when the view has detached, so the presenter still
                        // holds it afterwards.
                        mLeaseInfoBean = bean;
                        if (isViewAttached()) getView().showLeaseInfoDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // When the view is attached and dealCommonException handles the error and
                        // returns true, the failed state is shown; a detached view gets nothing.
                        if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(t, getView())) {
                            if (isViewAttached()) getView().showFailLeaseInfoDetailUi();
                            return;
                        }
                        // A NoSuchElementException or state code 2002 is shown as the empty state
                        // rather than as a failure.
                        if (t instanceof NoSuchElementException
                                || t instanceof ErrorCodeException && ((ErrorCodeException) t).getRequestStatus().getStateCode() == 2002) {
                            getView().showEmptyLeaseInfoDetailUi();
                            return;
                        }
                        getView().showFailLeaseInfoDetailUi();
                        // Other error codes also surface the server's state message as an info
                        // message.
                        if (t instanceof ErrorCodeException) showInfo(((ErrorCodeException) t).getRequestStatus().getStateMsg());
                    }
                });
    }

    public LeaseInfoBean getLeaseInfoBean() {
        return mLeaseInfoBean;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }
}
