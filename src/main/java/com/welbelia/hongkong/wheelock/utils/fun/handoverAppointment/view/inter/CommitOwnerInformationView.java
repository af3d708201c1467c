package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

/**
 * The owner information page that submits the booking.
 */
public interface CommitOwnerInformationView extends HoaHouseSettingView, GetOtherInfoView, HoaUserView {
    void setHoaDateTimeUi(String date);

    void updateSpeUI1();

    void showEmptyUI();

    void go2HoaResultRecordUi();

    void showNotCarSpaceUi();
}
