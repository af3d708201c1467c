package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;

/**
 * A booking's detail, with its cancel and house setting states.
 */
public interface HoaRecordDetailView extends HoaHouseSettingView, HoaCancelBookView, HoaUserView {
    void showLoadingHoaRecordDetailUi();

    void showFailHoaRecordDetailUi();

    void showEmptyHoaRecordDetailUi();

    void showHoaRecordDetailUi(HandoverAppointmentRecord record);
}
