/*
 * Recognises and builds app-local page URIs for the workshop appointment module. The static check
 * reads the Uri path and accepts it only when it equals one of the four nested PATH constants
 * exactly. Each nested class pairs a PATH with a PAGE_NAME and builds a URI string from the
 * builder that AppPageStarterPresenter returns, appending MODULE_NAME and then PAGE_NAME.
 */
package com.welbelia.fun.workshop;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class WorkShopAppPage {
    public static final String MODULE_NAME = "wheelockWorkShopAppointment";

    /**
     * The match is exact and case-sensitive. A path with a trailing slash, such as
     * "/wheelockWorkShopAppointment/appointmentHome/", falls to the default and returns false, and
     * so does a lowercase "workshoptimeslotdetail".
     */
    public static boolean isWheelockWorkShopAppointmentPage(Uri uri) {
        String pathPart0 = uri.getPath();
        if (pathPart0 == null) {
            return false;
        }

        int pageType;
        // A String switch compares with equals(), so a Uri with no path (null) is
        // rejected above.
        switch (pathPart0) {
            case AppointmentHome.PATH:
                pageType = 0;
                break;

            case AppointmentHomeFeedback.PATH:
                pageType = 1;
                break;

            case WorkShopTimeslotDetail.PATH:
                pageType = 2;
                break;

            case WorkShopTimeslotCreator.PATH:
                pageType = 3;
                break;

            default:
                pageType = -1;
                break;
        }
        // The codes 0 to 3 only mark a match and are not returned; any of them gives true, and the
        // default -1 gives false.
        return pageType == 0 || pageType == 1 || pageType == 2 || pageType == 3;
    }


    public static class AppointmentHome {
        /**
         * Each PATH is "/" + MODULE_NAME + "/" + PAGE_NAME spelled out, so renaming a page means
         * changing both constants or the check above stops matching.
         */
        public static final String PATH = "/wheelockWorkShopAppointment/appointmentHome";

        public static final String PAGE_NAME = "appointmentHome";

        public static final String PARAMETER_FromType = "FromType";

        /**
         * Appends the module and page segments and the FromType query value to whatever builder
         * getAppUriBuilder returns. For FromType 2 the string ends with
         * "wheelockWorkShopAppointment/appointmentHome?FromType=2".
         */
        public static String newAppLocalInstance(int FromType) {
            return
                    ((new AppPageStarterPresenter()).getAppUriBuilder()).appendPath(MODULE_NAME)
                            .appendPath(PAGE_NAME)
                            .appendQueryParameter(PARAMETER_FromType, String.valueOf(FromType))
                            .build().toString();
        }
    }

    public static class AppointmentHomeFeedback {
        public static final String PATH = "/wheelockWorkShopAppointment/appointmentHomeFeedback";

        public static final String PAGE_NAME = "appointmentHomeFeedback";

        public static final String PARAMETER_FromType = "FromType";

        public static String newAppLocalInstance(int FromType) {
            return
                    ((new AppPageStarterPresenter()).getAppUriBuilder()).appendPath(MODULE_NAME)
                            .appendPath(PAGE_NAME)
                            .appendQueryParameter(PARAMETER_FromType, String.valueOf(FromType))
                            .build().toString();
        }
    }

    public static class WorkShopTimeslotDetail {
        public static final String PATH = "/wheelockWorkShopAppointment/WorkShopTimeslotDetail";

        public static final String PAGE_NAME = "WorkShopTimeslotDetail";

        public static final String PARAMETER_WorkShopTimeslotId = "WorkShopTimeslotId";

        /**
         * Takes no arguments and appends no query parameter, so only the two path segments are
         * added to the builder's URI.
         */
        public static String newAppLocalInstance() {
            return
                    ((new AppPageStarterPresenter()).getAppUriBuilder()).appendPath(MODULE_NAME)
                            .appendPath(PAGE_NAME)
                            .build().toString();
        }
    }

    public static class WorkShopTimeslotCreator {
        public static final String PATH = "/wheelockWorkShopAppointment/WorkShopTimeslotCreator";

        public static final String PAGE_NAME = "WorkShopTimeslotCreator";

        /**
         * Builds the same shape of URI as the timeslot detail page: two path segments and no
         * query.
         */
        public static String newAppLocalInstance() {
            return
                    ((new AppPageStarterPresenter()).getAppUriBuilder()).appendPath(MODULE_NAME)
                            .appendPath(PAGE_NAME)
                            .build().toString();
        }
    }
}
