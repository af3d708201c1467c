/*
 * Fixes the target container for personal-centre fragment builders, so subclasses only supply the
 * fragment while the base builder does the showing.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

/** Shows a personal-centre page in PersonalCenterActivity's container. */
public abstract class PersonalCenterFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public PersonalCenterFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        return PersonalCenterActivity.mContainerResID;
    }
}
