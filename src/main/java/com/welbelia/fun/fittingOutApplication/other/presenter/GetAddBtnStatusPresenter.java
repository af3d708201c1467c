/*
 * Fetches a status result without a loading dialog and caches the last successful one for
 * getResultBean. Each call builds a new argument, sets on it the user from the view's login
 * observable, and lets the data model's status observable supply the result. The result goes to
 * the view's success callback and an error to its failure callback.
 */
package com.welbelia.fun.fittingOutApplication.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.fittingOutApplication.other.model.OtherDataModel;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.ResultBean;
import com.welbelia.fun.fittingOutApplication.other.view.inter.GetAddBtnStatusView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetAddBtnStatusPresenter extends BasePresenter<GetAddBtnStatusView> {

    private Subscription mSubscription;
    /**
     * Set only in the success callback and only while a view is attached, so it stays null until
     * then and keeps its earlier value after a failure.
     */
    private ResultBean mResultBean;

    public void GetAddBtnStatus() {
        if (!isViewAttached()) return;
        // A new argument per call, captured by both callbacks so the view gets the one used for
        // this request.
        final OtherServerInterface.GetAddBtnStatusArg arg = new OtherServerInterface.GetAddBtnStatusArg("");
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        arg.setUser(user);
                        return OtherDataModel.GetAddBtnStatusObservable(arg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean bean) {
                        // The check comes before caching, so a result that arrives after detach is
                        // neither shown nor stored.
                        if (!isViewAttached()) return;
                        mResultBean = bean;
                        getView().showGetAddBtnStatusSuccUi(arg, mResultBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        getView().showGetAddBtnStatusFailUi(arg);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancels a pending request after the parent detach so no callback runs later.
        super.detachView(retainInstance);
        if (null != mSubscription) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }
    }

    /**
     * May return null if no success has been delivered while attached.
     */
    public ResultBean getResultBean() {
        return mResultBean;
    }

}
