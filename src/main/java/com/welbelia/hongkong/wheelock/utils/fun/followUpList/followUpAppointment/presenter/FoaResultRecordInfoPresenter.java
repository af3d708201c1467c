/*
 * Builds the lines of the booking result page from FoaDataManager.sCache. Date and time come from
 * the chosen slot when there is one, otherwise from the cached booking. Address and owner come
 * from the booking, otherwise the address comes from FulModule's current property. Any piece that
 * can't be found is passed to the view as null.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.fun.handover.other.model.bean.CSPropertyBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaResultRecordView;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Date, time and unit of the slot being booked, or else of the current booking.
 */
public class FoaResultRecordInfoPresenter extends BasePresenter<FoaResultRecordView> {

    public void updateInfoUI() {
        if (!isViewAttached()) return;
        FoaSlotBean slot = FoaDataManager.sCache.getSelectedFoaSlotBean();
        FoaRecord record = FoaDataManager.sCache.getHandoverHouseRecord();
        String date = null, time = null, address = null, owner = null;
        if (slot != null) {
            // The date is the slot's start formatted yyyy-MM-dd, and the time reads as HH:mm -
            // HH:mm.
            date = slot.getStartTime().toString("yyyy-MM-dd");
            time = slot.getStartEndTimePeriod();
        } else if (record != null) {
            date = record.getFoaDateStr();
            time = record.getFoaTimeStr();
        }
        if (record != null) {
            address = Helper_address.getAddressFormatString(getContext(), record.getBuilding(), record.getFloor(), record.getUnit());
            owner = record.getNameOfOwner();
        } else {
            // With no booking, the address falls back to the current property and the owner stays
            // null.
            CSPropertyBean property = FulModule.getCurrentCSPropertyBean();
            if (property != null)
                address = Helper_address.getAddressFormatString(getContext(), property.getBuilding(), property.getFloor(), property.getUnit());
        }
        getView().setFoaRecordInfoUi(date, time, address, owner, FoaDataManager.sCache.getDefectId(), null);
    }
}
