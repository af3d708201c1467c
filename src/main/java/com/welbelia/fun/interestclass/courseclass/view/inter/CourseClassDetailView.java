/*
 * Display states for a course class detail screen (content, loading, empty and failed), plus
 * handling of users without enough authority.
 */
package com.welbelia.fun.interestclass.courseclass.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface CourseClassDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showCourseClassDetailUi();

    void showLoadingCourseClassDetailUi();

    void showEmptyCourseClassDetailUi();

    void showFailCourseClassDetailUi();
}
