/*
 * Fills the result page header from the user and sCache. A selected slot takes precedence over the
 * booked record, and the address comes from the user's building, floor and unit in both cases.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaResultRecordView;
import com.welbelia.utils.helper.Helper_Address;

import org.joda.time.DateTime;

/**
 * Header of the booking: the slot being booked, else the booked record (HoaDataManager.sCache).
 */
public class HoaResultRecordInfoPresenter extends HoaBasePresenter<HoaResultRecordView> {

    public void updateInfoUI() {
        getView().getHoaUser().subscribe(user -> {
            if (!isViewAttached()) return;
            String address = Helper_Address.getAddressFormatString(getContext(), user.getBuilding(), user.getFloor(), user.getUnit());
            HoaSlotBean slot = HoaDataManager.sCache.getSelectedHoaSlotBean();
            HandoverAppointmentRecord record = HoaDataManager.sCache.getHandoverHouseRecord();
            // With a slot, the contact shown is the user's own profile. With only a record, it is
            // the name, tel and email saved in the booking. With neither, the header is left
            // unchanged.
            if (slot != null) {
                getView().setHoaRecordInfoUi(slot.getStartTime().toString("yyyy-MM-dd"), slot.getStartEndTimePeriod(), address,
                        user.getUserName(), user.getMobilePhone(), user.getEmail());
            } else if (record != null) {
                getView().setHoaRecordInfoUi(record.getHandoverHouseDate(), record.getStartEndTimePeriod(), address,
                        record.getNameOfOwner(), record.getContactTel1(), record.getContactEmail1());
            }
        }, e -> isNoData(e));
    }

    public DateTime getHandoverHouseDateTime() {
        HoaSlotBean slot = HoaDataManager.sCache.getSelectedHoaSlotBean();
        // Uses the slot start first, else the record's date, so at least one of the two must be
        // cached.
        return slot != null ? slot.getStartTime() : HoaDataManager.sCache.getHandoverHouseRecord().getHandoverHouseDateTime();
    }
}
