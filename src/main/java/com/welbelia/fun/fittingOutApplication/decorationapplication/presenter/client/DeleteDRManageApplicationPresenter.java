/*
 * Deletes a decoration application by its id through the shared model in
 * DecorationApplicationDataManager, with a loading dialog shown while the request runs. When a
 * reply arrives and the view is attached, the server's message is shown, and a result type of 1
 * selects the success UI. A failed reply calls the failure UI with true, while each error path
 * with an attached view calls it with false. detachView cancels the request held in mSubscription.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.client;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationDataManager;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.ResultBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DeleteDRManageApplicationView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class DeleteDRManageApplicationPresenter extends BasePresenter<DeleteDRManageApplicationView> {
    private Subscription mSubscription;

    /**
     * Only delegates to the base class.
     */
    @Override
    public void attachView(DeleteDRManageApplicationView view) {
        super.attachView(view);
    }

    /**
     * 删除装修申请
     */
    public void DeleteDRManageApplication(String cardProId) {
        // Without an attached view nothing is sent, so no dialog is opened.
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        mSubscription = DecorationApplicationDataManager.sDecorationApplicationDataModel.DeleteDRManageApplication(cardProId).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                //数据获取成功
                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }
                showInfo(resultBean.getResultMessage());
                // The message is shown before the result type is checked, so the user sees it on
                // both success and failure.
                if (resultBean.getResultType() == 1) {
                    getView().showDeleteDRManageApplicationSuccUi();
                } else {
                    getView().showDeleteDRManageApplicationFailUi(true);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                //数据获取失败
                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }
                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    getView().showDeleteDRManageApplicationFailUi(false);
                } else if (e instanceof NoSuchElementException) {
                    getView().showDeleteDRManageApplicationFailUi(false);
                } else {
                    // The failure UI is shown before the error code is examined, so it appears
                    // even when the bad-authority handler takes over and returns.
                    getView().showDeleteDRManageApplicationFailUi(false);
                    if (e instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                            return;
                        }
                        int stateCode = requestStatus.getStateCode();
                        String message = requestStatus.getStateMsg();
                        showInfo(message);
                    } else {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling the delete request here stops its callbacks after the view detaches.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
