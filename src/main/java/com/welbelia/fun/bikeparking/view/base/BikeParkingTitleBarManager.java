/*
 * Drives the bike-parking toolbar of one activity by wrapping one Toolbar, resetting its back
 * navigation icon on init and renew, and returning itself from the setters so calls chain. Titles
 * go straight to the Toolbar, while the save hooks of the shared title bar contract change nothing
 * and the title-view getter returns null.
 */
package com.welbelia.fun.bikeparking.view.base;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.mtr.shops.R;
import com.welbelia.fun.bikeparking.view.inter.BikeParkingTitleBarView;

public class BikeParkingTitleBarManager implements BikeParkingTitleBarView<BikeParkingTitleBarManager> {
    private final Activity mActivity;
    private final Toolbar mToolbar;

    public BikeParkingTitleBarManager(Activity activity, Toolbar toolbar) {
        mActivity = activity;
        mToolbar = toolbar;
    }

    @Override
    public BikeParkingTitleBarManager init() {
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public TextView getTitleView() {
        // There is no separate title TextView here; callers get null and set text through
        // setTitle.
        return null;
    }

    @Override
    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public BikeParkingTitleBarManager setTitle(int resId) {
        // Resolves the resource with the activity and delegates, so both overloads end in
        // Toolbar.setTitle.
        return setTitle(mActivity.getString(resId));
    }

    @Override
    public BikeParkingTitleBarManager setTitle(String title) {
        mToolbar.setTitle(title);
        return this;
    }

    @Override
    public BikeParkingTitleBarManager clickTitle(View.OnClickListener l) {
        // The listener goes on the whole Toolbar view, so a tap on the bar outside its own child
        // buttons fires it, not only a tap on the title text.
        mToolbar.setOnClickListener(l);
        return this;
    }

    @Override
    public BikeParkingTitleBarManager showSave(boolean show) {
        // This bar has no save control, so show and click requests return this without effect.
        return this;
    }

    @Override
    public BikeParkingTitleBarManager clickSave(View.OnClickListener l) {
        return this;
    }
}
