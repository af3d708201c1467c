/*
 * Fetches the setting for a user and date from HoaDataManager, keeps the latest result for the
 * view to read, and reports the loading, shown, empty or failed state.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverHouseSettingBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaHouseSettingView;

/**
 * Loads the handover setting of a day together with the owner's latest booking.
 */
public class HoaHouseSettingPresenter extends HoaBasePresenter<HoaHouseSettingView> {
    /**
     * Null until the first success. A failed reload keeps the previous bean.
     */
    private HandoverHouseSettingBean mHandoverHouseSettingBean;

    public void getHouseSetting(HoaUserInterface user, String date) {
        getView().showLoadingHouseSettingUi();
        // Earlier requests are not cancelled here, so with overlapping calls the last response to
        // arrive sets the bean.
        HoaDataManager.getHandoverHouseSettingObservable(user, date).subscribe(bean -> {
            mHandoverHouseSettingBean = bean;
            if (isViewAttached()) getView().showHouseSettingUi();
        }, e -> {
            if (isNoData(e)) getView().showEmptyHouseSettingUi();
            else if (isViewAttached()) getView().showFailHouseSettingUi();
        });
    }

    public HandoverHouseSettingBean getHandoverHouseSettingBean() {
        return mHandoverHouseSettingBean;
    }
}
