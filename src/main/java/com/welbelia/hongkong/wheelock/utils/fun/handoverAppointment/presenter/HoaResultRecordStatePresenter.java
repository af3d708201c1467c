/*
 * Shows the cached record's state text from its string resource and, for status 3, adds the rating
 * entry.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaResultRecordStateView;

/**
 * State of the booked record; a finished handover (3) can be rated.
 */
public class HoaResultRecordStatePresenter extends HoaBasePresenter<HoaResultRecordStateView> {

    public void updateDetailUI() {
        HandoverAppointmentRecord record = HoaDataManager.sCache.getHandoverHouseRecord();
        if (record == null) {
            getView().showEmptyUI();
            return;
        }
        getView().setHoaStateUi(getResourceString(record.getBookStatusStrResId()));
        // The state text is set for every cached record first, and only status 3 then shows
        // rating.
        if (record.getHandoverStatus() == 3) getView().showHoaEvaluateUi();
    }
}
