/*
 * Adds the selected estate to the saved configuration. It is written right after the base state
 * with writeValue and read back at the same position by the Parcel constructor, so the estate must
 * be a type writeValue accepts, such as Parcelable or Serializable.
 */
package com.welbelia.Module.moduleImpl.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.bean.EstateInterface;

/**
 * Configuration that also keeps the selected estate (a Parcelable or Serializable estate bean).
 */
public abstract class BaseCicAppConfiguration extends BaseAppConfiguration implements Parcelable {

    private EstateInterface mCurrentSelectedEstate;

    public BaseCicAppConfiguration(EstateInterface defaultEstate) {
        mCurrentSelectedEstate = defaultEstate;
    }

    protected BaseCicAppConfiguration(Parcel in) {
        super(in);
        // Uses this class's loader so that the app's Parcelable estate class can be found.
        mCurrentSelectedEstate = (EstateInterface) in.readValue(getClass().getClassLoader());
    }

    @Override
    protected void writeBaseState(Parcel dest) {
        super.writeBaseState(dest);
        dest.writeValue(mCurrentSelectedEstate);
    }

    public BaseCicAppConfiguration setCurrentSelectedEstate(EstateInterface estate) {
        mCurrentSelectedEstate = estate;
        return this;
    }

    public EstateInterface getCurrentSelectedEstate() {
        return mCurrentSelectedEstate;
    }
}
