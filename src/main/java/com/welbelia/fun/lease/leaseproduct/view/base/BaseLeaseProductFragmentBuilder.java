/*
 * Base for builders of lease-product fragments. It fixes the container that FragmentBuilder places
 * each built fragment into as the id declared on LeaseProductContainerView.
 */
package com.welbelia.fun.lease.leaseproduct.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class BaseLeaseProductFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public BaseLeaseProductFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * Builds without a Context, so a caller must supply one before display, as LeaseRecordActivity
     * does with setContext.
     */
    protected BaseLeaseProductFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return LeaseProductContainerView.mContainerResID;
    }
}
