/*
 * Keeps one shared CourseUserDataModel in a static field and clears all of its caches on request.
 */
package com.welbelia.fun.interestclass.courseuser.model;

public class CourseUserDataManager {


    public static CourseUserDataModel sCourseUserDataModel = new CourseUserDataModel();

    public static void destroyAllCache() {
        sCourseUserDataModel.destroyAllCache();
    }

}
