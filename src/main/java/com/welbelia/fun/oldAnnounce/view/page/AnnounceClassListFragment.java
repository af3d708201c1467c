/*
 * Lists the notice categories the presenter loads, with a ViewAnimator switching between the list,
 * loading, and a shared empty or failed state. Each load splits the categories by whether they
 * carry a QR code string: plain ones become rows that open that category's notice list, and those
 * with a code are folded into one trailing owners' corporation row that opens
 * AnnounceQrSelectListFragment with them. Tapping the empty view reloads.
 */
package com.welbelia.fun.oldAnnounce.view.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.AnnounceModule.presenter.AnnounceClassListPresenter;
import com.welbelia.AnnounceModule.view.inter.AnnounceClassListView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.oldAnnounce.R;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceFragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

/**
 * The notice categories; categories with a QR code are gathered under one "Incorporated owners" row.
 */
public class AnnounceClassListFragment extends AnnounceBaseFragment<AnnounceClassListView, AnnounceClassListPresenter> implements AnnounceClassListView<UserInterface> {
    public static final String PAGE_TAG = AnnounceClassListFragment.class.getSimpleName();

    private ViewAnimator mViewAnimator;
    private RecyclerView mRecyclerView;
    /**
     * Categories without a QR code string, one row each, in the order received.
     */
    private final ArrayList<AnnounceClassListBean> mClasses = new ArrayList<>();
    /**
     * Categories with a QR code string; when this list is non-empty it adds exactly one trailing
     * row.
     */
    private final ArrayList<AnnounceClassListBean> mQrClasses = new ArrayList<>();

    @Override
    public AnnounceClassListPresenter createPresenter() {
        return new AnnounceClassListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.announce_fragment_class_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getToolBarManager() != null) getToolBarManager().init().setTitle(R.string.announce_title_notice);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.mViewAnimator_announce_fragment_class_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_announce_fragment_class_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(new ClassAdapter());
        // Empty and failed loads share this child, so tapping it retries either.
        view.findViewById(R.id.emptyTv_announce_fragment_class_list).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                presenter.getAnnounceClassList();
            }
        });
        // Loads on each view creation, so returning to this page from the back stack loads again.
        presenter.getAnnounceClassList();
    }

    @Override
    public void showPageLoadingUi() {
        // Children: 0 the list, 1 loading, 2 empty or failed.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showAnnounceClassListUi(ArrayList<AnnounceClassListBean> announceClassListBeans) {
        // Both lists are cleared first so a reload replaces rather than appends.
        mClasses.clear();
        mQrClasses.clear();
        // For beans A (no code), B (code) and C (no code), mClasses becomes [A, C] and mQrClasses
        // [B], giving three rows with the owners' row at position 2. An empty input leaves both
        // lists empty and shows an empty list at child 0.
        for (AnnounceClassListBean b : announceClassListBeans) {
            (TextUtils.isEmpty(b.getQRCodeStr()) ? mClasses : mQrClasses).add(b);
        }
        mViewAnimator.setDisplayedChild(0);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showEmptyAnnounceClassListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailAnnounceClassListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    private class ClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.committee_item_list, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TextView title = (TextView) holder.itemView.findViewById(R.id.titleTv_committee_item_list);
            // Positions below mClasses.size() are categories; the only other position is the
            // owners' row.
            if (position < mClasses.size()) {
                final AnnounceClassListBean b = mClasses.get(position);
                title.setText(b.getName());
                // Listeners are set on every bind because holders are recycled between both row
                // kinds.
                holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        new AnnounceItemListFragment.Builder(getActivity(), b.getName(), b.getNoticeClassId()).display();
                    }
                });
            } else {
                title.setText(R.string.Incorporated_Owners);
                holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        // Copies the list, so a later reload, which clears mQrClasses, does not
                        // empty the list handed to the builder.
                        new AnnounceQrSelectListFragment.Builder(getActivity(), new ArrayList<>(mQrClasses)).display();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // One extra row only when any QR category exists; for example, 2 plain and 3 QR
            // categories give 3 rows.
            return mClasses.size() + (mQrClasses.isEmpty() ? 0 : 1);
        }
    }

    public static class Builder extends AnnounceFragmentBuilder<AnnounceClassListFragment> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public AnnounceClassListFragment create() {
            return new AnnounceClassListFragment();
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
