/*
 * Builds app-page URI strings for the shared modules from module and page name constants, on top
 * of AppPageStarterPresenter's scheme and authority. Each nested page class pairs a page name with
 * a factory that appends module, page and any query parameters.
 */
package com.welbelia.fun.appPage.model;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

/**
 * App-page URIs of the shared modules.
 */
public class AppPageUrls {

    public static class Common {
        public static final String MODULE_NAME = "common";

        /** Opens a PDF: /common/pdf?pdfUrl=&pdfTitle= */
        public static class Pdf {
            public static final String PAGE_NAME = "pdf";

            public static String newAppLocalInstance(String title, String pdfUrl) {
                // Uri.Builder encodes query values, so a title such as A&B is kept intact as
                // pdfTitle=A%26B.
                return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME)
                        .appendQueryParameter("pdfUrl", pdfUrl)
                        .appendQueryParameter("pdfTitle", title)
                        .build().toString();
            }

            /** The flag is not read by the PDF page; the URI is the same as the two-argument one. */
            public static String newAppLocalInstance(String title, String pdfUrl, boolean flag) {
                // The flag is dropped here, so both overloads return identical strings.
                return newAppLocalInstance(title, pdfUrl);
            }
        }
    }

    public static class ClubBooking {
        public static final String MODULE_NAME = "clubBooking";

        public static class CbRecordList {
            public static final String PAGE_NAME = "cbRecordList";

            public static String newAppLocalInstance() {
                return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME)
                        .build().toString();
            }
        }
    }
}
