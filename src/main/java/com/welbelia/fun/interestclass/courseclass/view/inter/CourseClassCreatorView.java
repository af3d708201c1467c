/*
 * View contract for creating or editing a course class. The editor is shown for an
 * UploadCourseClassArg. The upload result is then reported with that same argument: on success
 * together with the server's ResultBean, on failure with the argument alone.
 */
package com.welbelia.fun.interestclass.courseclass.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.courseclass.model.CourseClassServerInterface;
import com.welbelia.fun.interestclass.courseclass.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface CourseClassCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showCourseClassEditorUI(CourseClassServerInterface.UploadCourseClassArg arg);

    void showUploadEditedCourseClassSuccUi(CourseClassServerInterface.UploadCourseClassArg arg, ResultBean resultBean);

    void showUploadEditedCourseClassFailUi(CourseClassServerInterface.UploadCourseClassArg arg);
}
