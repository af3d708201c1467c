/*
 * Drives the create-and-upload flow for one lease product. It keeps a single upload argument built
 * from the module id, fills in its location through setLeaseModule, and hands it to the attached
 * view for editing. uploadEditedLeaseProduct waits for the view's login observable to emit a user,
 * stores that user on the argument, uploads it through the shared data model, and reports success
 * or failure back to the view. The editor and upload calls do nothing without an attached view.
 * detachView cancels the running upload.
 */
package com.welbelia.fun.lease.leaseproduct.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductDataManager;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface;
import com.welbelia.fun.lease.leaseproduct.model.bean.ResultBean;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class LeaseProductCreatorPresenter extends BasePresenter<LeaseProductCreatorView> {
    /**
     * One argument object lives for the presenter's whole life. The view, the upload and
     * getUploadBuzObjArg all share this instance, so edits made through any of them are sent with
     * the next upload.
     */
    private LeaseProductServerInterface.UploadLeaseProductArg mUploadBuzObjArg;
    /**
     * Holds only the latest upload, because each call to uploadEditedLeaseProduct replaces it.
     */
    private Subscription         mSubscription;
    public LeaseProductCreatorPresenter(String leaseModuleId) {
        mUploadBuzObjArg =
                new LeaseProductServerInterface.UploadLeaseProductArg(leaseModuleId);
    }
    /**
     * Maps the three location parts onto the argument: area to building, floorLevel to floor and
     * floor to unit.
     */
    public void setLeaseModule(String area, String floorLevel,String floor) {
        mUploadBuzObjArg.setBuilding(area);
        mUploadBuzObjArg.setFLOOR(floorLevel);
        mUploadBuzObjArg.setUnit(floor);
    }
    @Override public void attachView(LeaseProductCreatorView view) {
        super.attachView(view);
    }

    /**
     * Does nothing without a view. Otherwise it asks the view to show the editor for the current
     * argument.
     */
    public void updateLeaseProductEditor() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLeaseProductEditorUI(mUploadBuzObjArg);
    }


    public void uploadEditedLeaseProduct() {
        if (!isViewAttached()) {
            return;
        }
        // Shown before login is requested, so it covers both the login step and the upload.
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        // The user is stored on the argument before the upload observable is built
                        // from it.
                        mUploadBuzObjArg.setUser(userInterface);
                        return LeaseProductDataManager.sLeaseProductDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean bean) {
                        // Dismissal is requested before the attachment check, so it happens on
                        // every result.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String resultMessage = bean.getResultMessage();
                        // A result type of 1 means success, and any other value, for example 0 or
                        // 2, takes the failure branch. In both branches a server message that
                        // passes isNotNAstring is shown; otherwise the default submission string
                        // for that branch is shown.
                        if (bean.getResultType() != 1) {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedLeaseProductFailUi(mUploadBuzObjArg);
                        } else {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }

                            getView().showUploadEditedLeaseProductSuccUi(
                                    mUploadBuzObjArg,
                                    bean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // Exceptions handled by the shared utility end here, without the failure
                        // UI.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            return;
                        }

                        // A NoSuchElementException also ends silently, with no message and no
                        // failure UI.
                        if (e instanceof NoSuchElementException) {
                            return;
                        }
                        // From here on the failure UI is shown before any message.
                        getView().showUploadEditedLeaseProductFailUi(mUploadBuzObjArg);
                        if (e instanceof ErrorCodeException) {
                            ErrorCodeException codeException = (ErrorCodeException) e;
                            RequestStatus      requestStatus  = codeException
                                    .getRequestStatus();
                            // The view is cast to UserBadAuthorityView, so any view used with this
                            // presenter must implement it or this line throws ClassCastException.
                            // When the utility handles the authority status, no further message is
                            // shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    (UserBadAuthorityView) getView(),
                                    requestStatus)) {
                                return;
                            }
                            int    errorCode   = requestStatus.getStateCode();
                            String errorMessage = requestStatus.getStateMsg();
                            // Otherwise the status message from the server response is shown.
                            showInfo(errorMessage);
                        } else {
                            // Any other error is only printed as a stack trace.
                            e.printStackTrace();
                        }
                    }
                });

    }
    /**
     * Unsubscribing after detach stops late upload results from calling back. An absent or
     * finished subscription is left alone.
     */
    @Override public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public LeaseProductServerInterface.UploadLeaseProductArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
