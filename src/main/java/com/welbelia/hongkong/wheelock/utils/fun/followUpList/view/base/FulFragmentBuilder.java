/*
 * Base builder for the follow-up list's fragments: it gives FragmentBuilder the container layout
 * ID declared on FulContainerView, so each built fragment is placed in that same host container.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class FulFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public FulFragmentBuilder(Context context) {
        super(context);
    }

    public FulFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return FulContainerView.mContainerResID;
    }
}
