/*
 * Wraps the lease-product toolbar and its two optional text actions, product info and lease
 * record, behind a chainable title-bar API. The constructor looks up both TextViews inside the
 * toolbar. renew restores the back icon and hides both actions; top-level fragments call it on
 * view creation, so one page's actions do not carry over to the next. Setters return this so calls
 * can be chained.
 */
package com.welbelia.fun.lease.leaseproduct.view.base;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductTitleBarView;

public class LeaseProductTitleBarManager implements LeaseProductTitleBarView<LeaseProductTitleBarManager> {
    private final Activity mActivity;
    private final Toolbar mToolbar;
    private TextView mProductInfo;
    private TextView mLeaseRecord;

    public LeaseProductTitleBarManager(Activity activity, Toolbar toolbar) {
        mActivity = activity;
        mToolbar = toolbar;
        // Both casts run without null checks, so the toolbar layout must contain both ids, or the
        // show and click methods throw NullPointerException.
        mProductInfo = (TextView) toolbar.findViewById(R.id.productInfoTv_leaseproduct_title_bar);
        mLeaseRecord = (TextView) toolbar.findViewById(R.id.leaseRecordTv_leaseproduct_title_bar);
    }

    @Override
    public LeaseProductTitleBarManager init() {
        // Same as renew, but returns this for use straight after construction.
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showProductInfo(false);
        showLeaseRecord(false);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public TextView getTitleView() {
        // No separate title view exists here; titles go through the Toolbar's own title.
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
    public LeaseProductTitleBarManager setTitle(int resId) {
        // Resolves the resource through the activity, then delegates to the String overload.
        return setTitle(mActivity.getString(resId));
    }

    @Override
    public LeaseProductTitleBarManager setTitle(String title) {
        mToolbar.setTitle(title);
        return this;
    }

    @Override
    public LeaseProductTitleBarManager clickTitle(View.OnClickListener l) {
        mToolbar.setOnClickListener(l);
        return this;
    }

    @Override
    public LeaseProductTitleBarManager showSave(boolean show) {
        // There is no save view in this bar, so both save methods only return this.
        return this;
    }

    @Override
    public LeaseProductTitleBarManager clickSave(View.OnClickListener l) {
        return this;
    }

    public LeaseProductTitleBarManager showProductInfo(boolean show) {
        // GONE rather than INVISIBLE, so a hidden action takes no space in the toolbar.
        mProductInfo.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public LeaseProductTitleBarManager clickProductInfo(View.OnClickListener l) {
        mProductInfo.setOnClickListener(l);
        return this;
    }

    public LeaseProductTitleBarManager showLeaseRecord(boolean show) {
        mLeaseRecord.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public LeaseProductTitleBarManager clickLeaseRecord(View.OnClickListener l) {
        mLeaseRecord.setOnClickListener(l);
        return this;
    }
}
