/*
 * Contract for the activity that hosts register-record pages. It combines page starting,
 * bad-authority handling, two date-time pickers and app-page hosting, exposes the register-record
 * toolbar and is told which page is current.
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
 * Owner-side host of the register-record pages (twin of RegisterRecordStaffContainerView).
 */
public interface RegisterRecordContainerView
        extends CaBaseContainerView,
        RegisterRecordPageStarterView,
        UserBadAuthorityView<UserInterface>,
        DateTimePickerView, DateTimePickerView1,
        AppPageContainerView {

    /**
     * Interface fields are implicitly static and final, so every host shares this container id.
     */
    int mContainerResID = R.id.containerFl_registerrecord_activity_main;

    RegisterRecordTitleBarView getRegisterRecordToolBarView();

    void setCurrentFragment(RegisterRecordBaseView registerRecordBaseView);
}
