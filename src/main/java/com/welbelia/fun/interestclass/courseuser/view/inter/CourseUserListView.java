/*
 * View for a single-load course-user list. It has loading, failure, empty and content states and a
 * callback for a chosen entry. Only the selection callback carries data.
 */
package com.welbelia.fun.interestclass.courseuser.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.courseuser.model.bean.CourseUserBean;
import com.welbelia.utils.mvp.BaseView;

public interface CourseUserListView extends BaseView,
        UserBadAuthorityView<UserInterface> {

    void showLoadingCourseUserListUi();

    void showFailCourseUserListUi();

    void showEmptyCourseUserListUi();

    void showCourseUserListUi();

    /**
     * Called with the chosen bean.
     */
    void showSelectedCourseUserUiAction(CourseUserBean courseUserBean);
}
