/*
 * Fetches a list of basic data from the shared model in DecorationApplicationDataManager and
 * passes it to the view, with a loading dialog around the request. Failures go to
 * showGetBasicDataFailUi. Its flag is true for common exceptions and NoSuchElementException, and
 * false for all other errors. Error codes also show the server message unless the bad-authority
 * handler consumes them, and detachView cancels the request kept in mSubscription.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.client;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationDataManager;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.BasicBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.GetBasicDataView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class GetBasicDataPresenter extends BasePresenter<GetBasicDataView> {
    private Subscription mSubscription;

    /**
     * Only delegates to the base class.
     */
    @Override
    public void attachView(GetBasicDataView view) {
        super.attachView(view);
    }

    /**
     * 获取基础数据
     */
    public void GetBasicData() {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // Unlike the edit request, no logged-in user is waited for: the model call is subscribed
        // to directly.
        mSubscription = DecorationApplicationDataManager.sDecorationApplicationDataModel.GetBasicData().subscribe(new Action1<List<BasicBean>>() {
            @Override
            public void call(List<BasicBean> basicBeanList) {
                //数据获取成功
                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }
                // The list is passed on exactly as received; an empty list still goes to the
                // success UI.
                getView().showGetBasicDataSuccUi(basicBeanList);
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
                    getView().showGetBasicDataFailUi(true);
                } else if (e instanceof NoSuchElementException) {
                    getView().showGetBasicDataFailUi(true);
                } else {
                    // The false flag is shown before the error code is inspected, so it appears
                    // even if the bad-authority handler returns early.
                    getView().showGetBasicDataFailUi(false);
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
        // Cancelling the fetch here stops its callbacks after the view detaches.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
