package com.welbelia.fun.lease.leaseobj;

import com.welbelia.fun.interestclass.other.OtherModule;

/**
 * Holder of the module's context, server option, estate and side; same shape as the interest-class OtherModule.
 */
public class LeaseObjModule extends OtherModule {
    private static LeaseObjModule sLeaseObjModule;

    public static LeaseObjModule getInstance() {
        if (sLeaseObjModule == null) {
            synchronized (LeaseObjModule.class) {
                if (sLeaseObjModule == null) sLeaseObjModule = new LeaseObjModule();
            }
        }
        return sLeaseObjModule;
    }
}
