/*
 * Builders of follow-up appointment fragments differ from FragmentBuilder only in the container id
 * they report.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Every fragment built by these builders goes into the single container frame
 * FoaContainerView.mContainerResID.
 */
public abstract class FoaFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public FoaFragmentBuilder(Context context) {
        super(context);
    }

    protected FoaFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        // This is the same constant for every builder, so each fragment built here targets the one
        // frame id.
        return FoaContainerView.mContainerResID;
    }
}
