package com.welbelia.basic.fun;

import com.welbelia.fun.interestclass.other.OtherModule;

/**
 * Holder of the module's context, server option, estate and side; same shape as the interest-class OtherModule.
 */
public class BasicFunModule extends OtherModule {
    private static BasicFunModule sBasicFunModule;

    public static BasicFunModule getInstance() {
        if (sBasicFunModule == null) {
            synchronized (BasicFunModule.class) {
                if (sBasicFunModule == null) sBasicFunModule = new BasicFunModule();
            }
        }
        return sBasicFunModule;
    }
}
