/*
 * Shows the announcements of one class as a pull-to-refresh, endlessly scrolling list, and opens
 * the one the user taps. The class id and name come from the arguments that Builder.create writes.
 * The presenter built from the id owns the loaded items, and the adapter reads its count and rows
 * straight from it, so the presenter's update, empty, fail and loading callbacks only switch the
 * ViewAnimator panel or refresh the adapter. First-page loads start in onViewCreated, in onResume,
 * on a swipe or on a tap on the empty panel, and each is followed by resetting the scroll
 * listener; scrolling to the end asks for the next page. A second presenter handles one content
 * type on tap, and a tracking presenter reports entry on attach.
 */
package com.welbelia.fun.oldAnnounce.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.AnnounceModule.model.bean.AnnounceInterface;
import com.welbelia.AnnounceModule.model.bean.AnnounceItemListBean;
import com.welbelia.AnnounceModule.presenter.AnnounceDetailPresenter;
import com.welbelia.AnnounceModule.presenter.AnnounceItemListPresenter;
import com.welbelia.AnnounceModule.view.inter.AnnounceDetailView;
import com.welbelia.AnnounceModule.view.inter.AnnounceItemListView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.oldAnnounce.R;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceFragmentBuilder;
import com.welbelia.userDataTracker.presenter.EstateInfoGAPresenter;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.recyclerView.DividerItemDecoration;
import com.github.captain_miao.recyclerviewutils.EndlessRecyclerOnScrollListener;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

public class AnnounceItemListFragment extends AnnounceBaseFragment<AnnounceItemListView, AnnounceItemListPresenter> implements AnnounceItemListView<UserInterface>, AnnounceDetailView<UserInterface> {
    /**
     * Tag returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = AnnounceItemListFragment.class.getSimpleName();
    /**
     * Argument keys written by Builder.create and read back in createPresenter, onAttach and
     * initArgs.
     */
    public static final String ANNOUNCE_CLASS_ID = "announce_class_id";
    public static final String ANNOUNCE_CLASS_NAME = "notice_class_name";


    @Override
    public AnnounceItemListPresenter createPresenter() {
        // Requires the arguments set by Builder.create; Bundle.getLong returns 0 when the key is
        // absent, so a missing id reaches the presenter as 0.
        long announceClassId = getArguments().getLong(ANNOUNCE_CLASS_ID);
        return new AnnounceItemListPresenter(announceClassId, AnnounceMvpModule.getInstance().getType());
    }

    /* ————————————————————————————————generated————————————————————————————————*/
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Filled by findViews from the layout inflated in onCreateView; in mViewAnimator, child 0 is
     * the list, child 1 the loading panel and child 2 the panel shown for both empty and failed
     * loads.
     */
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    LinearLayout mEmptyLinearLayout;

    /* ————————————————————————————————cycle————————————————————————————————*/

    private AnnounceDetailPresenter<AnnounceDetailView> mAnnounceDetailPresenter;
    /**
     * Created and attached in onAttach and detached in onDetach, so it lives for the whole
     * attachment.
     */
    private EstateInfoGAPresenter mEstateInfoGAPresenter;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reads the class name before the view exists, so initViews can use it as the toolbar
        // title.
        dataAction();



        mEstateInfoGAPresenter = new EstateInfoGAPresenter(AnnounceMvpModule.getInstance().getEstateCode());
        mEstateInfoGAPresenter.attachView(this);

