/*
 * Drives the registration pages' Toolbar. renew puts the back icon on it, init does the same and
 * returns the manager, and the setters return the manager so calls can chain. Titles given as
 * resource ids are resolved through the activity before they are set.
 */
package com.welbelia.fun.interestclass.registerrecord.view.base;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordTitleBarView;

public class RegisterRecordTitleBarManager implements RegisterRecordTitleBarView<RegisterRecordTitleBarManager> {
    private final Activity mActivity;
    private final Toolbar mToolbar;

    public RegisterRecordTitleBarManager(Activity activity, Toolbar toolbar) {
        mActivity = activity;
        mToolbar = toolbar;
    }

    @Override
    public RegisterRecordTitleBarManager init() {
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
        // Returns null, so callers must not rely on a separate title view.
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
    public RegisterRecordTitleBarManager setTitle(int resId) {
        return setTitle(mActivity.getString(resId));
    }

    @Override
    public RegisterRecordTitleBarManager setTitle(String title) {
        mToolbar.setTitle(title);
        return this;
    }

    @Override
    public RegisterRecordTitleBarManager clickTitle(View.OnClickListener l) {
        // The listener goes on the whole toolbar, not only on the title text.
        mToolbar.setOnClickListener(l);
        return this;
    }

    @Override
    public RegisterRecordTitleBarManager showSave(boolean show) {
        return this;
    }

    @Override
    public RegisterRecordTitleBarManager clickSave(View.OnClickListener l) {
        return this;
    }
}
