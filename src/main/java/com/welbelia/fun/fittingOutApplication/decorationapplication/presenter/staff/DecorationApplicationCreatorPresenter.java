/*
 * Keeps one upload argument for a decoration application, built from an order id, and drives the
 * editor screen and the upload of the edited form. The view receives that same argument object
 * from updateDecorationApplicationEditor and getUploadBuzObjArg. Any changes made through those
 * references are what uploadEditedDecorationApplication later sends. The upload shows a loading
 * dialog, subscribes to the model's observable, and maps the ResultBean or the throwable to
 * success or failure screens plus a message. detachView cancels the pending upload.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.staff;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationDataManager;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.ResultBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter.DecorationApplicationCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class DecorationApplicationCreatorPresenter extends BasePresenter<DecorationApplicationCreatorView> {

    // ================================================================================
    // Override Methods
    // ================================================================================

    @Override
    public void attachView(DecorationApplicationCreatorView view) {
        super.attachView(view);
    }

    // ================================================================================
    // Member Variable
    // ================================================================================

    private Subscription mSubscription;
    /**
     * Created once in the constructor and never replaced. The editor, the upload and both result
     * screens therefore all refer to the same instance.
     */
    private DecorationApplicationServerInterface.UploadDecorationApplicationArg mUploadBuzObjArg;

    // ================================================================================
    // Constructors
    // ================================================================================

    public DecorationApplicationCreatorPresenter(String reportManageOrdersId) {
        // The order id is fixed here, so a different order needs a new presenter.
        mUploadBuzObjArg = new DecorationApplicationServerInterface.UploadDecorationApplicationArg(reportManageOrdersId);
    }

    // ================================================================================
    // Public Method
    // ================================================================================

    public void updateDecorationApplicationEditor(){
        if(!isViewAttached()){
            return;
        }
        // Passes the shared argument object itself. The editor and a later upload see the same
        // state.
        getView().showDecorationApplicationEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedDecorationApplication(){
        // Without a view, neither the dialog nor the upload starts.
        if(!isViewAttached()){
            return;
        }

        showLoadingDialog();
        // The model returns a wrapper whose Observable() gives the stream. Each upload replaces
        // mSubscription, so detachView cancels only the latest.
        mSubscription = DecorationApplicationDataManager.sDecorationApplicationDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Check.
                        dismissLoadingDialog();

                        // The dialog is dismissed before this check. Everything after it needs the
                        // view.
                        if(!isViewAttached()){
                            return;
                        }

                        String resultMsg = resultBean.getResultMessage();

                        // Type 1 is success and anything else is failure. For example, type 1 with
                        // a message rejected by isNotNAstring shows the default success text. Type
                        // 0 with an accepted message shows that message and then the fail screen.
                        if(resultBean.getResultType() == 1){
                            // Success.

                            // Show result msg.
                            if(SysRes.isNotNAstring(resultMsg)) {
                                // The server's text goes through the view's showInfo, while the
                                // fallback below passes a string resource id to the presenter's
                                // showInfo.
                                getView().showInfo(resultMsg);
                            } else {
                                // Show default msg.
                                showInfo(R.string.utils_text_Submission_successfully);
                            }

                            // Show success UI.
                            getView().showUploadEditedDecorationApplicationSuccUi(mUploadBuzObjArg,resultBean);

                        } else {
                            // Failed.

                            // Show result msg.
                            if(SysRes.isNotNAstring(resultMsg)) {
                                // Same message rule as success, with the failure resource as the
                                // fallback.
                                getView().showInfo(resultMsg);
                            } else {
                                // Show default msg.
                                showInfo(R.string.utils_text_Submission_Failed);
                            }

                            // Show fail UI.
                            getView().showUploadEditedDecorationApplicationFailUi(mUploadBuzObjArg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Check.
                        dismissLoadingDialog();

                        // Later steps call getView(), so a detached view ends handling after the
                        // dialog closes.
                        if(!isViewAttached()){
                            return;
                        }

                        // Check for common error.
                        if (ModelSourceExceptionUtils.dealCommonException(e,getView())) {
                            // If dealt by view.
                            return;
                        }

                        // Unlike every other error path, a common exception the handler accepts
                        // and a NoSuchElementException both return before the fail screen is
                        // shown.
                        if (e instanceof NoSuchElementException) {
                            // Nothing more to deal with.
                            return;
                        }

                        // Set fail ui.
                        getView().showUploadEditedDecorationApplicationFailUi(mUploadBuzObjArg);

                        // Get exception and deal with it.
                        if (e instanceof ErrorCodeException) {
                            // The fail screen is already shown at this point, so it stays even
                            // when the authority helper takes over below.
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                            // Deal with UserBadAuthority error code.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                // View deal with it. Return.
                                return;
                            }

                            // Get error code and msg.
                            int errorCode = requestStatus.getStateCode();
                            // Any status the authority helper does not handle ends as a toast of
                            // the server's state message.
                            String errorMsg = requestStatus.getStateMsg();

                            // Show toast.
                            showInfo(errorMsg);
                        } else {
                            // Unknown exception.
                            e.printStackTrace();

                        }

                    }
                });
    }

    // ================================================================================
    // Override Life Cycle Method
    // ================================================================================

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Null means no upload was started. An already finished subscription is not touched again.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    // ================================================================================
    // Getter & Setter
    // ================================================================================

    public DecorationApplicationServerInterface.UploadDecorationApplicationArg getUploadBuzObjArg() {
        // Returns the live argument that the next upload will send, not a snapshot.
        return mUploadBuzObjArg;
    }
}
