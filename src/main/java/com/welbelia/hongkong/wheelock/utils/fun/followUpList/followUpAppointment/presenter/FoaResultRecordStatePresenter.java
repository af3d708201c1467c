/*
 * Shows the status text of the booking in FoaDataManager.sCache, or the empty UI when there is
 * none. A booking with status BOOK_STATUS_3_HO_COMPLETE also gets the option to rate the visit.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaResultRecordStateView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * State of the current booking; a finished visit can be rated.
 */
public class FoaResultRecordStatePresenter extends BasePresenter<FoaResultRecordStateView> {

    public void updateDetailUI() {
        if (!isViewAttached()) return;
        FoaRecord record = FoaDataManager.sCache.getHandoverHouseRecord();
        if (record == null) {
            getView().showEmptyUI();
            return;
        }
        getView().setFoaStateUi(getResourceString(record.getBookStatusStrResId()));
        if (record.getStatus() == FoaRecord.BOOK_STATUS_3_HO_COMPLETE) getView().showFoaEvaluateUi();
    }
}
