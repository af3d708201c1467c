/*
 * Shows a paged list of DRManageComplete records, filtered by the staff role and review status
 * stored as JSON in the fragment arguments. onViewCreated builds the presenter from those two
 * values, wires up the views and loads the first page. Pull-to-refresh and taps on the empty or
 * failure text reload the first page, and scrolling to the end loads the next page. The presenter
 * answers through the show* methods, which switch ViewAnimator children (0 list, 1 loading, 2
 * empty, 3 failure) and stop the refresh indicators. A tapped row goes to the presenter, and
 * showSelectedDRManageCompleteUiAction opens the detail page, reloading the first page when it
 * returns RESULT_OK.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.HelperAddress;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.model.bean.DRManageCompleteBean;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.presenter.DRManageCompleteMultiListPresenter;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.base.DRManageCompleteBaseFragment;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.base.DRManageCompleteBaseFragmentBuilder;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.inter.DRManageCompleteMultiListView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import rx.functions.Action1;

import rx_activity_result.Result;

public class DRManageCompleteMultiListFragment extends DRManageCompleteBaseFragment implements DRManageCompleteMultiListView {
    public static final String PAGE_TAG = DRManageCompleteMultiListFragment.class.getSimpleName();
    private DRManageCompleteMultiListPresenter mDRManageCompleteMultiListPresenter;

    RecyclerView mRecyclerView;
    SmartRefreshLayout mSmartRefreshLayout;
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. Child views are looked up later in findViews through
        // getView().
        return inflater.inflate(R.layout.drmanagecomplete_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getPageArg() is called twice here, so the JSON argument is parsed twice.
        mDRManageCompleteMultiListPresenter = new DRManageCompleteMultiListPresenter(getPageArg().mAppStaffRole, getPageArg().mReviewStatus);
        mDRManageCompleteMultiListPresenter.attachView(this);
        uiAction();
        // The first load starts after uiAction, so the layout manager, adapter inflater and
        // listeners are ready when the presenter calls back.
        mDRManageCompleteMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after the first onViewCreated, so on first display checkRefresh
        // follows reLoadFirstPage immediately. Whether it reloads is decided by the presenter.
        mDRManageCompleteMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with attachView in onViewCreated. A recreated view gets a new presenter.
        mDRManageCompleteMultiListPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is non-null here because onViewCreated runs after onCreateView has returned
        // the view.
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_drmanagecomplete_fragment_list);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_drmanagecomplete_fragment_list);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_drmanagecomplete_fragment_list);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.list_rv_drmanagecomplete_fragment_list);
        mSmartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.SmartRefreshLayout_drmanagecomplete_fragment_list);
    }

    private void initArgs() {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title is set only for a directly hosted fragment with a toolbar manager. An embedded
        // fragment leaves the parent's title alone.
        if (getToolBarManager() != null && getParentFragment() == null) {
            getToolBarManager().setTitle(R.string.drmanagecomplete_title_list);
        }
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // With auto load-more on, reaching the bottom of the list fires onLoadMore without an
        // explicit pull.
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mDRManageCompleteMultiListPresenter.reLoadFirstPage();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mDRManageCompleteMultiListPresenter.loadNextPage();
            }
        });
        // The empty and failure texts double as retry buttons that reload the first page.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDRManageCompleteMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDRManageCompleteMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    @Override
    public void showDRManageCompleteListUi() {
        // The second check covers a recreated view. The adapter field survives, but the newly
        // found RecyclerView has no adapter, so a new one is created and attached instead of only
        // being notified.
        if (mDRManageCompleteListAdapter == null || mRecyclerView.getAdapter() == null) {
            mDRManageCompleteListAdapter = new DRManageCompleteListAdapter();
            mRecyclerView.setAdapter(mDRManageCompleteListAdapter);
        } else {
            mDRManageCompleteListAdapter.notifyDataSetChanged();
        }
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingDRManageCompleteListUi(boolean isFirstPage, boolean isReLoadPage, boolean isAfterCheckRefresh) {
        // The full-screen loading child is shown only for the first page. Later pages keep the
        // list visible and rely on the load-more footer.
        if (isFirstPage) {
            mViewAnimator.setDisplayedChild(1);
        }
        // Both the refresh and load-more indicators are stopped whenever isReLoadPage is false.
        // When it is true they are left running.
        if (!isReLoadPage) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }
    @Override
    public void showEmptyDRManageCompleteListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailDRManageCompleteListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * An inner class because it reads mLayoutInflater and the presenter from the fragment. Rows
     * are fetched from the presenter by position, and the adapter keeps no copy.
     */
    public class DRManageCompleteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DRManageCompleteVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DRManageCompleteVh vh = (DRManageCompleteVh) holder;
            DRManageCompleteBean drManageCompleteBean = mDRManageCompleteMultiListPresenter.getDRManageCompleteBean8Position(position);
            // The premises text is built from building, floor and unit by HelperAddress.
            vh.mPremises.setText(HelperAddress.getAddressClerkFormatString(drManageCompleteBean.getBuilding(), drManageCompleteBean.getFloor(), drManageCompleteBean.getUnit()));
            vh.mNameTv.setText(drManageCompleteBean.getUserName());
            vh.mOpeningDate.setText(drManageCompleteBean.getOpeningDate());

            // The click passes the holder's position at click time to the presenter, not the
            // position captured at bind time.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDRManageCompleteMultiListPresenter.selectDRManageComplete(vh.getAdapterPosition());
                }
            });
        }
        @Override
        public int getItemCount() {
            return mDRManageCompleteMultiListPresenter.getDRManageCompleteListSize();
        }
    }

    @Override
    public void showSelectedDRManageCompleteUiAction(DRManageCompleteBean drManageCompleteBean) {
        // The detail page receives the selected record's building, floor and unit together with
        // this page's staff role, and uses them to request its order list.
        getContainerView().showDRManageCompleteDetailPage(getActivity(), this, new DRManageCompleteDetailFragment.PageArg(drManageCompleteBean.getBuilding(), drManageCompleteBean.getFloor(), drManageCompleteBean.getUnit(), getPageArg().mAppStaffRole))
                .subscribe(new Action1<Result<DRManageCompleteMultiListFragment>>() {
                    @Override
                    public void call(Result<DRManageCompleteMultiListFragment> result) {
                        // Only RESULT_OK reloads. The handler acts on result.targetUI() rather
                        // than the captured this.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            DRManageCompleteMultiListFragment targetUI = result.targetUI();
                            targetUI.actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the page result stream are only printed.
                        throwable.printStackTrace();
                    }
                });
    }

    private void actFromDetailPage() {
        // Reloads from the first page instead of refreshing a single row, so any change made on
        // the detail page shows up in the list.
        mDRManageCompleteMultiListPresenter.reLoadFirstPage();
    }

    /**
     * Static, so holders keep no reference to the fragment.
     */
    static class DRManageCompleteVh extends RecyclerView.ViewHolder {
        TextView mPremises;
        TextView mNameTv;
        TextView mOpeningDate;
        DRManageCompleteVh(View itemView) {
            super(itemView);
            mPremises = (TextView) itemView.findViewById(R.id.premises_drmanagecomplete_item_list);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTv_drmanagecomplete_item_list);
            mOpeningDate = (TextView) itemView.findViewById(R.id.OpeningDate_drmanagecomplete_item_list);
        }

        private static DRManageCompleteVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.drmanagecomplete_item_list, parent, false);
            return new DRManageCompleteVh(view);
        }
    }
    /**
     * Null until the first showDRManageCompleteListUi call creates the adapter.
     */
    private DRManageCompleteListAdapter mDRManageCompleteListAdapter;

    /**
     * Gson reads and writes this class by reflection. A key missing from the JSON leaves its field
     * at the Java default: null for the role and 0 for mReviewStatus.
     */
    public static class PageArg {
        private String mAppStaffRole;
        private int mReviewStatus;

        /**
         * Static, so Gson leaves it out of the JSON.
         */
        private static final String ARG_JsonStr = "ARG_JsonStr";
        public PageArg(String appStaffRole, int reviewStatus) {
            this.mAppStaffRole = appStaffRole;
            this.mReviewStatus = reviewStatus;
        }

        public static PageArg getPageArg(Bundle arguments) {
            String jsonStr = arguments.getString(ARG_JsonStr);
            // Returns null when no string is stored under ARG_JsonStr, and the callers dereference
            // the result directly.
            return new Gson().fromJson(jsonStr, PageArg.class);
        }
        public String getJsonStr() {
            return new Gson().toJson(this);
        }
    }
    private PageArg getPageArg() {
        return PageArg.getPageArg(getArguments());
    }

    /**
     * Only mJsonStr goes through the parcel, written and read in the same order.
     */
    public static class Builder extends DRManageCompleteBaseFragmentBuilder<DRManageCompleteMultiListFragment> implements Parcelable {

        private String mJsonStr;

        public Builder(Context context, String jsonStr) {
            super(context);
            mJsonStr = jsonStr;
        }

        /**
         * Leaves mJsonStr null, so create() stores null under ARG_JsonStr.
         */
        public Builder() {

        }

        @Override
        public DRManageCompleteMultiListFragment create() {
            DRManageCompleteMultiListFragment fragment = new DRManageCompleteMultiListFragment();

            Bundle args = new Bundle();
            // The JSON is stored under the same key that PageArg.getPageArg reads back.
            args.putString(PageArg.ARG_JsonStr, mJsonStr);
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
            dest.writeString(this.mJsonStr);
        }

        /**
         * Reads the single string that writeToParcel wrote.
         */
        protected Builder(Parcel in) {
            this.mJsonStr = in.readString();
        }

        /**
         * Parcelable requires CREATOR to rebuild Builder instances from a Parcel.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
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
