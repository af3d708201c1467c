/*
 * Screen states for a single course class list (content, loading, empty and failure), plus a
 * callback that acts on the chosen CourseClassBean.
 */
package com.welbelia.fun.interestclass.courseclass.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.courseclass.model.bean.CourseClassBean;
import com.welbelia.utils.mvp.BaseView;

public interface CourseClassListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showCourseClassListUi();

    void showLoadingCourseClassListUi();

    void showEmptyCourseClassListUi();

    void showFailCourseClassListUi();

    void showSelectedCourseClassUiAction(CourseClassBean courseClassBean);
}
