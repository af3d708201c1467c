/*
 * View for a course-user list that loads in several modes. The loading call takes three flags
 * saying which kind of load is running. The other states and the selection callback match the
 * single-load list view.
 */
package com.welbelia.fun.interestclass.courseuser.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.courseuser.model.bean.CourseUserBean;
import com.welbelia.utils.mvp.BaseView;

public interface CourseUserMultiListView extends BaseView,
        UserBadAuthorityView<UserInterface> {

    /**
     * The three flags let the view pick its loading indicator.
     */
    void showLoadingCourseUserListUi(boolean isRefreshing, boolean isLoadingMore, boolean isSilentLoading);

    void showFailCourseUserListUi();

    void showEmptyCourseUserListUi();

    void showCourseUserListUi();

    void showSelectedCourseUserUiAction(CourseUserBean courseUserBean);
}
