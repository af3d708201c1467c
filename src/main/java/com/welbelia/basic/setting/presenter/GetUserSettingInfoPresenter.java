/*
 * Loads the current user's SettingInfo for a UserSettingInfoView and reports success or failure
 * back to it. The view supplies the user; if no user is logged in, the failure UI is shown and no
 * request is made. Each call cancels and replaces any pending request instead of being skipped,
 * and detachView cancels whatever request is still pending. On error, the failure UI is shown
 * first and the shared common-exception handler is tried next. Only errors it does not handle lead
 * to a network toast or a printed stack trace.
 */
package com.welbelia.basic.setting.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.R;
import com.welbelia.basic.pc_hk.model.error.ModelSourceExceptionUtils;
import com.welbelia.basic.setting.modle.SettingDataManager;
import com.welbelia.basic.setting.modle.bean.SettingInfo;
import com.welbelia.basic.setting.view.inter.UserSettingInfoView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 按{@link BasePresenter}规定新建的Presenter
 */
public class GetUserSettingInfoPresenter<U extends UserInterface> extends BasePresenter<UserSettingInfoView<U>> {

    /**=========================================接口的业务逻辑函数=========================================*/
    public void reqSettingInfo() {
        if (!isViewAttached()) {
            return ;
        }

        final U user;
        try {
            user = getView().getUser();
        } catch (UserNotLoginException e) {
            // Reported as an ordinary failure, with no toast and no request sent.
            getView().showFailSettingUiAction();
            return ;
        }

        // There is no in-flight check here. Each call cancels the previous request before replacing
        // mSubscription, and the latest request is unsubscribed on detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = SettingDataManager.getUserSettingInfoObservable(user)
                .subscribe(new Action1<SettingInfo>() {
                    @Override
                    public void call(SettingInfo res) {

                        if (!isViewAttached()) {
                            return;
                        }

                        // No null check is made on res here, so the view receives whatever the
                        // observable emits.
                        getView().showSettingUiAction(res);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                        if (!isViewAttached()) {
                            return;
                        }

                        // Called before the common handler, so the failure UI appears whichever
                        // way the error is handled afterwards.
                        getView().showFailSettingUiAction();
                        // A true return means the shared utility has already dealt with the error,
                        // so no toast or stack trace follows. The view is cast to BaseView for
                        // this call.
                        if (ModelSourceExceptionUtils.dealCommonException(e, (BaseView) getView())) {
                            return;
                        }

                        // Network, format and no-element errors share one toast; any other error
                        // is only printed.
                        if (e instanceof NoSuchElementException
                                || e instanceof ModelSource.NetworkException
                                || e instanceof ServerResultFormatException) {
                            getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                        } else {
                            e.printStackTrace();
                        }

                    }
                });

    }
    /**=========================================接口的业务逻辑函数end======================================*/


    /**=========================================Presenter生命周期===========================================*/
    @Override
    public void detachView(boolean retainInstance) {
        // The base detach comes before the unsubscribe, so a late callback still hits the
        // isViewAttached guard and returns.
        super.detachView(retainInstance);
        // 防止内存泄露
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
    /**=========================================Presenter生命周期=========================================*/

    private Subscription mSubscription;
}
