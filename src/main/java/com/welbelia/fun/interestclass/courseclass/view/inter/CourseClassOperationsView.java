/*
 * Reports the outcome of editing a course class back to the screen that asked for it. Success
 * carries the edit argument and the server's ResultBean.
 */
package com.welbelia.fun.interestclass.courseclass.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.courseclass.model.CourseClassServerInterface;
import com.welbelia.fun.interestclass.courseclass.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface CourseClassOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEditCourseClassSuccUi(CourseClassServerInterface.EditCourseClassArg arg,ResultBean bean);
    /**
     * On failure only the edit argument is returned, so the view must rely on it to know which
     * edit failed.
     */
    void showEditCourseClassFailUi(CourseClassServerInterface.EditCourseClassArg arg);
}
