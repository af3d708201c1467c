/*
 * Builds and recognizes in-app page addresses for the lease module. Each nested class fixes one
 * page's name and its path "/LeaseProduct/<page name>". It builds a URI string for that page on
 * the builder returned by AppPageStarterPresenter, and it tests whether a URL string points at
 * that page. isLeaseModulePage gathers the eight paths so a caller can tell from a Uri's exact
 * path whether it names any lease page. The builders and the checks share the same constants, so
 * renaming a page changes both together.
 */
package com.welbelia.fun.lease;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

/**
 * 租賃APP頁面
 */
public class LeaseAppPage {

    /**
     * First path segment of every lease page. Each PATH below starts with it, so changing it
     * changes every built URI and every check at once.
     */
    public static final String MODULE_NAME = "LeaseProduct";

    /**
     * Matches the whole path exactly, unlike the substring test in isThisPage, so
     * "/LeaseProduct/LeaseHome/" with a trailing slash gives false. The uri must have a path,
     * because a switch on a null String throws NullPointerException here instead of returning
     * false.
     */
    public static boolean isLeaseModulePage(Uri uri) {
        switch (uri.getPath()) {
            // These case labels compile only because each PATH is a constant expression built from
            // final String literals. A PATH computed at runtime would break this switch.
            case LeaseRecordList.PATH:
            case LeaseRecordDetail.PATH:
            case LeaseRecordCreator.PATH:
            case LeaseHome.PATH:
            case LeaseRecordSubmitBreakdownReport.PATH:
            case LeaseProductList.PATH:
            case LeaseProductDetail.PATH:
            case LeaseProductCreator.PATH:
                return true;
            default:
                return false;
        }
    }

    /**
     * 租賃產品清單
     */
    public static class LeaseProductList {
        public static final String PAGE_NAME = "LeaseProductList";

        /**
         * A compile-time constant such as "/LeaseProduct/LeaseProductList". It must stay constant
         * to serve as a case label in isLeaseModulePage.
         */
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * Appends the module name and page name as two path segments on the app URI builder, so
         * the result ends in "/LeaseProduct/LeaseProductList" with no query parameters.
         */
        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }

        /**
         * Matches the path anywhere in the URL, so a query or fragment that contains the path also
         * counts. A null url throws NullPointerException inside the try, and the method returns
         * false.
         */
        public static boolean isThisPage(String url) {
            try {
                return url.contains(PATH);
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * 租賃產品詳情
     */
    public static class LeaseProductDetail {
        /**
         * The page name differs from the class name, so PATH is
         * "/LeaseProduct/GetLeaseProductDetails".
         */
        public static final String PAGE_NAME = "GetLeaseProductDetails";

        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static final String PARAMETER_LeaseProductId = "ProductId";

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }

        public static boolean isThisPage(String url) {
            try {
                return url.contains(PATH);
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * 創建租賃產品
     */
    public static class LeaseProductCreator {
        public static final String PAGE_NAME = "LeaseProductCreator";

        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }

        public static boolean isThisPage(String url) {
            try {
                return url.contains(PATH);
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * 該租賃記錄的詳情
     */
    public static class LeaseRecordDetail {
        /**
         * PATH becomes "/LeaseProduct/GetLeaseRecordDetails". Record pages use the same
         * "LeaseProduct" module segment as the product pages.
         */
        public static final String PAGE_NAME = "GetLeaseRecordDetails";

        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * The record id travels under the query key "ReservationRecordId".
         */
        public static final String PARAMETER_LeaseRecordId = "ReservationRecordId";
        public static final String PARAMETER_ReturnProductId = "ReturnProductId";

        /**
         * 新頁面實例，ReturnProductId 為 "0"
         * {@link #newAppLocalInstance(String, String)}
         */
        public static String newAppLocalInstance(String leaseRecordId) {
            // For example, leaseRecordId "12" gives a URI ending in
            // "?ReservationRecordId=12&ReturnProductId=0".
            return newAppLocalInstance(leaseRecordId, "0");
        }

        /**
         * 新頁面實例
         */
        public static String newAppLocalInstance(String leaseRecordId, String getReturnProductLogId) {
            // Query parameters are appended in this order, and Uri.Builder encodes their values,
            // so ids with reserved characters keep their value in the built string.
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .appendQueryParameter(PARAMETER_LeaseRecordId, leaseRecordId)
                    .appendQueryParameter(PARAMETER_ReturnProductId, getReturnProductLogId)
                    .build()
                    .toString();
        }

        /**
         * Uses the same substring test as the other pages, so query parameters after the path do
         * not affect the result.
         */
        public static boolean isThisPage(String url) {
            try {
                return url.contains(PATH);
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * 租賃記錄清單
     */
    public static class LeaseRecordList {
        public static final String PAGE_NAME = "LeaseRecordList";

        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }

        public static boolean isThisPage(String url) {
            try {
                return url.contains(PATH);
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * 租賃主頁面
     */
    public static class LeaseHome {
        public static final String PAGE_NAME = "LeaseHome";

        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }

        public static boolean isThisPage(String url) {
            try {
                return url.contains(PATH);
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * 建立租賃記錄頁面
     */
    public static class LeaseRecordCreator {
        public static final String PAGE_NAME = "LeaseRecordCreator";

        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }

        public static boolean isThisPage(String url) {
            try {
                return url.contains(PATH);
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * 送出故障回報頁面
     */
    public static class LeaseRecordSubmitBreakdownReport {
        public static final String PAGE_NAME = "LeaseRecordSubmitBreakdownReport";

        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * Uses the same query keys as LeaseRecordDetail, so the same record id and return id pair
         * can address either page.
         */
        public static final String PARAMETER_LeaseRecordId = "ReservationRecordId";
        public static final String PARAMETER_ReturnProductId = "ReturnProductId";

        /**
         * Both ids must be passed here, because unlike LeaseRecordDetail there is no overload that
         * defaults the return id to "0".
         */
        public static String newAppLocalInstance(String leaseRecordId, String getReturnProductId) {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .appendQueryParameter(PARAMETER_LeaseRecordId, leaseRecordId)
                    .appendQueryParameter(PARAMETER_ReturnProductId, getReturnProductId)
                    .build()
                    .toString();
        }

        public static boolean isThisPage(String url) {
            try {
                return url.contains(PATH);
            } catch (Exception e) {
                return false;
            }
        }
    }
}
