/*
 * Serves as the base builder for the registration pages and places every fragment it builds into
 * the container RegisterRecordContainerView.mContainerResID. The no-argument constructor serves
 * builders made without a context, such as RegisterRecordMultiListFragment.Builder.
 */
package com.welbelia.fun.interestclass.registerrecord.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class RegisterRecordBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public RegisterRecordBaseFragmentBuilder(Context context) {
        super(context);
    }

    protected RegisterRecordBaseFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return RegisterRecordContainerView.mContainerResID;
    }
}
