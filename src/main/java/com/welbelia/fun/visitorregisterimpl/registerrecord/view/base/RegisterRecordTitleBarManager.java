/*
 * Wraps a Toolbar and looks up its title text and six action views once by id. It exposes
 * visibility toggles and click-listener setters that return the manager, so calls can be chained.
 * init applies a white title color and then calls renew. renew puts back the back navigation icon
 * and hides every action view, which gives each screen a clean bar.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;

/**
 * 注册界面的titleBar的管理类
 */
public class RegisterRecordTitleBarManager implements RegisterRecordTitleBarView {
    /**
     * Used to resolve string and color resources.
     */
    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv;
    private TextView mSave;
    private TextView mSubmitTv;
    private TextView mManagerTv;
    private TextView mAddNewVisitorTv;
    private ImageView mShareIv;
    private ImageView mDeleteIv;

    public RegisterRecordTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Each lookup needs that id inside the given toolbar's layout. A missing id leaves the
        // field null, and later calls on it throw NullPointerException.
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_registerrecord_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_registerrecord_title_bar);
        mSubmitTv = (TextView) toolbar.findViewById(R.id.submitTv_registerrecord_title_bar);
        mManagerTv = (TextView) toolbar.findViewById(R.id.managerTv_registerrecord_title_bar);
        mAddNewVisitorTv = (TextView) toolbar.findViewById(R.id.addNewVisitorTv_registerrecord_title_bar);
        mShareIv = (ImageView) toolbar.findViewById(R.id.shareIv_registerrecord_title_bar);
        mDeleteIv = (ImageView) toolbar.findViewById(R.id.deleteIv_registerrecord_title_bar);
    }

    @Override
    public RegisterRecordTitleBarManager init() {
        // Set once here and not by renew, so reusing the bar through renew keeps the color.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Resets the navigation icon as well, in case a screen replaced it.
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
        showAddNewVisitor(false);
        showManager(false);
        showShare(false);
        showSubmit(false);
        showDelete(false);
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
    public RegisterRecordTitleBarManager setTitle(int title) {
        // Resolves the string resource and then takes the String path, so the visibility rules
        // below apply.
        return setTitle(mContext.getString(title));
    }

    @Override
    public RegisterRecordTitleBarManager setTitle(String title) {
        // A null title hides the text view altogether instead of showing empty text, and any later
        // non-null title shows it again.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public RegisterRecordTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public TextView getSubmitBtn() {
        return mSubmitTv;
    }

    @Override
    public RegisterRecordTitleBarManager showSave(boolean isShow) {
        // GONE instead of INVISIBLE frees the space, so the other title bar views take up the
        // room; the other show methods work the same way.
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarManager clickSave(View.OnClickListener l) {
        mSave.setOnClickListener(l);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showSubmit(boolean isShow) {
        mSubmitTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickSubmit(View.OnClickListener l) {
        // Passing null removes the listener from the view.
        mSubmitTv.setOnClickListener(l);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showAddNewVisitor(boolean isShow) {
        mAddNewVisitorTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickAddNewVisitor(View.OnClickListener l) {
        mAddNewVisitorTv.setOnClickListener(l);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showManager(boolean isShow) {
        mManagerTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickManager(View.OnClickListener l) {
        mManagerTv.setOnClickListener(l);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showShare(boolean isShow) {
        mShareIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickShare(View.OnClickListener l) {
        mShareIv.setOnClickListener(l);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showDelete(boolean isShow) {
        mDeleteIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickDelete(View.OnClickListener l) {
        mDeleteIv.setOnClickListener(l);
        return this;
    }



}
