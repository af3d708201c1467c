/*
 * A single sub-module instance, created eagerly. VisitorManagementDataModel takes its context and
 * server option from it.
 */
package com.welbelia.fun.visitorregister.visitormanagement;

import com.welbelia.fun.visitorregister.VrSubModule;

public class VisitorManagementModule extends VrSubModule {
    private static final VisitorManagementModule sInstance = new VisitorManagementModule();

    public static VisitorManagementModule getInstance() {
        return sInstance;
    }
}
