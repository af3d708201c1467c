/*
 * Pull-to-refresh list that loads server items page by page. onCreateView builds a FrameLayout
 * holding a SwipeRefreshLayout with a ListView, then starts loadList. loadList takes a new
 * requester and loads page 1. Scrolling to the bottom loads the next page until a short page
 * arrives. Every response passes through the subclass parser into the adapter. An empty-list view
 * or a network-failure view is laid over the list. A generation counter drops responses that
 * belong to a list replaced by a refresh.
 */
package com.welbelia.utils.commonfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;

import java.util.ArrayList;

/**
 * Pull-to-refresh list of server items, page after page. The subclass supplies the request, the parser, the
 * adapter and the views shown when there is no record or the network failed.
 */
public abstract class BaseMutipagePtrListFragment<T> extends Fragment {

    /**
     * Set in onAttach, which runs before onCreateView uses it to build the views.
     */
    protected Context mContext;

    private ArrayAdapter<T> mAdapter;
    private FrameLayout mRoot;
    private SwipeRefreshLayout mRefreshLayout;
    private View mStateView;
    private MutiPageRequester mRequester;
    /**
     * Start tag taken when page 1 arrives and passed with every later page, so those pages
     * continue the same listing.
     */
    private String mStartTag;
    /**
     * True while a request is in flight; onScroll checks it so that repeated scroll events do not
     * send duplicate page requests.
     */
    private boolean mLoading;
    /**
     * Set when a page returns null or fewer than 10 items; it stops further next-page loads until
     * a refresh.
     */
    private boolean mReachEnd;
    /**
     * Increased by each loadList. Each callback compares it with the value captured in loadPage.
     * For example, a refresh during a page-3 request moves it from 1 to 2, and the late page-3
     * response sees 1 and returns without touching the list.
     */
    private int mListGeneration;

    protected abstract View setNonRecordView();

    protected abstract View setNetBrokenView();

    protected abstract ServerOption setServerOption();

    protected abstract ArrayAdapter<T> setListAdapter();

    protected abstract MutiPageRequester setMutiPageRequester();

    protected abstract void dealWhitItemClick(AdapterView<?> parent, View view, int position, T item);

    protected abstract ArrayList<T> getDataFromString(String responseStr);

    protected abstract String getDtNowFromItem(T item);

    protected void initShellUI() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = new FrameLayout(mContext);
        mRefreshLayout = new SwipeRefreshLayout(mContext);
        ListView listView = new ListView(mContext);
        mAdapter = setListAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dealWhitItemClick(parent, view, position, mAdapter.getItem(position));
            }
        });
        // the next page is asked for when the last row shows (10 a page; a shorter page is the last)
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires when the last row is visible and the list is not empty. For example, first
                // 5 and visible 5 with total 10 gives 10 >= 10, so the requester's current page
                // plus one is loaded.
                if (total > 0 && first + visible >= total && !mLoading && !mReachEnd) loadPage(mRequester.getPage() + 1);
            }
        });
        mRefreshLayout.addView(listView);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadList();
            }
        });
        mRoot.addView(mRefreshLayout);
        initShellUI();
        // The spinner is shown by hand for the first load, since no pull gesture started it.
        mRefreshLayout.setRefreshing(true);
        loadList();
        return mRoot;
    }

    /**
     * Each refresh takes a new requester, so paging starts again at page 1 and older callbacks
     * become stale.
     */
    private void loadList() {
        mListGeneration++;
        mRequester = setMutiPageRequester();
        loadPage(1);
    }

    private void loadPage(final long page) {
        final int generation = mListGeneration;
        mLoading = true;
        // Page 1 goes out as setMutiPageRequester returned it. Only later pages get the page
        // number and the stored start tag.
        if (page > 1) mRequester.setPage(page, mStartTag);
        ServerRequest.getInstance().createBuilder(mContext, mRequester)
                .setServerOption(setServerOption())
                .setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(mContext) {
                    @Override
                    public void OnReceiveSuccHttpResult(String requestTag, String response) {
                        if (generation != mListGeneration) return;
                        ArrayList<T> items = getDataFromString(response);
                        // Only page 1 clears the old rows and fixes the start tag; later pages
                        // append.
                        if (page == 1) {
                            mAdapter.clear();
                            String tag = items == null || items.isEmpty() ? null : getDtNowFromItem(items.get(0));
                            // Uses the first item's tag when page 1 has items, otherwise the
                            // requester's own start tag.
                            mStartTag = tag == null ? mRequester.getStartTag() : tag;
                        }
                        // For example, 7 items mark the last page, while 10 items let scrolling
                        // ask for one more.
                        mReachEnd = items == null || items.size() < 10;
                        if (items != null) mAdapter.addAll(items);
                        // The empty view appears only when the adapter is still empty after the
                        // add; otherwise null removes any state view.
                        showStateView(mAdapter.isEmpty() ? setNonRecordView() : null);
                        mRefreshLayout.setRefreshing(false);
                        mLoading = false;
                    }

                    @Override
                    public void OnReceiveFailHttpResult(String requestTag, String response) {
                        if (generation != mListGeneration) return;
                        // The failure view replaces the list only when page 1 failed or nothing is
                        // shown yet. mReachEnd stays unchanged, so scrolling to the bottom again
                        // retries a failed later page.
                        if (page == 1 || mAdapter.isEmpty()) showStateView(setNetBrokenView());
                        mRefreshLayout.setRefreshing(false);
                        mLoading = false;
                    }
                })
                .start();
    }

    /**
     * Removes the previous state view and adds the new one on top of the refresh layout in the
     * FrameLayout. A null view only removes the old one.
     */
    private void showStateView(View view) {
        if (mStateView != null) {
            mRoot.removeView(mStateView);
        }
        mStateView = view;
        if (view != null) {
            mRoot.addView(view);
        }
    }
}
