/*
 * Defines the routes of the InterestClass module: each nested class holds a page name, a path of
 * the form "/InterestClass/<page name>" and a factory that builds an app URI string for that page.
 * The factories take their base builder from a new AppPageStarterPresenter, so scheme and
 * authority come from there. isInterestClassModulePage answers whether a URI belongs to this
 * module by comparing its path with the six PATH constants. PARAMETER_ constants only name the
 * keys pages use; nothing here adds them to a URI.
 */
package com.welbelia.fun.interestclass;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class InterestClassAppPage {
    /**
     * 本模块的名称
     * */
    public static final String MODULE_NAME = "InterestClass";
    /**
     * 判断指定的appUri是否是指向本模块中的某个页面
     * */
    public static boolean isInterestClassModulePage(@NonNull Uri appUri){
        // Uri.getPath can return null, for example for an opaque URI, and a switch on a null
        // String throws NullPointerException.
        String path = appUri.getPath();
        // Matching is exact and case-sensitive: "/InterestClass/HomePage" gives true, while
        // "/InterestClass/HomePage/" or "/interestclass/HomePage" give false.
        switch (path){
            case InterestClassCourseDetail.PATH:
            case RegisterRecordList.PATH:
            case CourseDetail.PATH:
            case RegisterRecordDetail.PATH:
            case RegisterRecordCreator.PATH:
            case HomePage.PATH:
                return true;
            default:
                return false;
        }
    }

    /**
     * 课程子模块：——《课程详情》
     * */
    public static class CourseDetail{
        /**
         * Page that takes a course id under the key "CourseId".
         */
        public static final String PAGE_NAME = "CourseDetail";
        /**
         * 参数
         * */
        public static final String PARAMETER_CourseId = "CourseId";
        /**
         * 页面路径
         * */
        public static final String PATH = "/"+MODULE_NAME +"/"+PAGE_NAME;
        /**
         * 生成本App的默认实例
         * */
        public static String newAppLocalInstance(){
            // A fresh presenter is created on each call; appending "InterestClass" then
            // "CourseDetail" gives a path ending in "/InterestClass/CourseDetail", which
            // isInterestClassModulePage matches only if the base builder has no path of its own.
            // No course id is added.
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }

    /**
     * Module home page; it defines no parameter key.
     */
    public static class HomePage{
        public static final String PAGE_NAME = "HomePage";
        /**
         * 页面路径
         * */
        public static final String PATH = "/"+MODULE_NAME +"/"+PAGE_NAME;
        /**
         * 生成本App的默认实例
         * */
        public static String newAppLocalInstance(){
            // Builds a URI whose path ends in "/InterestClass/HomePage", with no query parameters.
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }
    /**
     * Page for creating a register record; no parameter key is defined for it.
     */
    public static class RegisterRecordCreator{
        public static final String PAGE_NAME = "RegisterRecordCreator";
        /**
         * 页面路径
         * */
        public static final String PATH = "/"+MODULE_NAME +"/"+PAGE_NAME;
        /**
         * 生成本App的默认实例
         * */
        public static String newAppLocalInstance(){
            // Builds a URI whose path ends in "/InterestClass/RegisterRecordCreator".
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }


    /**
     * 课程子模块：——《课程详情》
     **/
    public static class InterestClassCourseDetail {
        /**
         * Uses the same "CourseId" key as CourseDetail but its own path, so the two are separate
         * routes.
         */
        public static final String PAGE_NAME = "InterestClassCourseDetail";
        /**
         * 参数
         **/
        public static final String PARAMETER_CourseId = "CourseId";
        /**
         * 页面路径
         **/
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * 生成本App的默认实例
         */
        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }

    /**
     * 预约详情
     **/
    public static class RegisterRecordDetail {
        /**
         * The page name differs from the class name, so the path is
         * "/InterestClass/InterestClassCourseRecordDetail", and the record id travels under the
         * key "CourseBookId".
         */
        public static final String PAGE_NAME = "InterestClassCourseRecordDetail";
        /**
         * 参数
         **/
        public static final String PARAMETER_RegisterRecordId = "CourseBookId";
        /**
         * 页面路径
         **/
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * 生成本App的默认实例
         */
        public static String newAppLocalInstance() {
            // The built URI carries no record id; a caller needs to add "CourseBookId" itself.
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }

    /**
     * 预约列表
     **/
    public static class RegisterRecordList {
        /**
         * List of register records; no parameter key is defined for it.
         */
        public static final String PAGE_NAME = "RegisterRecordList";

        /**
         * 页面路径
         **/
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * 生成本App的默认实例
         */
        public static String newAppLocalInstance() {
            // Builds a URI whose path ends in "/InterestClass/RegisterRecordList".
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }
}
