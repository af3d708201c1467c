/*
 * Points FragmentBuilder at ContactUsActivity's static container id, read on every call, so pages
 * built with it are placed in that activity's container.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

/** Shows a contact-us page in ContactUsActivity's container. */
public abstract class ContactUsFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public ContactUsFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        return ContactUsActivity.mContainerResID;
    }
}
