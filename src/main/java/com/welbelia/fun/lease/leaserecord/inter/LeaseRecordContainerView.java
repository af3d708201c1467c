/*
 * Contract for the activity hosting lease-record fragments, implemented by LeaseRecordActivity.
 * LeaseRecordBaseFragment forwards its login, authority and picker actions here.
 */
package com.welbelia.fun.lease.leaserecord.inter;


import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaserecord.view.base.LeaseRecordTitleBarManager;


public interface LeaseRecordContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {
    /**
     * BaseLeaseRecordFragmentBuilder puts every fragment into this container, so the activity
     * layout must contain this id.
     */
    int mContainerResID = R.id.containerFl_leaserecord_activity_main;

    void setCurrentFragment(LeaseRecordBaseView currentFragment);

    LeaseRecordTitleBarManager getLeaseRecordToolBarView();

    void pageBack();

    void openHtmlContent(String html, String title);

}
