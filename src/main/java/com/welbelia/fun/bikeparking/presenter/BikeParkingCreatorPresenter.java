/*
 * Drives submission of a bike parking application form. setUploadBuzObjArg builds the upload
 * argument from the form fields, and updateBikeParkingEditor hands that argument to the view.
 * uploadEditedBikeParking waits for a logged-in user from the view, puts the user on the same
 * argument and sends it through the data manager. The result goes to the success or failure UI
 * together with that argument. The subscription is kept so that detachView can cancel an upload
 * still in flight.
 */
package com.welbelia.fun.bikeparking.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.bikeparking.model.BikeParkingDataManager;
import com.welbelia.fun.bikeparking.model.BikeParkingServerInterface;
import com.welbelia.fun.bikeparking.model.bean.ResultBean;
import com.welbelia.fun.bikeparking.view.inter.BikeParkingCreatorView;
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

public class BikeParkingCreatorPresenter extends BasePresenter<BikeParkingCreatorView> {
    /**
     * Starts as an empty argument, so the editor and getUploadBuzObjArg never see null before
     * setUploadBuzObjArg is called.
     */
    private BikeParkingServerInterface.UploadBikeParkingArg mUploadBuzObjArg = new BikeParkingServerInterface.UploadBikeParkingArg();
    private Subscription mSubscription;

    public void setUploadBuzObjArg(String name, long estateId, String residentCard,
                                   String building, String floor, String unit) {
        // Replaces the whole object rather than changing it, so a reference taken earlier through
        // getUploadBuzObjArg keeps the old values.
        mUploadBuzObjArg = new BikeParkingServerInterface.UploadBikeParkingArg(name,
                estateId, residentCard, building, floor, unit);
    }

    @Override
    public void attachView(BikeParkingCreatorView view) {
        super.attachView(view);
    }

    public void updateBikeParkingEditor() {
        if (!isViewAttached()) {
            return;
        }
        getView().showBikeParkingEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedBikeParking() {
        if (!isViewAttached()) {
            return;
        }
        // Shown before the login step, which is why both callbacks below dismiss it.
        showLoadingDialog();
        // flatMap starts the upload only after the view emits a logged-in user.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        // Changes the shared argument, so the user is still attached when the same
                        // object is passed to the success or failure UI.
                        mUploadBuzObjArg.setUser(user);
                        return BikeParkingDataManager.sBikeParkingDataModel.uploadBuzObjResultObservable1(mUploadBuzObjArg);
                    }
                }).subscribe(
                new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Dismissed before the attach check, so this call runs whether or not the
                        // view is still attached.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String resultMessage = resultBean.getResultMessage();
                        // Success is a result type of 1. In both branches a server message
                        // accepted by SysRes.isNotNAstring takes precedence over the built-in
                        // success or failure text.
                        if(resultBean.getResultType() == ResultBean.RESULT_TYPE_SUCC) {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_successfully);
                            }
                            getView().showUploadEditedBikeParkingSuccUi(mUploadBuzObjArg, resultBean);
                        }else{
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedBikeParkingFailUi(mUploadBuzObjArg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the shared handler takes the exception, the method stops here
                        // without showing the failure UI.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }

                        //If onNext(T) is not called at all let this pass.
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }
                        // Shown before the error code is examined, so even errors handled as bad
                        // authority below get the failure UI.
                        getView().showUploadEditedBikeParkingFailUi(mUploadBuzObjArg);
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // The cast requires the view to implement UserBadAuthorityView;
                            // otherwise it throws ClassCastException.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int errorCode = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            // Only a default branch exists, so every error code shows the server's
                            // state message.
                            switch (errorCode) {
                                //Other
                                default:
                                    //向用户显示报错信息
                                    showInfo(msg);
                                    break;
                            }
                        } else {
                            // Other errors are only printed; the user sees the failure UI but no
                            // message.
                            throwable.printStackTrace();
                        }
                    }
                }
        );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels an upload still in flight, so its callbacks no longer run after the view goes
        // away.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public BikeParkingServerInterface.UploadBikeParkingArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
