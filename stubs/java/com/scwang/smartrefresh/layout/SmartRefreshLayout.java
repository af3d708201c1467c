// Stand-in for SmartRefreshLayout 1.1.x (not served): a FrameLayout around one scrolling content view
// (its first child). Dragging the content down at its top refreshes; dragging it up at its end, or
// scrolling to its end when auto load-more is on, loads more. A spinner shows until finishRefresh/finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout, ViewTreeObserver.OnScrollChangedListener {
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mAutoLoadMore = true;
    private RefreshState mState = RefreshState.None;
    private View mContent;
    private ProgressBar mSpinner;
    private float mDownY;
    private int mDragMode; // 1 pulling down (refresh), -1 pulling up (load more)
    private final int mSlop, mTrigger;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        mSpinner = new ProgressBar(getContext());
        mSpinner.setVisibility(GONE);
        addView(mSpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEnableAutoLoadMore(boolean enabled) {
        mAutoLoadMore = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    @Override
    public void finishRefresh() {
        if (mState == RefreshState.Refreshing) setState(RefreshState.None);
    }

    @Override
    public void finishLoadMore() {
        if (mState == RefreshState.Loading) setState(RefreshState.None);
    }

    @Override
    public void onScrollChanged() {
        if (mAutoLoadMore && mContent != null && mContent.canScrollVertically(-1) && !mContent.canScrollVertically(1)) {
            start(-1);
        }
    }

    private void start(int mode) {
        if (mState != RefreshState.None) return;
        if (mode > 0 && mRefreshListener != null) {
            setState(RefreshState.Refreshing);
            mRefreshListener.onRefresh(this);
        } else if (mode < 0 && mLoadMoreListener != null) {
            setState(RefreshState.Loading);
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        if (mSpinner != null) {
            mSpinner.setVisibility(state == RefreshState.None ? GONE : VISIBLE);
            ((LayoutParams) mSpinner.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL
                    | (state == RefreshState.Loading ? Gravity.BOTTOM : Gravity.TOP);
            mSpinner.requestLayout();
        }
        if (mRefreshListener instanceof OnMultiPurposeListener) {
            ((OnMultiPurposeListener) mRefreshListener).onStateChanged(this, old, state);
        }
    }

    private boolean drag(MotionEvent e) {
        float dy = e.getY() - mDownY;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
            mDragMode = 0;
        } else if (mDragMode == 0 && mContent != null && mState == RefreshState.None) {
            if (dy > mSlop && mRefreshListener != null && !mContent.canScrollVertically(-1)) mDragMode = 1;
            else if (dy < -mSlop && mLoadMoreListener != null && !mContent.canScrollVertically(1)) mDragMode = -1;
        }
        return mDragMode != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return drag(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!drag(e)) return true;
        float offset = (e.getY() - mDownY) / 2;
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            mContent.setTranslationY(mDragMode > 0 ? Math.max(0, offset) : Math.min(0, offset));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mContent.setTranslationY(0);
            int mode = mDragMode;
            mDragMode = 0;
            if (action == MotionEvent.ACTION_UP && Math.abs(offset) >= mTrigger) start(mode);
        }
        return true;
    }
}
