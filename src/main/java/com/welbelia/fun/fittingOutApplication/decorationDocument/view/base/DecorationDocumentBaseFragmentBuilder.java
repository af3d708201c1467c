/*
 * Fragment builder base for decoration document pages. Subclasses choose the fragment type T and
 * inherit getContainerResID, which returns the container frame id declared on
 * DecorationDocumentContainerView.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter.DecorationDocumentContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class DecorationDocumentBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public DecorationDocumentBaseFragmentBuilder(Context context) {
        super(context);
    }

    protected DecorationDocumentBaseFragmentBuilder(){}

    @Override
    protected int getContainerResID() {
        return DecorationDocumentContainerView.mContainerResID;
    }
}
