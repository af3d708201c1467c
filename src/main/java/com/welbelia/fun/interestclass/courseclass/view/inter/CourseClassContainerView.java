/*
 * Gathers what a course class host activity must offer its fragments: base container duties, page
 * starting, handling of users without enough authority, two date-time pickers and app-page
 * hosting. It also tracks the current page and exposes the title bar. Fragments reach the host
 * through this type.
 */
package com.welbelia.fun.interestclass.courseclass.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.interestclass.R;

public interface CourseClassContainerView extends CaBaseContainerView, CourseClassPageStarterView, UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageContainerView {

    /**
     * The message states that the fragment's activity must extend FragmentActivity and implement
     * this interface.
     */
    public static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现CourseClassContainerView接口";

    //必须在FragmentActivity中
    int mContainerResID = R.id.containerFl_courseclass_activity_main;//显示当前fragment的页面主布局id

    /**
     * Takes a CourseClassBaseView, the type that accepts forwarded activity results and back
     * presses.
     */
    void setCurrentFragment(CourseClassBaseView currentFragment);

    CourseClassTitleBarView getCourseClassToolBarView();
}
