/*
 * Shows a pageable, pull-to-refresh list of visitor entries for one application type and hands the
 * tapped entry back to the calling activity as a result. The Builder carries the application type,
 * through a Parcel if needed, into the fragment arguments. onViewCreated reads the type back,
 * creates and attaches the list and operation presenters, wires the views and listeners, then
 * loads the first page. The list presenter owns the data: the adapter asks it for the count and
 * for each item by position, and the presenter drives the screen through the show callbacks, which
 * switch a ViewAnimator between list, loading, empty and fail children. The toolbar manager
 * button, the add button and the detail page each open another page, and the list reloads from the
 * first page when that page returns RESULT_OK.
 */
package com.welbelia.fun.visitorregisterimpl.visitormanagement.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.presenter.VisitorManagementMultiListPresenter;
import com.welbelia.fun.visitorregister.visitormanagement.presenter.VisitorManagementOperationPresenter;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementMultiListView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementOperationsView;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base.BaseVisitorManagementFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base.VisitorManagementBaseFragment;

import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Implements two view contracts: list-state callbacks from the list presenter, and edit/delete
 * outcome callbacks from the operation presenter. Each success callback reloads the first page.
 */
public class VisitorSelectMultiListFragment extends VisitorManagementBaseFragment implements
        VisitorManagementMultiListView,
        VisitorManagementOperationsView
{

    /**
     * Kept in a field because the scroll listener reads its child count and positions to decide
     * when to page.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Created lazily by showVisitorManagementListUi, and recreated there when the RecyclerView has
     * no adapter.
     */
    private VisitorManagementListAdapter mVisitorManagementListAdapter;
    /**
     * Set in initViews and used by the adapter to inflate each row holder.
     */
    private LayoutInflater mLayoutInflater;

    //list ui
    RecyclerView mRecyclerView;
    /**
     * Child indices follow the setDisplayedChild calls below: 0 list, 1 loading, 2 empty, 3 fail.
     */
    ViewAnimator mViewAnimator;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView mFailTv;
    TextView mEmptyTv;

    /**
     * Tapping this opens the edit page with a null bean and reloads the list if that page returns
     * RESULT_OK.
     */
    TextView mAddVisitorInfo;

    /**
     * Both presenters are null until onViewCreated, so the listeners and callbacks that use them
     * only work after that point.
     */
    private VisitorManagementMultiListPresenter mVisitorManagementMultiListPresenter;
    private VisitorManagementOperationPresenter operationPresenter;

    //------------------------------------------------------------------------------ //class init::
    ////////////////////////////////////////////////////////////////////////////////////////////::
    public final static String PAGE_TAG = VisitorSelectMultiListFragment.class.getSimpleName();
    /**
     * Parcelable so the page request can travel in a Parcel. Only mApplicationType is written; the
     * context given to the superclass is not.
     */
    public static class Builder extends BaseVisitorManagementFragmentBuilder<VisitorSelectMultiListFragment>
            implements Parcelable
    {

        /**
         * Stays 0 when the no-argument or Parcel constructor finds nothing else to set.
         */
        private int mApplicationType;

        public Builder(Context context, int applicationType)
        {
            super(context);
            mApplicationType = applicationType;
        }

        public Builder()
        {
        }

        /**
         * Stores the type under "ARG_ApplicationType", the same key onViewCreated reads. If either
         * key changes alone, the type silently reads as 0.
         */
        public VisitorSelectMultiListFragment create()
        {
            VisitorSelectMultiListFragment instance = new VisitorSelectMultiListFragment();
            Bundle args = new Bundle();
            args.putInt("ARG_ApplicationType", mApplicationType);
            instance.setArguments(args);
            return instance;
        }

        @Override
        public String getPageTag()
        {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // The single int written here must match the single read in the Parcel constructor, in
            // the same order.
            dest.writeInt(mApplicationType);
        }

        protected Builder(Parcel in)
        {
            this.mApplicationType = in.readInt();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>()
        {
            @Override
            public Builder createFromParcel(Parcel source)
            {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size)
            {
                return new Builder[size];
            }
        };

        @Override
        public int describeContents()
        {
            // No file descriptors are written, so 0 is returned.
            return 0;
        }
    }

    //------------------------------------------------------------------------------ //fragment init::
    ////////////////////////////////////////////////////////////////////////////////////////////::
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Runs before any view exists, so only non-view setup belongs in dataAction.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with attachToRoot false because the fragment machinery attaches the returned
        // root itself.
        View lRootView = inflater.inflate(R.layout.visitormanagement_fragment_list,container,false);
        mAddVisitorInfo = (TextView) lRootView.findViewById(R.id.addVisitorInfoTv_visitor_register_fragment);
        mFailTv = (TextView) lRootView.findViewById(R.id.failTv_visitormanagement_fragment_list);
        mEmptyTv = (TextView) lRootView.findViewById(R.id.emptyTv_visitormanagement_fragment_list);
        mViewAnimator = (ViewAnimator) lRootView.findViewById(R.id.viewAnimator_visitormanagement_fragment_list);
        mRecyclerView = (RecyclerView) lRootView.findViewById(R.id.list_rv_visitormanagement_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) lRootView.findViewById(R.id.SwipeRefreshLayout_visitormanagement_fragment_list);
        return lRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments set by Builder.create; an instance made any other way has null
        // arguments and this line throws.
        int applicationType = getArguments().getInt("ARG_ApplicationType");
        mVisitorManagementMultiListPresenter = new VisitorManagementMultiListPresenter(applicationType);
        mVisitorManagementMultiListPresenter.attachView(this);
        operationPresenter = new VisitorManagementOperationPresenter();
        operationPresenter.attachView(this);
        // The presenters must exist before uiAction, because the listeners it installs call them.
        // The first load comes last, so its callbacks find every view and listener in place.
        uiAction();
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Asks the list presenter on every resume whether the list needs refreshing, which covers
        // changes made while this page was hidden.
        mVisitorManagementMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Detaches the list presenter once the views are gone, so its later callbacks are not
        // delivered to this fragment's destroyed views.
        mVisitorManagementMultiListPresenter.detachView(false);
    }

    //------------------------------------------------------------------------------ //dataAction::
    ////////////////////////////////////////////////////////////////////////////////////////////::
    private void findViews(View view)
    {

    }

    void dataAction()
    {
        initArgs();
    }

    private void initArgs()
    {
    }

    //------------------------------------------------------------------------------ //uiAction::
    ////////////////////////////////////////////////////////////////////////////////////////////::
    void uiAction()
    {
        findViews(getView());
        initUI();
    }

    private void initUI()
    {
        initViews();
        setOnInteractListener();
    }

    private void initViews()
    {
        // The toolbar hides save and shows the manager button. The debouncing listener drops
        // repeated taps that arrive before the first one is handled. The management page opens for
        // this page's application type, and a RESULT_OK from it reloads the first page.
        getToolBarManager().setTitle(R.string.select_visotor_submit_item_fragment)
                .showSave(false)
                .showManager(true)
                .clickManager(new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick(View v)
                    {
                        // 跳转到列表管理页
                        getContainerView().showVisitorManagementListPage(
                                getActivity(),
                                VisitorSelectMultiListFragment.this,VisitorSelectMultiListFragment.this.getApplicationType())
                                .subscribe(new Action1<Result<VisitorSelectMultiListFragment>>() {
                                    @Override
                                    public void call(Result<VisitorSelectMultiListFragment> result) {
                                        if(result.resultCode() == Activity.RESULT_OK){
                                            mVisitorManagementMultiListPresenter.reLoadFirstPage();

                                        }
                                    }
                                });
                    }
                });
        // 初始化 mRecyclerView
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // Must be set before any scroll events arrive, because the paging check reads this
        // manager's positions.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // 初始化 mSwipeRefreshLayout
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Taken from the activity context so row inflation uses the activity's theme.
        mLayoutInflater = LayoutInflater.from(getActivity());

    }

    private void setOnInteractListener()
    {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A pull gesture restarts from the first page. The spinner is cleared only by
                // showLoadingVisitorManagementListUi calls where fromSwipeRefresh is false.
                mVisitorManagementMultiListPresenter.reLoadFirstPage();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                //向下滑动且已滑到底部时加载下一页
                if (dy > 0 && mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount())
                {
                    mVisitorManagementMultiListPresenter.loadNextPage();
                }
            }
        });

        mEmptyTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The empty view doubles as a retry button for the first page.
                mVisitorManagementMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The fail view likewise retries from the first page.
                mVisitorManagementMultiListPresenter.reLoadFirstPage();
            }
        });
        mAddVisitorInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries the fragment as targetUI, and the reload goes through that
                // instance rather than through the captured outer reference.
                getContainerView().showVisitorManagementEditPage(getActivity()
                        , VisitorSelectMultiListFragment.this,null,VisitorRegisterModule.getApplicationType(getArguments()))
                        .subscribe(new Action1<Result<VisitorSelectMultiListFragment>>() {
                            @Override
                            public void call(Result<VisitorSelectMultiListFragment> result) {
                                if(result.resultCode() == Activity.RESULT_OK){
                                    result.targetUI().actFromDetailPage();
                                }
                            }
                        });
            }
        });
    }

    //------------------------------------------------------------------------------ //VisitorManagementMultiListView::
    ////////////////////////////////////////////////////////////////////////////////////////////::
    @Override
    public void showVisitorManagementListUi()
    {
        // The adapter field outlives the view, but a recreated RecyclerView starts with no
        // adapter. In that case a new adapter is attached; otherwise the existing one is just told
        // the data changed.
        if (mVisitorManagementListAdapter == null || mRecyclerView.getAdapter() == null)
        {
            mVisitorManagementListAdapter = new VisitorManagementListAdapter();
            mRecyclerView.setAdapter(mVisitorManagementListAdapter);
        }
        else
        {
            mVisitorManagementListAdapter.notifyDataSetChanged();
        }
        // Switches to the list child, leaving any loading, empty or fail state.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingVisitorManagementListUi(boolean showMask, boolean fromSwipeRefresh, boolean fromLoadMore)
    {
        // Without a mask the current child stays visible during the load, for example while the
        // next page loads under the list.
        if (showMask)
        {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!fromSwipeRefresh)
        {
            // A load not started by the pull gesture clears any running refresh spinner.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyVisitorManagementListUi()
    {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailVisitorManagementListUi()
    {
        mViewAnimator.setDisplayedChild(3);
    }

    //------------------------------------------------------------------------------ //Inner::
    ////////////////////////////////////////////////////////////////////////////////////////////::
    public class VisitorManagementListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        /**
         * Starts at -1 and is returned by getSelectedPos.
         */
        private int mSelectedPos = -1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return VisitorManagementVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads)
        {
            // Delegates to the superclass, which calls the two-argument overload below.
            super.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            VisitorManagementVh vh = (VisitorManagementVh) holder;
            // Items are read from the presenter by position, with no local copy, so the bound rows
            // and getItemCount both follow the presenter's current list.
            final VisitorManagementBean lItem = mVisitorManagementMultiListPresenter.getVisitorManagementBean8Position(position);
            vh.mNameTv.setText(lItem.getUserName());
            vh.itemView.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The bean is nested as a parcelable inside a Bundle stored under the extra
                    // "Bundle", so the caller must read two levels to get it back.
                    bundle.putParcelable("VisitorManagementBean", lItem);
                    intent.putExtra("Bundle",bundle);
                    // The result must be set before pageBack, so it is already in place when the
                    // caller receives it.
                    getActivity().setResult(
                            Activity.RESULT_OK,
                            intent);
                    getContainerView().pageBack();
                }
            });
        }

        @Override
        public int getItemCount()
        {
            // The count comes from the presenter, so it grows as pages are loaded.
            return mVisitorManagementMultiListPresenter.getVisitorManagementListSize();
        }

        public int getSelectedPos()
        {
            return mSelectedPos;
        }
    }

    /**
     * Static, so a holder keeps no reference to the fragment; the click handling lives in the
     * adapter instead.
     */
    static class VisitorManagementVh extends RecyclerView.ViewHolder
    {
        TextView mNameTv;

        VisitorManagementVh(View itemView)
        {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTV_visitor_select_fragment_list_item);
        }

        private static VisitorManagementVh newHolder(LayoutInflater lf, ViewGroup parent)
        {
            // attachToRoot is false because the RecyclerView adds the row itself.
            View lView = lf.inflate(R.layout.visitor_select_manager_fragment_item, parent, false);
            return new VisitorManagementVh(lView);
        }
    }

    //------------------------------------------------------------------------------ //Action::
    ////////////////////////////////////////////////////////////////////////////////////////////::
    @Override
    public void showSelectedVisitorManagementUiAction(VisitorManagementBean visitorManagementBean)
    {
        // Opens the detail page by the entry's id. RESULT_OK reloads the list through the returned
        // fragment, and a failed result stream only prints the stack trace.
        getContainerView()
                .showVisitorManagementDetailPage(getActivity(), this, visitorManagementBean.getVisitorManagementId())
                .subscribe(new Action1<Result<VisitorSelectMultiListFragment>>() {
                    @Override
                    public void call(Result<VisitorSelectMultiListFragment> result) {
                        if(result.resultCode() == Activity.RESULT_OK)
                        {
                            //详情页有改动后，刷新列表
                            result.targetUI().actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>(){

                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
    /**
     * Reached through result.targetUI() from the result handlers of the edit and detail pages.
     */
    private void actFromDetailPage()
    {
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void showEditVisitorManagementSuccUi(VisitorManagementServerInterface.EditVisitorManagementArg args, ResultBean resultBean)
    {
        // After a successful edit the list restarts from the first page so the changed entry is
        // shown.
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }

    /**
     * A failed edit leaves the list and the displayed child unchanged.
     */
    @Override
    public void showEditVisitorManagementFailUi(VisitorManagementServerInterface.EditVisitorManagementArg args)
    {

    }

    @Override
    public void showDeleteVisitorManagementSuccUi()
    {
        // After a delete the list restarts from the first page so the removed entry disappears.
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void showDeleteVisitorManagementFailUi() {

    }
}
