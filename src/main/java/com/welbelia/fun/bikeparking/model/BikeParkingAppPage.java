/*
 * Recognises and builds in-app page addresses for the bike parking module. isBikeParkingModulePage
 * checks a URI's path against three fixed paths, one per page class. Each nested class holds its
 * page's path and name, and builds a local address from the app's URI builder.
 */
package com.welbelia.fun.bikeparking.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class BikeParkingAppPage {

    public static final String MODULE_NAME = "BikeParking";

    /**
     * The switch compares the whole path exactly, so "/BikeParking/BikeParkingList/" or a
     * different letter case returns false; a URI whose getPath() is null makes the String switch
     * throw NullPointerException.
     */
    public static boolean isBikeParkingModulePage(Uri uri) {
        String path = uri.getPath();
        switch (path) {
            case BikeParkingList.PATH:
            case BikeParkingDetail.PATH:
            case BikeParkingCreator.PATH:
                return true;
            default:
                return false;
        }
    }

    public static class BikeParkingList {

        public static final String PATH = "/BikeParking/BikeParkingList";

        public static final String PAGE_NAME = "BikeParkingList";

        public static String newAppLocalInstance() {
            // A new presenter is made on every call; the module name and then the page name are
            // appended as two path segments, the same two segments as in PATH.
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME).build().toString();
        }
    }

    public static class BikeParkingDetail {
        public static final String PARAMETER_BikeParkingId = "BikeParkingId";

        public static final String PATH = "/BikeParking/BikeParkingApplicationDetail";

        public static final String PAGE_NAME = "BikeParkingApplicationDetail";

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME).build().toString();
        }
    }

    public static class BikeParkingCreator {
        public static final String PATH = "/BikeParking/BikeParkingCreator";

        public static final String PAGE_NAME = "BikeParkingCreator";

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME).build().toString();
        }
    }

}
