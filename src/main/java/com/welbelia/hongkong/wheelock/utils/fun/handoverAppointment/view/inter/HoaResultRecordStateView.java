package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * State of a booking, and the way to rate a finished handover.
 */
public interface HoaResultRecordStateView extends BaseView {
    void setHoaStateUi(String state);

    void showHoaEvaluateUi();

    void showEmptyUI();
}
