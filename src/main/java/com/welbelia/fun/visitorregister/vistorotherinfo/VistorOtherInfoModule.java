/*
 * One shared instance of this sub-module, created when the class loads and passed to requests such
 * as GetOtherInfo.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo;

import com.welbelia.fun.visitorregister.VrSubModule;

public class VistorOtherInfoModule extends VrSubModule {
    private static final VistorOtherInfoModule sInstance = new VistorOtherInfoModule();

    public static VistorOtherInfoModule getInstance() {
        return sInstance;
    }
}
