package com.welbelia.fun.interestclass.course.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * UI states the course detail presenter drives: loading first, then detail, empty or fail. It also
 * includes the login and authority actions from `UserBadAuthorityView`.
 */
public interface CourseDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showCourseDetailUi();

    void showLoadingCourseDetailUi();

    void showEmptyCourseDetailUi();

    void showFailCourseDetailUi();
}
