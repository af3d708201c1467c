/*
 * Wraps an activity's toolbar so lease-record pages can drive it through the
 * LeaseRecordTitleBarView interface with chained calls. The constructor finds the rent-info text
 * inside the toolbar. init delegates to renew, which puts back the back icon and hides the rent
 * info. Title setters write to the toolbar itself, while the save methods only return this.
 */
package com.welbelia.fun.lease.leaserecord.view.base;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordTitleBarView;

public class LeaseRecordTitleBarManager implements LeaseRecordTitleBarView<LeaseRecordTitleBarManager> {
    private final Activity mActivity;
    private final Toolbar mToolbar;
    private TextView mRentInfo;

    public LeaseRecordTitleBarManager(Activity activity, Toolbar toolbar) {
        mActivity = activity;
        mToolbar = toolbar;
        // The toolbar passed in must contain this view, because showRentInfo and clickRentInfo use
        // it without a null check.
        mRentInfo = (TextView) toolbar.findViewById(R.id.rentInfoTv_leaserecord_title_bar);
    }

    @Override
    public LeaseRecordTitleBarManager init() {
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Resets the toolbar to its default state, so a page reusing it after another page gets
        // the rent info hidden again.
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showRentInfo(false);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public TextView getTitleView() {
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
    public LeaseRecordTitleBarManager setTitle(int resId) {
        // Resolves the resource through the activity and then uses the String overload, so both
        // overloads set the title the same way.
        return setTitle(mActivity.getString(resId));
    }

    @Override
    public LeaseRecordTitleBarManager setTitle(String title) {
        mToolbar.setTitle(title);
        return this;
    }

    @Override
    public LeaseRecordTitleBarManager clickTitle(View.OnClickListener l) {
        // The listener goes on the whole toolbar, so a tap anywhere on it fires it.
        mToolbar.setOnClickListener(l);
        return this;
    }

    @Override
    public LeaseRecordTitleBarManager showSave(boolean show) {
        return this;
    }

    @Override
    public LeaseRecordTitleBarManager clickSave(View.OnClickListener l) {
        return this;
    }

    public LeaseRecordTitleBarManager showRentInfo(boolean show) {
        // GONE rather than INVISIBLE, so the hidden rent info takes no room in the toolbar.
        mRentInfo.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public LeaseRecordTitleBarManager clickRentInfo(View.OnClickListener l) {
        mRentInfo.setOnClickListener(l);
        return this;
    }
}
