package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

import com.welbelia.Module.bean.EstateInterface;

/** An estate as the club-house module sees it. */
public interface ClubHouseEstateInterface extends EstateInterface {
    String getEstateId4Old();

    void setAppMerchantId(String appMerchantId);

    EstateInterface getEstateInterface();

    void setEstateInterface(EstateInterface estate);
}
