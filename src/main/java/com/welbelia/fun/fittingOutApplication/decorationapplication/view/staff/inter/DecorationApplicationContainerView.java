package com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.utils.fragment.BaseFragment;

/**那些需要管理Fragment的Activity需要实现的接口*/

public interface DecorationApplicationContainerView extends CaBaseContainerView,DecorationApplicationPageStarterView,UserBadAuthorityView<UserInterface>,DateTimePickerView,DateTimePickerView1, AppPageContainerView {

    //--------------------------------------------静态量---------------------------------------------------

    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现DecorationApplicationContainerView接口";

    //Fragment放入的容器
    int mContainerResID = R.id.containerFl_decorationapplication_activity_main;


    //----------------------------------------------功能--------------------------------------------------

    /**
     * 得到顶部操作栏的View类，从而进行操作栏的管理
     * 顶部操作栏必须是，得到fragment来填充到activity的才有mToolBarManager，而作为普通fragment的子fragment则无权操作顶部操作栏，也就是顶部操作栏是从外到里决定的，外边可以对顶部操作栏操作
     * */
    DecorationApplicationTitleBarView getDecorationApplicationToolBarView();

    /**设置了当前正在显示的fragment*/
    void setCurrentFragment(BaseFragment fragment);

}
