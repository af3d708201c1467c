/*
 * Wraps a Toolbar holding a title text, a save text and an ECard view, all found by id once in the
 * constructor, and exposes fluent setters for them. init applies the one-time white title colour
 * and then calls renew, which restores the back navigation icon and hides the save view. The
 * fragments also call renew each time a view is created, so per-screen changes must be made after
 * it.
 */
package com.welbelia.fun.ecard.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.inter.ECardTitleBarView;

/**
 * 管理标题
 */

public class ECardTitleBarManager implements ECardTitleBarView {

    private Toolbar mToolbar;
    private Context mContext;

    TextView mTitleTv;
    TextView mSave;
    View mECard;

    public ECardTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // The toolbar layout is expected to contain all three ids, since later methods use these
        // views without a null check.
        mTitleTv = toolbar.findViewById(R.id.titleTv_ecard_title_bar);
        mSave = toolbar.findViewById(R.id.saveTv_ecard_title_bar);
        mECard = toolbar.findViewById(R.id.ECard_ecard_title_bar);
    }

    /**
     * 同样的架子中，可以自己配置不同的色调/退出icon/title风格等等
     * <p>
     * 注言：
     * 1、为了映照Fragment的生命周期，有些颜色配置必须写在这里
     * 2、这里才是只用写一次的地方
     * 3、连续的渲染render要写在renew里面，此方法会被频繁调用。如点击了某些按钮后的视图效果改变。
     */
    @Override
    public ECardTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        // renew leaves the ECard view's visibility and every click listener untouched, so those
        // carry over across renew calls.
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

    /**
     * 默认原始标题。
     * 有些页面的默认原始标题和renew之后的标题内容是不同的。
     * 故内容部分要写在renew()方法中
     */
    @Override
    public ECardTitleBarManager setTitle(int title) {
        return setTitle(mContext.getString(title));
    }

    @Override
    public ECardTitleBarManager setTitle(String title) {
        // A null title hides the text view rather than showing empty text; any non-null value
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
    public ECardTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public ECardTitleBarManager showSave(boolean display) {
        mSave.setVisibility(display ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public ECardTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public ECardTitleBarView showECard(boolean display) {
        mECard.setVisibility(display ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public ECardTitleBarView clickECard(View.OnClickListener onClickListener) {
        mECard.setOnClickListener(onClickListener);
        return this;
    }

}
