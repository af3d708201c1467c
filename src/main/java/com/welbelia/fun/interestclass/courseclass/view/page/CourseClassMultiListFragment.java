/*
 * Shows the paged course class list with pull-to-refresh and load-more, a scrolling news ticker,
 * and a button that opens a PDF through the app page starter. Three presenters are created and
 * attached in onViewCreated and detached in onDestroyView. The multi-list presenter owns the data;
 * the adapter reads size and rows straight from it, so the adapter keeps no copy. The presenter
 * drives the screen through the show*Ui methods. These switch the ViewAnimator between list (0),
 * loading (1), empty (2) and failure (3) and close the refresh header and footer. Selecting a row
 * opens the detail page, and a RESULT_OK return reloads page one.
 */
package com.welbelia.fun.interestclass.courseclass.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.courseclass.model.bean.CourseClassBean;
import com.welbelia.fun.interestclass.courseclass.presenter.CourseClassMultiListPresenter;
import com.welbelia.fun.interestclass.courseclass.view.base.CourseClassBaseFragment;
import com.welbelia.fun.interestclass.courseclass.view.base.CourseClassBaseFragmentBuilder;
import com.welbelia.fun.interestclass.courseclass.view.inter.CourseClassMultiListView;
import com.welbelia.fun.interestclass.courseclass.view.inter.CourseClassTitleBarView;
import com.welbelia.fun.interestclass.other.model.OtherServerInterface;
import com.welbelia.fun.interestclass.other.model.bean.ResultBean;
import com.welbelia.fun.interestclass.other.presenter.GetInterestClassInfoPresenter;
import com.welbelia.fun.interestclass.other.presenter.GetWebUrlPresenter;
import com.welbelia.fun.interestclass.other.view.inter.GetInterestClassInfoView;
import com.welbelia.fun.interestclass.other.view.inter.GetWebUrlView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xiaweizi.marquee.MarqueeTextView;

import rx.functions.Action1;

import rx_activity_result.Result;

