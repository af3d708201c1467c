/*
 * Declares what an activity hosting the handover-appointment fragments must provide. It merges the
 * user, authority, tips, user-update, page-navigation and date-picker view contracts, and adds
 * access to the title bar and to the fragment currently shown.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.pub.view.inter.UserUpdateView;

/**
 * 容器需要实现的接口
 */

public interface HoaContainerView extends CaBaseContainerView, HoaUserView,
        UserBadAuthorityView<UserInterface>, HoaTipsView, UserUpdateView<HoaUserInterface>, HoaPageStarterView, DateTimePickerView {


    /**
     * Gives fragments the title bar shared through the hosting container.
     */
    HoaTitleBarView getHoaToolBarView();

    /**
     * 设置当前显示的fragment
     */
    void setCurrentFragment(HoaBaseFragment currentFragment);
    
    /**
     * Layout id of the frame that holds the module's fragments; as an interface field it is
     * implicitly public static final.
     */
    int mContainerResID = R.id.container_fl_main;
    /**
     * 该fragment所在的activity必须继承自FragmentActivity，
     * 且实现HoaContainerView接口
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现HoaContainerView接口";
}
