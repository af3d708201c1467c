package com.welbelia.fun.visitorregister.other;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.fun.visitorregister.VrSubModule;

/**
 * Keeps the estate given to init (VisitorRegisterModule.setEstate does not reach it).
 */
public class OtherModule extends VrSubModule {
    private static final OtherModule sInstance = new OtherModule();

    public static OtherModule getInstance() {
        return sInstance;
    }

    @Override
    public AppMerchantEstateInterface getEstate() {
        return (AppMerchantEstateInterface) super.getEstate();
    }
}
