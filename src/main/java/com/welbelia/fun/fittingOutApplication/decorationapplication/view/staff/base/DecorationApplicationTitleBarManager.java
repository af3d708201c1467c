/*
 * Wraps a Toolbar, its title TextView and its save TextView, all looked up by ID from the toolbar.
 * It exposes chainable setters that return this. init sets the title text color to white and then
 * calls renew. renew sets the back navigation icon and hides the save button, and the base
 * fragments call it when a top-level page's view is created.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter.DecorationApplicationTitleBarView;

public class DecorationApplicationTitleBarManager implements DecorationApplicationTitleBarView {

    private Context mContext;

    private Toolbar mToolbar;

    TextView mTitleTv;
    TextView mSave;

    public DecorationApplicationTitleBarManager(Context context, Toolbar toolbar){
        mContext = context;
        mToolbar = toolbar;
        // The toolbar layout must contain both IDs. Otherwise these fields are null, and later
        // title or save calls throw NullPointerException.
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_decorationapplication_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_decorationapplication_title_bar);
    }

    @Override
    public DecorationApplicationTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));

        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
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
    public DecorationApplicationTitleBarManager setTitle(int titleResId) {
        // Resolves the resource to a string, then uses the String overload. An unknown ID throws
        // Resources.NotFoundException.
        return setTitle(mContext.getString(titleResId));
    }

    @Override
    public DecorationApplicationTitleBarManager setTitle(String title) {
        // A null title hides the title view entirely. Setting any non-null title makes it visible
        // again.
        if( title == null ){
            mTitleTv.setVisibility(View.GONE);
        }else{
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public DecorationApplicationTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public DecorationApplicationTitleBarManager showSave(boolean show) {
        // GONE rather than INVISIBLE, so a hidden save button takes no space in the toolbar
        // layout.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public DecorationApplicationTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }
}
