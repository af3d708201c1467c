package com.welbelia.fun.lease.leaseproduct;

import com.welbelia.fun.interestclass.other.OtherModule;

/**
 * Holder of the module's context, server option, estate and side; same shape as the interest-class OtherModule.
 */
public class LeaseProductModule extends OtherModule {
    private static LeaseProductModule sLeaseProductModule;

    public static LeaseProductModule getInstance() {
        if (sLeaseProductModule == null) {
            synchronized (LeaseProductModule.class) {
                if (sLeaseProductModule == null) sLeaseProductModule = new LeaseProductModule();
            }
        }
        return sLeaseProductModule;
    }
}
