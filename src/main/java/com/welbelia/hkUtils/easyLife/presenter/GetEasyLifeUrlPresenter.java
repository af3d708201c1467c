/*
 * Presenter that loads the easy-life web address for an attached GetEasyLifeUrlView. getWebUrl
 * shows loading and sends GetEasyLifeUrl through HkUtilsModule.getResultObservable. It parses the
 * reply into an EasyLifeUrlBean and reports success, empty or failure, after which the view reads
 * the bean through getWebUrlString. Only one request runs at a time: a live mSubscription blocks
 * new calls, and detachView cancels it.
 */
package com.welbelia.hkUtils.easyLife.presenter;

import com.google.gson.Gson;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.easyLife.model.EasyLifeServerInterface;
import com.welbelia.hkUtils.easyLife.model.bean.EasyLifeUrlBean;
import com.welbelia.hkUtils.easyLife.view.inter.GetEasyLifeUrlView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.Subscription;
import rx.functions.Action1;

public class GetEasyLifeUrlPresenter extends BasePresenter<GetEasyLifeUrlView> {
    private EasyLifeUrlBean mEasyLifeUrlBean;
    private Subscription mSubscription;

    public void getWebUrl() {
        if (!isViewAttached()) {
            return;
        }
        // A second call while a request is pending is ignored, and no second loading screen is
        // shown.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        getView().showLoadingGetWebUrlUi();
        HkUtilsModule module = HkUtilsModule.getInstance();
        mSubscription = module.getResultObservable(module.getContext(), new EasyLifeServerInterface.GetEasyLifeUrl())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        // The bean is stored before the attachment check, so getWebUrlString
                        // reflects the latest reply even when no view is updated. Gson returns
                        // null for an empty reply, which the next check catches.
                        mEasyLifeUrlBean = new Gson().fromJson(result, EasyLifeUrlBean.class);
                        if (!isViewAttached()) {
                            return;
                        }
                        // A missing bean or missing WebUrl is treated as an empty result, not a
                        // failure.
                        if (mEasyLifeUrlBean == null || mEasyLifeUrlBean.getWebUrl() == null) {
                            getView().showEmptyGetWebUrlUi();
                        } else {
                            getView().showGetWebUrlSuccUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // When dealCommonException returns true it has dealt with the error
                        // through the view, and the page only shows the fail state. An
                        // ErrorCodeException shows the server's message and the empty state.
                        // Anything else is printed and shown as a failure.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailGetWebUrlUi();
                        } else if (throwable instanceof ErrorCodeException) {
                            showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                            getView().showEmptyGetWebUrlUi();
                        } else {
                            throwable.printStackTrace();
                            getView().showFailGetWebUrlUi();
                        }
                    }
                });
    }

    /** The last URL fetched, or null. */
    public EasyLifeUrlBean getWebUrlString() {
        return mEasyLifeUrlBean;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling stops callbacks after detach and frees getWebUrl to start a new request next
        // time.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
