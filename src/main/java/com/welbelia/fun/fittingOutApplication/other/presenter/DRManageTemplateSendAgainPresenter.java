/*
 * Resends a template for an argument the caller passes in. The view's login observable supplies a
 * user, and flatMap sets that user on the argument and switches to the data model's resend
 * request. The single result or error then goes back to the view. A loading dialog is shown before
 * the request and dismissed in both callbacks, and a success or failure message is shown alongside
 * the view callback. The subscription is kept so detachView can cancel the request.
 */
package com.welbelia.fun.fittingOutApplication.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.other.model.OtherDataModel;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageTemplateSendResultBean;
import com.welbelia.fun.fittingOutApplication.other.view.inter.DRManageTemplateSendAgainView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class DRManageTemplateSendAgainPresenter extends BasePresenter<DRManageTemplateSendAgainView> {

    /**
     * Holds only the subscription of the most recent call; detachView cancels it.
     */
    private Subscription mSubscription;

    /**
     * Returns at once, with no dialog, when no view is attached, because the login observable is
     * taken from the view.
     */
    public void DRManageTemplateSendAgain(final OtherServerInterface.DRManageTemplateSendAgainArg arg) {
        if (!isViewAttached()) return;
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<DRManageTemplateSendResultBean>>() {
                    @Override
                    public Observable<DRManageTemplateSendResultBean> call(UserInterface user) {
                        // The same arg instance is changed here and later handed to the view
                        // callbacks, so they see the user that went into the request.
                        arg.setUser(user);
                        return OtherDataModel.DRManageTemplateSendAgainObservable(arg);
                    }
                })
                .subscribe(new Action1<DRManageTemplateSendResultBean>() {
                    @Override
                    public void call(DRManageTemplateSendResultBean bean) {
                        // Dismissal runs before the attachment check, so the dialog is closed
                        // whether or not the view is still attached.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        getView().showDRManageTemplateSendAgainSuccUi(arg, bean);
                        showInfo(R.string.decorationDocument_submit_success);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        getView().showDRManageTemplateSendAgainFailUi(arg);
                        showInfo(getResourceString(R.string.utils_text_Submission_Failed));
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (null != mSubscription) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }
    }

}
