/*
 * Holds one process-wide instance carrying the application context, background server option,
 * estate and owner-side flag for the bike-parking feature. init stores these and passes the same
 * values on to OtherModule, so the getters return null or false until init has run. The language
 * is read live from BaseAppConfiguration on each call rather than being stored here.
 */
package com.welbelia.fun.bikeparking;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.bikeparking.model.BikeParkingDataManager;
import com.welbelia.fun.other.OtherModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class BikeParkingModule {

	private static BikeParkingModule sBikeParkingModule;

	private Context mContext;
	private ServerOption mBgServerOption;
	private AppMerchantEstateInterface mEstate;
	private boolean mIsOwnerSide;

	/**
	 * Created lazily; the second null check inside the lock stops two racing threads from each
	 * making an instance.
	 */
	public static BikeParkingModule getInstance() {
		if (sBikeParkingModule == null) {
			synchronized (BikeParkingModule.class) {
				if (sBikeParkingModule == null) {
					sBikeParkingModule = new BikeParkingModule();
				}
			}
		}
		return sBikeParkingModule;
	}

	public void init(Context appContext, ServerOption bgServerOption,
					 AppMerchantEstateInterface estate, boolean isOwnerSide) {
		mContext = appContext;
		mBgServerOption = bgServerOption;
		mEstate = estate;
		mIsOwnerSide = isOwnerSide;

		OtherModule.getInstance().init(mContext, mBgServerOption, estate, isOwnerSide);
	}

	public void destroyAllCache() {
		BikeParkingDataManager.destroyAllCache();
	}

	public Context getContext() {
		return mContext;
	}

	public ServerOption getBgServerOption() {
		return mBgServerOption;
	}

	public Locale getLanguageMode(){
		return BaseAppConfiguration.getInstance().getLanguageMode();
	}

	public AppMerchantEstateInterface getEstate() {
		return mEstate;
	}

	public boolean isOwnerSide() {
		return mIsOwnerSide;
	}
}
