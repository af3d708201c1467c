/*
 * Base builder for course-class fragments: every subclass places its fragment into the single
 * container resource id declared on CourseClassContainerView, so all course-class screens share
 * one host view.
 */
package com.welbelia.fun.interestclass.courseclass.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.interestclass.courseclass.view.inter.CourseClassContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class CourseClassBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public CourseClassBaseFragmentBuilder(Context context) {
        super(context);
    }

    protected CourseClassBaseFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return CourseClassContainerView.mContainerResID;
    }

}
