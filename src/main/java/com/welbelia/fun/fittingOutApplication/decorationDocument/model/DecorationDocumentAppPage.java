/*
 * Recognises and builds in-app page addresses for the three decoration-document pages of one
 * module. Each nested class pairs a PATH string, "/FittingOutApplication/" plus the page name,
 * with newAppLocalInstance. That method takes the app URI builder from a new
 * AppPageStarterPresenter and appends the module name, then the page name.
 * isFittingOutApplicationPage checks an incoming Uri's path against the three PATH constants.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class DecorationDocumentAppPage {
    public static final String MODULE_NAME = "FittingOutApplication";

    public static boolean isFittingOutApplicationPage(Uri pageUri){
        String path = pageUri.getPath();
        boolean iSTargetPage;
        // The match is exact and case-sensitive: "/FittingOutApplication/DecorationDocumentList"
        // gives true, while the same path with a trailing slash gives false. The path must be
        // non-null, because switching on a null String throws.
        switch (path){
            case DecorationDocumentList.PATH:
            case DecorationDocumentDetail.PATH:
            case DecorationDocumentCreator.PATH:
                iSTargetPage = true;
                break;
            default:
                iSTargetPage = false;
        }
        return iSTargetPage;
    }

    public static class DecorationDocumentList{
        public static final String PATH = "/" + MODULE_NAME + "/" + "DecorationDocumentList";
        public static final String PAGE_NAME = "DecorationDocumentList";

        public static String newAppLocalInstance(){
            Uri pageUri = new AppPageStarterPresenter()
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build();
            // The result is the full URI text, including whatever scheme and host the presenter's
            // base builder supplies, not just the path.
            return pageUri.toString();
        }
    }

    public static class DecorationDocumentDetail{
        public static final String PATH = "/" + MODULE_NAME + "/" + "DecorationDocumentDetail";
        public static final String PAGE_NAME = "DecorationDocumentDetail";
        public static final String PARAMETER_DecorationDocumentId= "DecorationDocumentId";
        public static String newAppLocalInstance(){
            Uri pageUri = new AppPageStarterPresenter()
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build();
            return pageUri.toString();
        }
    }

    public static class DecorationDocumentCreator{
        public static final String PATH = "/" + MODULE_NAME + "/" + "DecorationDocumentCreator";
        public static final String PAGE_NAME = "DecorationDocumentCreator";

        public static String newAppLocalInstance(){
            Uri pageUri = new AppPageStarterPresenter()
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build();
            return pageUri.toString();
        }
    }
}
