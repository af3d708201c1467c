/*
 * Holds one process-wide data model in a static field and lets callers clear all of its caches.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.model;

public class DecorationDocumentDataManager {
    public static DecorationDocumentDataModel sDecorationDocumentDataModel = new DecorationDocumentDataModel();

    public static void destroyAllCache(){
        sDecorationDocumentDataModel.destroyAllCache();
    }
}
