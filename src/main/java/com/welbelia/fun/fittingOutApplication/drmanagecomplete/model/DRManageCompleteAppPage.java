/*
 * Builds in-app page URIs for one module's list, detail and creator pages and recognises whether a
 * URI names one of them. Each nested class pairs a page name with a PATH made of the module name
 * and page name, such as "/DRManageCompleteModule/DRManageCompleteList".
 * isDRManageCompleteModulePage compares a URI's path against those three constants.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class DRManageCompleteAppPage {
    public static final String MODULE_NAME = "DRManageCompleteModule";

    public static class DRManageCompleteList {
        public static final String PAGE_NAME = "DRManageCompleteList";
        /**
         * Concatenated from compile-time constants, so PATH is itself a constant and can serve as
         * a switch case label below.
         */
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            // Adds the module name and then the page name as two path segments to the app base
            // builder that AppPageStarterPresenter supplies.
            Uri uri = new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build();
            return uri.toString();
        }
    }

    public static class DRManageCompleteDetail {

        public static final String PAGE_NAME = "DRManageCompleteDetail";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * Query parameter name for the record id; newAppLocalInstance here does not append it.
         */
        public static final String PARAMETER_DRManageCompleteId = "DRManageCompleteId";

        public static String newAppLocalInstance() {
            Uri uri = new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build();
            return uri.toString();
        }
    }

    public static class DRManageCompleteCreator {

        public static final String PAGE_NAME = "DRManageCompleteCreator";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            Uri uri = new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build();
            return uri.toString();
        }
    }

    public static boolean isDRManageCompleteModulePage(Uri uri) {
        // The URI must have a path, because switching on a null String throws
        // NullPointerException.
        final String path = uri.getPath();
        switch (path) {
            case DRManageCompleteList.PATH:
                return true;

            case DRManageCompleteDetail.PATH:
                return true;

            case DRManageCompleteCreator.PATH:
                return true;
        }
        // Any other path, including one with extra segments or a trailing slash, falls through to
        // false.
        return false;
    }
}
