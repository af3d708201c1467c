/*
 * Drives the screen that edits and submits one construction-document upload request. The presenter
 * owns one UploadDecorationDocumentArg built from the id passed to the constructor.
 * updateDecorationDocumentEditor hands that same object to the view, and
 * uploadEditedDecorationDocument later sends it, so edits the view makes through that reference
 * are what get uploaded. The upload runs as an Rx subscription that detachView cancels. Both
 * callbacks report to the view only while it is attached.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.DecorationDocumentDataManager;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.DecorationDocumentServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.bean.ResultBean;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter.DecorationDocumentCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class DecorationDocumentCreatorPresenter extends BasePresenter<DecorationDocumentCreatorView> {

    private Subscription mSubscription;

    private DecorationDocumentServerInterface.UploadDecorationDocumentArg mUploadBuzObjArg;

    public DecorationDocumentCreatorPresenter(String decorationDocumentId) {
        mUploadBuzObjArg = new DecorationDocumentServerInterface.UploadDecorationDocumentArg(
                decorationDocumentId);
    }

    @Override
    public void attachView(DecorationDocumentCreatorView baseView) {
        super.attachView(baseView);
    }

    public void updateDecorationDocumentEditor() {
        if (!isViewAttached()) return;

        // 操作 ui 控件
        getView().showDecorationDocumentEditorUI(mUploadBuzObjArg);
    }

    /**
     * Shows the loading dialog, then subscribes to the data model's upload observable for the
     * shared argument. Each call stores its new subscription in mSubscription.
     */
    public void uploadEditedDecorationDocument() {
        if (!isViewAttached()) return;

        showLoadingDialog();

        mSubscription = DecorationDocumentDataManager.sDecorationDocumentDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Dismissal comes before the attachment check, so the dismiss call is made
                        // whether or not a view is still attached.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;

                        String resultMessage = resultBean.getResultMessage();
                        int resultType = resultBean.getResultType();
                        // As ResultBean states, only 1 counts as success. For any other value, the
                        // server message is shown if SysRes judges it present, otherwise the
                        // generic failure string. The fail UI then receives the same argument
                        // object.
                        if (resultType != 1) {
                            // 上传 施工文件申请失败。
                            if (SysRes.isNotNAstring (resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }

                            getView().showUploadEditedDecorationDocumentFailUi(mUploadBuzObjArg);
                            return;
                        }
                        // ========上传 施工文件申请 完成成功======
                        // ------ 显示成功信息-------
                        if (SysRes.isNotNAstring (resultMessage)) {
                            getView().showInfo(resultMessage);
                        } else {
                            showInfo(R.string.utils_text_Submission_successfully);
                        }

                        getView().showUploadEditedDecorationDocumentSuccUi(mUploadBuzObjArg, resultBean);

                    }
                },

                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                dismissLoadingDialog();
                                if (!isViewAttached()) return;

                                // Exceptions that the shared utility handles end here without the
                                // fail UI. A NoSuchElementException is also ignored with no UI
                                // change.
                                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                    return;
                                }

                                if (e instanceof NoSuchElementException) {
                                    return;
                                }

                                getView().showUploadEditedDecorationDocumentFailUi(mUploadBuzObjArg);
                                // The cast to UserBadAuthorityView requires the attached view to
                                // implement that interface, or this branch throws
                                // ClassCastException. If the utility handles the code, nothing
                                // more is shown; otherwise the request status message is shown.
                                // Any other throwable only prints its stack trace after the fail
                                // UI.
                                if (e instanceof ErrorCodeException) {
                                    ErrorCodeException exception = (ErrorCodeException) e;
                                    RequestStatus requestStatus = exception.getRequestStatus();

                                    // 处理 一些错误代码
                                    boolean isDealed = CommonBadAuthorityErrorCodeViewUtils
                                            .dealErrorCodeNeedView(
                                                    (UserBadAuthorityView) getView(), requestStatus);

                                    if (isDealed) return;

                                    int errorCode = requestStatus.getStateCode();
                                    String errorMsg = requestStatus.getStateMsg();
                                    showInfo(errorMsg);
                                } else {
                                    e.printStackTrace();
                                }
                            }
                        });

    }

    /**
     * Cancels the pending upload after the base detach, so neither callback runs for this
     * presenter once the screen is gone.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public DecorationDocumentServerInterface.UploadDecorationDocumentArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
