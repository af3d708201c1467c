package com.welbelia.basic;

import android.app.Application;
import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import rx_activity_result.RxActivityResult;

/**
 * Base of the app's Application: registers the activity-result helper and MMKV before the app's
 * own init (which runs after super.onCreate()).
 */
public abstract class AppBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RxActivityResult.register(this);
        MMKVHelper.init(this);
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public abstract ServerOption getBgServerOption();

    public abstract AppMerchantEstateInterface getAppMerchantEstate();

    public abstract boolean isRelease();

    /** 0 production, 1 UAT, 2 test (see ServerOptionConstants.getObj8BuildType) */
    protected abstract int getGlobalBuildType();

    protected abstract boolean isAddCaSkinPrefixBuildInLoader2SkinCompatManager();
}
