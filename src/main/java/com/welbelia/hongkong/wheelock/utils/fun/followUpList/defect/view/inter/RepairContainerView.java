package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.utils.fragment.BaseFragment;

/**
 * 视图的容器宿主的接口，给fragment使用的
 */
public interface RepairContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>,
        FulUserView, DateTimePickerView1, FulPageStarterView, AppPageContainerView {

    /**
     * WARM
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现RepairContainerView接口";

    /**
     * 业务模块fragment容器的resId
     */
    int mContainerResID = R.id.container_fl_main_ful;

    /**
     * 获取RepairTitleBarView
     */
    RepairTitleBarView getRepairToolBarView();

    /**
     * 设置当前显示的fragment
     */
    void setCurrentFragment(BaseFragment baseFragment);
}
