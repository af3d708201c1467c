/*
 * Sends EditUserUnit and reports the outcome to the view. editMyProperty shows the loading dialog,
 * waits for the login action's user, sends the request and parses a ResultBean. Every path closes
 * the dialog first. It then passes the same EditMyPropertyArg to the success or fail UI, so the
 * view knows which address was chosen.
 */
package com.welbelia.basic.fun.myproperty.presenter;

import com.google.gson.Gson;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.BasicFunModule;
import com.welbelia.basic.fun.model.bean.BasicFunUserInterface;
import com.welbelia.basic.fun.myproperty.model.MyPropertyServerInterface;
import com.welbelia.basic.fun.myproperty.model.bean.ResultBean;
import com.welbelia.basic.fun.myproperty.view.inter.MyPropertyOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Makes another of the user's properties the current one.
 */
public class MyPropertyOperationPresenter extends BasePresenter<MyPropertyOperationsView> {
    private Subscription mSubscription;
    /**
     * True by default, so success messages are shown. Failure messages are shown either way.
     */
    private boolean mShowSuccResultMessage = true;

    public MyPropertyOperationPresenter setShowSuccResuultMessage(boolean show) {
        mShowSuccResultMessage = show;
        return this;
    }

    public void editMyProperty(String keyId, String building, String unit, String floor) {
        if (!isViewAttached()) return;
        showLoadingDialog();
        final MyPropertyServerInterface.EditMyPropertyArg arg = new MyPropertyServerInterface.EditMyPropertyArg(keyId, building, floor, unit);
        final BasicFunModule m = BasicFunModule.getInstance();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        // The user is set on the arg only now, after login, so newRequest sends
                        // its token. The cast requires the user to implement
                        // BasicFunUserInterface.
                        arg.setUser((BasicFunUserInterface) user);
                        return new ModelSource<>(m.getContext(), m.getBgServerOption(), arg.newRequest(), new Func1<String, ResultBean>() {
                            @Override
                            public ResultBean call(String s) {
                                return new Gson().fromJson(s, ResultBean.class);
                            }
                        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setMode(2).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean bean) {
                        // Closed before the view check, so the dialog goes away even if the view
                        // detached during the request.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Only ResultType 1 counts as success; any other value goes to the fail
                        // UI.
                        boolean ok = bean.getResultType() == 1;
                        // For example, ResultType 0 with a message always shows it, while
                        // ResultType 1 shows it only while mShowSuccResultMessage is true. In both
                        // cases the message must pass isNotNAstring.
                        if ((!ok || mShowSuccResultMessage) && SysRes.isNotNAstring(bean.getResultMessage())) showInfo(bean.getResultMessage());
                        if (ok) getView().showEditMyPropertySuccUi(arg, bean);
                        else getView().showEditMyPropertyFailUi(arg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        dismissLoadingDialog();
                        if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(t, getView())) return;
                        // The fail UI comes first. For an error-code failure, the server's state
                        // message is then shown as well.
                        getView().showEditMyPropertyFailUi(arg);
                        if (t instanceof ErrorCodeException) showInfo(((ErrorCodeException) t).getRequestStatus().getStateMsg());
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing drops a pending result, so no UI call happens after detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }
}
