/*
 * Wraps a Toolbar and three text views inside it (title, submit, save) so that pages can drive the
 * title bar through HoaTitleBarView with chained calls. The constructor looks up the child views
 * once. init sets the title colour and then calls renew, which restores the back icon and hides
 * the action views. Most setters return this so calls can be chained. The report methods return
 * this without doing anything.
 */
package com.welbelia.fun.handover.creator.handoverAppointment.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaTitleBarView;

public class HoaToolBarManager implements HoaTitleBarView {

    private TextView mSubmit;
    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv, mSave;

    public HoaToolBarManager(Context context, Toolbar toolBar) {

        mContext = context;
        mToolbar = toolBar;
        // All three ids must be in the toolbar passed in; a missing one leaves its field null and
        // the matching setter throws.
        mTitleTv = (TextView) mToolbar.findViewById(R.id.pageTitle_hoa_title_bar);
        mSubmit = (TextView) mToolbar.findViewById(R.id.submit_hoa_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.save);
    }

    @Override
    public HoaToolBarManager init() {

        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        // renew is the shared reset, so init and any later page switch start from the same bar
        // state.
        renew();
        return this;
    }

    @Override
    public void renew() {

        mToolbar.setNavigationIcon(R.drawable.pub_back);
        // Submit is hidden and disabled here, so a page must call both showSubmitTv(true) and
        // setSubmitEnable(true) before it can be tapped.
        showSubmitTv(false);
        //默认隐藏 保存按钮 submit
        setSubmitEnable(false);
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
    public HoaTitleBarView showReport(boolean show) {
        // Ignores its argument; only chaining is supported.
        return this;
    }

    @Override
    public HoaTitleBarView clickReport(View.OnClickListener listener) {
        // The listener is not stored or attached.
        return this;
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
    public HoaToolBarManager setTitle(int titleId) {
        // Resolves the string resource and reuses the String overload, so the null and visibility
        // rules live in one place.
        return setTitle(mContext.getString(titleId));
    }

    @Override
    public HoaToolBarManager setTitle(String title) {

        // Null hides the title entirely. An empty string keeps the view visible with no text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public HoaToolBarManager clickTitle(View.OnClickListener listener) {

        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public HoaToolBarManager showSubmitTv(boolean show) {

        mSubmit.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public HoaToolBarManager setSubmitEnable(boolean enable) {

        mSubmit.setEnabled(enable);
        return this;
    }

    @Override
    public HoaToolBarManager clickSubmitTv(View.OnClickListener listener) {

        mSubmit.setOnClickListener(listener);
        return this;
    }

    @Override
    public HoaToolBarManager showSave(boolean show) {

        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public HoaToolBarManager clickSave(View.OnClickListener listener) {

        mSave.setOnClickListener(listener);
        return this;
    }
}
