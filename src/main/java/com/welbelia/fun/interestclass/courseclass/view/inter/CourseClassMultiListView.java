/*
 * The same list states as a single list, but loading takes three flags, so one screen can tell a
 * first load, a pull refresh and a load-more apart.
 */
package com.welbelia.fun.interestclass.courseclass.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.courseclass.model.bean.CourseClassBean;
import com.welbelia.utils.mvp.BaseView;

public interface CourseClassMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showCourseClassListUi();

    /**
     * Flags arrive by position; CourseClassMultiListFragment names the last two refresh and
     * loadMore.
     */
    void showLoadingCourseClassListUi(boolean showLoading, boolean pullRefresh, boolean fromPreo);

    void showEmptyCourseClassListUi();

    void showFailCourseClassListUi();

    void showSelectedCourseClassUiAction(CourseClassBean courseClassBean);
}
