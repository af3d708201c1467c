package com.welbelia.fun.interestclass.course.view.inter;

import android.content.Context;

/**
 * Navigation to registration screens: creating a record for a course, or listing records.
 */
public interface InterestClassCommonView {
    void showRegisterRecordCreator(Context context, String courseId);

    void showRegisterRecordListPage(Context context);
}
