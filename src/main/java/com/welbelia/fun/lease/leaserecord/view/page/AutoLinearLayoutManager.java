package com.welbelia.fun.lease.leaserecord.view.page;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list that sizes itself to all its rows (it sits inside the scrolling record page).
 */
public class AutoLinearLayoutManager extends LinearLayoutManager {
    public AutoLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
