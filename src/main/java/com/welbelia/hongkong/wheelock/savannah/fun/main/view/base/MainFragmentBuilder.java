/*
 * Points FragmentBuilder at MainActivity's static container id, read on every call, so home pages
 * are placed in that activity's container.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.main.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

/** Shows a home page in MainActivity's container. */
public abstract class MainFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public MainFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        return MainActivity.mContainerResID;
    }
}
