package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * Presenter of pages without data of their own (the tip page).
 */
public class SampleFragmentPresenter extends BasePresenter<BaseView> {
}
