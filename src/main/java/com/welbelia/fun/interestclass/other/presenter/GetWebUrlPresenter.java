/*
 * Requests a web URL for the logged-in user and hands the ResultBean to the view. GetWebUrl shows
 * a loading dialog, waits for the view's login action to emit a user, stores that user on the
 * request arg, and switches to OtherDataModel.GetWebUrlObservable. On success or on error it
 * dismisses the dialog and, if the view is still attached, calls the matching view method with the
 * same arg. detachView cancels the held subscription.
 */
package com.welbelia.fun.interestclass.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.interestclass.other.model.OtherDataModel;
import com.welbelia.fun.interestclass.other.model.OtherServerInterface;
import com.welbelia.fun.interestclass.other.model.bean.ResultBean;
import com.welbelia.fun.interestclass.other.view.inter.GetWebUrlView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetWebUrlPresenter extends BasePresenter<GetWebUrlView> {
    /**
     * Reassigned by every GetWebUrl call, so detachView cancels only the most recent request.
     */
    private Subscription mSubscription;

    public void GetWebUrl() {
        if (!isViewAttached()) {
            return;
        }
        // Shown before the login observable is subscribed, so it stays up while a user is awaited
        // and during the fetch.
        this.showLoadingDialog();
        final OtherServerInterface.GetWebUrlArg arg =
                new OtherServerInterface.GetWebUrlArg("");
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        // Writes to the final arg captured by both callbacks, so the view later
                        // gets the arg with its user set.
                        arg.setUser(user);
                        return OtherDataModel.GetWebUrlObservable(arg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Dismissed before the attach check, so the dialog is closed even if the
                        // result comes after detach.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showGetWebUrlSuccUi(arg, resultBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showGetWebUrlFailUi(arg);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing here stops a late result or error from reaching a view that has gone.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
