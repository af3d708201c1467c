/*
 * Sends add-or-edit and delete requests for saved visitors through the shared run helper. run
 * shows a loading dialog, waits for the logged-in user from the view, subscribes to the model
 * call, and turns the reply into a toast plus a success or failure callback on the view.
 * ResultType 1 counts as success; any other result type, and errors not ended by the common
 * handlers, call the failure callback.
 */
package com.welbelia.fun.visitorregister.visitormanagement.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementDataModel;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Adds, edits and deletes saved visitors.
 */
public class VisitorManagementOperationPresenter extends BasePresenter<VisitorManagementOperationsView> {
    /**
     * Holds only the latest request: a second call overwrites it, and detach cancels only that
     * one.
     */
    private Subscription mSubscription;

    /**
     * Adds the bean when it has no VisitorManagementId (or "0"), else saves it.
     */
    public void editVisitorManagement(VisitorManagementBean bean) {
        // The holder is captured once so both callbacks receive the same object, with the user
        // that was set inside flatMap.
        final VisitorManagementServerInterface.EditVisitorManagementArg arg = new VisitorManagementServerInterface.EditVisitorManagementArg(bean);
        run(() -> getView().showUserLoginUiAction().flatMap(user -> {
            arg.setUser(user);
            return VisitorManagementDataModel.editObservable(arg);
        }), result -> getView().showEditVisitorManagementSuccUi(arg, result), () -> getView().showEditVisitorManagementFailUi(arg));
    }

    public void deleteVisitorManagement(final String visitorManagementId) {
        run(() -> getView().showUserLoginUiAction().flatMap(user -> VisitorManagementDataModel.deleteObservable(
                new VisitorManagementServerInterface.DeleteVisitorManagement(visitorManagementId, user))),
                result -> getView().showDeleteVisitorManagementSuccUi(), () -> getView().showDeleteVisitorManagementFailUi());
    }

    /**
     * The request is passed as a Func0 so the observable is built only after the attach check,
     * since building it calls getView().
     */
    private void run(Func0<Observable<ResultBean>> request, final Action1<ResultBean> succ, final Action0 fail) {
        if (!isViewAttached()) return;
        showLoadingDialog();
        mSubscription = request.call().subscribe(result -> {
            // The dialog is dismissed before the attach check, so a reply that arrives after
            // detach still reaches it.
            dismissLoadingDialog();
            if (!isViewAttached()) return;
            String msg = result.getResultMessage();
            boolean ok = result.getResultType() == 1;
            // A message that SysRes.isNotNAstring accepts is shown as it is; otherwise a generic
            // text is chosen from ok. For example, ResultType 2 with a message shows that message
            // and then calls the fail callback.
            if (SysRes.isNotNAstring(msg)) getView().showInfo(msg);
            else showInfo(ok ? R.string.utils_text_Submission_successfully : R.string.utils_text_Submission_Failed);
            if (ok) succ.call(result);
            else fail.call();
        }, throwable -> {
            dismissLoadingDialog();
            if (!isViewAttached()) return;
            // Errors taken by the common handler, and NoSuchElementException, end here without
            // calling the fail callback.
            if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()) || throwable instanceof NoSuchElementException)
                return;
            fail.call();
            if (throwable instanceof ErrorCodeException) {
                ErrorCodeException e = (ErrorCodeException) throwable;
                // Authority error codes are left to the shared view helper; any other code shows
                // the server's state message.
                if (!CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), e.getRequestStatus()))
                    showInfo(e.getRequestStatus().getStateMsg());
            } else {
                // Errors that are not ErrorCodeException get the generic failed-to-get-data toast
                // after the fail callback.
                showInfo(R.string.util_toast_failed_get_data);
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
