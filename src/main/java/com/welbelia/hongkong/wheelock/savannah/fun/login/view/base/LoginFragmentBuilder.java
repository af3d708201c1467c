/*
 * Points FragmentBuilder at LoginActivity's static container id, read on every call, so login
 * pages are placed in that activity's container.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.login.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

/** Shows a login page in LoginActivity's container. */
public abstract class LoginFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public LoginFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        return LoginActivity.mContainerResID;
    }
}
