/*
 * Asks the attached sample fragment to refresh; a call made while no view is attached does
 * nothing.
 */
package com.welbelia.fun.handover.staff.followUpList.followUpAppointment.presenter;

import com.welbelia.fun.handover.staff.followUpList.followUpAppointment.view.base.SampleFragment;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Presenter of the sample page.
 */
public class SampleFragmentPresenter extends BasePresenter<SampleFragment> {
    public void updateUI() {
        if (isViewAttached()) getView().updateSpeUI1();
    }
}
