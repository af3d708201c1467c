/*
 * Base for builders of the saved-visitor page fragments. Subclasses supply the fragment, and each
 * built fragment is placed in the container id that VisitorManagementContainerView declares.
 */
package com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Builder base of the saved-visitor pages; they are placed in the host's container.
 */
public abstract class BaseVisitorManagementFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public BaseVisitorManagementFragmentBuilder(Context context) {
        super(context);
    }

    protected BaseVisitorManagementFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        // Every builder of these pages reads this one constant, so changing the id in
        // VisitorManagementContainerView moves all of them together.
        return VisitorManagementContainerView.mContainerResID;
    }
}
