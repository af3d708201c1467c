package com.welbelia.fun.lease.time;

import com.welbelia.fun.interestclass.other.OtherModule;

/**
 * Holder of the module's context, server option, estate and side; same shape as the interest-class OtherModule.
 */
public class TimeModule extends OtherModule {
    private static TimeModule sTimeModule;

    public static TimeModule getInstance() {
        if (sTimeModule == null) {
            synchronized (TimeModule.class) {
                if (sTimeModule == null) sTimeModule = new TimeModule();
            }
        }
        return sTimeModule;
    }
}
