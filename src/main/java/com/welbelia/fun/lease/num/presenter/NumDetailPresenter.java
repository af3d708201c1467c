/*
 * Loads the lease-quantity reply for one product class id and passes the outcome to a
 * NumDetailView. updateNumDetail shows a loading state, waits for the login flow and sends the
 * GetLeaseNum request. It stores the parsed NumBean and then tells the view; an error ends in the
 * empty or failed state instead. Callers fill in the period and borrowing way through
 * getNumDetailArg before updating, and detachView cancels a request that is still running.
 */
package com.welbelia.fun.lease.num.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.google.gson.Gson;
import com.welbelia.fun.lease.num.NumModule;
import com.welbelia.fun.lease.num.model.NumServerInterface;
import com.welbelia.fun.lease.num.model.bean.NumBean;
import com.welbelia.fun.lease.num.view.inter.NumDetailView;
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

public class NumDetailPresenter extends BasePresenter<NumDetailView> {
    private final NumServerInterface.GetNumDetailArg mArg;
    private NumBean mNumBean;
    private Subscription mSubscription;

    public NumDetailPresenter(String id) {
        mArg = new NumServerInterface.GetNumDetailArg(id);
    }

    public void updateNumDetail() {
        // With no view attached nothing happens at all, not even the loading state.
        if (!isViewAttached()) return;
        getView().showLoadingNumDetailUi();
        // Only the latest subscription is kept, and that one is the request detachView can cancel.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<NumBean>>() {
                    @Override
                    public Observable<NumBean> call(UserInterface user) {
                        return new ModelSource<>(NumModule.getInstance().getContext(), NumModule.getInstance().getBgServerOption(), mArg.newRequest(user),
                                new Func1<String, NumBean>() {
                                    @Override
                                    public NumBean call(String s) {
                                        // The whole reply body is parsed into one NumBean object.
                                        return new Gson().fromJson(s, NumBean.class);
                                    }
                                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setMode(2).Observable();
                    }
                })
                .subscribe(new Action1<NumBean>() {
                    @Override
                    public void call(NumBean bean) {
                        // Stored even when the view has gone, so getNumBean still returns it after
                        // the view comes back.
                        mNumBean = bean;
                        if (isViewAttached()) getView().showNumDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // The attached check runs first, so dealCommonException is called only
                        // while a view exists. If the shared handler took the error, only the
                        // failed state is shown.
                        if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(t, getView())) {
                            if (isViewAttached()) getView().showFailNumDetailUi();
                            return;
                        }
                        // An empty result or state code 2002 counts as no data, so the view shows
                        // its empty state instead of a failure.
                        if (t instanceof NoSuchElementException
                                || t instanceof ErrorCodeException && ((ErrorCodeException) t).getRequestStatus().getStateCode() == 2002) {
                            getView().showEmptyNumDetailUi();
                            return;
                        }
                        getView().showFailNumDetailUi();
                        // For server error codes the server's own message is shown as well; other
                        // exceptions show only the failed state.
                        if (t instanceof ErrorCodeException) showInfo(((ErrorCodeException) t).getRequestStatus().getStateMsg());
                    }
                });
    }

    public NumBean getNumBean() {
        return mNumBean;
    }

    public NumServerInterface.GetNumDetailArg getNumDetailArg() {
        return mArg;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a running request so its callbacks no longer touch this presenter once the view
        // is detached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }
}
