package com.welbelia.fun.lease.leaseinfo;

import com.welbelia.fun.interestclass.other.OtherModule;

/**
 * Holder of the module's context, server option, estate and side; same shape as the interest-class OtherModule.
 */
public class LeaseInfoModule extends OtherModule {
    private static LeaseInfoModule sLeaseInfoModule;

    public static LeaseInfoModule getInstance() {
        if (sLeaseInfoModule == null) {
            synchronized (LeaseInfoModule.class) {
                if (sLeaseInfoModule == null) sLeaseInfoModule = new LeaseInfoModule();
            }
        }
        return sLeaseInfoModule;
    }
}