public class CourseClassMultiListFragment extends CourseClassBaseFragment
        implements CourseClassMultiListView, GetInterestClassInfoView, GetWebUrlView {

    /**
     * Returned by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = CourseClassMultiListFragment.class.getSimpleName();
    /**
     * These views are looked up in findViews once the layout exists. They stay null before
     * onViewCreated and keep pointing at the old layout after onDestroyView until the next
     * findViews.
     */
    TextView mFailTv;

    TextView mEmptyTv;
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mSmartRefreshLayout;
    MarqueeTextView mMarqueeView;
    View mPdfBtn;
    LinearLayout mNewsLl;

    /**
     * Loads the news text shown in the marquee.
     */
    private GetInterestClassInfoPresenter mGetInterestClassInfoPresenter;
    /**
     * Holds the list data; every bind and item count reads from it.
     */
    private CourseClassMultiListPresenter mCourseClassMultiListPresenter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set in initViews; onCreateViewHolder needs it before any row can be created.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Created lazily on the first showCourseClassListUi, and again whenever the RecyclerView has
     * no adapter.
     */
    private CourseClassListAdapter mCourseClassListAdapter;
    /**
     * Fetches the PDF address used by the PDF button.
     */
    private GetWebUrlPresenter mGetWebUrlPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.courseclass_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Presenters are built here rather than in onAttach, so each recreated view gets fresh
        // presenters that pair with the detachView calls in onDestroyView.
        mCourseClassMultiListPresenter = new CourseClassMultiListPresenter("15150B3A1F7C8F4F");
        mCourseClassMultiListPresenter.attachView(this);

        mGetWebUrlPresenter = new GetWebUrlPresenter();
        mGetWebUrlPresenter.attachView(this);

        mGetInterestClassInfoPresenter = new GetInterestClassInfoPresenter();
        mGetInterestClassInfoPresenter.attachView(this);

        // Must run after the presenters exist, because the listeners it sets call them. It must
        // also run before the requests below, so the views the callbacks touch are already found.
        uiAction();

        //请求网络
        mCourseClassMultiListPresenter.reLoadFirstPage();
        // The list and news requests start together, and each reports back through its own show*Ui
        // callbacks, in either order.
        mGetInterestClassInfoPresenter.GetInterestClassInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first just after onViewCreated, and leaves it to the
        // presenter to decide whether a reload is due.
        mCourseClassMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the three attachView calls in onViewCreated.
        mGetWebUrlPresenter.detachView(false);
        mGetInterestClassInfoPresenter.detachView(false);
        mCourseClassMultiListPresenter.detachView(false);
    }

    /**
     * Argument setup hook called from onAttach; it only delegates to initArgs.
     */
    void dataAction() {
        initArgs();
    }

    /**
     * Requires getView() to be non-null, so it is only valid from onViewCreated on.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * The casts assume courseclass_fragment_list holds these ids with these widget types; a
     * missing id yields null and a NullPointerException once initViews or the listeners use it.
     */
    private void findViews(View view) {
        mFailTv = (TextView) view.findViewById(R.id.failTv_courseclass_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_courseclass_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_courseclass_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_courseclass_fragment_list);
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.SmartRefreshLayout_courseclass_fragment_list);
        mMarqueeView = (MarqueeTextView) view.findViewById(R.id.marqueeTv_courseclass_fragment_list);
        mPdfBtn = view.findViewById(R.id.pdfBtn_courseclass_fragment_list);
        mNewsLl = (LinearLayout) view.findViewById(R.id.lin_news);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        CourseClassTitleBarView toolBarManager = getToolBarManager();
        // The title bar is only set up when this fragment sits directly in the activity; when
        // nested inside another fragment it leaves the bar untouched.
        if (getParentFragment() == null && toolBarManager != null) {
            toolBarManager.setTitle(R.string.interest_class_course);
            toolBarManager.showRecord(true);
            toolBarManager.clickRecord(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    CourseClassMultiListFragment.this.getContainerView().showRegisterRecordListPage(CourseClassMultiListFragment.this.getActivity());
                }
            });
        }

        // A plain LinearLayoutManager gives a vertical list.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // A pull-down restarts paging from the first page.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //reloadFirstCourseClassPageList
                mCourseClassMultiListPresenter.reLoadFirstPage();
            }
        });
        // A drag-up asks for the page after the last one loaded.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //loadNextCourseClassPageList
                mCourseClassMultiListPresenter.loadNextPage();
            }
        });
        // Tapping the empty text retries from the first page.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mCourseClassMultiListPresenter.reLoadFirstPage();
            }
        });
        // Tapping the failure text retries the same way as the empty state.
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mCourseClassMultiListPresenter.reLoadFirstPage();
            }
        });
        // This listener calls the same presenter methods as the two listeners above, so a pull
        // always reloads page one and a drag-up always requests the next page, whichever listener
        // the layout ends up using; the other callbacks do nothing.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCourseClassMultiListPresenter.reLoadFirstPage();

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mCourseClassMultiListPresenter.loadNextPage();

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }
        });

        // Only requests the address; the PDF page opens in showGetWebUrlSuccUi once it arrives.
        mPdfBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mGetWebUrlPresenter.GetWebUrl();
            }
        });
    }

    @Override
    public void showCourseClassListUi() {
        // Both are finished because this list may be the answer to either a pull refresh or a
        // load-more.
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();

        // A new adapter is made when none exists yet or the RecyclerView has none, for example
        // after the view was recreated and findViews found a fresh RecyclerView. Otherwise the
        // existing adapter redraws every row from the presenter's current data.
        if (mCourseClassListAdapter != null
                && mRecyclerView.getAdapter() != null) {
            mCourseClassListAdapter.notifyDataSetChanged();
        } else {
            mCourseClassListAdapter = new CourseClassListAdapter();
            mRecyclerView.setAdapter(mCourseClassListAdapter);
        }

        // The child order (0 list, 1 loading, 2 empty, 3 failure) must match the ViewAnimator
        // children in the layout.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingCourseClassListUi(boolean showLoading, boolean refresh, boolean loadMore) {
        // Example: with (true, false, …) the loading child is shown and any header or footer
        // animation stops. With (false, true, …) the current child stays and the pull-to-refresh
        // header keeps running until the list arrives.
        if (showLoading) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!refresh) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showEmptyCourseClassListUi() {
        // Switches to the empty child without touching the refresh header or footer.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailCourseClassListUi() {
        // Switches to the failure child, likewise leaving the header and footer alone.
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedCourseClassUiAction(CourseClassBean courseClassBean) {
        // This fragment is passed as the target so the result is routed back to it, and the
        // selected bean supplies the id and name for the detail page.
        getContainerView().showCourseClassDetailPage(getActivity(),
                this,
                courseClassBean.getCourseClassId(),
                courseClassBean.getCourseClassName())
                .subscribe(new Action1<Result<CourseClassMultiListFragment>>() {
                    @Override
                    public void call(Result<CourseClassMultiListFragment> result) {
                        // Any other code, such as RESULT_CANCELED when the user backs out, leaves
                        // the list as it is. targetUI() is the fragment instance handed back with
                        // the result, used instead of the captured this.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from starting the detail page are only printed and never shown to
                        // the user.
                        throwable.printStackTrace();//错误处理
                    }
                });
    }

    /**
     * Reloads from the first page so that whatever the detail page reported shows up in the list.
     */
    private void actFromDetailPage() {
        mCourseClassMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void showGetWebUrlSuccUi(OtherServerInterface.GetWebUrlArg arg, ResultBean resultBean) {
        // Builds a local app-page URL for a PDF, titled with the courseclass_table string and
        // pointing at the server-returned address; the final true is passed through unchanged.
        String url = AppPageUrls.Common.Pdf.newAppLocalInstance(getResourceString(R.string.courseclass_table),
                resultBean.getWebUrl(), true);
        // Opening goes through the container's app page starter rather than this fragment.
        getContainerView().getAppPageStarterPresenter().startAppPage(url);
    }

    @Override
    public void showGetWebUrlFailUi(OtherServerInterface.GetWebUrlArg arg) {

    }

    @Override
    public void showGetInterestClassInfoSuccUi(OtherServerInterface.GetInterestClassInfoArg arg, ResultBean resultBean) {
        //暂无资讯时，资讯模块不显示。
        if (TextUtils.isEmpty(resultBean.getContent())) {
            // Empty or null content hides the whole news row; the marquee below is still given
            // that text and started.
            mNewsLl.setVisibility(View.GONE);
        }
        mMarqueeView.setText(resultBean.getContent());
        mMarqueeView.startScroll();
    }

    private void initArgs() {

    }

    @Override
    public void showGetInterestClassInfoFailUi(OtherServerInterface.GetInterestClassInfoArg arg) {

    }

    /**
     * Creates this fragment for course class navigation and can travel in a Parcel. It carries no
     * fields, so writeToParcel writes nothing and the Parcel constructor reads nothing.
     */
    public static class Builder extends CourseClassBaseFragmentBuilder<CourseClassMultiListFragment> implements Parcelable {

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public CourseClassMultiListFragment create() {
            // The arguments Bundle is empty, but it is set so getArguments() is non-null for the
            // new fragment.
            CourseClassMultiListFragment fragment = new CourseClassMultiListFragment();
            final Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
            super();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {
        }

        /**
         * Required by Parcelable; it rebuilds a Builder from a Parcel that holds no state.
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

    /**
     * An inner class so it can reach mLayoutInflater and the list presenter. It holds no list of
     * its own, so notifyDataSetChanged after the presenter's data changes is what keeps the rows
     * and the count in step.
     */
    public class CourseClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return CourseClassVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CourseClassVh lHolder = (CourseClassVh) holder;
            // The row's bean is looked up by position in the presenter on every bind.
            CourseClassBean courseClassBean = mCourseClassMultiListPresenter.getCourseClassBean8Position(position);
            lHolder.mTitleTv.setText(courseClassBean.getCourseClassName());
            // The position is read at click time rather than captured at bind time, so a row that
            // moved since binding still selects its current item. It can be
            // RecyclerView.NO_POSITION (-1) if the row was removed before the click.
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    mCourseClassMultiListPresenter.selectCourseClass(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the presenter, so it changes as soon as the
            // presenter's list does.
            return mCourseClassMultiListPresenter.getCourseClassListSize();
        }


    }

    /**
     * Holds one row's title TextView, found once per inflated row instead of on every bind.
     */
    static class CourseClassVh extends RecyclerView.ViewHolder {

        TextView mTitleTv;

        CourseClassVh(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.titleTv_courseclass_item_list);
        }

        private static CourseClassVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // The parent is given with attachToRoot false, so the row takes layout params from the
            // RecyclerView while the RecyclerView attaches it.
            return new CourseClassVh(inflater.inflate(R.layout.courseclass_item_list, parent, false));
        }
    }
}
