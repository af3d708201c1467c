/*
 * Gathers into one type the contracts an activity hosting the register-record fragments must meet:
 * container behaviour, page starting, authority errors, date pickers and app-page container
 * behaviour. It also hands out the title bar and lets fragments register themselves as the current
 * one.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.visitorregister.R;

/**
 * <p/>
 * 类说明：注册记录功能的各个界面的管理接口，当所在的Activity被销毁时，该各个由各界面的Fragment发起的请求均取消
 * <p/>
 */
public interface RegisterRecordStaffContainerView
        extends CaBaseContainerView,
        RegisterRecordStaffPageStarterView,
        UserBadAuthorityView<UserInterface>,
        DateTimePickerView, DateTimePickerView1,
        AppPageContainerView {

    /**
     * Interface fields are implicitly public static final; this holds the message telling the host
     * to be a FragmentActivity that implements the container interface.
     */
    public final static String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现RegisterRecordContainerView接口";

    /**
     * Layout id of the container that holds the fragments.
     */
    final int mContainerResID = R.id.containerFl_registerrecord_activity_main;

    RegisterRecordTitleBarView getRegisterRecordToolBarView();
    /**
     * Fragments call this so the host tracks which one is current.
     */
    void setCurrentFragment(RegisterRecordBaseView registerRecordBaseView);
}
