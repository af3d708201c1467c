/*
 * Base for builders of lease-record fragments. It fixes the container that FragmentBuilder places
 * each built fragment into as the id declared on LeaseRecordContainerView.
 */
package com.welbelia.fun.lease.leaserecord.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class BaseLeaseRecordFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public BaseLeaseRecordFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * Used by the parcelable page builders. LeaseRecordActivity later supplies the context through
     * setContext before display.
     */
    protected BaseLeaseRecordFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return LeaseRecordContainerView.mContainerResID;
    }
}
