/*
 * Fetches a status using the same argument type and the same data-model observable as
 * GetAddBtnStatusPresenter, but reports to this view's own success and failure callbacks. Before
 * each new request it cancels any earlier one still running, so only the latest request can reach
 * the view. No loading dialog is shown. The last result delivered while attached is cached for
 * getResultBean.
 */
package com.welbelia.fun.fittingOutApplication.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.fittingOutApplication.other.model.OtherDataModel;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.ResultBean;
import com.welbelia.fun.fittingOutApplication.other.view.inter.GetHoaFulStatusView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetHoaFulStatusPresenter extends BasePresenter<GetHoaFulStatusView> {

    private Subscription mSubscription;
    /**
     * Written only on success while attached; null before that, and unchanged by failures.
     */
    private ResultBean mResultBean;

    public void GetHoaFulStatus() {
        if (!isViewAttached()) return;
        final OtherServerInterface.GetAddBtnStatusArg arg = new OtherServerInterface.GetAddBtnStatusArg("");
        // Cancelling before resubscribing means an older, slower response cannot arrive after a
        // newer request has started.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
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
                        if (!isViewAttached()) return;
                        // Cached after the attachment check, so results that arrive after detach
                        // are dropped.
                        mResultBean = bean;
                        getView().showGetHoaFulStatusSuccUi(arg, mResultBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        getView().showGetHoaFulStatusFailUi(arg);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancels whatever request is still pending once the parent detach has run.
        super.detachView(retainInstance);
        if (null != mSubscription) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }
    }

    /**
     * Returns null until a success has been delivered while a view was attached.
     */
    public ResultBean getResultBean() {
        return mResultBean;
    }

}
