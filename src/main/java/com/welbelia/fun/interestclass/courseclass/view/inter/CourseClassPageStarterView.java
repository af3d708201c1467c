/*
 * Navigation contract for the course class module. It opens the list and detail pages as Rx
 * Observables of Result, which carry the activity result together with the starting fragment. It
 * also steps back and leaves the module.
 */
package com.welbelia.fun.interestclass.courseclass.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.interestclass.course.view.inter.InterestClassCommonView;

import rx.Observable;

import rx_activity_result.Result;

public interface CourseClassPageStarterView extends AppPageStarterView, InterestClassCommonView {

    <T extends Fragment> Observable<Result<T>> showCourseClassListPage(Context context, T startFragment);

    <T extends Fragment> Observable<Result<T>> showCourseClassDetailPage(Context context, T fragment, String courseClassId);

    <T extends Fragment> Observable<Result<T>> showCourseClassDetailPage(Context context, T fragment, String courseClassId, String courseClassName);

    /**
     * Steps back one page.
     */
    void pageBack();

    /**
     * Steps back by the given number of pages.
     */
    void goBackPage(int step);

    void exitCourseClassModule();
}
