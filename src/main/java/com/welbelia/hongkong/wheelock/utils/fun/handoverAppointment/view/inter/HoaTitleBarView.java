/*
 * Title bar operations for the handover pages. Each method returns the bar itself, so calls chain,
 * as in showSubmitTv(true).setSubmitEnable(false).clickSubmitTv(listener).
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Title bar of the handover appointment pages, with a submit button.
 */
public interface HoaTitleBarView extends CaBaseTitleBarView<HoaTitleBarView> {
    HoaTitleBarView showReport(boolean show);

    HoaTitleBarView clickReport(View.OnClickListener listener);

    HoaTitleBarView showSubmitTv(boolean show);

    HoaTitleBarView setSubmitEnable(boolean enable);

    HoaTitleBarView clickSubmitTv(View.OnClickListener listener);
}
