/*
 * Contract for the activity that hosts follow-up appointment fragments. It gathers user, tips,
 * page-starter and bad-authority callbacks so each fragment can reach them through its container,
 * and it exposes a title bar that the fragments share.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.FulPageStarterView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.R;

/**
 * 容器view的接口，可以管理fragment的跳轉以及，activity的數據傳遞
 */

public interface FoaContainerView extends HkBadAuthorityHandlerView, FoaUserView, CaBaseContainerView, UserBadAuthorityView<UserInterface>, FoaTipsView,FulUserView,FulPageStarterView {
    /**
     * Android view id of the frame that receives fragments. It differs from the id
     * FulContainerView uses, so the two container types need different layouts.
     */
    public static final int mContainerResID= R.id.container_fl_main;

    /**
     * Returns the title bar shared by the fragments of this container.
     */
    FoaTitleBarView getFoaToolBarView();

    /**
     * Takes the FoaBaseFragment that the container should now show.
     */
    void setCurrentFragment(FoaBaseFragment foaBaseFragment);
}
