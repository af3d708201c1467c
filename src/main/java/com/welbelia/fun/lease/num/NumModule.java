package com.welbelia.fun.lease.num;

import com.welbelia.fun.interestclass.other.OtherModule;

/**
 * Holder of the module's context, server option, estate and side; same shape as the interest-class OtherModule.
 */
public class NumModule extends OtherModule {
    private static NumModule sNumModule;

    public static NumModule getInstance() {
        if (sNumModule == null) {
            synchronized (NumModule.class) {
                if (sNumModule == null) sNumModule = new NumModule();
            }
        }
        return sNumModule;
    }
}
