/*
 * Names the in-app pages of the ReportRepair module. Each nested class holds a PATH and a
 * PAGE_NAME, and builds a URI string by appending MODULE_NAME and then PAGE_NAME to the builder
 * from AppPageStarterPresenter. isMalfunctionModulePage compares a URI's path against the five
 * PATH constants. The creator page also appends building, floor and unit as query parameters.
 */
package com.welbelia.fun.malfunction.malfunctionform.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class MalfunctionAppPage {

    public static final String PARAMETER_AppStaffRole = "appStaffRole";

    public static final String MODULE_NAME = "ReportRepair";
    public static final String INBOX_Malfunction = MODULE_NAME;
    public static final String INBOX_MalfunctionClerk = "MalfunctionClerk";
    public static final String PARAMETER_malfunctionId = "ReportRepairId";

    /**
     * Returns true when the URI path equals one of the five PATH constants. A null result from
     * uri.getPath() makes the String switch throw NullPointerException rather than return false.
     */
    public static boolean isMalfunctionModulePage(Uri uri) {
        int type = -1;
        switch (uri.getPath()) {
            case MalfunctionList.PATH:
                type = 0;
                break;
            case MalfunctionDetail.PATH:
                type = 1;
                break;
            case MalfunctionCreator.PATH:
                type = 2;
                break;
            case MalfunctionClerkDetail.PATH:
                type = 3;
                break;
            case MalfunctionClerkList.PATH:
                type = 4;
                break;
        }

        // A match sets type to a value from 0 to 4, and anything else leaves it at -1. For
        // example, "/ReportRepair/ReportRepairDetail" gives 1 and true, while "/ReportRepair"
        // gives -1 and false.
        return type == 0 || type == 1 || type == 2 || type == 3 || type == 4;
    }

    public static class MalfunctionList {

        /**
         * PATH is "/" + MODULE_NAME + "/" + PAGE_NAME, the same two segments newAppLocalInstance
         * appends. Changing one without the other makes isMalfunctionModulePage stop matching this
         * page.
         */
        public static final String PATH = "/" + MODULE_NAME + "/ReportRepairList";
        public static final String PAGE_NAME = "ReportRepairList";

        public static String newAppLocalInstance() {
            AppPageStarterPresenter appPageStarterPresenter = new AppPageStarterPresenter();
            // The scheme and any leading parts come from getAppUriBuilder. Uri.Builder.appendPath
            // encodes each segment before it is added.
            Uri uri = appPageStarterPresenter.getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build();
            return uri.toString();
        }


    }

    public static class MalfunctionDetail {
        public static final String PATH = "/" + MODULE_NAME + "/ReportRepairDetail";
        public static final String PAGE_NAME = "ReportRepairDetail";

        public static String newAppLocalInstance() {
            AppPageStarterPresenter appPageStarterPresenter = new AppPageStarterPresenter();
            Uri uri = appPageStarterPresenter.getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build();
            return uri.toString();
        }
    }

    public static class MalfunctionCreator {
        public static final String PATH = "/" + MODULE_NAME + "/ReportRepairCreator";
        public static final String PAGE_NAME = "ReportRepairCreator";
        /**
         * These keys are plain non-final statics, unlike PATH and PAGE_NAME. The creator URI
         * carries its location values under these names.
         */
        public static String Parameter_Building = "Building";
        public static String Parameter_floor = "Floor";
        public static String Parameter_unit = "Unit";

        public static String newAppLocalInstance(String building, String floor, String unit) {
            AppPageStarterPresenter appPageStarterPresenter = new AppPageStarterPresenter();
            // Query values are encoded by Uri.Builder. For example, building "A", floor "3" and
            // unit "301" yield "?Building=A&Floor=3&Unit=301" after the two path segments.
            Uri uri = appPageStarterPresenter.getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .appendQueryParameter(Parameter_Building, building)
                    .appendQueryParameter(Parameter_floor, floor)
                    .appendQueryParameter(Parameter_unit, unit)
                    .build();
            return uri.toString();
        }
    }

    public static class MalfunctionClerkDetail {
        public static final String PATH = "/" + MODULE_NAME + "/ReportRepairClerkDetail";
        public static final String PAGE_NAME = "ReportRepairClerkDetail";

        public static String newAppLocalInstance() {
            AppPageStarterPresenter appPageStarterPresenter = new AppPageStarterPresenter();
            Uri uri = appPageStarterPresenter.getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build();
            return uri.toString();
        }
    }

    public static class MalfunctionClerkList {
        public static final String PATH = "/" + MODULE_NAME + "/ReportRepairClerkList";
        public static final String PAGE_NAME = "ReportRepairClerkList";

        public static String newAppLocalInstance() {
            AppPageStarterPresenter appPageStarterPresenter = new AppPageStarterPresenter();
            Uri uri = appPageStarterPresenter.getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build();
            return uri.toString();
        }
    }

}
