/*
 * Sends a template for an argument the caller passes in. The view's login observable yields a
 * user, and flatMap sets that user on the argument and switches to the data model's send request.
 * The result goes to the view's success callback and an error to its failure callback. A loading
 * dialog covers the request. Unlike the resend presenter, this one shows no info message of its
 * own. The subscription is kept for detachView.
 */
package com.welbelia.fun.fittingOutApplication.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.fittingOutApplication.other.model.OtherDataModel;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageTemplateSendResultBean;
import com.welbelia.fun.fittingOutApplication.other.view.inter.DRManageTemplateSendView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class DRManageTemplateSendPresenter extends BasePresenter<DRManageTemplateSendView> {

    /**
     * Replaced by each call to DRManageTemplateSend; only the latest request can be cancelled
     * through it.
     */
    private Subscription mSubscription;

    public void DRManageTemplateSend(final OtherServerInterface.DRManageTemplateSendArg arg) {
        if (!isViewAttached()) return;
        showLoadingDialog();
        // Each user the login observable emits sets the user on the shared arg and starts one send
        // request through flatMap.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<DRManageTemplateSendResultBean>>() {
                    @Override
                    public Observable<DRManageTemplateSendResultBean> call(UserInterface user) {
                        arg.setUser(user);
                        return OtherDataModel.DRManageTemplateSendObservable(arg);
                    }
                })
                .subscribe(new Action1<DRManageTemplateSendResultBean>() {
                    @Override
                    public void call(DRManageTemplateSendResultBean bean) {
                        // Dismissed before the attachment check, so the dialog closes even if the
                        // view has gone.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        getView().showDRManageTemplateSendSuccUi(arg, bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The failure path also dismisses first; the error is printed after the
                        // view has been told, and only when a view is attached.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        getView().showDRManageTemplateSendFailUi(arg);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancelling after the parent detach stops a pending send from delivering a result.
        super.detachView(retainInstance);
        if (null != mSubscription) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }
    }

}
