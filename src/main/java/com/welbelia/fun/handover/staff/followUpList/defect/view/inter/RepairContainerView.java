/*
 * Declares the activity-level host for repair screens, merging container, title bar, picker,
 * navigation and app page contracts.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.handover.staff.followUpList.fulmatters.view.inter.FulUserView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.utils.fragment.BaseFragment;

public interface RepairContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>,
                    FulUserView, DateTimePickerView1, FulPageStarterView, AppPageContainerView{
    /**
     * Interface fields are implicitly public static final, so this is a shared constant despite
     * its m prefix.
     */
    int mContainerResID = R.id.container_fl_main_ful;
    /**
     * Message stating that the hosting activity must extend FragmentActivity and implement
     * RepairContainerView.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现RepairContainerView接口";



    RepairTitleBarView getRepairToolBarView();

    //将frag设为当前显示的fragment
    void setCurrentFragment(BaseFragment frag);

}
