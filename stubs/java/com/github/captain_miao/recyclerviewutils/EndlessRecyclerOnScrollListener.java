// Stand-in for captain_miao recyclerviewutils (not served): calls onLoadMore(page) once the list is
// scrolled to its last item, then waits until the item count grows before asking again.
package com.github.captain_miao.recyclerviewutils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager mLayoutManager;
    private int mCurrentPage = 1;
    private int mPreviousTotal;
    private boolean mLoading;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = mLayoutManager.getItemCount();
        if (mLoading && total > mPreviousTotal) mLoading = false;
        if (!mLoading && dy > 0 && total > 0 && mLayoutManager.findLastVisibleItemPosition() >= total - 1) {
            mLoading = true;
            mPreviousTotal = total;
            onLoadMore(++mCurrentPage);
        }
    }

    /** Starts over from the first page (after the list was reloaded). */
    public void restoreStatus() {
        mCurrentPage = 1;
        mPreviousTotal = 0;
        mLoading = false;
    }

    public abstract void onLoadMore(int currentPage);
}
