/*
 * Fetches the bike-parking disclaimer for the attached view. The view's login action supplies a
 * user, which is set on a shared request argument that OtherDataModel sends. The view then gets
 * that argument with the parsed reply, or the argument alone on failure. A loading dialog opens
 * before the chain and closes on either outcome. The subscription is kept so detachView can cancel
 * a request still in flight.
 */
package com.welbelia.fun.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.other.model.OtherDataModel;
import com.welbelia.fun.other.model.OtherServerInterface;
import com.welbelia.fun.other.model.bean.ResultBean;
import com.welbelia.fun.other.view.inter.GetBikeParkingDisclaimerView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetBikeParkingDisclaimPresenter extends BasePresenter<GetBikeParkingDisclaimerView> {
    private Subscription mSubscription;

    public void GetBikeParkingDisclaim() {
        if (!isViewAttached()) return;
        showLoadingDialog();
        // Final so the flatMap step and both callbacks share this one instance: the user is filled
        // in only once login emits, and the same object goes back to the view.
        final OtherServerInterface.GetBicycleBerthPeriodArg arg = new OtherServerInterface.GetBicycleBerthPeriodArg("");
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        arg.setUser(user);
                        return OtherDataModel.GetBikeParkingDisclaimObservable(arg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Called before the attach check, so the dialog is dismissed whether or
                        // not the view is still attached.
                        dismissLoadingDialog();
                        if (isViewAttached()) getView().showGetBikeParkingDisclaimerSuccUi(arg, resultBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (isViewAttached()) getView().showGetBikeParkingDisclaimerFailUi(arg);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling stops the reply callbacks from running after detach; the isUnsubscribed check
        // skips a chain that has already ended.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }
}
