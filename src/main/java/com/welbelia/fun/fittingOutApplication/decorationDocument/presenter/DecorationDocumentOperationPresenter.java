/*
 * Sends an edit of a decoration document and reports the result. The public editDecorationDocument
 * wraps a string in an edit argument; the private overload waits for the view's login observable,
 * sets the user on that argument and submits it through the shared model in
 * DecorationDocumentDataManager. Result type 1 counts as success, and a usable server message is
 * preferred over the built-in success or failure text. The same argument goes back to the view
 * with the outcome, errors pass through the shared exception and authority handlers, and
 * detachView cancels a pending edit.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.DecorationDocumentDataManager;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.DecorationDocumentServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.bean.ResultBean;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter.DecorationDocumentOperationsView;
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

/**
 * @discription:装修备案跟操作有关P接口
 */
public class DecorationDocumentOperationPresenter extends BasePresenter<DecorationDocumentOperationsView> {
    /**
     * Held only so detachView can cancel the pending edit.
     */
    private Subscription mSubscription;

    /**接口--编辑装修备案**/
    public void editDecorationDocument(String userInfo){
                                        // The string is the argument's only constructor value; the
                                        // login user is attached later in the private overload.
                                        final DecorationDocumentServerInterface.EditDecorationDocumentArg arg = new DecorationDocumentServerInterface.EditDecorationDocumentArg(userInfo);

                                        editDecorationDocument(arg);
                                    }

    private void editDecorationDocument(final DecorationDocumentServerInterface.EditDecorationDocumentArg editDecorationDocumentArg){
        if(!isViewAttached()){
            return;
        }

        showLoadingDialog();

        // The loading dialog is shown before the login step, so it also covers the time spent
        // waiting for the user.
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface userInfo) {
                editDecorationDocumentArg.setUser(userInfo);

                return DecorationDocumentDataManager.sDecorationDocumentDataModel.modifyBuzObjResultObservable(editDecorationDocumentArg).Observable();
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean t) {
                dismissLoadingDialog();

                if(!isViewAttached()){
                    return;
                }

                String resultMsg = t.getResultMessage();
                int resultCode = t.getResultType();

                // Example: type 1 with no usable message shows the built-in success text and
                // success UI; type 0 with message "X" shows "X" and the fail UI.
                if(resultCode == 1){
                    if(SysRes.isNotNAstring(resultMsg)){
                        getView().showInfo(resultMsg);
                    }else{
                        showInfo(R.string.utils_text_Submission_successfully);
                    }

                    // The original argument is passed back with the result so the view knows which
                    // edit finished.
                    getView().showEditDecorationDocumentSuccUi(editDecorationDocumentArg,t);
                }else{
                    if(SysRes.isNotNAstring(resultMsg)){
                        getView().showInfo(resultMsg);
                    }else{
                        showInfo(R.string.utils_text_Submission_Failed);
                    }

                    getView().showEditDecorationDocumentFailUi(editDecorationDocumentArg);
                }

                dismissLoadingDialog();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                dismissLoadingDialog();//第二个失败--取消加载框加载框

                if(!isViewAttached()){
                    return;
                }

                if(ModelSourceExceptionUtils.dealCommonException(e,getView())){
                    dismissLoadingDialog();//判断loading
                    return;
                }

                // NoSuchElementException only closes the dialog, with no message.
                if(e instanceof NoSuchElementException){

                    dismissLoadingDialog();
                    return;
                }

                if(e instanceof ErrorCodeException){
                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                    dismissLoadingDialog();//第二个失败--取消加载框加载框

                    // As in the list presenter, the view must implement UserBadAuthorityView, and
                    // a true result means the error is already handled.
                    if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),requestStatus)){
                        return;
                    }

                    int code = requestStatus.getStateCode();
                    String desc = requestStatus.getStateMsg();

                    switch (code){

                        default:

                            showInfo(desc);
                            break;
                    }

                    return;
                }

                // Any other throwable gets the generic failed-to-get-data toast and a printed
                // stack trace.
                dismissLoadingDialog();//第三个失败--取消加载框加载框

                showInfo(R.string.util_toast_failed_get_data);
                e.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancelling stops result callbacks from reaching a detached view.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
