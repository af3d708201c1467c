package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * Presenter of pages that only show what they are given (the tip page).
 */
public class SampleFragmentPresenter extends BasePresenter<BaseView> {
}
