/*
 * Builds and recognizes the in-app page addresses of the fitting-out module. Each nested class
 * pairs a page name with the path "/FittingOutApplication/<page>". Its factory gets a base
 * Uri.Builder from AppPageStarterPresenter and appends the module segment and then the page
 * segment. The two detail factories also append an id query parameter. isFittingOutApplicationPage
 * compares an incoming Uri's path against those PATH constants and one literal path, so a new page
 * class is recognized only once its PATH gets a case there.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class FittingOutApplicationAppPage {

    public static final String MODULE_NAME = "FittingOutApplication";

    public static class HomePage {

        public static final String PAGE_NAME = "HomePage";

        /**
         * PATH is the value the switch in isFittingOutApplicationPage compares against, and it is
         * built from the same two segments the factory appends.
         */
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }

    }

    public static class appHomePage {

        public static final String PAGE_NAME = "appHomePage";

        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }

    }

    public static class FittingOutApplicationList {

        public static final String PAGE_NAME = "FittingOutApplicationList";

        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }

    }

    public static class FittingOutApplicationDetail {
        public static final String PAGE_NAME = "FittingOutApplicationDetail";

        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static final String PARAMETER_FittingOutApplicationId = "FittingOutApplicationId";

        /**
         * The id goes into the query, not the path, so the resulting Uri's path still equals PATH
         * and matches the switch; Uri.Builder encodes the key and value.
         */
        public static String newAppLocalInstance(String fittingOutApplicationId) {
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME)
                    .appendQueryParameter(PARAMETER_FittingOutApplicationId, fittingOutApplicationId)
                    .build().toString();
        }
    }

    public static class FittingOutApplicationStaffDetail {
        public static final String PAGE_NAME = "FittingOutApplicationStaffDetail";

        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        public static final String PARAMETER_FittingOutApplicationId = "FittingOutApplicationId";

        /**
         * The argument is stored under the FittingOutApplicationId key, the same key
         * FittingOutApplicationDetail uses.
         */
        public static String newAppLocalInstance(String paymentNotificationId) {
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME)
                    .appendQueryParameter(PARAMETER_FittingOutApplicationId, paymentNotificationId)
                    .build().toString();
        }

    }

    public static class FittingOutApplicationCreator {

        public static final String PAGE_NAME = "FittingOutApplicationCreator";

        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }

    }

    public static boolean isFittingOutApplicationPage(Uri uri) {
        // getPath() excludes the query, so
        // "/FittingOutApplication/FittingOutApplicationDetail?FittingOutApplicationId=12" matches
        // the detail case. Matching is exact and case-sensitive, so a trailing slash gives false.
        // A Uri without a path returns null, and a string switch on null throws
        // NullPointerException instead of returning false.
        switch (uri.getPath()) {
            case HomePage.PATH:
            case appHomePage.PATH:
            case FittingOutApplicationList.PATH:
            case FittingOutApplicationDetail.PATH:
            case FittingOutApplicationStaffDetail.PATH:
            case FittingOutApplicationCreator.PATH:
            // This path is a literal, not a nested class's PATH, so it is accepted here although
            // no factory in this class builds it.
            case "/DRManage/DRManageDetail":
                return true;
            default:
                break;
        }
        return false;
    }
}
