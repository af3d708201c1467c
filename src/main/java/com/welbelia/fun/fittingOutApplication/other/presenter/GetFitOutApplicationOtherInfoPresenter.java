/*
 * Loads the other information of one application by its integer id. Each call wraps the id in a
 * new argument and sets on it the user emitted by the view's login observable. It then switches to
 * the data model's info request. A loading dialog is shown first and dismissed in both callbacks,
 * and the view gets the argument with either the result or the failure. The subscription is kept
 * so detachView can cancel a pending load.
 */
package com.welbelia.fun.fittingOutApplication.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.fittingOutApplication.other.model.OtherDataModel;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.GetFitOutApplicationOtherInfoResultBean;
import com.welbelia.fun.fittingOutApplication.other.view.inter.GetFitOutApplicationOtherInfoView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetFitOutApplicationOtherInfoPresenter extends BasePresenter<GetFitOutApplicationOtherInfoView> {

    /**
     * Replaced on every call; only the latest load can be cancelled through it.
     */
    private Subscription mSubscription;

    public void GetFitOutApplicationOtherInfo(int id) {
        // Without an attached view there is no login observable to start from, so nothing is shown
        // or sent.
        if (!isViewAttached()) return;
        showLoadingDialog();
        // Both callbacks capture this argument, so the view can tell which id a result or failure
        // belongs to.
        final OtherServerInterface.GetFitOutApplicationOtherInfoArg arg = new OtherServerInterface.GetFitOutApplicationOtherInfoArg(id);
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<GetFitOutApplicationOtherInfoResultBean>>() {
                    @Override
                    public Observable<GetFitOutApplicationOtherInfoResultBean> call(UserInterface user) {
                        arg.setUser(user);
                        return OtherDataModel.GetFitOutApplicationOtherInfoObservable(arg);
                    }
                })
                .subscribe(new Action1<GetFitOutApplicationOtherInfoResultBean>() {
                    @Override
                    public void call(GetFitOutApplicationOtherInfoResultBean bean) {
                        // Dismissal comes before the attachment check, so the dialog closes even
                        // when the view is gone.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        getView().showGetFitOutApplicationOtherInfoSuccUi(arg, bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        getView().showGetFitOutApplicationOtherInfoFailUi(arg);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The parent detach runs first; cancelling afterwards stops the request from reaching
        // either callback.
        super.detachView(retainInstance);
        if (null != mSubscription) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }
    }

}
