package com.welbelia.fun.visitorregisterimpl.registerrecord.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Builder base for register-record fragments; every fragment it builds is placed in the container
 * id that RegisterRecordContainerView exposes.
 */
public abstract class BaseRegisterRecordFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public BaseRegisterRecordFragmentBuilder(Context context) {
        super(context);
    }

    protected BaseRegisterRecordFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return RegisterRecordContainerView.mContainerResID;
    }
}
