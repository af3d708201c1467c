package com.welbelia.fun.malfunction.malfunctionform.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Builds the module's pages into the host's container.
 */
public abstract class MalfunctionFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    private Context mContext;

    protected MalfunctionFragmentBuilder() {
        super();
    }

    public MalfunctionFragmentBuilder(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public FragmentBuilder<T> setContext(Context context) {
        mContext = context;
        return super.setContext(context);
    }

    @Override
    protected int getContainerResID() {
        return MalfunctionContainerView.mContainerResID;
    }

    /**
     * If this page is already in the back stack, goes back to the entry before it, so the next
     * display() shows it anew on top of that.
     */
    public MalfunctionFragmentBuilder<T> backIfExistInstack() {
        FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++)
            if (getPageTag().equals(fm.getBackStackEntryAt(i).getName())) {
                fm.popBackStack(getPageTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            }
        return this;
    }
}
