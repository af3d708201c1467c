package com.welbelia.fun.lease.leasedeclaration;

import com.welbelia.fun.interestclass.other.OtherModule;

/**
 * Holder of the module's context, server option, estate and side; same shape as the interest-class OtherModule.
 */
public class LeaseDeclarationModule extends OtherModule {
    private static LeaseDeclarationModule sLeaseDeclarationModule;

    public static LeaseDeclarationModule getInstance() {
        if (sLeaseDeclarationModule == null) {
            synchronized (LeaseDeclarationModule.class) {
                if (sLeaseDeclarationModule == null) sLeaseDeclarationModule = new LeaseDeclarationModule();
            }
        }
        return sLeaseDeclarationModule;
    }
}
