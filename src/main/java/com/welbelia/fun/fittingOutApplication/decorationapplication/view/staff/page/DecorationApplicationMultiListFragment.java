/*
 * Shows a paged, pull-to-refresh list of decoration applications for staff, and opens a detail
 * page when an item is tapped. The fragment implements DecorationApplicationMultiListView and
 * attaches itself to a presenter built in onViewCreated. The presenter holds the list data and the
 * paging state. The show methods switch the ViewAnimator between its list, loading, empty and fail
 * children. Arguments arrive as one JSON string in the fragment Bundle, and PageArg parses it into
 * the staff role and review status. Both values are passed to the presenter before the first page
 * is requested. The adapter keeps no list of its own: it reads every row and the row count from
 * the presenter by position.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.staff.DecorationApplicationMultiListPresenter;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base.DecorationApplicationBaseFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base.DecorationApplicationBaseFragmentBuilder;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter.DecorationApplicationMultiListView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 多不同，装饰申请单的列表
 */
public class DecorationApplicationMultiListFragment extends DecorationApplicationBaseFragment implements DecorationApplicationMultiListView{
    /**
     * Simple class name, returned by Builder.getPageTag as the tag for this page.
     */
    public static final String PAGE_TAG = DecorationApplicationMultiListFragment.class.getSimpleName();

    /**
     * Children are used by index: 0 is the list, 1 is loading, 2 is empty and 3 is fail, so the
     * layout must keep that order.
     */
    ViewAnimator mViewAnimator;

    TextView mFailTv;

    TextView mEmptyTv;

    RecyclerView mRecyclerView;

    SmartRefreshLayout mSmartRefreshLayout;

    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    /**
     * Created on first use in showDecorationApplicationListUi and reused after that, so later
     * updates only notify it.
     */
    private DecorationApplicationListAdapter mDecorationApplicationListAdapter;

    /**
     * A new presenter is built each time the view is created and is detached in onDestroyView;
     * onResume and every listener assume it already exists.
     */
    private DecorationApplicationMultiListPresenter mDecorationApplicationMultiListPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so only argument setup happens here; view lookup waits for
        // onViewCreated.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; findViews reads getView(), which returns this view only after
        // onCreateView has returned.
        return inflater.inflate(R.layout.decorationapplication_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDecorationApplicationMultiListPresenter = new DecorationApplicationMultiListPresenter("15150B3A1F7C8F4F");
        mDecorationApplicationMultiListPresenter.attachView(this);

        // Role and review status must be set before reLoadFirstPage so that the first request uses
        // them; each getPageArg call parses the JSON arguments again.
        mDecorationApplicationMultiListPresenter.setAppStaffRole(getPageArg().mAppStaffRole);
        mDecorationApplicationMultiListPresenter.setReviewStatus(getPageArg().mReviewStatus);

        // Views and listeners are wired before the first load, so they exist when the presenter
        // calls the show methods.
        uiAction();

        mDecorationApplicationMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, including a return from the detail page; the presenter decides
        // whether anything reloads.
        mDecorationApplicationMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches this view when its widgets are destroyed; onViewCreated builds a new presenter
        // if the view is created again.
        mDecorationApplicationMultiListPresenter.detachView(false);
    }

    void dataAction(){
        initArgs();
    }

    void uiAction(){
        findViews(getView());
        initUI();
    }

    /**
     * The IDs come from decorationapplication_fragment_list; the casts fail if a widget type in
     * that layout changes.
     */
    private void findViews(View view) {
        mFailTv = (TextView) view.findViewById(R.id.failTv_decorationapplication_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_decorationapplication_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_decorationapplication_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_decorationapplication_fragment_list);
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.SmartRefreshLayout_decorationapplication_fragment_list);
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        // Sets the title only when this is the top-level page; when nested inside a tab fragment,
        // the parent owns the toolbar.
        if(getToolBarManager()!=null && getParentFragment() == null) {//作为主页时才允许操作ToolBar
            getToolBarManager().setTitle(R.string.decorationapplication_title_list);
        }
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // Makes SmartRefreshLayout fire onLoadMore by itself as the list scrolls to its end, which
        // requests the next page.
        mSmartRefreshLayout.setEnableAutoLoadMore(true);

