/*
 * Base builder for notice pages; it places each page in AnnounceActivity's container and leaves
 * subclasses to create the fragment and give its tag.
 */
package com.welbelia.fun.oldAnnounce.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.oldAnnounce.AnnounceActivity;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class AnnounceFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public AnnounceFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        return AnnounceActivity.mContainerResID;
    }
}
