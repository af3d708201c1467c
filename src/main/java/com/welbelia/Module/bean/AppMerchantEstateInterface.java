package com.welbelia.Module.bean;

/**
 * An estate that also belongs to an app merchant.
 */
public interface AppMerchantEstateInterface extends EstateInterface {

    String getAppMerchantId();
}
