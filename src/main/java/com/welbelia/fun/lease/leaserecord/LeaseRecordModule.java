package com.welbelia.fun.lease.leaserecord;

import com.welbelia.fun.interestclass.other.OtherModule;

/**
 * Holder of the module's context, server option, estate and side; same shape as the interest-class OtherModule.
 */
public class LeaseRecordModule extends OtherModule {
    private static volatile LeaseRecordModule sLeaseRecordModule;

    public static LeaseRecordModule getInstance() {
        if (sLeaseRecordModule == null) {
            synchronized (LeaseRecordModule.class) {
                if (sLeaseRecordModule == null) sLeaseRecordModule = new LeaseRecordModule();
            }
        }
        return sLeaseRecordModule;
    }
}
