/*
 * Shows the visitor list for staff to pick from, and hands the chosen visitor back to the calling
 * activity when the user presses back. VisitorManagementMultiListPresenter loads pages of
 * VisitorManagementBean and owns the data. The fragment, as the presenter's view, switches a
 * ViewAnimator between list (0), loading (1), empty (2) and fail (3) children. The inner adapter
 * reads rows straight from the presenter and keeps at most one checked position. Pages opened from
 * the toolbar, the add button or a row tap send back a result, and RESULT_OK reloads the first
 * page. The lifecycle must run in order: views are bound in onCreateView, and only then are the
 * presenters built and listeners set in onViewCreated.
 */
package com.welbelia.fun.visitorregisterstaffimpl.visitormanagement.view.page;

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
import android.widget.CheckBox;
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
import com.welbelia.fun.visitorregisterstaffimpl.visitormanagement.view.base.BaseVisitorManagementFragmentBuilder;
import com.welbelia.fun.visitorregisterstaffimpl.visitormanagement.view.base.VisitorManagementBaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 访客管理列表页面
 *
 * @Describe 访客管理列表页面
 */
public class VisitorSelectMultiListFragment extends VisitorManagementBaseFragment
        implements VisitorManagementMultiListView,
        VisitorManagementOperationsView {

    /**
     * Simple class name, returned by Builder.getPageTag to identify this page.
     */
    public final static String PAGE_TAG = VisitorSelectMultiListFragment.class.getSimpleName();

    /**
     * Bound by hand in onCreateView, so these stay null until the view exists.
     */
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView mFailTv;
    TextView mEmptyTv;
    TextView mAddVisitorInfo;


    private LayoutInflater mLayoutInflater;
    private VisitorManagementListAdapter mVisitorManagementListAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Built in onViewCreated, so any callback that touches it before then would find it null.
     */
    private VisitorManagementMultiListPresenter mVisitorManagementMultiListPresenter;
    private VisitorManagementOperationPresenter operationPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only runs initArgs, which has an empty body, so nothing here depends on views or
        // arguments.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each findViewById result is stored in a field that uiAction and the presenter callbacks
        // use later, so every lookup must finish before onViewCreated runs.
        View rootView = inflater.inflate(R.layout.visitormanagement_fragment_list_staff, container, false);
        mAddVisitorInfo = (TextView) rootView.findViewById(R.id.addVisitorInfoTv_visitormanagement_fragment_list_staff);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_visitormanagement_fragment_list_staff);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_visitormanagement_fragment_list_staff);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_visitormanagement_fragment_list_staff);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.list_rv_visitormanagement_fragment_list_staff);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.SwipeRefreshLayout_visitormanagement_fragment_list_staff);
        return rootView;
    }


    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Bundle.getInt returns 0 when the key is absent, and Builder.create puts no such key into
        // the arguments it sets.
        int applicationType = getArguments().getInt("ARG_ApplicationType");

        // Both presenters attach this fragment as their view before any load starts, so their
        // callbacks can reach the widgets bound above.
        mVisitorManagementMultiListPresenter = new VisitorManagementMultiListPresenter(applicationType);
        mVisitorManagementMultiListPresenter.attachView(this);

        operationPresenter = new VisitorManagementOperationPresenter();
        operationPresenter.attachView(this);

        // Listeners and the layout manager are set before the first load, so the first result
        // finds a RecyclerView ready to take an adapter.
        uiAction();
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after onViewCreated, so the presenter
        // sees each resume.
        mVisitorManagementMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches on view teardown, but the presenter object stays and is replaced on the next
        // onViewCreated.
        mVisitorManagementMultiListPresenter.detachView(false);
    }

    private void findViews(View rootView) {

    }

    private void initArgs() {

    }

    void dataAction() {
        initArgs();
    }


    /**
     * getView() is non-null here only because onViewCreated calls this after onCreateView has
     * returned.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Sets the toolbar title, hides save, and shows a manager button whose clicks are
        // debounced.
        getToolBarManager().
                setTitle(R.string.select_visotor_submit_item_fragment)
                .showSave(false).
                showManager(true).
                clickManager(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // Opens the management list for the same application type and subscribes
                        // to its activity result.
                        getContainerView().showVisitorManagementListPage(getActivity(), VisitorSelectMultiListFragment.this,
                                getApplicationType())
                                .subscribe(new Action1<Result<VisitorSelectMultiListFragment>>() {
                                    @Override
                                    public void call(Result<VisitorSelectMultiListFragment> resultResult) {
                                        // RESULT_OK reloads the first page, so changes made on the
                                        // manager page show up here; any other code leaves the
                                        // list as it is.
                                        if (resultResult.resultCode() == Activity.RESULT_OK)
                                            mVisitorManagementMultiListPresenter.reLoadFirstPage();
                                    }
                                });
                    }
                });//设置Manager按钮的监听回调

        // Kept in a field because the scroll listener reads its child count and first visible
        // position.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Used by the adapter's onCreateViewHolder to inflate each row.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the selection before reloading, because the old index would point at a
                // different visitor once the new first page arrives.
                if (mVisitorManagementListAdapter != null) {
                    mVisitorManagementListAdapter.mSelectedPos = -1;
                    mVisitorManagementListAdapter.notifyDataSetChanged();
                }
                mVisitorManagementMultiListPresenter.reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end of the list, so upward scrolls never
                // page.
                if (dy > 0) {
                    // Adding the visible child count to the first visible index gives one past the
                    // last visible row, for example 15 + 5 = 20.
                    int lastVisibleItemPosition = mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition();
                    // With 20 items loaded, 20 >= 20 asks for the next page; each further downward
                    // scroll event at the bottom calls loadNextPage again.
                    if (lastVisibleItemPosition >= mLinearLayoutManager.getItemCount()) {
                        mVisitorManagementMultiListPresenter.loadNextPage();
                    }
                }
            }
        });
        // Tapping the empty or fail message retries from the first page.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVisitorManagementMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVisitorManagementMultiListPresenter.reLoadFirstPage();
            }
        });

        mAddVisitorInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit page with null as the bean argument, the one call here that
                // passes no existing record.
                getContainerView().showVisitorManagementEditPage(getActivity(),
                        VisitorSelectMultiListFragment.this,
                        null,
                        VisitorRegisterModule.getApplicationType(getArguments()))
                        .subscribe(new Action1<Result<VisitorSelectMultiListFragment>>() {
                            @Override
                            public void call(Result<VisitorSelectMultiListFragment> resultResult) {
                                // The reload goes through targetUI(), the fragment instance the
                                // result is delivered to, not the instance captured when the
                                // listener was made.
                                if (resultResult.resultCode() == Activity.RESULT_OK)//表示添加页面，有保存了数据，则添加成功后，刷新该页面
                                    resultResult.targetUI().actFromDetailPage();
                            }
                        });
            }
        });
    }

    @Override
    public void showVisitorManagementListUi() {
        // A new adapter is also made when the RecyclerView has none, as with a fresh view after
        // onCreateView; otherwise the existing adapter just rebinds from the presenter's data.
        if (mVisitorManagementListAdapter == null || mRecyclerView.getAdapter() == null) {
            mVisitorManagementListAdapter = new VisitorManagementListAdapter();
            mRecyclerView.setAdapter(mVisitorManagementListAdapter);
        } else {
            mVisitorManagementListAdapter.notifyDataSetChanged();
        }
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingVisitorManagementListUi(boolean show, boolean pullToRefresh, boolean byNewWork) {
        // show=false leaves the current child alone, and only a load that is not pull-to-refresh
        // stops the swipe spinner here.
        if (show)
            mViewAnimator.setDisplayedChild(1);
        if (!pullToRefresh)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyVisitorManagementListUi() {
        // Child indexes follow the layout's ViewAnimator order: 2 is the empty message and 3 the
        // fail message.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailVisitorManagementListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedVisitorManagementUiAction(VisitorManagementBean visitorManagementBean) {
        // Opens the detail page by id; RESULT_OK reloads, and errors are only printed.
        getContainerView().showVisitorManagementDetailPage(getActivity(),
                this, visitorManagementBean.getVisitorManagementId())
                .subscribe(new Action1<Result<VisitorSelectMultiListFragment>>() {
                    @Override
                    public void call(Result<VisitorSelectMultiListFragment> resultResult) {
                        if (resultResult.resultCode() == Activity.RESULT_OK)
                            resultResult.targetUI().actFromDetailPage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Reached through targetUI() from the add and detail page results, so the reload runs on the
     * fragment that received the result.
     */
    private void actFromDetailPage() {
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public boolean onBackPressed() {
        // Holds zero or one visitor, since the adapter tracks a single selected position.
        ArrayList<VisitorManagementBean> visitorManagementBeanArrayList = new ArrayList<>();
        // The selected index is looked up in the presenter's list, so it must still match the
        // loaded data; refresh resets it to -1 for that reason.
        if (mVisitorManagementListAdapter != null && mVisitorManagementListAdapter.getSelectedPos() != -1)
            visitorManagementBeanArrayList.add(mVisitorManagementMultiListPresenter.getVisitorManagementBeanList().get(mVisitorManagementListAdapter.getSelectedPos()));

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads a parcelable list under the key "VisitorManagementBean", nested in the
        // "Bundle" extra.
        bundle.putParcelableArrayList("VisitorManagementBean", visitorManagementBeanArrayList);
        intent.putExtra("Bundle", bundle);
        // RESULT_OK is always set, even with an empty list, so the caller has to check the list
        // size to know whether anything was picked.
        getActivity().setResult(Activity.RESULT_OK, intent);
        return super.onBackPressed();
    }

    @Override
    public void showEditVisitorManagementSuccUi(VisitorManagementServerInterface.EditVisitorManagementArg arg, ResultBean resultBean) {
        // A successful edit or delete from the operation presenter reloads the first page.
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }


    @Override
    public void showDeleteVisitorManagementSuccUi() {
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void showDeleteVisitorManagementFailUi() {

    }

    @Override
    public void showEditVisitorManagementFailUi(VisitorManagementServerInterface.EditVisitorManagementArg arg) {

    }

    /**
     * Holds no rows of its own: the count and each bean come from the fragment's presenter, and
     * rows are inflated with the fragment's inflater.
     */
    public class VisitorManagementListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Adapter position of the one checked row, or -1 when no row is checked.
         */
        private int mSelectedPos = -1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return VisitorManagementVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
            // The base implementation forwards to the two-argument overload, so payload updates
            // such as notifyItemChanged(pos, 0) fully rebind the row.
            super.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final VisitorManagementVh lHolder = (VisitorManagementVh) holder;
            // The row's checkbox is set from mSelectedPos on every bind, so recycled holders never
            // keep a stale check.
            VisitorManagementBean visitorManagementBean = mVisitorManagementMultiListPresenter.getVisitorManagementBean8Position(position);
            lHolder.mNameTv.setText(visitorManagementBean.getUserName());
            lHolder.mNameChb.setChecked(mSelectedPos == lHolder.getAdapterPosition());
            lHolder.itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Example: row 2 is checked and row 5 is tapped. Row 5 is checked, row 2 is
                    // notified, and mSelectedPos becomes 5, so row 2 rebinds unchecked on the next
                    // layout.
                    if (mSelectedPos != lHolder.getAdapterPosition()) {
                        lHolder.mNameChb.setChecked(true);
                        // The rebind is queued before mSelectedPos changes, but it runs later, so
                        // it already sees the new position.
                        if (mSelectedPos != -1)
                            notifyItemChanged(mSelectedPos, 0);
                        mSelectedPos = lHolder.getAdapterPosition();
                    } else {
                        // Tapping the checked row again clears it, which leaves nothing selected.
                        lHolder.mNameChb.setChecked(false);
                        mSelectedPos = -1;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Grows as the presenter appends pages, so the adapter relies on being notified after
            // each load.
            return mVisitorManagementMultiListPresenter.getVisitorManagementListSize();
        }

        public int getSelectedPos() {
            return mSelectedPos;
        }
    }


    /**
     * Row holder whose views are looked up once, when the row is inflated.
     */
    static class VisitorManagementVh extends RecyclerView.ViewHolder {
        TextView mNameTv;
        CheckBox mNameChb;

        VisitorManagementVh(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTV_visitor_select_manager_fragment_item_staff);
            mNameChb = (CheckBox) itemView.findViewById(R.id.nameChb_visitor_select_manager_fragment_item_staff);
        }

        /**
         * Inflates with attachToRoot false because the RecyclerView attaches the row itself.
         */
        private static VisitorManagementVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.visitor_select_manager_fragment_item_staff, parent, false);
            return new VisitorManagementVh(itemView);
        }

    }


    /**
     * 访客管理页面的builder, 使用此builder方式创建一个页面
     */
    public static class Builder extends BaseVisitorManagementFragmentBuilder<VisitorSelectMultiListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
            super();
        }

        /**
         * Reads nothing, matching writeToParcel, so unparcelling gives a builder with no state.
         */
        protected Builder(Parcel in) {
        }

        /**
         * Parcelable creator required by Android; each call to createFromParcel returns a new
         * stateless Builder.
         */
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
        public String getPageTag() {
            return VisitorSelectMultiListFragment.PAGE_TAG;
        }

        @Override
        public VisitorSelectMultiListFragment create() {
            // The fragment gets an empty arguments Bundle, so keys read in onViewCreated fall back
            // to their defaults unless someone adds them.
            VisitorSelectMultiListFragment fragment = new VisitorSelectMultiListFragment();
            Bundle argument = new Bundle();
            fragment.setArguments(argument);

            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nothing because the builder carries no state of its own to restore.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

}
