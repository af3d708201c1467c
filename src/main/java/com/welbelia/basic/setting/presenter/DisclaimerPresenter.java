/*
 * Fetches disclaimer text through SettingDataManager and hands it, with a localized title, to the
 * attached DisclaimerView, showing a loading dialog while the request runs. Two entry points, one
 * unwrapping an EstateSettingInfo and one receiving a plain string, share a single mSubscription.
 * While that subscription is active, a new call to either method returns without doing anything,
 * and detachView unsubscribes it. Both success and error callbacks dismiss the dialog before
 * checking that the view is still attached. Network-type errors become a toast, and other errors
 * are only printed.
 */
package com.welbelia.basic.setting.presenter;

import com.welbelia.basic.R;
import com.welbelia.basic.setting.modle.SettingDataManager;
import com.welbelia.basic.setting.modle.bean.EstateSettingInfo;
import com.welbelia.basic.setting.view.inter.DisclaimerView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 按{@link BasePresenter}规定新建的Presenter
 */
public class DisclaimerPresenter<P extends DisclaimerView> extends BasePresenter<P> {

    /**=========================================接口的业务逻辑函数=========================================*/
    public void showDisclaimer() {

        // With no view there is nothing to show, so no request and no loading dialog are started.
        if (!isViewAttached()) {
            return ;
        }
        // The same field is used by showDisclaimer4GoShop, so a pending go-shop request also
        // blocks this call.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            // 接口数据异步reload中,故在此返回
            return;
        }

        // Shown before subscribing; the success and error callbacks each dismiss it.
        showLoadingDialog();

        mSubscription = SettingDataManager.getDisclaimer().subscribe(new Action1<EstateSettingInfo>() {
            @Override
            public void call(EstateSettingInfo disclaimer) {
                // Dismissed ahead of the attach check, so the dismiss call runs on every result
                // path, including a detached view or a null result.
                dismissLoadingDialog();

                if (!isViewAttached()) {
                    return;
                }

                // A null result ends silently, with no toast and no disclaimer UI.
                if (disclaimer == null) {
                    return;
                }

                String disclaimersTitle = getView().getResourceString(R.string.hkUtils_settings_dialog_disclaimer);

                // Only getAndroidDisclaimer is passed on; no other value from the
                // EstateSettingInfo is used here.
                getView().showDisclaimerUi(disclaimersTitle, disclaimer.getAndroidDisclaimer());

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                dismissLoadingDialog();

                if (!isViewAttached()) {
                    return;
                }

                // NoSuchElementException, NetworkException and ServerResultFormatException all map
                // to the same network-failure toast. Any other error is only printed, and the user
                // sees nothing.
                if (e instanceof NoSuchElementException
                        || e instanceof ModelSource.NetworkException
                        || e instanceof ServerResultFormatException) {
                    getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                }else {
                    e.printStackTrace();
                }
            }
        });

        return ;
    }

    /**
     * Same flow as showDisclaimer, but the data manager emits the disclaimer body as a String,
     * which goes to the view unchanged.
     */
    public void showDisclaimer4GoShop() {
        if (!isViewAttached()) {
            return ;
        }
        if (mSubscription!= null && !mSubscription.isUnsubscribed()) {
            // 接口数据异步reload中,故在此返回
            return;
        }

        showLoadingDialog();

        mSubscription = SettingDataManager.getDisclaimer4GoShop().subscribe(new Action1<String>() {
            @Override
            public void call(String disclaimerContent) {
                dismissLoadingDialog();

                if (!isViewAttached()) {
                    return;
                }

                // A null string shows nothing, but an empty string still opens the disclaimer UI
                // with a blank body.
                if (disclaimerContent == null) {
                    return;
                }

                String disclaimersTitle = getView().getResourceString(R.string.hkUtils_settings_dialog_disclaimer);

                getView().showDisclaimerUi(disclaimersTitle, disclaimerContent);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                dismissLoadingDialog();

                if (!isViewAttached()) {
                    return;
                }

                if (e instanceof NoSuchElementException
                        || e instanceof ModelSource.NetworkException
                        || e instanceof ServerResultFormatException) {
                    getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                }else {
                    e.printStackTrace();
                }
            }
        });

        return ;
    }
    /**=========================================接口的业务逻辑函数end=========================================*/

    /**=========================================Presenter生命周期===========================================*/
    @Override
    public void detachView(boolean retainInstance) {
        // The base detach runs first, so a callback that arrives before the unsubscribe finds no
        // view attached and returns early.
        super.detachView(retainInstance);
        // 防止内存泄露
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
    /**=========================================Presenter生命周期=========================================*/

    private Subscription mSubscription;
}
