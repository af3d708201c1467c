/*
 * Wraps a Toolbar and the title, info and save views found inside it by id. Its setters return
 * this so calls can be chained. init sets a white title colour and then calls renew. renew
 * restores the defaults that fragments rely on each time their view is created: the back icon is
 * shown, and the info and save views are hidden.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationTitleBarClientView;

/**
 * 装修申请标题栏管理类
 */
public class DecorationApplicationClientTitleBarManager implements DecorationApplicationTitleBarClientView {

    private Context mContext;//父上下文
    private Toolbar mToolbar;//标题栏

    TextView mTitleTv;//标题
    View mInfo;//注意事项
    TextView mSave;//保存

    public DecorationApplicationClientTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // The toolbar layout must contain all three ids; if one is missing, its field stays null
        // and the matching setters throw.
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_decorationapplication_client_title_bar);
        mInfo = toolbar.findViewById(R.id.InfoTv_decorationapplication_client_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_decorationapplication_client_title_bar);
    }

    @Override
    public DecorationApplicationClientTitleBarManager init() {
        // Set once in init rather than in renew, so later renew calls keep the colour.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        this.renew();
        return this;
    }

    @Override
    public void renew() {
        // renew resets only the icon and the two buttons; the title text and click listeners stay
        // as the last screen left them.
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        showInfo(false);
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
    public void showToolBarView(){
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView(){
        // GONE rather than INVISIBLE, so the toolbar stops taking layout space.
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public DecorationApplicationClientTitleBarManager setTitle(int resid) {
        // Resolves the resource to a string and reuses the String overload, so both overloads
        // share the same visibility rules.
        return setTitle(mContext.getString(resid));
    }

    @Override
    public DecorationApplicationClientTitleBarManager setTitle(String title) {
        // Null hides the title view, while an empty string keeps it visible with no text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public DecorationApplicationClientTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public DecorationApplicationClientTitleBarManager showInfo(boolean show) {
        // GONE removes the view from the layout instead of leaving a blank gap.
        mInfo.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public DecorationApplicationClientTitleBarManager clickInfo(View.OnClickListener listener) {
        mInfo.setOnClickListener(listener);
        return this;
    }

    @Override
    public DecorationApplicationClientTitleBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public DecorationApplicationClientTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }
}
