/*
 * Base builder for the completion-management fragments; it gives the shared FragmentBuilder logic
 * the container view ID declared on DRManageCompleteContainerView, so each page lands in the same
 * slot.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.inter.DRManageCompleteContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class DRManageCompleteBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public DRManageCompleteBaseFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * No-context form for builders created without a Context; Java inserts the implicit super
     * call.
     */
    protected DRManageCompleteBaseFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return DRManageCompleteContainerView.mContainerResID;
    }
}
