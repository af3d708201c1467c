/*
 * Holds one shared course-class data model in a static field; destroyAllCache clears that model's
 * caches.
 */
package com.welbelia.fun.interestclass.courseclass.model;

public class CourseClassDataManager {
    public static CourseClassDataModel sCourseClassDataModel = new CourseClassDataModel();

    public static void destroyAllCache() {
        sCourseClassDataModel.destroyAllCache();
    }
}
