package com.welbelia.utils.view;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

/**
 * Click listener that drops clicks coming within the debounce window after the last accepted one.
 */
public abstract class OnDebouncedClickListener implements View.OnClickListener {
    private final long mDebounceMillis;
    private long mLastClickTime;

    public OnDebouncedClickListener() {
        this(800);
    }

    public OnDebouncedClickListener(int debounceMillis) {
        mDebounceMillis = debounceMillis;
    }

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (mLastClickTime != 0 && now - mLastClickTime < mDebounceMillis) return;
        mLastClickTime = now;
        onDebouncedClick(v);
    }

    /** Logs the code line of the click handler. */
    public void showMethodPathInLogCat() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 1) Log.d("OnDebouncedClick", "at " + stack[1]);
    }
}
