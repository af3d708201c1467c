/*
 * Contract for the activity that hosts follow-up list fragments. It gathers user, page-starter and
 * bad-authority callbacks and owns the title bar that its fragments configure.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.FulPageStarterView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.R;

public interface FulContainerView extends CaBaseContainerView, FulUserView
        , HkBadAuthorityHandlerView
        , UserBadAuthorityView<UserInterface>
        , FulPageStarterView {

    /**
     * Android view id of the frame that takes fragments. It differs from FoaContainerView's
     * container_fl_main, so each container type uses its own layout.
     */
    final static int mContainerResID = R.id.container_fl_main_ful;

    /**
     * only for fragment with activity that implements FulContainerView
     *
     * @param fragment 将被加载进容器的fragment
     */
    void setCurrentFragment(FulBaseFragment fragment);

    /**
     * Returns the FulTitleBarView whose chainable setters let each fragment pick buttons and
     * listeners.
     */
    FulTitleBarView getFulToolBarView();

}
