/*
 * Wraps a toolbar and three text views found inside it by the ids the constructor receives. It
 * exposes title, save and manager controls through setters that return this for chaining. init
 * calls renew, which sets the back icon and hides save and manager, so a page shows those buttons
 * only after asking.
 */
package com.welbelia.fun.visitorregister.visitormanagement.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementTitleBarView;

/**
 * Toolbar of the saved-visitor pages: title, save and manager buttons of the host's toolbar.
 */
public class VisitorManagementTitleBarManager implements VisitorManagementTitleBarView {
    private final Toolbar mToolbar;
    private final TextView mTitleTv;
    private final TextView mSaveTv;
    private final TextView mManagerTv;

    /**
     * Views are looked up once here, so the ids must belong to children of this toolbar. An id
     * that is not found leaves a null field, and later calls on that view then throw.
     */
    public VisitorManagementTitleBarManager(Toolbar toolbar, int titleId, int saveId, int managerId) {
        mToolbar = toolbar;
        mTitleTv = (TextView) toolbar.findViewById(titleId);
        mSaveTv = (TextView) toolbar.findViewById(saveId);
        mManagerTv = (TextView) toolbar.findViewById(managerId);
    }

    @Override
    public VisitorManagementTitleBarView init() {
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
        showManager(false);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public TextView getTitleView() {
        return mTitleTv;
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
    public VisitorManagementTitleBarView setTitle(int resId) {
        // Resolves the string through the toolbar's context, then reuses the String overload.
        return setTitle(mToolbar.getContext().getString(resId));
    }

    @Override
    public VisitorManagementTitleBarView setTitle(String title) {
        mTitleTv.setText(title);
        return this;
    }

    @Override
    public VisitorManagementTitleBarView clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public VisitorManagementTitleBarView showSave(boolean show) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the toolbar.
        mSaveTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public VisitorManagementTitleBarView clickSave(View.OnClickListener listener) {
        mSaveTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public VisitorManagementTitleBarView showManager(boolean show) {
        mManagerTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public VisitorManagementTitleBarView clickManager(View.OnClickListener listener) {
        mManagerTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public View getSave() {
        return mSaveTv;
    }
}
