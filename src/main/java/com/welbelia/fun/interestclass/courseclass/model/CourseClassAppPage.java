/*
 * Defines the addresses of the module's three pages. Each page's path is "/CourseClassModule/<page
 * name>", for example "/CourseClassModule/CourseClassList". Each newAppLocalInstance builds the
 * full URI string by adding those same two segments to the app URI builder.
 * isCourseClassModulePage recognises a Uri by comparing its path with the three paths exactly.
 */
package com.welbelia.fun.interestclass.courseclass.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class CourseClassAppPage {

    public static final String MODULE_NAME = "CourseClassModule";

    public static class CourseClassList {
        public static final String PAGE_NAME = "CourseClassList";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance(){
            return new AppPageStarterPresenter()
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }

    public static class CourseClassDetail {
        public static final String PAGE_NAME = "CourseClassDetail";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * newAppLocalInstance below does not add this parameter; the URI it returns carries only
         * the two path segments.
         */
        public static final String PARAMETER_CourseClassId = "CourseClassId";

        public static String newAppLocalInstance(){
            return new AppPageStarterPresenter()
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }

    public static class CourseClassCreator {
        public static final String PAGE_NAME = "CourseClassCreator";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance(){
            return new AppPageStarterPresenter()
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }

    /**
     * The comparison is an exact string match, so a trailing slash or an extra segment returns
     * false. Switching on a null path throws NullPointerException.
     */
    public static boolean isCourseClassModulePage(Uri uri){
        switch (uri.getPath()){
            case CourseClassList.PATH:
            case CourseClassDetail.PATH:
            case CourseClassCreator.PATH: return true;
        }
        return false;
    }
}