        // Cached for the adapter, which passes it to DecorationApplicationVh.newHolder for every
        // row.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener(){
        // Pulling down, tapping the empty text and tapping the fail text all restart from the
        // first page; only load-more asks for the next page.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mDecorationApplicationMultiListPresenter.reLoadFirstPage();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mDecorationApplicationMultiListPresenter.loadNextPage();
            }
        });
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDecorationApplicationMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDecorationApplicationMultiListPresenter.reLoadFirstPage();
            }
        });
    }



    @Override
    public void showDecorationApplicationListUi() {
        // Builds the adapter when none exists or the RecyclerView has lost it; otherwise a full
        // notify is enough, because rows are read from the presenter.
        if(mDecorationApplicationListAdapter == null || mRecyclerView.getAdapter() == null){
            mDecorationApplicationListAdapter = new DecorationApplicationListAdapter();
            mRecyclerView.setAdapter(mDecorationApplicationListAdapter);
        }else {
            mDecorationApplicationListAdapter.notifyDataSetChanged();
        }

        // Switches to child 0, the list, after the data is bound.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingDecorationApplicationListUi(boolean isFirstLoad, boolean isRefresh, boolean isLoad) {
        // Only the first load replaces the content with the loading child. Whenever isRefresh is
        // false, both the refresh and the load-more indicators are stopped; for example, (false,
        // false, true) stops the spinners and leaves the list shown.
        if(isFirstLoad) mViewAnimator.setDisplayedChild(1);
        if(!isRefresh){
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showEmptyDecorationApplicationListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailDecorationApplicationListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedDecorationApplicationUiAction(DecorationApplicationBean decorationApplicationBean) {
        // Opens the detail page with the staff role and the selected order id. On RESULT_OK, the
        // data goes to result.targetUI(), the fragment instance the rx_activity_result library
        // hands back, rather than to the captured this.
        getContainerView().showDecorationApplicationDetailPage(
                getContext(),
                this,
                new DecorationApplicationDetailTabFragment.PageArg(getPageArg().mAppStaffRole,decorationApplicationBean.getDRManageOrdersId())
        ).subscribe(new Action1<Result<DecorationApplicationMultiListFragment>>() {
            @Override
            public void call(Result<DecorationApplicationMultiListFragment> result) {
                if(result.resultCode() == Activity.RESULT_OK){
                    Intent data = result.data();
                    result.targetUI().showDecorationApplicationDetailPageCallBack(data);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures of the detail-page result are only printed; the list state is left
                // unchanged.
                throwable.printStackTrace();
            }
        });
    }
    /**
     * Only acts when nested; the parent must be a DecorationApplicationListPageTabFragment, which
     * switches to the tab given by EXTRA_PageIndex, defaulting to 0.
     */
    private void showDecorationApplicationDetailPageCallBack(Intent data) {
        if (getParentFragment() != null) {
            ((DecorationApplicationListPageTabFragment)getParentFragment()).switchPage(data.getIntExtra("EXTRA_PageIndex", 0));
        }
    }

    private void actFromDetailPage() {
        mDecorationApplicationMultiListPresenter.reLoadFirstPage();
    }

    private void initArgs(){
    }

    /**
     * Parses the Bundle again on every call, so each call returns a new PageArg.
     */
    private PageArg getPageArg(){
        return PageArg.getPageArg(getArguments());
    }

    /**
     * Carries the PageArg JSON string into the fragment arguments; Parcelable so the builder
     * itself can be passed around, keeping only mJsonStr.
     */
    public static class Builder extends DecorationApplicationBaseFragmentBuilder<DecorationApplicationMultiListFragment> implements Parcelable {
        private String mJsonStr;

        public Builder(Context context, String jsonStr) {
            super(context);
            mJsonStr = jsonStr;
        }

        public Builder(Context context,String jsonStr,int ss) {
            super(context);
            mJsonStr = jsonStr;
        }

        /**
         * Leaves mJsonStr null, so create stores a null string under ARG_JsonStr.
         */
        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public DecorationApplicationMultiListFragment create(){
            // Arguments are set before the fragment is attached, so getArguments is available in
            // onViewCreated.
            DecorationApplicationMultiListFragment decorationApplicationDetailFragment = new DecorationApplicationMultiListFragment();
            Bundle args = new Bundle();
            args.putString(PageArg.ARG_JsonStr, mJsonStr);
            decorationApplicationDetailFragment.setArguments(args);
            return decorationApplicationDetailFragment;
        }


        /**
         * Reads the single string that writeToParcel writes, in the same order.
         */
        protected Builder(Parcel in) {
            mJsonStr = in.readString();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mJsonStr);
        }

    }

    /**
     * Gson maps the fields by name, so renaming mAppStaffRole or mReviewStatus changes the JSON
     * keys. For example, new PageArg("x", 1).getJsonStr() gives
     * {"mAppStaffRole":"x","mReviewStatus":1}. The static ARG_JsonStr is not serialized.
     */
    public static class PageArg{
        private static final String ARG_JsonStr = "ARG_JsonStr";
        private  String mAppStaffRole;
        private  int mReviewStatus;

        public PageArg(String appStaffRole, int reviewStatus) {
            mAppStaffRole = appStaffRole;
            mReviewStatus = reviewStatus;
        }

        /**
         * If the key is missing, jsonStr is null and Gson's fromJson returns null instead of a
         * PageArg.
         */
        public static PageArg getPageArg(Bundle bundle){
            String jsonStr = bundle.getString(ARG_JsonStr);
            Gson gson = new Gson();
            PageArg pageArg = gson.fromJson(jsonStr, PageArg.class);
            return pageArg;
        }

        public String getJsonStr() {
            Gson gson = new Gson();
            String s = gson.toJson(this);
            return s;
        }

    }

    /**
     * Inner class so it can reach the presenter and the cached inflater; both the count and the
     * items come from the presenter.
     */
    public class DecorationApplicationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DecorationApplicationVh.newHolder(mLayoutInflater,parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DecorationApplicationVh vh = (DecorationApplicationVh) holder;
            // Fetches the bean for the position being bound; the presenter must have at least
            // getItemCount entries.
            DecorationApplicationBean itemBean = mDecorationApplicationMultiListPresenter.getDecorationApplicationBean8Position(position);

            String submitTime = itemBean.getAddTime();
            vh.mSubmitTime.setText(submitTime);
            vh.mRefNo.setText(itemBean.getOrderNo());
            vh.mPremises.setText(itemBean.getProperty());
            vh.mName.setText(itemBean.getUserName());

            // Replaced on every bind; getAdapterPosition is read at click time, so the selection
            // stays correct if rows shifted after binding.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    mDecorationApplicationMultiListPresenter.selectDecorationApplication(vh.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Asked by RecyclerView after each notify, so it follows the presenter's list
            // directly.
            return mDecorationApplicationMultiListPresenter.getDecorationApplicationListSize();
        }
    }
    /**
     * Caches the four TextViews of one row, so binding does no view lookups.
     */
    static class DecorationApplicationVh extends RecyclerView.ViewHolder{

        TextView mSubmitTime;

        TextView mRefNo;

        TextView mPremises;

        TextView mName;

        DecorationApplicationVh(View itemView) {
            super(itemView);
            mSubmitTime = (TextView) itemView.findViewById(R.id.submitTime_decorationapplication_item_list);
            mRefNo = (TextView) itemView.findViewById(R.id.ref_no_decorationapplication_item_list);
            mPremises = (TextView) itemView.findViewById(R.id.premises_decorationapplication_item_list);
            mName = (TextView) itemView.findViewById(R.id.nameTv_decorationapplication_item_list);
        }


        /**
         * Inflates with the parent for its layout params but does not attach, since RecyclerView
         * adds the row itself.
         */
        private static DecorationApplicationVh newHolder(LayoutInflater mLayoutInflater, ViewGroup parent) {
           View itemView = mLayoutInflater.inflate(R.layout.decorationapplication_item_list,parent,false);
           return new DecorationApplicationVh(itemView);
        }
    }
}
