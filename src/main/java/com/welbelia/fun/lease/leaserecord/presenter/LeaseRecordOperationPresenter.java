/*
 * Cancels a lease booking for the attached operations view. editLeaseRecord shows a loading
 * dialog, waits for a user from the login action, sends CancelLeaseReservation through a
 * ModelSource, and parses the reply into a ResultBean. Both callbacks dismiss the dialog first. A
 * ResultType of 1 counts as success and any other value as failure, and the server's message is
 * shown when one is present. detachView cancels a request still running.
 */
package com.welbelia.fun.lease.leaserecord.presenter;

import com.google.gson.Gson;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaserecord.LeaseRecordModule;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordOperationsView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;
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
 * Cancels a booking.
 */
public class LeaseRecordOperationPresenter extends BasePresenter<LeaseRecordOperationsView> {
    private Subscription mSubscription;

    public void editLeaseRecord(String reservationRecordId) {
        if (!isViewAttached()) return;
        showLoadingDialog();
        // Final so the anonymous callbacks can capture it. The same argument is passed back to the
        // view on either outcome.
        final LeaseRecordServerInterface.EditLeaseRecordArg arg = new LeaseRecordServerInterface.EditLeaseRecordArg(reservationRecordId);
        final LeaseRecordModule m = LeaseRecordModule.getInstance();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        return new ModelSource<>(m.getContext(), m.getBgServerOption(), arg.newRequest(user), new Func1<String, ResultBean>() {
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
                        // Dismissed before the attach check, so the dialog closes even when the
                        // view has gone.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // For example, ResultType 1 with a message that isNotNAstring rejects
                        // shows the generic success string and calls the success UI. ResultType 0
                        // with an accepted message shows that message and calls the fail UI.
                        boolean ok = bean.getResultType() == 1;
                        if (SysRes.isNotNAstring(bean.getResultMessage())) showInfo(bean.getResultMessage());
                        else showInfo(ok ? R.string.utils_text_Submission_successfully : R.string.utils_text_Submission_Failed);
                        if (ok) getView().showEditLeaseRecordSuccUi(arg, bean);
                        else getView().showEditLeaseRecordFailUi(arg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        dismissLoadingDialog();
                        // Errors the shared handler deals with get no further UI from this
                        // presenter.
                        if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(t, getView())) return;
                        getView().showEditLeaseRecordFailUi(arg);
                        // The server's state message is shown only for error-code failures.
                        if (t instanceof ErrorCodeException) showInfo(((ErrorCodeException) t).getRequestStatus().getStateMsg());
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing keeps the callbacks away from a detached view; the loading dialog is then
        // not dismissed by them.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }
}
