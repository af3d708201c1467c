/*
 * Wraps one toolbar and its four child views, which the constructor finds once by id, so pages can
 * set its title and show, hide, enable or wire the confirm, submit and history controls. Every
 * setter returns the manager itself, so calls chain, as in showSubmitTv(false).enableSubmit(true).
 * All state lives in the views, so a page that does not call renew keeps whatever the page before
 * it left.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.malfunction.impl.R;

/**
 * Toolbar of the ReportRepair host: title, confirm, submit and history. Each page renews it.
 */
public class MalfunctionTitleBarManager {
    private final TextView mTitleTv;
    private final View mConfirmTv;
    private final View mSubmitTv;
    private final View mHistoryTv;

    /**
     * Sets the back icon and looks up the four views. The toolbar's layout must contain all four
     * ids, because every later call uses these views directly.
     */
    public MalfunctionTitleBarManager(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.pub_back);
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_malfunction_title_bar);
        mConfirmTv = toolbar.findViewById(R.id.confirmTv_malfunction_title_bar);
        mSubmitTv = toolbar.findViewById(R.id.submitTv_malfunction_title_bar);
        mHistoryTv = toolbar.findViewById(R.id.historyTv_malfunction_title_bar);
    }

    /**
     * Resets to a blank state: empty title, all three controls gone, and submit enabled again, so
     * a page that disabled it does not pass that on. Click listeners are left as they were.
     */
    public void renew() {
        setTitle("");
        showConfirmTv(false);
        showSubmitTv(false).enableSubmit(true);
        showHistory(false);
    }

    public MalfunctionTitleBarManager setTitle(int resId) {
        mTitleTv.setText(resId);
        return this;
    }

    public MalfunctionTitleBarManager setTitle(String title) {
        mTitleTv.setText(title);
        return this;
    }

    public MalfunctionTitleBarManager showConfirmTv(boolean show) {
        // Hidden controls use GONE, so they give up their space in the toolbar.
        mConfirmTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public MalfunctionTitleBarManager clickConfirmTv(View.OnClickListener listener) {
        mConfirmTv.setOnClickListener(listener);
        return this;
    }

    public MalfunctionTitleBarManager showSubmitTv(boolean show) {
        mSubmitTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public MalfunctionTitleBarManager clickSubmitTv(View.OnClickListener listener) {
        mSubmitTv.setOnClickListener(listener);
        return this;
    }

    public MalfunctionTitleBarManager enableSubmit(boolean enable) {
        mSubmitTv.setEnabled(enable);
        return this;
    }

    public MalfunctionTitleBarManager showHistory(boolean show) {
        mHistoryTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public MalfunctionTitleBarManager clickHistory(View.OnClickListener listener) {
        mHistoryTv.setOnClickListener(listener);
        return this;
    }
}
