package com.welbelia.fun.universalAnnounce.model.bean;

import com.welbelia.Module.bean.AppMerchantEstateInterface;

/**
 * The estate whose notices are shown.
 */
public interface AnnounceEstateInterface extends AppMerchantEstateInterface {
}
