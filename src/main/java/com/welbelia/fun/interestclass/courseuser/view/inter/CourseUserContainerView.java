/*
 * Contract the host activity must fulfil. It joins the base container, page navigation,
 * user-authority prompts and both date/time picker interfaces. It adds title-bar access and
 * current-fragment registration.
 */
package com.welbelia.fun.interestclass.courseuser.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.interestclass.R;

public interface CourseUserContainerView extends CaBaseContainerView, CourseUserPageStarterView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageContainerView{

    /**
     * Message of the RuntimeException the base fragments throw in onAttach when the host does not
     * implement this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现CourseUserContainerView接口";

    /**
     * Frame layout id that CourseUserBaseFragmentBuilder uses as the container for every fragment
     * it builds.
     */
    int mContainerResID = R.id.containerFl_courseuser_activity_main;

    /**
     * The base fragments allow this to return null and skip the title-bar reset in that case.
     */
    CourseUserTitleBarView getCourseUserToolBarView();

    /**
     * Called from each base fragment's onViewCreated with the fragment itself.
     */
    void setCurrentFragment( CourseUserBaseView fragment);
}
