/*
 * Wraps a Toolbar whose layout holds title, save and manager TextViews, looked up once by id in
 * the constructor. Setters return this, so calls can be chained. init sets white title text and
 * then calls renew. renew resets the navigation icon and hides save, and the base fragments call
 * it on every view creation.
 */
package com.welbelia.fun.interestclass.courseuser.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserTitleBarView;

public class CourseUserTitleBarManager implements CourseUserTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;

    /**
     * These three views are found in the toolbar when the manager is built. A missing id leaves
     * them null, and the methods using them would throw.
     */
    TextView mTitleTv;
    TextView mSave;
    TextView mManagerTv;

    public CourseUserTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        this.mToolbar = toolbar;

        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_courseuser_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_courseuser_title_bar);
        mManagerTv = (TextView) toolbar.findViewById(R.id.managerTv_courseuser_title_bar);
    }

    /**
     * 该初始化方法没有ui绑定动作，仅仅是初始化一些基底数据，已使初始化后的管理器具有统一的风格
     */
    @Override
    public CourseUserTitleBarManager init() {
        // init applies the one-time colour and then reuses renew for the parts that are reset on
        // every screen.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * 用于刷新一些基本管理器的数据，标明管理器在恢复了Title后应该拥有的风格，目前所有风格均被强制恢复成统一状态
     * 用于框架内部使用
     */
    @Override
    public void renew() {
        // renew leaves the title and manager views alone, so their text, visibility and listeners
        // carry over from the previous fragment.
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
    public CourseUserTitleBarManager setTitle(int titleResId) {
        // Resolves the string resource, then follows the same rule as the String overload.
        return setTitle(mContext.getString(titleResId));
    }

    @Override
    public CourseUserTitleBarManager setTitle(String title) {
        // A null title hides the view instead of showing text; any other value makes it visible
        // and sets it.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public CourseUserTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public CourseUserTitleBarManager showSave(boolean show) {
        // GONE instead of INVISIBLE, so the hidden button takes no toolbar space.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CourseUserTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public CourseUserTitleBarManager showManagerTv(boolean show) {
        mManagerTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CourseUserTitleBarManager clickManagerTv(View.OnClickListener onClickListener) {
        mManagerTv.setOnClickListener(onClickListener);
        return this;
    }
}
