package com.welbelia.fun.interestclass.courseregisterotherinfo;

import com.welbelia.fun.interestclass.other.OtherModule;

/**
 * Holder of the module's context, server option, estate and side; same shape as the interest-class OtherModule.
 */
public class CourseRegisterOtherInfoModule extends OtherModule {
    private static CourseRegisterOtherInfoModule sCourseRegisterOtherInfoModule;

    public static CourseRegisterOtherInfoModule getInstance() {
        if (sCourseRegisterOtherInfoModule == null) {
            synchronized (CourseRegisterOtherInfoModule.class) {
                if (sCourseRegisterOtherInfoModule == null) sCourseRegisterOtherInfoModule = new CourseRegisterOtherInfoModule();
            }
        }
        return sCourseRegisterOtherInfoModule;
    }
}
