/*
 * Navigation contract for the course-user module. It offers plain page starts and backs, and two
 * page launches whose Observables emit a Result typed to the fragment passed as fragmentToReturn.
 */
package com.welbelia.fun.interestclass.courseuser.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.interestclass.courseuser.model.bean.CourseUserBean;

import rx.Observable;

import rx_activity_result.Result;

public interface CourseUserPageStarterView extends AppPageStarterView {

    void startCourseUserMamagerListPage(Context context);

    void pageBack();

    /**
     * Unlike pageBack, this takes the result code to hand back.
     */
    void goBackPage(int resultCode);

    <T extends Fragment> Observable<Result<T>>
    showCourseUserEditorPage(Context context, T fragmentToReturn, String requestId, CourseUserBean courseUserBean);

    <T extends Fragment> Observable<Result<T>>
    showCourseUserListPage(Context context, T fragmentToReturn);

    void exitCourseUserModule();
}
