package com.welbelia.hongkong.wheelock.utils.fun.locationSelection;

import com.welbelia.fun.handover.other.OtherModule;

/**
 * Building / floor / unit selection uses the handover module's context, server option, estate and
 * side (OtherModule, set up by FulModule.init).
 */
public class LocationSelectionModule {
    public static OtherModule getInstance() {
        return OtherModule.getInstance();
    }
}
