/*
 * A title-bar contract that adds visibility, enable and click setters for report, submit and save
 * items. It extends the base bar parameterized with its own type.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Every setter returns the bar itself, so calls can be chained.
 */
public interface FoaTitleBarView extends CaBaseTitleBarView<FoaTitleBarView> {
    FoaTitleBarView showReport(boolean show);
    FoaTitleBarView showSubmitTv(boolean show);
    FoaTitleBarView showSave(boolean show);
    /**
     * Only submit has an enable setter; report and save change only their visibility.
     */
    FoaTitleBarView setSubmitEnable(boolean enable);
    FoaTitleBarView clickReport(View.OnClickListener clickListener);
    FoaTitleBarView clickSubmitTv(View.OnClickListener clickListener);
    FoaTitleBarView clickSave(View.OnClickListener clickListener);
}
