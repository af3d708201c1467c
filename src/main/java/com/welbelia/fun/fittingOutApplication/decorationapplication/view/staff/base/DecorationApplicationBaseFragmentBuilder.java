/*
 * Abstract fragment builder that gives FragmentBuilder its container ID: the frame ID declared as
 * a constant on DecorationApplicationContainerView. Every subclass therefore places its fragment
 * into that same container.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter.DecorationApplicationContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**装修申请的Fragment的启动工具*/

public abstract class DecorationApplicationBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public DecorationApplicationBaseFragmentBuilder(Context context){
        super(context);
    }

    protected DecorationApplicationBaseFragmentBuilder(){
        super();
    }

    /**得到fragment放入的地点*/
    @Override
    protected int getContainerResID() {
        return DecorationApplicationContainerView.mContainerResID;
    }
}
