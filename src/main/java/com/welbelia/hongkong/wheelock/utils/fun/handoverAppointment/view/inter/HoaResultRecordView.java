package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * Header of a booking: day, time, unit address, owner name, phone and e-mail.
 */
public interface HoaResultRecordView extends BaseView, HoaUserView {
    void setHoaRecordInfoUi(String hoaDate, String hoaTime, String unitAddress, String ownerName, String tel, String email);
}
