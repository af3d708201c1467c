/*
 * Names three pages of one module and tests whether a Uri belongs to one of them. Each nested
 * class pairs a PATH string, built from "/", MODULE_NAME and a page name, with
 * newAppLocalInstance. That method appends the same two names as path segments to the app URI
 * builder it gets from AppPageStarterPresenter. isCourseUserModulePage compares a Uri's path
 * against the three PATH constants.
 */
package com.welbelia.fun.interestclass.courseuser.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class CourseUserAppPage {

    public static final String MODULE_NAME = "CourseUserModule";

    public static class CourseUserList {
        public static final String PATH = "/" + MODULE_NAME + "/CourseUserList";
        public static final String PAGE_NAME = "CourseUserList";

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(CourseUserList.PAGE_NAME)
                    .build().toString();
        }
    }

    public static class CourseUserDetail {
        public static final String PATH = "/" + MODULE_NAME + "/CourseUserDetail";
        public static final String PAGE_NAME = "CourseUserDetail";

        /**
         * This is only the parameter's name; newAppLocalInstance does not add it to the URI it
         * builds.
         */
        public static final String PARAMETER_CourseUserId = "CourseUserId";

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(CourseUserDetail.PAGE_NAME)
                    .build().toString();
        }
    }

    public static class CourseUserCreator {
        public static final String PATH = "/" + MODULE_NAME + "/CourseUserCreator";
        public static final String PAGE_NAME = "CourseUserCreator";


        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(CourseUserCreator.PAGE_NAME)
                    .build().toString();
        }
    }

    /**
     * Matching is exact: "/CourseUserModule/CourseUserDetail" sets result to 1 and returns true,
     * while a trailing slash or any other path leaves -1 and returns false. A Uri with a null path
     * throws NullPointerException in the String switch.
     */
    public static boolean isCourseUserModulePage(Uri uri) {
        String path = uri.getPath();
        int result = -1;
        switch (path) {
            case CourseUserList.PATH:
                result = 0;
                break;
            case CourseUserDetail.PATH:
                result = 1;
                break;
            case CourseUserAppPage.CourseUserCreator.PATH:
                result = 2;
                break;
            default:
                break;
        }
        if (result < 0) {
            return false;
        } else {
            return true;
        }
    }
}
