/*
 * Shows a paged, pull-to-refresh list of register records. A list presenter owns the data and
 * paging state, and a second presenter sends deletions. The fragment creates and attaches both
 * presenters in onViewCreated, loads the first page, asks for a refresh check on each resume, and
 * detaches both when its view is destroyed. The presenters call back into the show… methods, which
 * swap a ViewAnimator between its four children. The adapter reads rows straight from the
 * presenter by position. A tap on a row opens the detail page, and a successful return from it or
 * a confirmed delete reloads from the first page.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordDeletePresenter;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordMultiListPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordDeleteView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordMultiListView;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import rx.functions.Action1;

import rx_activity_result.Result;


public class RegisterRecordMultiListFragment extends RegisterRecordBaseFragment
        implements RegisterRecordMultiListView, RegisterRecordDeleteView {

    public static final String PAGE_TAG = RegisterRecordMultiListFragment.class.getSimpleName();

    /**
     * Created in onViewCreated, so it is null until the view exists. onResume, onDestroyView and
     * the adapter all rely on that order.
     */
    private RegisterRecordMultiListPresenter mRegisterRecordMultiListPresenter;

    /**
     * Only sends deletes. Its success callback triggers a first-page reload through the list
     * presenter.
     */
    private RegisterRecordDeletePresenter mDeletePresenter;


    RecyclerView mRecyclerView;

    SwipeRefreshLayout mSwipeRefreshLayout;

    ViewAnimator mViewAnimator;

    TextView mEmptyTv;

    TextView mFailTv;

    /**
     * Kept as a field because the scroll listener asks it for visible positions and the item
     * count.
     */
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Taken from the activity in initViews and reused by the adapter for each new row holder.
     */
    private LayoutInflater mLayoutInflater;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before the view exists, so only argument work happens here.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.visitor_registerrecord_fragment_list,container,false);

        mFailTv = (TextView)view.findViewById(R.id.failTv_registerrecord_fragment_list);
        mEmptyTv = (TextView)view.findViewById(R.id.emptyTv_registerrecord_fragment_list);
        mViewAnimator = (ViewAnimator)view.findViewById(R.id.viewAnimator_registerrecord_fragment_list);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.list_rv_registerrecord_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.SwipeRefreshLayout_registerrecord_fragment_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Presenters are made per view, not in onAttach. Each is attached to this fragment so its
        // results reach the show… callbacks.
        mRegisterRecordMultiListPresenter =
                new RegisterRecordMultiListPresenter(getApplicationType());
        mRegisterRecordMultiListPresenter.attachView(this);

        mDeletePresenter=new RegisterRecordDeletePresenter();
        mDeletePresenter.attachView(this);

        // Runs before the first load, so the layout manager and listeners are already in place
        // when list results come back.
        uiAction();



        // The first load happens once per created view. Later reloads come from refresh, taps,
        // deletes or the detail page.
        mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Called on every resume, including the first one right after onViewCreated's load.
        // Whether anything reloads is the presenter's decision.
        mRegisterRecordMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attach in onViewCreated; a recreated view gets fresh presenters.
        mRegisterRecordMultiListPresenter.detachView(false);
        mDeletePresenter.detachView(false);
    }



    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initArgs() {
    }

    private void findViews(View view) {


    }

    private void initViews() {

        // The title is always the record string here, unlike the home page, which picks it by
        // application type. All toolbar actions are hidden.
        getToolBarManager().setTitle(R.string.visitor_record_main_record).showSave(false)
                .showManager(false).showShare(false).showSubmit(false);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh, a tap on the empty text and a tap on the failure text all
                // restart from the first page.
                mRegisterRecordMultiListPresenter.reLoadFirstPage();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end, so scrolling up never requests a page.
                if (dy > 0) {

                    // The end is on screen when the visible child count plus the first visible
                    // index reaches the item count. For example, 10 rows visible from index 40 of
                    // 50 items gives 50 >= 50 and asks for the next page. Each further downward
                    // scroll event while the end stays visible calls loadNextPage again.
                    if (mLinearLayoutManager.getChildCount()
                            + mLinearLayoutManager.findFirstVisibleItemPosition() >=
                            mLinearLayoutManager.getItemCount()) {

                        mRegisterRecordMultiListPresenter.loadNextPage();
                    }
                }
            }
        });


        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mRegisterRecordMultiListPresenter.reLoadFirstPage();
            }
        });

        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mRegisterRecordMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    @Override
    public void showRegisterRecordListUi() {


        // The adapter field outlives the view, but a recreated RecyclerView starts with no
        // adapter. In that case a new adapter is created and attached; otherwise the existing one
        // is only refreshed.
        if (mRegisterRecordListAdapter != null && mRecyclerView.getAdapter() != null) {

            mRegisterRecordListAdapter.notifyDataSetChanged();
        } else {

            mRegisterRecordListAdapter = new RegisterRecordListAdapter();
            mRecyclerView.setAdapter(mRegisterRecordListAdapter);
        }

        // Child 0 holds the list itself.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingRegisterRecordListUi(boolean loadNextPage,
                                                boolean codeNonEmpty,
                                                boolean allLoad) {

        // Only a next-page load switches to child 1; a first-page load keeps whichever child is
        // showing.
        if (loadNextPage) {

            mViewAnimator.setDisplayedChild(1);
        }

        // The refresh spinner is stopped only when codeNonEmpty is false.
        if (! codeNonEmpty) {

            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyRegisterRecordListUi() {

        // Child 2 holds the empty text, which reloads the first page when tapped.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRegisterRecordListUi() {



        // Child 3 holds the failure text, which reloads the first page when tapped.
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedRegisterRecordUiAction(RegisterRecordBean bean) {

        // Opens the detail page for the row's key id and subscribes to its result. Only RESULT_OK
        // triggers a reload, and the reload goes through result.targetUI(), the fragment instance
        // the result is delivered to, rather than a captured this. Errors are just printed.
        getContainerView()
                .showRegisterRecordDetailPage(getActivity(),this,bean.getKeyId(),false,getApplicationType())
                .subscribe(new Action1<Result<RegisterRecordMultiListFragment>>() {

                    @Override
                    public void call(Result<RegisterRecordMultiListFragment> result) {

                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {

                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Private, yet reachable from the anonymous result callback because both sit in the same
     * class.
     */
    private void actFromDetailPage() {

        mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }



    private RegisterRecordListAdapter mRegisterRecordListAdapter;

    /**
     * Stores no rows of its own: the count and each item come from the presenter, so
     * notifyDataSetChanged after the presenter updates is enough.
     */
    public class RegisterRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return RegisterRecordVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final RegisterRecordVh viewHolder = (RegisterRecordVh) holder;

            // The item is fetched by the bound position. The QR and delete listeners capture it,
            // so they act on the record shown at bind time.
            final RegisterRecordBean item =
                    mRegisterRecordMultiListPresenter.getRegisterRecordBean8Position(position);

            // Swipe settings are reapplied on every bind because holders are recycled between
            // rows.
            viewHolder.mSwipeMenuLayout
                    .setIos(true)
                    .setSwipeEnable(true);

            viewHolder.mNameTv.setText(item.getUserName());

            viewHolder.mStatusTv.setText(
                    item.getCurrentStatusDesc(getActivity()));



            // The status text colour is chosen from the record's expired flag.
            viewHolder.mStatusTv.setTextColor(item.getDataStatusColor(item.isExpired()));

            viewHolder.mTimeTv.setText(item.getVisitorStart_EndTime());

            viewHolder.mQRCodeIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    RegisterRecordDetailFragment.showQrLargerDialog(getActivity(),
                            item.getQRCodeStr(),item.getQRCodeWebURL(),item.getBarCode(),item.getUserName(),false);

                }
            });

            // Visibility follows isShowQrCodeOrShare and is reset on every bind, since a recycled
            // holder may still carry the previous row's state.
            SysRes.setVisibleOrGone(viewHolder.mQRCodeIv,item.isShowQrCodeOrShare());

            viewHolder.registerrecordLL.setOnClickListener(new OnDebouncedClickListener() {

                @Override
                public void onDebouncedClick(View v) {

                    // The position is read at click time, because the bound position can be stale
                    // after the list changes.
                    final int position = viewHolder.getAdapterPosition();

                    mRegisterRecordMultiListPresenter.selectRegisterRecord(position);
                }
            });

            viewHolder.mDeleteBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {

                    // The swipe menu closes before the confirm dialog appears. The delete is sent
                    // only when the listener handed to the presenter is invoked, using the key
                    // captured at bind time.
                    viewHolder.mSwipeMenuLayout.smoothClose();

                    mRegisterRecordMultiListPresenter.showDialog("確認刪除？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            mDeletePresenter.DeleteRegisterRecord(item.getKeyId());
                        }
                    });

                }
            });

        }

        @Override
        public int getItemCount() {

            // The row count is asked of the presenter each time the RecyclerView queries it.
            return mRegisterRecordMultiListPresenter.getRegisterRecordListSize();
        }
    }

    /**
     * Static, so a holder keeps no reference to the fragment. Its views are looked up once per
     * holder, not on every bind.
     */
    static class RegisterRecordVh extends RecyclerView.ViewHolder {





        SwipeMenuLayout mSwipeMenuLayout;

        TextView mNameTv,mTimeTv,mDeleteBtn,mStatusTv;

        View mQRCodeIv;

        private final LinearLayout registerrecordLL;

        RegisterRecordVh(View itemView) {
            super(itemView);

            mSwipeMenuLayout=(SwipeMenuLayout) itemView.findViewById(R.id.SwipeMenuLayout_inbox_msg_item_list);
            mDeleteBtn=(TextView) itemView.findViewById(R.id.DeleteBtn_inbox_msg_item_list);

            mTimeTv = (TextView)itemView.findViewById(R.id.timeTv_registerrecord_fragment_list_item);
            mNameTv = (TextView)itemView.findViewById(R.id.nameTv_registerrecord_fragment_list_item);
            registerrecordLL = (LinearLayout)itemView.findViewById(R.id.registerrecordLL_fragment_list_item);
            mStatusTv = (TextView)itemView.findViewById(R.id.statusTv_registerrecord_fragment_list_item);
            mQRCodeIv = itemView.findViewById(R.id.codeIv_registerrecord_fragment_list_item);

        }

        private static RegisterRecordVh newHolder(LayoutInflater inflater, ViewGroup parent) {

            // attachToRoot is false because the RecyclerView adds the row view itself.
            final View view = inflater.inflate(R.layout.registerrecord_fragment_list_item,
                    parent, false);
            return new RegisterRecordVh(view);
        }
    }



    @Override
    public void showDeleteRegisterRecordSuccUi(RegisterRecordServerInterface.DeleteRegisterRecordArg arg, ResultBean result) {

        // A successful delete reloads from the first page; a failed one leaves the screen as it
        // is.
        mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void showDeleteRegisterRecordFailUi(RegisterRecordServerInterface.DeleteRegisterRecordArg arg) {

    }


    /**
     * Parcels only the application type. The context given to the superclass is not written, so a
     * restored Builder holds just the type.
     */
    public static class Builder extends BaseRegisterRecordFragmentBuilder<RegisterRecordMultiListFragment>
            implements Parcelable {

        private int mApplicationType;

        public Builder(Context context,int applicationType ){

            super(context);
            mApplicationType = applicationType;
        }

        /**
         * Leaves the type at 0 and relies on the superclass's no-argument constructor.
         */
        public Builder() {

        }


        @Override
        public RegisterRecordMultiListFragment create() {

            final RegisterRecordMultiListFragment fragment = new RegisterRecordMultiListFragment();
            Bundle args = new Bundle();
            {

                // Kept as an int argument so it survives fragment recreation with the arguments
                // bundle.
                args.putInt("ARG_ApplicationType",mApplicationType);
            }
            fragment.setArguments(args);
            return fragment;
            }

        @Override
        public String getPageTag() {
            return RegisterRecordMultiListFragment.PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            // Writes only the type, which the Parcel constructor reads back in the same order.
            dest.writeInt(mApplicationType);
        }

        protected Builder(Parcel in) {

            mApplicationType = in.readInt();
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Parcelable requires this to rebuild Builders and Builder arrays from a parcel.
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
    }


}
