/*
 * Holds one shared data model, created when the class loads, and clears its caches on request.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.model;

public class DecorationApplicationDataManager {
    public static DecorationApplicationDataModel sDecorationApplicationDataModel = new DecorationApplicationDataModel();

    public static void destroyAllCache() {
        sDecorationApplicationDataModel.destroyAllCache();
    }
}
