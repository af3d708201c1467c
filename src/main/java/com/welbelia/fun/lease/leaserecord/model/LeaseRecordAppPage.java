/*
 * Builds the URI strings that open each page of the LeaseProduct module, and recognises those
 * pages again from a URI. Each nested class pairs a page name with its "/LeaseProduct/<page>"
 * path. Its newAppLocalInstance methods start from the builder returned by
 * AppPageStarterPresenter, append the module and page segments, add query parameters for some
 * pages, and return the built URI as a string. Its isThisPage test and the outer
 * isLeaseRecordModulePage check map a URI back to these same PATH constants, so renaming a page
 * changes building and matching together.
 */
package com.welbelia.fun.lease.leaserecord.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class LeaseRecordAppPage {

    public static final String MODULE_NAME = "LeaseProduct";

    public static class LeaseRecordList{
        public static final String PAGE_NAME = "LeaseRecordList";
        /**
         * PATH is a compile-time constant built only from constant strings, which is what lets it
         * serve as a case label in isLeaseRecordModulePage.
         */
        public static final String PATH = "/"+ MODULE_NAME +"/"+LeaseRecordList.PAGE_NAME;

        /**
         * Each call creates a fresh presenter and builder, so the URI starts with whatever
         * getAppUriBuilder supplies at call time, followed by the segments LeaseProduct and
         * LeaseRecordList.
         */
        public static String newAppLocalInstance(){
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }

        /**
         * Matches by substring, so PATH anywhere in the string counts, with a query string or
         * other text around it; a null uriStr makes contains throw, which is caught and gives
         * false.
         */
        public static boolean isThisPage(String uriStr){
            try{
                return uriStr.contains(PATH);
            }catch (Exception e){
                return false;
            }
        }
    }

    public static class LeaseRecordDetail {
        public static final String PAGE_NAME = "GetLeaseRecordDetails";
        public static final String PATH = "/"+ MODULE_NAME +"/"+LeaseRecordDetail.PAGE_NAME;
        /**
         * The record id travels under the query key ReservationRecordId, the same key
         * LeaseRecordSubmitBreakdownReport uses for its record id.
         */
        public static final String PARAMETER_LeaseRecordId = "ReservationRecordId";
        public static final String PARAMETER_ReturnProductId = "ReturnProductId";

        /**
         * With no return product id, the query still carries ReturnProductId=0; e.g. "42" gives
         * .../LeaseProduct/GetLeaseRecordDetails?ReservationRecordId=42&ReturnProductId=0 after
         * the builder's prefix.
         */
        public static String newAppLocalInstance(String RecordId){
            return newAppLocalInstance(RecordId,"0");
        }
        /**
         * Uri.Builder encodes each key and value as it appends them, and the two parameters come
         * out in this order.
         */
        public static String newAppLocalInstance(String LeaseRecordId,String ReturnProductId){
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .appendQueryParameter(PARAMETER_LeaseRecordId,LeaseRecordId)
                    .appendQueryParameter(PARAMETER_ReturnProductId,ReturnProductId)
                    .build().toString();
        }

        public static boolean isThisPage(String uriStr){
            try{
                return uriStr.contains(PATH);
            }catch (Exception e){
                return false;
            }
        }
    }

    public static class LeaseHome{
        public static final String PAGE_NAME = "LeaseHome";
        public static final String PATH = "/"+ MODULE_NAME +"/"+LeaseHome.PAGE_NAME;
        public static String Parameter_Building = "Building";
        public static String Parameter_floor = "Floor";
        public static String Parameter_unit = "Unit";

        public static String newAppLocalInstance(){
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
        /**
         * Adds Building, Floor and Unit as query parameters in that order, using the keys held in
         * the three Parameter_ fields at call time.
         */
        public static String newAppLocalInstance(String Building, String Floor, String Unit){
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .appendQueryParameter(Parameter_Building,Building)
                    .appendQueryParameter(Parameter_floor,Floor)
                    .appendQueryParameter(Parameter_unit,Unit)
                    .build().toString();
        }

        public static boolean isThisPage(String uriStr){
            try{
                return uriStr.contains(PATH);
            }catch (Exception e){
                return false;
            }
        }
    }

    public static class LeaseRecordCreator{
        public static final String PAGE_NAME = "LeaseRecordCreator";
        public static final String PATH = "/"+ MODULE_NAME +"/"+LeaseRecordCreator.PAGE_NAME;

        public static String newAppLocalInstance(){
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }

        public static boolean isThisPage(String uriStr){
            try{
                return uriStr.contains(PATH);
            }catch (Exception e){
                return false;
            }
        }
    }

    public static class LeaseRecordSubmitBreakdownReport {
        public static final String PAGE_NAME = "LeaseRecordSubmitBreakdownReport";
        public static final String PATH = "/"+ MODULE_NAME +"/"+LeaseRecordSubmitBreakdownReport.PAGE_NAME;
        public static final String PARAMETER_LeaseRecordId = "ReservationRecordId";
        public static final String PARAMETER_ReturnProductId = "ReturnProductId";

        public static String newAppLocalInstance(String LeaseRecordId,String ReturnProductId){
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .appendQueryParameter(PARAMETER_LeaseRecordId,LeaseRecordId)
                    .appendQueryParameter(PARAMETER_ReturnProductId,ReturnProductId)
                    .build().toString();
        }

        public static boolean isThisPage(String uriStr){
            try{
                return uriStr.contains(PATH);
            }catch (Exception e){
                return false;
            }
        }
    }

    /**
     * Compares the URI's path exactly, unlike the substring test in each isThisPage; a query
     * string does not matter because getPath leaves it out, but any segment before or after the
     * two page segments, or a trailing slash, gives false.
     */
    public static boolean isLeaseRecordModulePage(Uri uri) {
        // A null from getPath makes the String switch throw NullPointerException instead of
        // returning false.
        switch (uri.getPath()){
            case LeaseRecordList.PATH:
            case LeaseRecordDetail.PATH:
            case LeaseRecordCreator.PATH:
            case LeaseHome.PATH:
            case LeaseRecordSubmitBreakdownReport.PATH:
                return true;
        }
        return false;
    }
}
