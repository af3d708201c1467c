/*
 * FragmentBuilder subclass that fixes the container to HoaContainerView.mContainerResID, so every
 * handover page it builds is placed in the same host container. Both constructors only reach
 * FragmentBuilder's own.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Shows a handover appointment page in the container HoaContainerView.mContainerResID.
 */
public abstract class HoaFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public HoaFragmentBuilder(Context context) {
        super(context);
    }

    protected HoaFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return HoaContainerView.mContainerResID;
    }
}
