/*
 * Shows a user's booking records as a paged list with pull-to-refresh, handing all data loading
 * and storage to a presenter from the base class. On view creation it finds the views, sets up the
 * toolbar, layout manager and listeners, then asks the presenter for the first page; each resume
 * asks it to check for a refresh. The presenter answers through the view interface methods, which
 * switch a ViewAnimator between list, loading, empty and failure children and create or refresh
 * the adapter. The adapter reads its count and each row's bean from the presenter by position and
 * keeps no data of its own.
 */
package com.welbelia.fun.handover.creator.malfunctionToDoBook.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.bean.MalfunctionToDoBookBean;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.presenter.MalfunctionToDoBookMultiListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.base.MalfunctionToDoBookBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.base.MalfunctionToDoBookFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter.MalfunctionToDoBookMultiListView;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class MalfunctionUserToDoBookRecordListFragment extends MalfunctionToDoBookBaseFragment<MalfunctionToDoBookMultiListView, MalfunctionToDoBookMultiListPresenter>
        implements MalfunctionToDoBookMultiListView{
    public static final String PAGE_TAG = MalfunctionUserToDoBookRecordListFragment.class.getSimpleName();

    /**
     * Carries no state: create() sets an empty arguments Bundle, and the Parcelable methods write
     * and read nothing, so a parcelled Builder rebuilds with no fields.
     */
    public static class Builder extends MalfunctionToDoBookFragmentBuilder<MalfunctionUserToDoBookRecordListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public MalfunctionUserToDoBookRecordListFragment create() {
            MalfunctionUserToDoBookRecordListFragment goMerchantEmapMallFragment = new MalfunctionUserToDoBookRecordListFragment();
            Bundle args = new Bundle();
            goMerchantEmapMallFragment.setArguments(args);
            return goMerchantEmapMallFragment;
        }

        @Override
        public String getPageTag() {
            return MalfunctionUserToDoBookRecordListFragment.PAGE_TAG;
        }

        //Parcelable—————————————————————————————————————————————————————————————————————————————
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public Builder() {
        }

        protected Builder(Parcel in) {
        }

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

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    /**
     * Created lazily by showMalfunctionToDoBookListUi and reused while the RecyclerView still
     * holds it.
     */
    private MalfunctionToDoBookListAdapter mMalfunctionToDoBookListAdapter;

    /**
     * Its children are shown by index: 0 list, 1 loading, 2 empty and 3 failure, per the show
     * methods below, so the layout's child order must match these numbers.
     */
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void findViews(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.SwipeRefreshLayout_malfunction_to_do_book_fragment_list);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.list_rv_malfunction_to_do_book_fragment_list);
        mViewAnimator = (ViewAnimator) v.findViewById(R.id.viewAnimator_malfunction_to_do_book_fragment);
        mEmptyTv = (TextView) v.findViewById(R.id.emptyTv_malfunction_to_do_book_fragment);
        mFailTv = (TextView) v.findViewById(R.id.failTv_malfunction_to_do_book_fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_creator_malfunction_to_do_book_record_fragment_list
                , container, false);
    }

    @Override
    public MalfunctionToDoBookMultiListPresenter createPresenter() {
        return new MalfunctionToDoBookMultiListPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists; initArgs is empty here, so nothing is read from the
        // arguments.
        dataAction();
    }

    /**
     * Row holder for one record. newHolder inflates the item layout against the parent without
     * attaching it, leaving that to the RecyclerView.
     */
    public static class MalfunctionToDoBookVh extends RecyclerView.ViewHolder {
        TextView mDateTv;
        TextView mTimeTv;
        TextView mStateTv;

        private static MalfunctionToDoBookVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            MalfunctionToDoBookVh mVh = new MalfunctionToDoBookVh(inflater.inflate(R.layout.ful_creator_malfunction_to_do_book_record_item_list, parent, false));
            return mVh;
        }

        public MalfunctionToDoBookVh(View itemView) {
            super(itemView);
            mDateTv = (TextView) itemView.findViewById(R.id.dateTv_malfunction_to_do_book_record_list);
            mTimeTv = (TextView) itemView.findViewById(R.id.timeTv_malfunction_item_list);
            mStateTv = (TextView) itemView.findViewById(R.id.stateTv_malfunction_item_list);
        }
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        // getView() returns the view built by onCreateView, and findViews must run before initUI
        // because initViews and the listeners use every view it finds.
        findViews(getView());
        initUI();
        // The first page is requested only after the layout manager and listeners exist, because
        // results come back through the show methods and the adapter.
        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after uiAction; whether anything
        // reloads is decided by the presenter.
        presenter.checkRefresh();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.malfunction_to_do_book_record_fragment_title_client);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent); // 设置刷新颜色
        // Kept for onCreateViewHolder, so it must be set before the adapter builds any row.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // 给SwipeRefreshLayout设置刷新动作
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });
        // 设置RecyclerView滑动监听器
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 滑动改变的时候
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // RecyclerView列表滑动的监听
                if (dy > 0) {
                    // Despite its name this holds the first visible position; adding the number of
                    // attached children estimates the position just past the last visible row. For
                    // example, first visible 15 with 5 children and 20 items gives 20 >= 20, so
                    // the next page is requested. Only downward scrolls (dy > 0) get here, and the
                    // request can fire on several consecutive scroll events while the end stays in
                    // view.
                    int mLastVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    int mTotalItemCount = mLinearLayoutManager.getItemCount();
                    int mVisibleItemCount = mLinearLayoutManager.getChildCount();
                    // 判断拉到最后一条Item的位置
                    if ((mLastVisibleItemPosition + mVisibleItemCount) >= mTotalItemCount) {
                        presenter.loadNextPage();
                    }
                }
            }
        });
        // Tapping the empty or the failure message retries from the first page.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });
    }

    @Override
    public void showMalfunctionToDoBookListUi() {
        // The adapter is reused only if the RecyclerView still has one attached. After the view is
        // recreated, the new RecyclerView has none, so a fresh adapter is created and set. Either
        // way the list child is shown afterwards.
        if (mMalfunctionToDoBookListAdapter != null && mRecyclerView.getAdapter() != null) {
            mMalfunctionToDoBookListAdapter.notifyDataSetChanged();
        } else {
            mMalfunctionToDoBookListAdapter = new MalfunctionToDoBookListAdapter();
            mRecyclerView.setAdapter(mMalfunctionToDoBookListAdapter);
        }
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingMalfunctionToDoBookListUi(boolean isRefreshFirstPage, boolean isRefreshCache, boolean is1stPage) {
        // isRefreshFirstPage switches to the loading child. Whenever isRefreshCache is false the
        // pull-to-refresh spinner is stopped; otherwise its state is left unchanged.
        if (isRefreshFirstPage) mViewAnimator.setDisplayedChild(1);
        if (!isRefreshCache) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyMalfunctionToDoBookListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMalfunctionToDoBookListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedMalfunctionToDoBookUiAction(MalfunctionToDoBookBean malfunctionToDoBookBean) {

    }

    public class MalfunctionToDoBookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return MalfunctionToDoBookVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MalfunctionToDoBookVh mVh = (MalfunctionToDoBookVh) holder;
            // Rows come from the presenter by position, and getItemCount reads the size of the
            // same presenter list, so both must describe one data set.
            MalfunctionToDoBookBean malfunctionToDoBookBean8Position = presenter.getMalfunctionToDoBookBean8Position(position);

            //初始化数据
            String[] splitTime = malfunctionToDoBookBean8Position.getBookTime().split("T");

            mVh.mDateTv.setText(getDate(splitTime[0]));
            mVh.mTimeTv.setText(getTime(splitTime[1]));
            // Statuses other than 1 to 4 clear mStateTv, so a recycled holder does not keep its
            // previous text.
            switch (malfunctionToDoBookBean8Position.getStatus()) {
                case 1:
                    mVh.mStateTv.setText(R.string.malfunction_state_list_fragment_cancel);
                    break;
                case 2:
                    mVh.mStateTv.setText(R.string.malfunction_multi_fragment_list_noShow);
                    break;
                case 3:
                    mVh.mStateTv.setText(R.string.malfunction_multi_fragment_list_arrive);
                    break;
                case 4:
                    mVh.mStateTv.setText(R.string.malfunction_multi_fragment_list_no_show);
                    break;
                default:
                    mVh.mStateTv.setText("");
                    break;
            }

        }

        @Override
        public int getItemCount() {
            return presenter.getMalfunctionToDoBookBeanListSize();
        }
    }
    /**
     * Expects at least three '-'-separated parts and joins the first three with '/', so 'A-B-C'
     * becomes 'A/B/C'. Fewer parts throw ArrayIndexOutOfBoundsException.
     */
    private String getDate(String date){
        String[] split = date.split("-");
        return split[0] + "/" +split[1] +"/"+split[2];
    }
    /**
     * Keeps only the first two ':'-separated parts, so '10:30:00' becomes '10:30'. Input without a
     * ':' throws ArrayIndexOutOfBoundsException.
     */
    private String getTime(String date){
        String[] split = date.split(":");
        return split[0] + ":" +split[1];
    }
    @Override
    public void afterPickEndTime(String theEndTime) {

    }

    @Override
    public void afterPickStartTime(String theStartTime) {

    }

    private void initArgs() {}
}
