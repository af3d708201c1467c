/*
 * View for one course user's detail screen, with separate loading, failure, empty and content
 * states, plus user-authority prompts. None of the state methods carries data.
 */
package com.welbelia.fun.interestclass.courseuser.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface CourseUserDetailView extends BaseView,
        UserBadAuthorityView<UserInterface> {

    void showLoadingCourseUserDetailUi();

    void showFailCourseUserDetailUi();

    void showEmptyCourseUserDetailUi();

    void showCourseUserDetailUi();

}
