/*
 * Holds one static, shared DRManageCompleteDataModel for the module and resets its caches through
 * a single static call.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete.model;

public class DRManageCompleteDataManager {

    public static DRManageCompleteDataModel sDRManageCompleteDataModel = new DRManageCompleteDataModel();

    public static void destroyAllCache() {
        sDRManageCompleteDataModel.destroyAllCache();
    }
}
