/*
 * View that a presenter drives while a course user is created and uploaded. The editor opens with
 * an upload argument. The same argument comes back on failure, or together with the server's
 * ResultBean on success.
 */
package com.welbelia.fun.interestclass.courseuser.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.courseuser.model.CourseUserServerInterface;
import com.welbelia.fun.interestclass.courseuser.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface CourseUserCreatorView extends BaseView,
        UserBadAuthorityView<UserInterface> {

    void showCourseUserEditorUI(CourseUserServerInterface.UploadCourseUserArg arg);

    /**
     * Receives the failed argument so the screen can keep or show the entered data.
     */
    void showUploadEditedCourseUserFailUi(CourseUserServerInterface.UploadCourseUserArg arg);

    /**
     * Gets both the uploaded argument and the server's result.
     */
    void showUploadEditedCourseUserSuccUi(CourseUserServerInterface.UploadCourseUserArg arg, ResultBean resultBean);
}
