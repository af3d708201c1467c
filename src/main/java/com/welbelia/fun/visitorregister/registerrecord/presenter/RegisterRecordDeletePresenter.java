/*
 * Deletes one register record for a logged-in user and reports the outcome to the attached
 * RegisterRecordDeleteView. DeleteRegisterRecord stores the key in the shared argument and shows a
 * loading dialog. It then waits for the view's login action to supply a user and sends the delete
 * request. The result or error becomes a message plus a success or failure callback. The
 * subscription is kept so that detachView can cancel a request still in flight.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordDeleteView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;

import java.util.NoSuchElementException;

import rx.Subscription;

/**
 * Deletes one register record (DelRegisterRecord) after the caller's confirmation.
 */
public class RegisterRecordDeletePresenter extends BasePresenter<RegisterRecordDeleteView> {
    /**
     * The same argument object is reused for every call. Each call overwrites its key and user,
     * and both callbacks receive this same object.
     */
    private final RegisterRecordServerInterface.DeleteRegisterRecordArg mArg = new RegisterRecordServerInterface.DeleteRegisterRecordArg();
    private Subscription mSubscription;

    public void DeleteRegisterRecord(String keyId) {
        if (!isViewAttached()) return;
        mArg.setKeyId(keyId);
        showLoadingDialog();
        // The request is built only after the login action emits a user, and that user is set on
        // the argument inside flatMap just before the request is made.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap((UserInterface user) -> {
                    mArg.setUser(user);
                    return RegisterRecordDataManager.sRegisterRecordDataModel.deleteRegisterRecordObservable(mArg).Observable();
                }).subscribe((ResultBean resultBean) -> {
                    dismissLoadingDialog();
                    if (!isViewAttached()) return;
                    String msg = resultBean.getResultMessage();
                    // Only a result type of 1 counts as success. A server message, when present,
                    // replaces the generic text. For example, type 1 with no message shows the
                    // submitted-successfully string and then the success UI.
                    boolean succ = resultBean.getResultType() == 1;
                    if (SysRes.isNotNAstring(msg)) getView().showInfo(msg);
                    else showInfo(succ ? R.string.utils_text_Submission_successfully : R.string.utils_text_Submission_Failed);
                    if (succ) getView().showDeleteRegisterRecordSuccUi(mArg, resultBean);
                    else getView().showDeleteRegisterRecordFailUi(mArg);
                }, throwable -> {
                    dismissLoadingDialog();
                    if (!isViewAttached()) return;
                    // Errors that the common handler consumes, and NoSuchElementException, stop
                    // here with no failure callback. Other errors show the failure UI first. After
                    // that, an error-code message appears only if the authority handler did not
                    // already deal with the code.
                    if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())
                            || throwable instanceof NoSuchElementException) return;
                    getView().showDeleteRegisterRecordFailUi(mArg);
                    if (throwable instanceof ErrorCodeException) {
                        ErrorCodeException e = (ErrorCodeException) throwable;
                        if (!CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), e.getRequestStatus()))
                            showInfo(e.getRequestStatus().getStateMsg());
                    } else {
                        showInfo(R.string.util_toast_failed_get_data);
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the pending request after the view is detached, so its callbacks no longer run.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }
}
