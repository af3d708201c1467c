/*
 * Wraps the completion module's Toolbar and the title and save TextViews found inside it, with
 * chainable setters that return this. The constructor looks both TextViews up in the given
 * toolbar, so its layout must hold those ids. init colours the toolbar title and calls renew,
 * which sets the back icon and hides save.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.inter.DRManageCompleteTitleBarView;

public class DRManageCompleteTitleBarManager implements DRManageCompleteTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv;
    private TextView mSave;

    public DRManageCompleteTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_drmanagecomplete_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_drmanagecomplete_title_bar);
    }

    @Override
    public DRManageCompleteTitleBarManager init() {
        // Affects only the Toolbar's built-in title text; the separate title TextView keeps its
        // own styling.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Can be called again to return the bar to its default look, including hiding a save
        // button that a page had shown.
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        showSave(false);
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
    public DRManageCompleteTitleBarManager setTitle(int title) {
        // Resolves the string resource and delegates, so both overloads share the same visibility
        // rule.
        return setTitle(mContext.getString(title));
    }

    @Override
    public DRManageCompleteTitleBarManager setTitle(String title) {
        // A null title hides the TextView with GONE so it takes no room; any other value shows it.
        mTitleTv.setVisibility(title == null ? View.GONE : View.VISIBLE);
        mTitleTv.setText(title);
        return this;
    }

    @Override
    public DRManageCompleteTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public DRManageCompleteTitleBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public DRManageCompleteTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }
}
