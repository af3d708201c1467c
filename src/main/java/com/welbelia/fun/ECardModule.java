package com.welbelia.fun.ecard;

import com.welbelia.fun.interestclass.other.OtherModule;

/**
 * Holder of the e-card module's context, server option, estate and side.
 */
public class ECardModule extends OtherModule {
    private static ECardModule sECardModule;

    public static ECardModule getInstance() {
        if (sECardModule == null) {
            synchronized (ECardModule.class) {
                if (sECardModule == null) sECardModule = new ECardModule();
            }
        }
        return sECardModule;
    }
}
