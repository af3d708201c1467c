package com.welbelia.fun.interestclass.courseuser;

import com.welbelia.fun.interestclass.other.OtherModule;

/**
 * Holder of the module's context, server option, estate and side; same shape as the interest-class OtherModule.
 */
public class CourseUserModule extends OtherModule {
    private static CourseUserModule sCourseUserModule;

    public static CourseUserModule getInstance() {
        if (sCourseUserModule == null) {
            synchronized (CourseUserModule.class) {
                if (sCourseUserModule == null) sCourseUserModule = new CourseUserModule();
            }
        }
        return sCourseUserModule;
    }
}
