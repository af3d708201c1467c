/*
 * Holds the shared setup for the lease feature as one process-wide instance: the context, server
 * options, estate and whether the app runs on the owner side. init stores these values and passes
 * the same four to each lease sub-module, so init must run before any code reads them. Later reads
 * go through the getters. The estate can be replaced with setEstate after init. The estate-id
 * checks dereference the estate, so they throw NullPointerException if no estate was set.
 */
package com.welbelia.fun.lease;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.lease.leasedeclaration.LeaseDeclarationModule;
import com.welbelia.fun.lease.leaseinfo.LeaseInfoModule;
import com.welbelia.fun.lease.leaseinfo.model.LeaseInfoDataManager;
import com.welbelia.fun.lease.leaseobj.LeaseObjModule;
import com.welbelia.fun.lease.leaseproduct.LeaseProductModule;
import com.welbelia.fun.lease.leaserecord.LeaseRecordModule;
import com.welbelia.fun.lease.num.NumModule;
import com.welbelia.fun.lease.time.TimeModule;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class LeaseModule {

    private static LeaseModule sLeaseInfoModule;

    private AppMerchantEstateInterface mEstate;
    private Context mContext;
    private ServerOption mBgServerOption;
    private boolean mIsOwnerSide;
    /**
     * 是否為多物業模式
     */
    private boolean mMultiProperty;

    /**
     * Creates the instance lazily and checks again inside the class lock, so two threads on a
     * first call do not each build a new instance.
     */
    public static LeaseModule getInstance() {
        if (sLeaseInfoModule == null) {
            synchronized (LeaseModule.class) {
                if (sLeaseInfoModule == null) {
                    sLeaseInfoModule = new LeaseModule();
                }
            }
        }

        return sLeaseInfoModule;
    }

    @Deprecated
    public void init(Context context, ServerOption serverOption, EstateInterface estate, boolean isOwnerSide) {
        AppMerchantEstateInterface merchantEstate;
        try {
            merchantEstate = (AppMerchantEstateInterface) estate;
        } catch (Exception e) {
            throw new RuntimeException("com.welbelia.fun.lease.LeaseModule.init(android.content.Context, com.welbelia.utils.serverrequest.ServerOption, com.welbelia.Module.bean.EstateInterface, boolean)的傳入參數estate必修繼承com.cardapp.Module.bean.AppMerchantEstateInterface", e);
        }
        init(context, serverOption, merchantEstate, isOwnerSide);
    }

    /**
     * Fields are set before the sub-modules are initialized, so the getters already return the new
     * values while each sub-module's init runs.
     */
    public void init(Context context, ServerOption serverOption, AppMerchantEstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = serverOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;


        LeaseProductModule.getInstance().init(context, serverOption, estate, isOwnerSide);
        LeaseRecordModule.getInstance().init(context, serverOption, estate, isOwnerSide);
        TimeModule.getInstance().init(context, serverOption, estate, isOwnerSide);
        NumModule.getInstance().init(context, serverOption, estate, isOwnerSide);
        LeaseInfoModule.getInstance().init(context, serverOption, estate, isOwnerSide);
        LeaseObjModule.getInstance().init(context, serverOption, estate, isOwnerSide);
        LeaseObjModule.getInstance().init(context, serverOption, estate, isOwnerSide);
        LeaseDeclarationModule.getInstance().init(context, serverOption, estate, isOwnerSide);
    }

    /**
     * Clears only the lease info data manager's cache.
     */
    public void destroyAllCache() {
        LeaseInfoDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * The language is not stored in this module. It is read from the app configuration on each
     * call, so a language change shows up at once.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    /**
     * Returns the estate as the wider EstateInterface type, though the field holds an
     * AppMerchantEstateInterface or null.
     */
    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    @Deprecated
    public void setEstate(EstateInterface estate) {
        try {
            mEstate = (AppMerchantEstateInterface) estate;
        } catch (Exception e) {
            throw new RuntimeException("com.welbelia.fun.lease.LeaseModule.setEstate(com.welbelia.Module.bean.EstateInterface)的傳入參數EstateInterface必修繼承com.cardapp.Module.bean.AppMerchantEstateInterface", e);
        }
    }

    public void setEstate(AppMerchantEstateInterface estate) {
        mEstate = estate;
    }

    public boolean is4WheelockOasis() {
        // Compares the current estate's app estate id with a fixed id. Calling equals on the
        // literal accepts a null id, but a null mEstate throws NullPointerException.
        return "A35E66B2D5B9D4B6".equals(mEstate.getAppEstateId());
    }

    public boolean is4MtrPlatform() {
        // Same check as is4WheelockOasis, but against the estate's merchant id.
        return "480ABC57117D96CF".equals(mEstate.getAppMerchantId());
    }

    /**
     * init does not set this value, so it stays false until setMultiProperty is called.
     */
    public boolean isMultiProperty() {
        return mMultiProperty;
    }

    /**
     * Returns this so the call can be chained after getInstance().
     */
    public LeaseModule setMultiProperty(boolean multiProperty) {
        mMultiProperty = multiProperty;
        return this;
    }

    /**
     * Writes the three ids under the store id "MMAPID_LeaseModule" with the keys "building",
     * "floor" and "unit". Nothing in this class reads them back.
     */
    public LeaseModule saveSelectedBuildingFloorUnit(String appEstateBuildingId, String appEstateFloorId, String appEstateUnitId) {
        MMKVHelper.setObj8Key("MMAPID_LeaseModule", "building", appEstateBuildingId);
        MMKVHelper.setObj8Key("MMAPID_LeaseModule", "floor", appEstateFloorId);
        MMKVHelper.setObj8Key("MMAPID_LeaseModule", "unit", appEstateUnitId);
        return this;
    }
}