        long noticeClassId = getArguments().getLong(ANNOUNCE_CLASS_ID);
        String notice_class_name = getArguments().getString(ANNOUNCE_CLASS_NAME);
        // Reports entering the list, with the class id converted to text and the class name taken
        // from the arguments.
        mEstateInfoGAPresenter.sendEstateInfoTracker_Itemlist_Enter(String.valueOf(noticeClassId), notice_class_name);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the attachView call in onAttach.
        mEstateInfoGAPresenter.detachView(false);
    }

    private void dataAction() {
        initArgs();
    }

    private void initArgs() {
        mNoticeClassName = getArguments().getString(ANNOUNCE_CLASS_NAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.announce_fragment_item_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views and the scroll listener must exist before the first load, because the presenter's
        // callbacks switch mViewAnimator and set the RecyclerView's adapter.
        uiAction();

        presenter.reLoadFirstPage();

        // Used only by the content-type-7 branch of showAnnounceDetailPage.
        mAnnounceDetailPresenter = new AnnounceDetailPresenter<>();
        mAnnounceDetailPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter lets the next updateAnnounceItemListUi create a new one and attach
        // it to the recreated RecyclerView, instead of only notifying an adapter bound to the old
        // view.
        mAnnounceItemListAdapter = null;
    }

    /* ————————————————————————————————action————————————————————————————————*/

    void uiAction() {
        initUI();
    }

    /* ————————————————————————————————init————————————————————————————————*/
    private void initUI() {
        findViews(getView());
        // initViews must run first, because setOnInteractListener casts the RecyclerView's layout
        // manager, which initViews installs.
        initViews();
        setOnInteractListener();
    }

    @Override
    public void showAnnounceDetailTitle(String title) {
        // Nothing.
    }

    private void findViews(View rootView) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.SwipeRefreshLayout_announce_fragment_item_list);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.announce_list_rv_announce_fragment_item_list);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.mViewAnimator_announce_fragment_item_list);
        mEmptyLinearLayout = (LinearLayout) rootView.findViewById(R.id.empty_ll_announce_fragment_item_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated on every resume, so the first page is requested again each time
        // the fragment returns to the foreground; the scroll listener built in
        // setOnInteractListener must already exist here.
        presenter.reLoadFirstPage();
        mEndlessRecyclerOnScrollListener.restoreStatus();
    }

    private void initViews() {
        if (getToolBarManager() != null) {
            getToolBarManager().init().setTitle(mNoticeClassName);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);
    }

    private String mNoticeClassName;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    private void setOnInteractListener() {

        // Each first-page reload is paired with restoreStatus on the endless-scroll listener,
        // here, in onResume and on the empty panel, so paging restarts together with the data.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
                mEndlessRecyclerOnScrollListener.restoreStatus();
            }
        });
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Fires when scrolling nears the end of the linear layout; the page number it passes is
        // not used, since loadNextPage takes no argument.
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                presenter.loadNextPage();
            }
        };

        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        // The empty panel, shown for both empty and failed loads, works as a retry button.
        mEmptyLinearLayout.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
                mEndlessRecyclerOnScrollListener.restoreStatus();
            }
        });
    }
    @Override
    public void showAnnounceEleQuestionEmptyPDFUi(AnnounceInterface mAnnounceInterface) {
        // Nothing.
    }

    /* ————————————————————————————————mvp ui————————————————————————————————*/
    private AnnounceItemListAdapter mAnnounceItemListAdapter;

    @Override
    public void showAnnounceMP4Ui(AnnounceInterface mAnnounceInterface) {
        Uri Video = Uri.parse(mAnnounceInterface.getWebContent());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Video, "video/*");
        startActivity(intent);
    }

    @Override
    public void updateAnnounceItemListUi() {
        mViewAnimator.setDisplayedChild(0);
        // The first update after view creation installs the adapter; later updates only notify it,
        // since the adapter reads all its data from the presenter.
        if (mAnnounceItemListAdapter == null) {
            mAnnounceItemListAdapter = new AnnounceItemListAdapter();
            mRecyclerView.setAdapter(mAnnounceItemListAdapter);
        } else {
            mAnnounceItemListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAnnounceEleQuestionUi(AnnounceInterface mAnnounceInterface) {
        // Nothing.
    }

    @Override
    public void showEmptyAnnounceItemListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showLoadingAnnounceUi() {
        // Nothing.
    }


    @Override
    public void showLoadingAnnounceItemListUi(boolean pullToRefresh, boolean isRefresh, boolean isLoadMore) {
        // Only pullToRefresh switches to the loading panel; the swipe spinner is turned off
        // whenever isRefresh is false and otherwise left as it is.
        if (pullToRefresh) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!isRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showFailAnnounceItemListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showAnnouncePictureUi(AnnounceInterface mAnnounceInterface) {
        // Nothing.
    }

    @Override
    public void showAnnounceHtmlUi(AnnounceInterface mAnnounceInterface) {
        // Nothing.
    }

    @Override
    public void showAnnounceUrlUi(AnnounceInterface mAnnounceInterface) {
        // Nothing.
    }

    @Override
    public void showNoAnnounceUi(long classType) {
        // Nothing.
    }

    @Override
    public void showPdf(AnnounceInterface mAnnounceInterface) {
        // Nothing.
    }

    @Override
    public boolean onBackPressed() {
        // Clears the presenter's cache before the base class handles the back press.
        presenter.clearCache();
        return super.onBackPressed();
    }

    /**
     * Holds no data of its own: count and rows come from the presenter on every call, so
     * notifyDataSetChanged is enough after the presenter updates.
     */
    public class AnnounceItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return AnnounceItemListHolder.newHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.announce_item_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rowViewHolder, int position) {
            AnnounceItemListHolder vh = (AnnounceItemListHolder) rowViewHolder;
            // The bean must not be null, because bindTo reads it without a check.
            vh.bindTo(position, presenter.getAnnounceItemListBean(position));

            // A new listener is set on each bind; its onClick receives the holder's adapter
            // position at tap time rather than the bound position, and the bean is fetched again
            // from the presenter for that position.
            vh.bindListener(new ItemListClickListener() {
                @Override
                public void onClick(int position) {
                    AnnounceItemListBean announceItemListBean = presenter.getAnnounceItemListBean(position);
                    showAnnounceDetailPage(announceItemListBean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getAnnounceItemListCount();
        }
    }

    private void showAnnounceDetailPage(AnnounceItemListBean announceItemListBean) {
        // A null bean is ignored. Content type 7 goes to the detail presenter with
        // setUseContentFormatOrType(false) and the value 1; any other type opens the detail page
        // through the container view, tagged with the source "Itemlist" and the module type.
        if (announceItemListBean != null) {
            if (announceItemListBean.getContentType() == 7) {
                mAnnounceDetailPresenter.setUseContentFormatOrType(false);
                mAnnounceDetailPresenter.checkAndSelectAnnounceItem(announceItemListBean.getNoticeId(), 1);
            } else {
                // The navigation result is ignored and any error is only printed, so the list
                // stays as it is.
                getContainerView().showAnnounceDetailPage(getActivity(), this, "Itemlist", announceItemListBean.getNoticeId(), AnnounceMvpModule.getInstance().getType())
                        .subscribe(
                                new Action1<Result<AnnounceItemListFragment>>() {
                                    @Override
                                    public void call(Result<AnnounceItemListFragment> announceItemListFragmentResult) {// do nothing
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                });
            }
        }
    }

    /**
     * Lets the adapter supply the click action while the holder supplies the position.
     */
    public interface ItemListClickListener {
        void onClick(int position);
    }

    public static class AnnounceItemListHolder extends RecyclerView.ViewHolder {
        TextView mEstateTitleName;
        TextView mReleaseDate;
        LinearLayout Lin_announce_item;
        private Context mContext;

        public AnnounceItemListHolder(Context mContext, View rowView) {
            super(rowView);
            this.mContext = mContext;
            mEstateTitleName = (TextView) rowView.findViewById(R.id.tv_estateinfo_title);
            mReleaseDate = (TextView) rowView.findViewById(R.id.tv_release_date);
            Lin_announce_item = (LinearLayout) rowView.findViewById(R.id.lin_announce_item);
        }

        public void bindTo(int position, AnnounceItemListBean announceItemListBean) {
            // Unread notices show at full opacity, read ones at half.
            itemView.setAlpha(announceItemListBean.isUnreadNotice() ? 1f : 0.5f);

            mEstateTitleName.setText(announceItemListBean.getTitle());
            // The holder's context supplies the string resources; if the formatter returns null,
            // setText shows an empty date.
            mReleaseDate.setText(generateTimeTip4Style_of_time_004(mContext, announceItemListBean.getPubDate()));
        }

        private void bindListener(final ItemListClickListener itemListClickListener) {
            itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    itemListClickListener.onClick(getAdapterPosition());
                }
            });
        }

        private static AnnounceItemListHolder newHolder(Context context, View itemView) {
            return new AnnounceItemListHolder(context, itemView);
        }
    }

    /**
     * Turns a publication time string into a short label relative to the current time.
     */
    public static String generateTimeTip4Style_of_time_004(Context context, String time) {
        try {
            DateTime nowDateTime4Calendar = DateTime.now();
            // Joda parses the string; an unparsable value throws, and the catch turns that into a
            // null return.
            DateTime compareTime = new DateTime(time);

            DateTime DateTime3 = nowDateTime4Calendar.plusDays(-3);
            // Times after the point three days ago get a relative label; anything at or before it
            // is printed as yyyy-MM-dd, so a notice from ten days ago shows its calendar date.
            if (DateTime3.isBefore(compareTime)) {
                DateTime DateTime2 = nowDateTime4Calendar.plusDays(-1);
                // Between one and three days ago, the whole-day count picks the string: 30 hours
                // gives 30/24 = 1 and one_day_ago, while 50 hours gives 2 and tow_day_age.
                if (DateTime3.isBefore(compareTime) && DateTime2.isAfter(compareTime)) {
                    long diff = nowDateTime4Calendar.getMillis() - compareTime.getMillis();
                    long day = Math.abs(diff / 1000 / 60 / 60 / 24);
                    if (day == 1) {
                        return context.getResources().getString(R.string.one_day_ago);
                    } else {
                        return context.getResources().getString(R.string.tow_day_age);
                    }
                }
                DateTime DateTime1 = nowDateTime4Calendar.plusHours(-1);
                // Both remaining branches return the same today string, so any time within the
                // last day, including one in the future, is labelled today.
                if (DateTime2.isBefore(compareTime) && DateTime1.isAfter(compareTime)) {
                    return context.getResources().getString(R.string.utils_text_my_today);
                }
                return context.getResources().getString(R.string.utils_text_my_today);
            } else {
                DateTime timeDt = new DateTime(time);
                return timeDt.toString("yyyy-MM-dd");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /* ——————————————————————————————builder————————————————————————————————*/

    public static class Builder extends AnnounceFragmentBuilder<AnnounceItemListFragment> {
        private long noticeClassId;
        private String noticeClassName;

        /**
         * Stores the class name and id for create to place in the arguments.
         */
        public Builder(Context applicationContext, String noticeClassName, long noticeClassId) {
            super(applicationContext);
            this.noticeClassId = noticeClassId;
            this.noticeClassName = noticeClassName;
        }

        @Override
        public AnnounceItemListFragment create() {
            final AnnounceItemListFragment fragment = new AnnounceItemListFragment();
            Bundle args = new Bundle();
            args.putString(ANNOUNCE_CLASS_NAME, noticeClassName);
            args.putLong(ANNOUNCE_CLASS_ID, noticeClassId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

}
