/*
 * Base builder for course page fragments that fixes the container id to
 * `CourseContainerView.mContainerResID`, so every course page built this way goes into the same
 * frame of the course activity.
 */
package com.welbelia.fun.interestclass.course.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.interestclass.course.view.inter.CourseContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class CourseBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public CourseBaseFragmentBuilder(Context context) {
        super(context);
    }

    protected CourseBaseFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return CourseContainerView.mContainerResID;
    }
}
