/*
 * Contract for the activity hosting course pages. It owns the fragment frame and the toolbar,
 * tracks the current page, and handles navigation back and between list and detail pages. It also
 * provides the login and authority UI actions that fragments delegate to it. Page-opening methods
 * return observables of activity results.
 */
package com.welbelia.fun.interestclass.course.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.R;

import rx.Observable;
import rx_activity_result.Result;

public interface CourseContainerView extends CaBaseContainerView, InterestClassCommonView, UserBadAuthorityView<UserInterface> {
    /**
     * Interface fields are implicitly static final; builders read this id as the frame that course
     * fragments are placed into.
     */
    int mContainerResID = R.id.containerFl_course_activity_main;

    void setCurrentFragment(CourseBaseView currentFragment);

    CourseTitleBarView getCourseToolBarView();

    void pageBack();

    void goBackPage(int step);

    void exitCourseModule();

    <T extends Fragment> Observable<Result<T>> showCourseListPage(Context context, T fragment);

    <T extends Fragment> Observable<Result<T>> showCourseDetailPage(Context context, T fragment, String courseId);
}
