/*
 * Wraps a Toolbar that holds a title text, a submit text and a save text, and drives them through
 * chained calls that return the manager. init sets the white title colour and then calls renew.
 * renew restores the defaults: the back navigation icon, submit hidden and disabled, and save
 * hidden. Pages then set the title, show or enable the actions and attach click listeners as they
 * need.
 */
package com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaTitleBarView;

public class FoaToolBarManager implements FoaTitleBarView {

    private Toolbar mToolbar;
    private final TextView mSubmit;
    private TextView mTitleTv;  //页面标题
    private Context mContext;
    private TextView mSave;


    /**
     * The three child views are looked up once, so the toolbar passed in must already contain
     * those ids. If one is missing, its field stays null and the later setters that use it throw.
     */
    public FoaToolBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) mToolbar.findViewById(R.id.pageTitle_fua_title_bar);
        mSubmit = (TextView) mToolbar.findViewById(R.id.submit_fua_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.save);
    }

    @Override
    public FoaToolBarManager init() {
        mToolbar.setTitleTextColor(
                mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }


    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        showSubmitTv(false);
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
    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }


    @Override
    public FoaToolBarManager setTitle(int titleStrId) {
        return this.setTitle(mContext.getString(titleStrId));
    }

    @Override
    public FoaToolBarManager setTitle(String title) {
        // A null title hides the title view instead of showing blank text, and any non-null string
        // makes it visible again.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public FoaToolBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public FoaToolBarManager showSubmitTv(boolean visible) {
        mSubmit.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public FoaToolBarManager setSubmitEnable(boolean enable) {
        mSubmit.setEnabled(enable);
        return this;
    }

    @Override
    public FoaToolBarManager clickSubmitTv(View.OnClickListener listener) {
        mSubmit.setOnClickListener(listener);
        return this;
    }

    @Override
    public FoaToolBarManager showSave(boolean visible) {
        mSave.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public FoaToolBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public FoaTitleBarView clickReport(View.OnClickListener listener) {
        return this;
    }

    @Override
    public FoaTitleBarView showReport(boolean visible) {
        return this;
    }
}
