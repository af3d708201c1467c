/*
 * View told the outcome of editing a course user. Success passes the edit argument and the
 * server's ResultBean, and failure passes only the argument.
 */
package com.welbelia.fun.interestclass.courseuser.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.courseuser.model.CourseUserServerInterface;
import com.welbelia.fun.interestclass.courseuser.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface CourseUserOperationsView extends BaseView,
        UserBadAuthorityView<UserInterface> {

    void showEditCourseUserSuccUi(CourseUserServerInterface.EditCourseUserArg arg, ResultBean resultBean);

    void showEditCourseUserFailUi(CourseUserServerInterface.EditCourseUserArg arg);
}
