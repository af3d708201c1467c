/*
 * Base builder for bike-parking fragments that gives the shared FragmentBuilder logic the
 * container view ID declared on BikeParkingContainerView, so each page built from it lands in the
 * same layout slot.
 */
package com.welbelia.fun.bikeparking.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.bikeparking.view.inter.BikeParkingContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class BikeParkingBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public BikeParkingBaseFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * Lets subclasses, such as a Parcelable builder, be created without a Context.
     */
    protected BikeParkingBaseFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return BikeParkingContainerView.mContainerResID;
    }
}
