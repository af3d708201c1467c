/*
 * Wraps an app Toolbar together with its custom title TextView and right-hand ImageView, exposing
 * chainable calls that set the title, toggle the save image and attach click listeners. The
 * constructor looks both child views up inside the toolbar, so the toolbar's layout must contain
 * those ids. init() sets the title colour and then calls renew(), which restores the back icon and
 * hides the save image. renew() can also be called on its own to reset a bar that is reused.
 */
package com.welbelia.fun.handover.creator.malfunctionToDoBook.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter.MalfunctionToDoBookTitleBarView;

public class MalfunctionToDoBookTitleBarManager implements MalfunctionToDoBookTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;
    TextView mTitleTv;
    ImageView mRightIv;

    public MalfunctionToDoBookTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_malfunction_to_do_book_title_bar);
        mRightIv = (ImageView) toolbar.findViewById(R.id.right_iv_malfunction_to_do_book_title_bar);
    }

    @Override
    public MalfunctionToDoBookTitleBarManager init() {
        // White is applied to the Toolbar's own built-in title text, not to mTitleTv, which
        // setTitle below fills instead.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_back);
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
    public MalfunctionToDoBookTitleBarManager setTitle(int titleId) {
        // Resolves the resource through the context and delegates, so both overloads share the
        // null handling below.
        return setTitle(mContext.getString(titleId));
    }

    @Override
    public MalfunctionToDoBookTitleBarManager setTitle(String titleStr) {
        // A null title hides the TextView with GONE instead of showing blank text; an empty string
        // still leaves it visible.
        if (titleStr == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(titleStr);
        }
        return this;
    }

    @Override
    public MalfunctionToDoBookTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public MalfunctionToDoBookTitleBarManager showSave(boolean isShowSaveBtn) {
        // GONE rather than INVISIBLE, so a hidden save image takes no space in the bar.
        mRightIv.setVisibility(isShowSaveBtn ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MalfunctionToDoBookTitleBarManager clickSave(View.OnClickListener listener) {
        mRightIv.setOnClickListener(listener);
        return this;
    }

    @Override
    public MalfunctionToDoBookTitleBarManager setRightImg(int resId) {
        mRightIv.setImageResource(resId);
        return this;
    }
}
