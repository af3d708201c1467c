/*
 * Eagerly created singleton sub-module for the access-reason requests. It adds nothing to
 * VrSubModule, and its init must run before VrRequest is built with it.
 */
package com.welbelia.fun.visitorregister.accessreason;

import com.welbelia.fun.visitorregister.VrSubModule;

public class AccessReasonModule extends VrSubModule {
    private static final AccessReasonModule sInstance = new AccessReasonModule();

    public static AccessReasonModule getInstance() {
        return sInstance;
    }
}
