/*
 * Loads setting info from SettingDataManager for any base view and reports it through a listener
 * rather than through the view. reqSettingInfo shows a loading dialog, then calls getSucc or
 * getFail. Both callbacks use the listener without a null check, so setGetSettingInfoListener has
 * to come first. detachView cancels a pending load.
 */
package com.welbelia.basic.setting.presenter;

import com.welbelia.basic.R;
import com.welbelia.basic.pc_hk.model.error.ModelSourceExceptionUtils;
import com.welbelia.basic.setting.modle.SettingDataManager;
import com.welbelia.basic.setting.modle.bean.SettingInfo;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Loads the general settings (office phone ...) and hands them to the listener.
 */
public class GetSettingInfoPresenter<V extends BaseView> extends BasePresenter<V> {
    private GetSettingInfoListener mListener;
    private Subscription mSubscription;

    public void setGetSettingInfoListener(GetSettingInfoListener listener) {
        mListener = listener;
    }

    public void reqSettingInfo() {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // Only the latest load is kept; calling reqSettingInfo again replaces the stored
        // subscription.
        mSubscription = SettingDataManager.getSettingInfoObservable().subscribe(new Action1<SettingInfo>() {
            @Override
            public void call(SettingInfo settingInfo) {
                dismissLoadingDialog();
                if (isViewAttached()) {
                    // Results arriving after the view detaches are dropped.
                    mListener.getSucc(settingInfo);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }
                // getFail runs for each failure while a view is attached; the network toast is
                // added only when the shared handling did not take the error.
                mListener.getFail();
                if (!ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    showInfo(R.string.util_toast_network_fail);
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public interface GetSettingInfoListener {
        void getSucc(SettingInfo settingInfo);

        void getFail();
    }
}
