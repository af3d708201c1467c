package com.welbelia.fun.interestclass.course;

import com.welbelia.fun.interestclass.other.OtherModule;

/**
 * Holder of the module's context, server option, estate and side; same shape as the interest-class OtherModule.
 */
public class CourseModule extends OtherModule {
    private static CourseModule sCourseModule;

    public static CourseModule getInstance() {
        if (sCourseModule == null) {
            synchronized (CourseModule.class) {
                if (sCourseModule == null) sCourseModule = new CourseModule();
            }
        }
        return sCourseModule;
    }
}
