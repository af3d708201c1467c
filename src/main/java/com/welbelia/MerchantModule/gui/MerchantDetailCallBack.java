package com.welbelia.MerchantModule.gui;

import android.app.Activity;

import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantDetail;
import com.welbelia.MerchantModule.bean.MerchantItem;

/**
 * What the host does for the detail page's buttons.
 */
public interface MerchantDetailCallBack {
    void initShellUi(Activity activity, MerchantClass merchantClass, MerchantDetail detail);

    boolean checkIsInFavourite(Activity activity, MerchantItem item);

    void onStamp(Activity activity, MerchantDetail detail);

    void onMapBtnClick(Activity activity, MerchantDetail detail);

    void onShare(Activity activity, MerchantDetail detail);

    void onMenu(Activity activity, MerchantDetail detail, String title);

    /** @return false when the change failed and the button must go back */
    boolean afterFavouriteStateChange(Activity activity, MerchantDetail detail, boolean isInFavourite);
}
