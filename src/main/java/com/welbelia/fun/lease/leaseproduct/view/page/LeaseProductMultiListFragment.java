/*
 * Shows lease products as a two-column grid with pull-to-refresh, paging on scroll, and loading,
 * empty and failure states, while a LeaseProductMultiListPresenter owns the list data and decides
 * which state to show. Once the view exists, the fragment creates and attaches the presenter,
 * binds its views, then asks for the first page. The presenter answers through the
 * LeaseProductMultiListView methods, which switch a ViewAnimator between its children. The adapter
 * keeps no items of its own and reads the size and each item by position from the presenter. A
 * Parcelable Builder creates the fragment and supplies its page tag.
 */
package com.welbelia.fun.lease.leaseproduct.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.lease.LeaseModule;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;
import com.welbelia.fun.lease.leaseproduct.presenter.LeaseProductMultiListPresenter;
import com.welbelia.fun.lease.leaseproduct.view.base.BaseLeaseProductFragmentBuilder;
import com.welbelia.fun.lease.leaseproduct.view.base.LeaseProductBaseFragment;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductMultiListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

public class LeaseProductMultiListFragment extends LeaseProductBaseFragment implements LeaseProductMultiListView {
    /**
     * The simple class name, which Builder.getPageTag returns as this page's tag.
     */
    public static final String PAGE_TAG = LeaseProductMultiListFragment.class.getSimpleName();
    TextView mFailTv;
    TextView mEmptyTv;
    /**
     * The code uses its children by index: 0 for the list, 1 for loading, 2 for empty and 3 for
     * failure.
     */
    ViewAnimator mViewAnimator;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Created in onViewCreated; onResume and onDestroyView dereference it, so they depend on the
     * lifecycle running onViewCreated before them.
     */
    private LeaseProductMultiListPresenter mLeaseProductMultiListPresenter;
    /**
     * Built lazily on the first list result instead of in initViews, and rebuilt when the
     * RecyclerView has no adapter.
     */
    private LeaseProductListAdapter mLeaseProductListAdapter;
    /**
     * Taken from the activity in initViews and used by the adapter to inflate item rows, so it
     * must be set before the first adapter is created.
     */
    private LayoutInflater mLayoutInflater;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.leaseproduct_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is built for each view. It is attached before the first load so that its
        // callbacks reach this view, and uiAction runs before reLoadFirstPage because those
        // callbacks touch the views it finds.
        mLeaseProductMultiListPresenter = new LeaseProductMultiListPresenter("15150B3A1F7C8F4F");
        mLeaseProductMultiListPresenter.attachView(this);
        uiAction();
        mLeaseProductMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each return to the foreground, the presenter decides whether the list needs
        // reloading.
        mLeaseProductMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches when the views go away, so the presenter no longer holds this view for its
        // callbacks.
        mLeaseProductMultiListPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is available here because uiAction is only called from onViewCreated.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mFailTv = (TextView) view.findViewById(R.id.failTv_leaseproduct_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_leaseproduct_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_leaseproduct_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_leaseproduct_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_leaseproduct_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager()
                .setTitle(R.string.lease_client_borrow_and_return)
                .showProductInfo(false)
                .showLeaseRecord(true)
                .clickLeaseRecord(
                        new OnDebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View v) {
                                // Logs the call path before opening the lease record list through
                                // the container.
                                super.showMethodPathInLogCat();
                                getContainerView().startLeaseRecordListPage(getActivity());
                            }
                        }
                );
        // Two columns per row; the paging check in onScrolled reads its counts from this manager.
        mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        //刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mLeaseProductMultiListPresenter.reLoadFirstPage();
            }
        });
        //加载下一页
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only on a downward scroll once the last item is visible. For example, 6
                // visible children starting at position 14 of 20 items give 6 + 14 = 20 >= 20, so
                // the next page is requested.
                if (dy > 0
                        && (mGridLayoutManager.getChildCount() + mGridLayoutManager.findFirstVisibleItemPosition()) >= mGridLayoutManager.getItemCount()) {
                    mLeaseProductMultiListPresenter.loadNextPage();
                }
            }
        });
        //重新加载
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mLeaseProductMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mLeaseProductMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    @Override
    public void showLeaseProductListUi() {
        // The adapter is reused only while it is still set on the RecyclerView. After the view is
        // recreated, the new RecyclerView has no adapter, so a fresh one is set instead of
        // notifying the old one.
        if (mLeaseProductListAdapter != null &&
                mRecyclerView.getAdapter() != null) {
            mLeaseProductListAdapter.notifyDataSetChanged();
        } else {
            // Nothing is handed to the adapter, because it reads size and items straight from the
            // presenter.
            mLeaseProductListAdapter = new LeaseProductListAdapter();
            mRecyclerView.setAdapter(mLeaseProductListAdapter);
        }
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingLeaseProductListUi(boolean isShowDialog, boolean isReLoadFirstPage, boolean isLoadNextPage) {
        //兼顾下拉刷新
        if (isShowDialog) {
            // The loading child is shown only on request; otherwise the current child stays up,
            // for example the list during a pull-to-refresh.
            mViewAnimator.setDisplayedChild(1);
        }
        // The swipe spinner is cleared whenever the load is not a first-page reload; a first-page
        // reload leaves the spinner as it is.
        if (!isReLoadFirstPage) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyLeaseProductListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailLeaseProductListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedLeaseProductUiAction(LeaseProductBean selectedLeaseProductBean) {
        // Opens the detail page by product id. Only RESULT_OK leads to a reload; other result
        // codes are ignored and errors are printed.
        getContainerView()
                .showLeaseProductDetailPage(getActivity(), this, selectedLeaseProductBean.getLeaseProductId())
                .subscribe(new Action1<Result<LeaseProductMultiListFragment>>() {
                    @Override
                    public void call(Result<LeaseProductMultiListFragment> leaseProductMultiListFragmentResult) {
                        if (leaseProductMultiListFragmentResult.resultCode() == Activity.RESULT_OK) {
                            // Calls through the fragment instance that the Result hands back
                            // rather than through the captured one.
                            leaseProductMultiListFragmentResult.targetUI().actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void actFromDetailPage() {
        mLeaseProductMultiListPresenter.reLoadFirstPage();
    }

    /**
     * Reloads the first page whatever the detail page returned in the response.
     */
    private void showLeaseProductDetailPageCallBack(Intent response) {
        mLeaseProductMultiListPresenter.reLoadFirstPage();
    }

    private void initArgs() {

    }

    /**
     * Caches the three views of one grid cell so that binding doesn't search the row again.
     */
    static class LeaseProductVh extends RecyclerView.ViewHolder {
        ImageView mIconIv;
        TextView mCanRentTv;
        TextView mTitleTv;

        LeaseProductVh(View itemView) {
            super(itemView);
            mIconIv = (ImageView) itemView.findViewById(R.id.icon_iv_leaseproduct_item_list);
            mCanRentTv = (TextView) itemView.findViewById(R.id.can_rent_tv_leaseproduct_item_list);
            mTitleTv = (TextView) itemView.findViewById(R.id.titleTv_leaseproduct_item_list);
        }

        private static LeaseProductVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // The row is inflated against the parent for layout params but not attached, because
            // the RecyclerView adds it itself.
            return new LeaseProductVh(inflater.inflate(R.layout.leaseproduct_item_list, parent, false));
        }
    }

    public class LeaseProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return LeaseProductVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LeaseProductVh vh = (LeaseProductVh) holder;
            // The item is fetched from the presenter on each bind, so a position must stay below
            // getLeaseProductListSize.
            final LeaseProductBean lItem = mLeaseProductMultiListPresenter.getLeaseProductBean8Position(position);
            // This branch, chosen by a LeaseModule flag, gates the label and taps on the remaining
            // usable count as well as on inventory.
            if (LeaseModule.getInstance().is4WheelockOasis()) {
                vh.mTitleTv.setText(lItem.getName());
                new ImageBuilder().display(vh.mIconIv, lItem.getImageURL());
                // Both counts must be positive. For example, an inventory of 3 with 0 remaining
                // gives false, so the cell shows the waiting style and taps stop after the overdue
                // check.
                final boolean lHasInventory = lItem.getHasInventory() > 0 && lItem.getSurplusCanUseNum() > 0;
                if (lHasInventory) {
                    vh.mCanRentTv.setBackgroundResource(R.drawable.utils_selector_btn_bg_rightangle);
                    vh.mCanRentTv.setText(R.string.leaseproduct_available);
                } else {
                    vh.mCanRentTv.setBackgroundResource(R.drawable.common_btn_bg_shape_un_clickable);
                    int resId = LeaseModule.getInstance().is4WheelockOasis() ? R.string.leaseproduct_waiting_for_return1 : R.string.leaseproduct_waiting_for_return;
                    vh.mCanRentTv.setText(resId);
                }
                // The status label shows only when isOwnerCanBorrow is true and is gone otherwise.
                SysRes.setVisibleOrGone(vh.mCanRentTv, lItem.isOwnerCanBorrow());
                vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        // The overdue check comes before the stock check, so an overdue item shows
                        // its tips even when it is in stock.
                        if (lItem.isExistOverdueProduct()) {
                            mLeaseProductMultiListPresenter.showDialog(lItem.getOverdueTips());
                            return;
                        }
                        if (!lHasInventory) {
                            return;
                        }
                        // Passes the whole bean; an OK result is routed to
                        // showLeaseProductDetailPageCallBack on the returned fragment.
                        getContainerView()
                                .showLeaseProductDetailPage(getActivity(), LeaseProductMultiListFragment.this, lItem)
                                .subscribe(new Action1<Result<LeaseProductMultiListFragment>>() {
                                    @Override
                                    public void call(Result<LeaseProductMultiListFragment> leaseProductMultiListFragmentResult) {
                                        if (leaseProductMultiListFragmentResult.resultCode() == Activity.RESULT_OK) {
                                            Intent response = leaseProductMultiListFragmentResult.data();
                                            leaseProductMultiListFragmentResult.targetUI().showLeaseProductDetailPageCallBack(response);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                });
                    }
                });
            } else {
                // Without the flag, only getHasInventory decides the label, and the label's
                // visibility is not set here.
                vh.mTitleTv.setText(lItem.getName());
                new ImageBuilder().display(vh.mIconIv, lItem.getImageURL());
                if (lItem.getHasInventory() > 0) {
                    vh.mCanRentTv.setBackgroundResource(R.drawable.utils_selector_btn_bg_rightangle);
                    vh.mCanRentTv.setText(R.string.leaseproduct_available);
                } else {
                    vh.mCanRentTv.setBackgroundResource(R.drawable.common_btn_bg_shape_un_clickable);
                    vh.mCanRentTv.setText(R.string.leaseproduct_waiting_for_return);
                }
                vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        if (lItem.isExistOverdueProduct()) {
                            mLeaseProductMultiListPresenter.showDialog(lItem.getOverdueTips());
                            return;
                        }
                        // Taps on this path are not gated by stock: any item that is not overdue
                        // opens the detail page.
                        getContainerView()
                                .showLeaseProductDetailPage(getActivity(), LeaseProductMultiListFragment.this, lItem);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, so notifyDataSetChanged after the presenter
            // updates shows the new items.
            return mLeaseProductMultiListPresenter.getLeaseProductListSize();
        }
    }

    /**
     * Creates the fragment with empty arguments and carries no state of its own through a Parcel.
     */
    public static class Builder extends BaseLeaseProductFragmentBuilder<LeaseProductMultiListFragment> implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        /**
         * Reads nothing, matching writeToParcel, which writes nothing, so a parcelled Builder
         * comes back as an empty one.
         */
        protected Builder(Parcel in) {
        }

        @Override
        public LeaseProductMultiListFragment create() {
            LeaseProductMultiListFragment fragment = new LeaseProductMultiListFragment();
            Bundle args = new Bundle();
            // An empty arguments Bundle is set so the fragment always has one.
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Rebuilds Builders from a Parcel through the Parcel constructor.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
