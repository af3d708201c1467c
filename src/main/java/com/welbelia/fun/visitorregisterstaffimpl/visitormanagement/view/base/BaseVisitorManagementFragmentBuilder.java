/*
 * Staff-side builder base that adds nothing to the owner-side builder of the same name. It only
 * re-exposes the two constructors, so staff page builders can extend a class in their own package.
 */
package com.welbelia.fun.visitorregisterstaffimpl.visitormanagement.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Staff saved-visitor builders share the owner's base (same container).
 */
public abstract class BaseVisitorManagementFragmentBuilder<T extends Fragment>
        extends com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base.BaseVisitorManagementFragmentBuilder<T> {

    public BaseVisitorManagementFragmentBuilder(Context context) {
        super(context);
    }

    protected BaseVisitorManagementFragmentBuilder() {
    }
}
