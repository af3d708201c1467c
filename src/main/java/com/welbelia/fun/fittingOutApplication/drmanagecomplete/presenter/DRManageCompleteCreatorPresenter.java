/*
 * Runs the submit step of an editor. One upload argument, built from the id given to the
 * constructor, is handed to the view for editing and later sent through the shared data model in
 * DRManageCompleteDataManager. The view and the upload share that argument object, so edits must
 * be made before uploadEditedDRManageComplete runs. The outcome, a ResultBean or an error, is
 * turned into a message plus a success or failure UI call. The running subscription is kept so
 * that detachView can cancel it.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.model.DRManageCompleteDataManager;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.model.DRManageCompleteServerInterface;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.model.bean.ResultBean;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.inter.DRManageCompleteCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class DRManageCompleteCreatorPresenter extends BasePresenter<DRManageCompleteCreatorView> {
    /**
     * The same instance is passed to the editor UI, the upload call and both result UIs; nothing
     * replaces it after construction.
     */
    private DRManageCompleteServerInterface.UploadDRManageCompleteArg mUploadBuzObjArg;
    private Subscription mSubscription;

    public DRManageCompleteCreatorPresenter(String id) {
        mUploadBuzObjArg = new DRManageCompleteServerInterface.UploadDRManageCompleteArg(id);
    }
    @Override
    public void attachView(DRManageCompleteCreatorView drManageCompleteCreatorView){
        super.attachView(drManageCompleteCreatorView);
    }

    /**
     * Does nothing when no view is attached; otherwise it lets the view fill in the shared
     * argument.
     */
    public void updateDRManageCompleteEditor() {
        if (!isViewAttached()) return;
        getView().showDRManageCompleteEditorUI(mUploadBuzObjArg);
    }


    public void uploadEditedDRManageComplete(){
        if (!isViewAttached()) return;
        // Shown before subscribing and dismissed first in both callbacks, ahead of the attached
        // check, so the dismiss runs whether or not a view is still attached.
        showLoadingDialog();
        mSubscription = DRManageCompleteDataManager.sDRManageCompleteDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable().subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean)
                    {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        String resultMessage = resultBean.getResultMessage();
                        // Any result type other than 1 counts as failure; in either branch a
                        // server message accepted by SysRes.isNotNAstring wins over the built-in
                        // string resource.
                        if (resultBean.getResultType() != 1){
                            if(SysRes.isNotNAstring(resultMessage))
                                getView().showInfo(resultMessage);
                            else
                                showInfo(R.string.utils_text_Submission_Failed);
                            getView().showUploadEditedDRManageCompleteFailUi(mUploadBuzObjArg);
                        }
                        else {
                            if(SysRes.isNotNAstring(resultMessage))
                                getView().showInfo(resultMessage);
                            else
                                showInfo(R.string.utils_text_Submission_successfully);
                            getView().showUploadEditedDRManageCompleteSuccUi(mUploadBuzObjArg, resultBean);
                        }

                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // When the common handler takes the error, this method returns without
                        // calling the failure UI.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))
                            return;
                        // A NoSuchElementException ends handling silently, with no message and no
                        // failure UI.
                        if (throwable instanceof NoSuchElementException){
                            return;
                        }
                        // Called before the error-code branch, so the failure UI appears even when
                        // the authority handler below takes over.
                        getView().showUploadEditedDRManageCompleteFailUi(mUploadBuzObjArg);
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            // The view must also implement UserBadAuthorityView, or this cast
                            // throws ClassCastException.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) return;
                            status.getStateCode();
                            String stateMsg = status.getStateMsg();
                            showInfo(stateMsg);
                        } else {
                            // Errors that are not ErrorCodeException only print a stack trace; the
                            // user sees the failure UI but no message.
                            throwable.printStackTrace();
                        }
                    }
                });
    }




    /**
     * Unsubscribing after the parent detach stops later callbacks from reaching a view that is
     * gone.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if ((mSubscription != null) && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public DRManageCompleteServerInterface.UploadDRManageCompleteArg getUploadBuzObjArg()
    {
        return mUploadBuzObjArg;
    }

}
