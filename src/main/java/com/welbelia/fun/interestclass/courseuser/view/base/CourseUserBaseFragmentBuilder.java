/*
 * Base builder for this module's fragments that fixes the container view id. Subclasses only
 * supply the fragment type.
 */
package com.welbelia.fun.interestclass.courseuser.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class CourseUserBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public CourseUserBaseFragmentBuilder(Context context) {
        super(context);
    }

    protected CourseUserBaseFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        // Every fragment built by a subclass goes into the frame layout id declared on
        // CourseUserContainerView.
        return CourseUserContainerView.mContainerResID;
    }
}
