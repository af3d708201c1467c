/*
 * Fetches a web address from the background server for the view to show, and follows that one
 * request through its states. updateWebUrlDetail shows the loading state and waits on the view's
 * login observable for a user. It then sends GetWebUrlFw with the fixed type and the caller's
 * fromType. The parsed WebUrlBean goes to the view's detail method, and a failure goes to its
 * empty or fail method. The pending subscription is kept so that detachView can cancel it.
 */
package com.welbelia.basic.fun.webUrl.presenter;

import com.google.gson.Gson;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.BasicFunModule;
import com.welbelia.basic.fun.model.FunRequest;
import com.welbelia.basic.fun.webUrl.bean.WebUrlBean;
import com.welbelia.basic.fun.webUrl.view.inter.WebUrlFwView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads the web page address of one kind (Type) for a caller (FromType): GetWebUrlFw.
 */
public class WebUrlFwPresenter extends BasePresenter<WebUrlFwView> {
    /**
     * Sent as Type on every request and fixed for the presenter's lifetime.
     */
    private final int mType;
    /**
     * Holds only the latest request; each call to updateWebUrlDetail overwrites it.
     */
    private Subscription mSubscription;

    public WebUrlFwPresenter(int type) {
        mType = type;
    }

    public void updateWebUrlDetail(final int fromType) {
        // Without a view there is nowhere to show states, so no request is made.
        if (!isViewAttached()) return;
        getView().showLoadingWebUrlDetailUi();
        final BasicFunModule m = BasicFunModule.getInstance();
        // The request starts only once the view's login observable emits a user, and each emitted
        // user triggers one request.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<WebUrlBean>>() {
                    @Override
                    public Observable<WebUrlBean> call(UserInterface user) {
                        FunRequest req = new FunRequest(m, "GetWebUrlFw", user, false).put("Type", mType).put("FromType", fromType);
                        // ModelSource runs the request and turns the reply string into a
                        // WebUrlBean with Gson.
                        return new ModelSource<>(m.getContext(), m.getBgServerOption(), req, new Func1<String, WebUrlBean>() {
                            @Override
                            public WebUrlBean call(String s) {
                                return new Gson().fromJson(s, WebUrlBean.class);
                            }
                        }).setIsDataValidFun(new Func1<WebUrlBean, Boolean>() {
                            @Override
                            public Boolean call(WebUrlBean b) {
                                // A reply whose WebUrl is null or empty counts as invalid data;
                                // for example, {"WebUrl":""} is rejected rather than passed on.
                                return b != null && b.getWebUrl() != null && !b.getWebUrl().isEmpty();
                            }
                        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setMode(2).Observable();
                    }
                })
                .subscribe(new Action1<WebUrlBean>() {
                    @Override
                    public void call(WebUrlBean bean) {
                        // The view may have detached while the request ran, in which case the
                        // result is dropped.
                        if (isViewAttached()) getView().showWebUrlDetailUi(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // Failures taken by the shared utility stop here; the remaining ones are
                        // sorted into empty or fail below.
                        if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(t, getView())) return;
                        // No element emitted, or server state code 2002, both lead to the empty
                        // state instead of the failure state.
                        if (t instanceof java.util.NoSuchElementException
                                || t instanceof ErrorCodeException && ((ErrorCodeException) t).getRequestStatus().getStateCode() == 2002)
                            getView().showEmptyWebUrlDetailUi();
                        else getView().showFailWebUrlDetailUi();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels an unfinished request so that its callbacks no longer reach this presenter.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }
}
