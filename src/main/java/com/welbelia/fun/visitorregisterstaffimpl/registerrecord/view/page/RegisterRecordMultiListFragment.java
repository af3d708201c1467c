/*
 * Shows a paged, pull-to-refresh list of visitor register records and opens a record's detail page
 * when one is picked. The fragment is a passive view. The RegisterRecordMultiListPresenter, built
 * in onViewCreated from the application type, owns the records and the paging, and it calls the
 * show...Ui methods that switch a ViewAnimator between its list, loading, empty and failure
 * children. Refresh gestures, taps on the empty or failure text, scrolling to the end and
 * returning from the detail page all go back into the presenter as first-page or next-page loads.
 * The inner adapter reads each row from the presenter by position, and the Parcelable Builder
 * carries the application type into the fragment's arguments.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordMultiListPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordMultiListView;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.RegisterRecordBaseFragment;

import rx.functions.Action1;

import rx_activity_result.Result;

public class RegisterRecordMultiListFragment extends RegisterRecordBaseFragment implements RegisterRecordMultiListView {

    public static final String PAGE_TAG = RegisterRecordMultiListFragment.class.getSimpleName();

    /**
     * Created and attached in onViewCreated and detached in onDestroyView; onResume and every
     * listener below assume onViewCreated has already set it.
     */
    private  RegisterRecordMultiListPresenter mRegisterRecordMultiListPresenter;

    /**
     * Rebuilt by showRegisterRecordListUi whenever the RecyclerView has no adapter; otherwise it
     * is only told that the data changed.
     */
    private  RegisterRecordListAdapter mRegisterRecordListAdapter;
    private  LayoutInflater mLayoutInflater;
    /**
     * Kept as a field because the scroll listener asks it for visible positions to decide when to
     * load the next page.
     */
    private  LinearLayoutManager mLinearLayoutManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    TextView mFailTv;
    TextView mEmptyTv;
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are found here, so they are set before onViewCreated wires listeners onto them
        // and starts the first load.
        View view = inflater.inflate(R.layout.registerrecord_fragment_list_staff, container, false);
        mFailTv = (TextView) view.findViewById(R.id.failTv_registerrecord_fragment_list_staff);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_registerrecord_fragment_list_staff);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_registerrecord_fragment_list_staff);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_registerrecord_fragment_list_staff);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_registerrecord_fragment_list_staff);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int applicationType = getApplicationType();
        // uiAction runs before reLoadFirstPage, so the layout manager and listeners are in place
        // before any load result is shown.
        mRegisterRecordMultiListPresenter = new RegisterRecordMultiListPresenter(applicationType);
        mRegisterRecordMultiListPresenter.attachView(this);
        uiAction();
        mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onViewCreated has already
        // started a first-page load.
        mRegisterRecordMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated; if the view is created again, a new presenter is
        // built and attached.
        mRegisterRecordMultiListPresenter.detachView(false);
    }

    void dataAction(){
        initArgs();
    }
    void uiAction(){
        findViews(getView());
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager()
                .setTitle(getString(R.string.visitor_record))
                .showSave(false).showManager(false).showShare(false).showSubmit(false);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }
    private void setOnInteractListener() {

        // Pull-to-refresh always restarts from the first page.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRegisterRecordMultiListPresenter.reLoadFirstPage();
            }
        });

        // Load the next page once the last item scrolls into view
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can page. The test holds once the last item is on
                // screen: 4 visible children starting at position 6 of 10 items gives 4 + 6 >= 10,
                // so loadNextPage is called. It is called again on each further downward scroll
                // event while the end stays visible.
                if (dy > 0) {
                    if (mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                        mRegisterRecordMultiListPresenter.loadNextPage();
                    }
                }
            }
        });

        // The empty text and the failure text both act as retry buttons that reload from the first
        // page.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRegisterRecordMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRegisterRecordMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    @Override
    public void showRegisterRecordListUi() {
        // A new adapter is set when none exists yet or when the RecyclerView has none, as with a
        // freshly inflated view. Otherwise notifyDataSetChanged is enough, because the adapter
        // reads the presenter directly.
        if (mRegisterRecordListAdapter == null || mRecyclerView.getAdapter() == null) {
            mRegisterRecordListAdapter = new RegisterRecordListAdapter();
            mRecyclerView.setAdapter(mRegisterRecordListAdapter);
            mRecyclerView.setFocusableInTouchMode(false);
        } else {
            mRegisterRecordListAdapter.notifyDataSetChanged();
        }
        // Child 0 is the list.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingRegisterRecordListUi(boolean isFirstPage, boolean isFetchPageLoad, boolean isCheckPageLoad) {
        // Child 1, the loading view, covers only first-page loads, so the list stays visible while
        // later pages load. The swipe spinner is stopped unless isFetchPageLoad is set.
        if (isFirstPage) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!isFetchPageLoad) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyRegisterRecordListUi() {
        // The ViewAnimator children are used as list 0, loading 1, empty 2 and failure 3, so these
        // indexes must match the layout's child order.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRegisterRecordListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedRegisterRecordUiAction(RegisterRecordBean selectedItem) {
        // Opens the detail page for the record's key id and application type. When it returns,
        // result.targetUI() reaches this fragment to reload the first page; errors are only
        // printed.
        getContainerView()
                .showRegisterRecordDetailPage(getActivity(), this, selectedItem.getKeyId(),getApplicationType())
                .subscribe(new Action1<Result<RegisterRecordMultiListFragment>>() {
                    @Override
                    public void call(Result<RegisterRecordMultiListFragment> result) {
                        result.targetUI().actFromDetailPage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void actFromDetailPage() {
        mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }
    private void initArgs() {

    }
    private void findViews(View view) {

    }

    /**
     * Holds no data of its own: the item count and each bound record come from the presenter, so
     * it works only while the presenter is set.
     */
    public class RegisterRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

            return RegisterRecordVh.newHolder(mLayoutInflater, parent);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            RegisterRecordVh vh = (RegisterRecordVh) viewHolder;

            // Row i maps directly to the presenter's record at the same position.
            RegisterRecordBean item = mRegisterRecordMultiListPresenter.getRegisterRecordBean8Position(i);

            vh.mNameTv.setText(item.getUserName());
            vh.mTimeTv.setText(item.getVisitorStart_EndTime());

            // One call sets both the status text and its colour: getObj8Status picks one of the
            // four strings and colours mStatusTv as a side effect.
            vh.mStatusTv.setText(
                    getObj8Status(
                            item.getItemDataStatus(),
                            getString(R.string.Not_Arrived),
                            getString(R.string.Passed),
                            getString(R.string.Rejected),
                            getString(R.string.page_visitor),
                            vh.mStatusTv
                    )
            );

            // Builds the unit label from building, floor and unit; building 3, floor 12, unit A
            // gives "T3-12A".
            vh.mUnitTv.setText(
                                    String.format("T%s-%s%s",
                                            item.getBuilding(),
                                            item.getFloor(),
                                            item.getUnit()
                                    )
            );
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses getAdapterPosition at click time rather than the bound index i, so the
                    // right record is selected even if rows shift after binding.
                    mRegisterRecordMultiListPresenter.selectRegisterRecord(vh.getAdapterPosition());
                }
            });

        }

        @Override
        public int getItemCount() {

            return mRegisterRecordMultiListPresenter.getRegisterRecordListSize();
        }

        /**
         * Status 1 to 4 return notArrived, passed, Rejected and visitor in turn, each with its own
         * text colour. Any other status falls back to notArrived, with the same colour as status
         * 1. For example, status 3 returns the Rejected string.
         */
        public <T> T getObj8Status(int status,
                                  T notArrived,
                                  T passed,
                                  T Rejected,
                                  T visitor,
                                  TextView view){
            T value;
            switch (status) {
                case 1:
                    view.setTextColor(Color.parseColor( "#4B4B4B"));

                    value= notArrived;
                    break;
                case 2:
                    view.setTextColor(Color.parseColor( "#449D44"));

                    value= passed;
                    break;
                case 3:
                    view.setTextColor(Color.parseColor( "#D9534F"));

                    value= Rejected;
                    break;
                case 4:
                    view.setTextColor(Color.parseColor( "#EEA236"));

                    value= visitor;
                    break;
                default:
                    view.setTextColor(Color.parseColor( "#4B4B4B"));
                    value=notArrived;// 其他结果搁置
                    break;


            }
            return value;

        }
    }

    /**
     * Looks up the four row TextViews once per inflated row, so binding does not search the view
     * tree again.
     */
    static class RegisterRecordVh extends RecyclerView.ViewHolder {

        TextView mTimeTv;
        TextView mNameTv;
        TextView mStatusTv;
        TextView mUnitTv;

        RegisterRecordVh(View itemView) {
            super(itemView);

            mTimeTv = (TextView) itemView.findViewById(R.id.timeTv_registerrecord_fragment_list_item_staff);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTv_registerrecord_fragment_list_item_staff);
            mStatusTv = (TextView) itemView.findViewById(R.id.status_registerrecord_fragment_list_item_staff);
            mUnitTv = (TextView) itemView.findViewById(R.id.unitTv_registerrecord_fragment_list_item_staff);
        }

        private static RegisterRecordVh newHolder(LayoutInflater inflater, ViewGroup container) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            View itemView = inflater.inflate(R.layout.registerrecord_fragment_list_item_staff, container, false);
            return new RegisterRecordVh(itemView);
        }


    }

    /**
     * Parcelable so the builder itself can travel in a Parcel. create() copies mApplicationType
     * into the new fragment's arguments under "ARG_ApplicationType", which the platform keeps when
     * it recreates the fragment.
     */
    public static class Builder extends BaseRegisterRecordFragmentBuilder<RegisterRecordMultiListFragment> implements Parcelable {

        private int mApplicationType;

        public Builder(Context context,int applicationType) {
            super(context);

            mApplicationType = applicationType;
        }

        /**
         * Leaves mApplicationType at 0.
         */
        public Builder() {
        }

        @Override
        public RegisterRecordMultiListFragment create() {
            RegisterRecordMultiListFragment fragment = new RegisterRecordMultiListFragment();
            Bundle args = new Bundle();
            args.putInt("ARG_ApplicationType", mApplicationType);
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
            // Writes only the application type, which the Parcel constructor reads back in the
            // same order.
            dest.writeInt(mApplicationType);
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

        protected Builder(Parcel in) {
            mApplicationType = in.readInt();
        }
    }
}
