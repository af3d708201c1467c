package com.welbelia.fun.other;

/**
 * Holder of the bike-parking helpers' context, server option, estate and side; the interest-class OtherModule's shape.
 */
public class OtherModule extends com.welbelia.fun.interestclass.other.OtherModule {
    private static volatile OtherModule sOtherModule;

    public static OtherModule getInstance() {
        if (sOtherModule == null) {
            synchronized (OtherModule.class) {
                if (sOtherModule == null) sOtherModule = new OtherModule();
            }
        }
        return sOtherModule;
    }
}
