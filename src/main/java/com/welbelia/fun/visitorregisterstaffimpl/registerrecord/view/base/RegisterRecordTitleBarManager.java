/*
 * Wraps the staff register-record Toolbar and the title, save, submit, manager and share views
 * inside it, giving fragments a chainable API to show, hide and wire them. The constructor looks
 * up every child once by id, and init() sets the white title colour and calls renew(). Fragments
 * call renew() again when their view is created to reset the bar for the new screen. Each setter
 * returns this so calls can be chained.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;

public class RegisterRecordTitleBarManager implements RegisterRecordTitleBarView {

    private Context mContext;
    private Toolbar mToolbar;
    TextView mTitleTv;
    TextView mSave;
    TextView mSubmitTv;
    TextView mManagerTv;
    ImageView mShareIv;


    /**
     * The toolbar's layout must contain all five ids. findViewById returns null for a missing one,
     * and the later call on that view then throws NullPointerException.
     */
    public RegisterRecordTitleBarManager(Context activity, Toolbar toolBar) {
        this.mContext = activity;
        this.mToolbar = toolBar;

        mTitleTv = mToolbar.findViewById(R.id.titleTv_registerrecord_title_bar_staff);
        mSave = mToolbar.findViewById(R.id.saveTv_registerrecord_title_bar_staff);
        mSubmitTv = mToolbar.findViewById(R.id.submitTv_registerrecord_title_bar_staff);
        mManagerTv = mToolbar.findViewById(R.id.managerTv_registerrecord_title_bar_staff);
        mShareIv = mToolbar.findViewById(R.id.shareIv_registerrecord_title_bar_staff);

    }

    @Override
    public RegisterRecordTitleBarManager init() {
        // The platform white is resolved from the context's resources. renew() is then called so a
        // freshly built bar starts in the same state as a reset one.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Only the back icon and the save button are reset. Submit, manager, share and the title
        // keep whatever state the previous screen left them in.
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
    public RegisterRecordTitleBarManager setTitle(int resId) {
        // Resolves the string resource and defers to setTitle(String); an unknown id makes
        // getString throw Resources.NotFoundException.
        return setTitle(mContext.getString(resId));
    }

    @Override
    public RegisterRecordTitleBarManager setTitle(String subTitle) {
        // A null title hides the TextView entirely (GONE). Any non-null string is passed to
        // setText and makes the view visible again.
        if (subTitle == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(subTitle);
        }
        return this;
    }

    @Override
    public RegisterRecordTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);

        return this;
    }

    @Override
    public TextView getSubmitBtn() {
        return mSubmitTv;
    }

    @Override
    public RegisterRecordTitleBarManager showSave(boolean show) {
        // Uses GONE rather than INVISIBLE, so a hidden save button frees its space in the toolbar
        // layout.
        if (show) {
            mSave.setVisibility(View.VISIBLE);
        } else {
            mSave.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public RegisterRecordTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showSubmit(boolean show) {
        if (show) {
            mSubmitTv.setVisibility(View.VISIBLE);
        } else {
            mSubmitTv.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickSubmit(View.OnClickListener listener) {
        mSubmitTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showManager(boolean show) {
        if (show) {
            mManagerTv.setVisibility(View.VISIBLE);
        } else {
            mManagerTv.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickManager(View.OnClickListener listener) {
        mManagerTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showShare(boolean show) {
        if (show) {
            mShareIv.setVisibility(View.VISIBLE);
        } else {
            mShareIv.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickShare(View.OnClickListener listener) {
        mShareIv.setOnClickListener(listener);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickAddNewVisitor(View.OnClickListener listener) {
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickDelete(View.OnClickListener listener) {
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showAddNewVisitor(boolean show) {
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showDelete(boolean show) {
        return this;
    }
}
