/*
 * Builder base for the malfunction to-do booking pages: each fragment it displays replaces the
 * content of the container whose id MalfunctionToDoBookContainerView holds.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter.MalfunctionToDoBookContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class MalfunctionToDoBookFragmentBuilder<T extends Fragment> extends FragmentBuilder<T>{

    /**
     * The context stays unset here, so setContext must supply a FragmentActivity before display or
     * clearFragmentStack.
     */
    protected MalfunctionToDoBookFragmentBuilder() {
        super();
    }

    public MalfunctionToDoBookFragmentBuilder(Context context){
        super(context);
    }

    @Override
    protected int getContainerResID() {
        // This is read on every display, so the id held at call time is used.
        return MalfunctionToDoBookContainerView.mContainerResID;
    }
}
