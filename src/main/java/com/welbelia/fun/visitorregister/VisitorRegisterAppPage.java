/*
 * Defines the in-app page addresses of the visitor-register module. Each nested class pairs a
 * PATH, used to recognise an incoming Uri, with a PAGE_NAME, used to build an outgoing one.
 * isVisitorRegisterModulePage matches a Uri's path against the four PATH constants. Each
 * newAppLocalInstance appends MODULE_NAME and PAGE_NAME to the app's base Uri builder.
 */
package com.welbelia.fun.visitorregister;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

/**
 * 记录URI
 */

public class VisitorRegisterAppPage {
    /**
     * First path segment shared by every PATH constant and every built page Uri.
     */
    public static final String MODULE_NAME = "VisitorRegister";

    /**
     * 判断是否是直接请求模块访客预约
     *
     * @return true = 请求模块访客预约 false = 请求的是其它模块
     */
    public static boolean isVisitorRegisterModulePage(Uri page) {
        // A page without a path (null) is not this module's; a null String switch would throw.
        String path = page.getPath();
        if (path == null) {
            return false;
        }
        // A String switch compares with equals, so the match is exact and case-sensitive:
        // "/VisitorRegister/RegisterRecordList" matches, while a trailing slash or different case
        // does not; query parameters never affect the result because getPath excludes them.
        switch (path) {
            case VisitorRegisterHome.PATH:
            case RegisterRecordList.PATH:
            case RegisterRecordDetail.PATH:
            case RegisterRecordCreator.PATH:
                return true;
            default:
                return false;
        }

    }


    //访客预约首页
    public static class VisitorRegisterHome {
        /**
         * Evaluates to "/VisitorRegister/VisitorRegisterHome".
         */
        public static final String PATH = "/" + MODULE_NAME + "/" + "VisitorRegisterHome";
        public static final String PAGE_NAME = "VisitorRegisterHome";

        /**
         * @return 返回Uri.toString()模块内部地址
         */
        public static String newAppLocalInstance() {
            // A new presenter is made on each call; its builder supplies the app's base Uri, to
            // which the module segment and the page segment are appended in that order.
            AppPageStarterPresenter starter = new AppPageStarterPresenter();
            return starter.getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }
    }

    //记录列表
    public static class RegisterRecordList {
        public static final String PATH = "/" + MODULE_NAME + "/" + "RegisterRecordList";
        public static final String PAGE_NAME = "RegisterRecordList";

        /**
         * @return 返回Uri.toString()模块内部地址
         */
        public static String newAppLocalInstance() {
            AppPageStarterPresenter starter = new AppPageStarterPresenter();
            return starter.getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }
    }

    //访客登记记录详情
    public static class RegisterRecordDetail {
        /**
         * Both the path and the page name use GetRegisterRecordDetails rather than the class name,
         * so matching and building use that same segment.
         */
        public static final String PATH = "/" + MODULE_NAME + "/" + "GetRegisterRecordDetails";
        public static final String PAGE_NAME = "GetRegisterRecordDetails";
        /**
         * Query key for the record id; newAppLocalInstance below does not append it.
         */
        public static final String PARAMETER_RegisterRecordId = "KeyId";

        /**
         * @return 返回Uri.toString()模块内部地址
         */
        public static String newAppLocalInstance() {
            AppPageStarterPresenter starter = new AppPageStarterPresenter();
            return starter.getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }
    }

    //访客预约
    public static class RegisterRecordCreator {
        public static final String PATH = "/" + MODULE_NAME + "/" + "RegisterRecordCreator";
        public static final String PAGE_NAME = "RegisterRecordCreator";

        /**
         * @return 返回Uri.toString()模块内部地址
         */
        public static String newAppLocalInstance() {
            AppPageStarterPresenter starter = new AppPageStarterPresenter();
            return starter.getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }
    }

}
