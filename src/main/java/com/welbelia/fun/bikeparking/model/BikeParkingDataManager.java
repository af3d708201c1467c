/*
 * Holds one shared bike parking data model and clears its caches on request.
 */
package com.welbelia.fun.bikeparking.model;

public class BikeParkingDataManager {

    public static BikeParkingDataModel sBikeParkingDataModel = new BikeParkingDataModel();

    public static void destroyAllCache() {
        sBikeParkingDataModel.destroyAllCache();
    }
}
