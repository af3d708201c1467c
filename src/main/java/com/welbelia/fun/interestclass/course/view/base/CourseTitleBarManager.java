/*
 * A `CourseTitleBarView` backed by a support `Toolbar`. Setters return this so calls can be
 * chained, and `init` applies `renew`, which sets the back navigation icon. The toolbar carries
 * the title text itself, so no separate title view is exposed. The save-button methods change
 * nothing and only return this to keep chains working.
 */
package com.welbelia.fun.interestclass.course.view.base;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.course.view.inter.CourseTitleBarView;

public class CourseTitleBarManager implements CourseTitleBarView<CourseTitleBarManager> {
    private final Activity mActivity;
    private final Toolbar mToolbar;

    public CourseTitleBarManager(Activity activity, Toolbar toolbar) {
        mActivity = activity;
        mToolbar = toolbar;
    }

    @Override
    public CourseTitleBarManager init() {
        // The navigation icon is set up once on init; base fragments call `renew` again when a
        // top-level page's view is created.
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
        // There is no separate title view, so callers get null and must check for it.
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
    public CourseTitleBarManager setTitle(int resId) {
        // Resolves the string through the activity and then reuses the `String` overload.
        return setTitle(mActivity.getString(resId));
    }

    @Override
    public CourseTitleBarManager setTitle(String title) {
        mToolbar.setTitle(title);
        return this;
    }

    @Override
    public CourseTitleBarManager clickTitle(View.OnClickListener l) {
        // The listener covers the whole toolbar, not just its title text.
        mToolbar.setOnClickListener(l);
        return this;
    }

    @Override
    public CourseTitleBarManager showSave(boolean show) {
        // This toolbar has no save button; the flag is ignored and this is returned so chains
        // still work.
        return this;
    }

    @Override
    public CourseTitleBarManager clickSave(View.OnClickListener l) {
        return this;
    }
}
