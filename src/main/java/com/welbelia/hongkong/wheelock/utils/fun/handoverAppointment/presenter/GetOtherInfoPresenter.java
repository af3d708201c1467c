/*
 * Requests one rich-text item by type from HoaDataManager and keeps the last result for the view
 * to read. It reports the loading, shown, empty or failed state together with the type, so one
 * view can track several texts.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;

import rx.Subscription;

/**
 * Loads a text of GetOtherInfo by its type.
 */
public class GetOtherInfoPresenter extends HoaBasePresenter<GetOtherInfoView> {
    private OtherInfoBean mOtherInfoBean;
    /**
     * Only one request is live at a time. A new call unsubscribes the previous one, so an older
     * response cannot overwrite mOtherInfoBean.
     */
    private Subscription mSubscription;

    public void getOtherInfo(final int type) {
        getView().showLoadingOtherInfoUi(type);
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = HoaDataManager.getOtherInfoObservable(type).subscribe(bean -> {
            mOtherInfoBean = bean;
            if (isViewAttached()) getView().showOtherInfoUi(type);
        }, e -> {
            // isNoData already returns false when the view is detached, so the empty branch runs
            // only with a view attached.
            if (isNoData(e)) getView().showEmptyOtherInfoUi(type);
            else if (isViewAttached()) getView().showFailOtherInfoUi(type);
        });
    }

    public OtherInfoBean getOtherInfoBean() {
        return mOtherInfoBean;
    }
}
