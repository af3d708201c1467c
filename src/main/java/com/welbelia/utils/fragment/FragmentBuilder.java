package com.welbelia.utils.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Builds a page fragment and shows it in the container of the builder's activity, with a back
 * stack entry named by the page tag.
 */
public abstract class FragmentBuilder<T extends Fragment> {

    private static final String TAG = "FragmentBuilder";

    private Context mContext;
    private boolean mIfLog;

    public FragmentBuilder() {
    }

    public FragmentBuilder(Context context) {
        mContext = context;
    }

    public abstract T create();

    public abstract String getPageTag();

    protected abstract int getContainerResID();

    public FragmentBuilder<T> setContext(Context context) {
        mContext = context;
        return this;
    }

    public FragmentBuilder<T> setDebugMode() {
        return setIfLog(true);
    }

    public FragmentBuilder<T> setIfLog(boolean ifLog) {
        mIfLog = ifLog;
        return this;
    }

    /**
     * Pops every page of the activity's back stack, so the next display() starts a new stack.
     */
    public FragmentBuilder<T> clearFragmentStack() {
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        return this;
    }

    public void display() {
        displayV2();
    }

    /**
     * Replaces the fragment in the container and returns the new fragment.
     */
    public T displayV2() {
        T fragment = create();
        String tag = getPageTag();
        if (mIfLog) Log.d(TAG, "display " + tag);
        getFragmentManager().beginTransaction()
                .replace(getContainerResID(), fragment, tag)
                .addToBackStack(tag)
                .commit();
        return fragment;
    }

    /**
     * Shows the fragment inside the given frame without a back stack entry.
     */
    public void add2View(FrameLayout frameLayout, FragmentManager fragmentManager) {
        String tag = getPageTag();
        if (mIfLog) Log.d(TAG, "add2View " + tag);
        fragmentManager.beginTransaction()
                .replace(frameLayout.getId(), create(), tag)
                .commit();
    }

    private FragmentManager getFragmentManager() {
        return ((FragmentActivity) mContext).getSupportFragmentManager();
    }
}
