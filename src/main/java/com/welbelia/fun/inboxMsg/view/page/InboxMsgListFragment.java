/*
 * Shows the inbox list and drives InboxMsgListPresenter. The first load, pull-to-refresh and a tap
 * on the empty text all reload page 1, and scrolling near the end asks for the next page. The
 * adapter reads the presenter's list directly, and a ViewAnimator switches between the list (child
 * 0), loading (1) and empty or failure (2). Tapping a row replaces this fragment's parent
 * container with InboxMsgDetailFragment and adds that change to the back stack.
 */
package com.welbelia.fun.inboxMsg.view.page;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.github.captain_miao.recyclerviewutils.EndlessRecyclerOnScrollListener;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgListPresenter;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgBaseFragment;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgListView;
import com.welbelia.mtr.shops.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * The user's messages; unread ones are drawn fully opaque. A tap opens the message in the same container.
 */
public class InboxMsgListFragment extends InboxMsgBaseFragment<InboxMsgListView, InboxMsgListPresenter> implements InboxMsgListView {
    private ViewAnimator mViewAnimator;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Kept as a field so reload can reset it before page 1 is fetched again.
     */
    private EndlessRecyclerOnScrollListener mScrollListener;

    @Override
    protected InboxMsgListPresenter createPresenter() {
        return new InboxMsgListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.inbox_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getToolBarManager() != null) getToolBarManager().setTitle(R.string.inbox_title_inbox);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_inbox_fragment_list);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_inbox_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_inbox_fragment_list);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.setAdapter(new MsgAdapter());
        mScrollListener = new EndlessRecyclerOnScrollListener(lm) {
            @Override
            public void onLoadMore(int currentPage) {
                // The library's page number is ignored, because the presenter tracks its own next
                // page and end flag.
                presenter.loadNextPage();
            }
        };
        mRecyclerView.addOnScrollListener(mScrollListener);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        view.findViewById(R.id.emptyTv_inbox_fragment_list).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                reload();
            }
        });
        // The initial load runs only after the adapter and listeners are in place, so the first
        // result has somewhere to go.
        reload();
    }

    private void reload() {
        // Resets the scroll listener together with the presenter, so both start again from the
        // first page.
        mScrollListener.restoreStatus();
        presenter.reLoadFirstPage();
    }

    @Override
    public void showLoadingInboxMsgListUi(boolean loading) {
        // The loading child is shown only when no messages are on screen; when messages are
        // present, the list stays visible during loading.
        if (loading && presenter.getMsgs().isEmpty()) mViewAnimator.setDisplayedChild(1);
        // The swipe spinner is only ever switched off here, whatever the outcome; the user's pull
        // is what switches it on.
        if (!loading) mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showInboxMsgListUi() {
        mViewAnimator.setDisplayedChild(0);
        // The whole list is redrawn, because the presenter reports no changed range.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showEmptyInboxMsgListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailInboxMsgListUi() {
        // When messages are already shown, a failed load leaves them in place; when there are
        // none, the empty child is shown.
        if (presenter.getMsgs().isEmpty()) mViewAnimator.setDisplayedChild(2);
    }

    private class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.announce_item_list_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final InboxMsgBean msg = presenter.getMsgs().get(position);
            // For example, a read message is drawn at 0.5 alpha.
            holder.itemView.setAlpha(msg.isRead() ? 0.5f : 1f);
            ((TextView) holder.itemView.findViewById(R.id.tv_estateinfo_title)).setText(msg.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.tv_release_date)).setText(msg.getSendTime());
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // The detail page replaces whatever is in this fragment's parent container,
                    // found by id, and Back returns to the list through the back stack.
                    mFragmentManager.beginTransaction()
                            .replace(((View) getView().getParent()).getId(), InboxMsgDetailFragment.newInstance(msg.getInboxMsgId()))
                            .addToBackStack(InboxMsgDetailFragment.class.getSimpleName())
                            .commit();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the presenter's list on every call, so the count follows the latest merge.
            return presenter.getMsgs().size();
        }
    }
}
