package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;

import rx.Observable;

/**
 * Gives the logged-in owner; fails when nobody is logged in.
 */
public interface HoaUserView {
    Observable<HoaUserInterface> getHoaUser();
}
