/*
 * Fetches the bicycle berth period for the logged-in user. The view's login action supplies a
 * user, which is set on the request argument before the OtherDataModel call, and the result or
 * failure goes back to the view with that same argument after the loading dialog is closed.
 */
package com.welbelia.fun.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.other.model.OtherDataModel;
import com.welbelia.fun.other.model.OtherServerInterface;
import com.welbelia.fun.other.model.bean.ResultBean;
import com.welbelia.fun.other.view.inter.GetBicycleBerthPeriodView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetBicycleBerthPeriodPresenter extends BasePresenter<GetBicycleBerthPeriodView> {
    private Subscription mSubscription;

    public void GetBicycleBerthPeriod() {
        // Without a view there is nowhere to show the dialog or the result, so nothing starts.
        if (!isViewAttached()) return;
        showLoadingDialog();
        final OtherServerInterface.GetBicycleBerthPeriodArg arg = new OtherServerInterface.GetBicycleBerthPeriodArg("");
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        arg.setUser(user);
                        return OtherDataModel.GetBicycleBerthPeriodObservable(arg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // The dialog is closed before the attachment check, so it closes even when
                        // the view is gone.
                        dismissLoadingDialog();
                        if (isViewAttached()) getView().showGetBicycleBerthPeriodSuccUi(arg, resultBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (isViewAttached()) getView().showGetBicycleBerthPeriodFailUi(arg);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing on detach stops callbacks into a view that is going away.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }
}
