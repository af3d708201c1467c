/*
 * Shows the follow-up matters for one malfunction and its class id as a swipe-refreshable list, as
 * the view side of two presenters. Builder.create puts both ids into the arguments. onViewCreated
 * reads them, attaches a state presenter and a matter-list presenter, binds the views, and only
 * then asks the state presenter to handle the state. Its state callbacks set the add button and
 * ask the list presenter to refresh. When the presenter calls updateMatterList or showEmptyUI, the
 * ViewAnimator switches children. Rows read their data from the presenter by position. Taps on the
 * add button, on a row and in the selector dialog go to the presenter, and the show* callbacks
 * open the edit and detail pages.
 */
package com.welbelia.fun.handover.creator.followUpList.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulMatterListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulStateHandlePresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.FulStateHandleView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * <pre>
 *      desc  : FULTODOMatters分页
 * </pre>
 */
public class FulMatterListFragment extends FulBaseFragment implements FulMatterListView, FulStateHandleView {
    /**
     * The class's simple name, which Builder.getPageTag returns as the page tag.
     */
    public static final String PAGE_TAG = FulMatterListFragment.class.getSimpleName();
    /**
     * Argument key for the malfunction id. Builder.create writes it and onViewCreated reads it
     * back.
     */
    public static final String ARG_MalfunctionId = "ARG_MalfunctionId";

    /**
     * 添加Matter的按钮
     */
    private Button mAddNewMattersBtn;

    /**
     * 下滑刷新Layout
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Switches between the empty state and the list: showEmptyUI selects child 1 and
     * updateMatterList selects child 2. No method here selects child 0, so it shows only until one
     * of those is called.
     */
    private ViewAnimator mViewAnimator;
    /**
     * Matter列表
     */
    private RecyclerView mRecyclerView;
    /**
     * Built on the first updateMatterList call and set to null in onDestroyView, so the next view
     * gets a new adapter.
     */
    private RecordListAdapter mRecordListAdapter;
    /**
     * Taken from the activity in findViews. The adapter uses it to inflate the row layouts.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * CS故障分对应的CS项目编号
     */
    public static final String ARG_MalfunctionClassId = "ARG_MalfunctionClassId";
    /**
     * Holds the record list and the commit flag. The add button, swipe refresh, row clicks and the
     * adapter all call into it, so it must exist before uiAction wires the listeners.
     */
    private FulMatterListPresenter mFulMatterListPresenter;
    /**
     * Decides which showUiAction4* callback applies. Its handleFulState call is made last in
     * onViewCreated.
     */
    private FulStateHandlePresenter mFulStateHandlePresenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned view itself.
        View inflateView = inflater.inflate(R.layout.ful_creator_fragment_record_list, container, false);
        return inflateView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs dataAction, which calls initArgs and then reqDatas, before any view exists.
        dataAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenters are created here rather than in onAttach because their callbacks touch
        // views that exist only after onCreateView.
        mFulStateHandlePresenter = new FulStateHandlePresenter();
        mFulStateHandlePresenter.attachView(this);

        // The arguments come from Builder.create. A fragment created another way has no arguments,
        // and getArguments() returns null here.
        String malfunctionId = getArguments().getString(ARG_MalfunctionId);
        String malfunctionClassId = getArguments().getString(ARG_MalfunctionClassId);
        mFulMatterListPresenter = new FulMatterListPresenter(malfunctionId, malfunctionClassId);
        mFulMatterListPresenter.attachView(this);
        // Must run before handleFulState, because the state callbacks use mAddNewMattersBtn and
        // the adapter's listeners use the list presenter.
        uiAction();
        mFulStateHandlePresenter.handleFulState();
    }

    @Override
    public void onDestroyView() {
        // Both presenters detach before the superclass destroys the view. The adapter reference is
        // dropped so that updateMatterList builds a new one for a recreated view.
        mFulStateHandlePresenter.detachView(false);
        mFulMatterListPresenter.detachView(false);
        super.onDestroyView();
        mRecordListAdapter = null;
    }

    void uiAction() {
        // getView() is non-null here only because uiAction is called from onViewCreated, after
        // onCreateView has returned the layout.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.SwipeRefreshLayout_ful_fragment_record_list);
        mViewAnimator = view.findViewById(R.id.viewAnimator_ful_fragment_record_list);
        mRecyclerView = view.findViewById(R.id.rv_ful_fragment_record_list);
        mAddNewMattersBtn = view.findViewById(R.id.Add_New_matters_btn_ful_fragment_record_list);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Sets the shared toolbar's title to the follow-up list title when the view is built.
        getToolBarManager().setTitle(getString(R.string.hkUtils_home_title_follow_up_list));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setOnInteractListener() {
        // Debounced, so rapid repeated taps do not each ask the presenter to add a record.
        mAddNewMattersBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                mFulMatterListPresenter.addNewRecord();
            }
        });

        // A pull asks the presenter to reload. The spinner stops when updateMatterList calls
        // setRefreshing(false).
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mFulMatterListPresenter.updateMatterListUI();
            }
        });

    }

    /**
     * mvp view interface implement
     */

    @Override
    public void showUiAction4BrowsableAndSubmittableState(int daysCountToInstall) {
        // The add button is visible only when daysCountToInstall is exactly 1. For example, 0 or 3
        // makes it gone. The list refreshes in either case.
        SysRes.setVisibleOrGone(mAddNewMattersBtn, daysCountToInstall == 1);
        mFulMatterListPresenter.updateMatterListUI();
    }

    @Override
    public void showUiAction4BrowsableButUnSubmittableState() {
        // setFulUnAbleCommitMatter returns the presenter, which allows the chained refresh. The
        // add button keeps whatever visibility the layout gave it.
        mFulMatterListPresenter.setFulUnAbleCommitMatter(true).updateMatterListUI();
    }

    @Override
    public void showUiAction4CloseState() {
        // Handled the same way as the browsable-but-unsubmittable state: the presenter is marked
        // uncommittable, then the list refreshes.
        mFulMatterListPresenter.setFulUnAbleCommitMatter(true).updateMatterListUI();
    }

    @Override
    public void closePage() {
        // Leaves the page through the activity's back handling rather than removing the fragment
        // directly.
        getActivity().onBackPressed();
    }

    /**
     * Kept so that a selector still on screen is dismissed before a new one replaces it.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;

    @Override
    public void showRecordOperationSelectUi(String title, String option1, String option2, String s3, final FulMatterListPresenter.RecordOperationSelectListener selectListener) {
        // A dialog built for an earlier record is not reused, so a new one is built with this
        // record's title, items and listener.
        if (mBottomSelectorPopDialog != null && mBottomSelectorPopDialog.isShowing()) {
            mBottomSelectorPopDialog.dismiss();
        }
        // The dialog gets two items, in order: index 0 is option1 and index 1 is option2.
        String[] stringItems = {option1, option2};
        mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(),
                stringItems, getResources().getColor(R.color.colorAccent));
        mBottomSelectorPopDialog.setTopTitle(title);
        mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
            @Override
            public void onBtnItemClick(int postion) {
                // Index 0 means edit. Any other index, here only 1, means delete.
                if (postion == 0) {
                    selectListener.selectEdit();
                } else {
                    selectListener.selectDelete();
                }

            }

            @Override
            public void onCancelBtnClick() {
                // Cancelling the dialog is reported to the listener as well, not just ignored.
                selectListener.selectCancel();
            }
        }).show();

    }

    @Override
    public void showAddNewRecordUi(String id) {
        // Opens the edit page for a new record, using the id the presenter passes in.
        new FulMatterEditionFragment.Builder(getActivity(), id, false).display();
    }

    @Override
    public void showMatterEditUi(FulMatter matter) {
        // Opens the same edit page as showAddNewRecordUi, this time keyed by the existing matter's
        // id.
        new FulMatterEditionFragment.Builder(getActivity(), matter.getMatterId(), false).display();
    }

    @Override
    public void updateMatterList() {
        // Switches to the list child and stops any refresh spinner that a swipe started.
        mViewAnimator.setDisplayedChild(2);
        mSwipeRefreshLayout.setRefreshing(false);

        // If this view's RecyclerView already has the adapter, every row is rebound from the
        // presenter's current data. Otherwise, on the first call for this view, an adapter is
        // created and attached.
        if (mRecyclerView.getAdapter() != null && mRecordListAdapter != null) {
            mRecordListAdapter.notifyDataSetChanged();
            return;
        }

        mRecordListAdapter = new RecordListAdapter();
        mRecyclerView.setAdapter(mRecordListAdapter);
    }

    @Override
    public void showEmptyUI() {
        // Switches to the empty child only. The list, the adapter and the refresh spinner are left
        // untouched.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void show2RecordDetailUi(final FulMatter matter) {
        // The detail page needs both the matter id and its place id.
        new FulMatterDetailFragment.Builder(getActivity(), matter.getMatterId(), matter.getMatterPlaceId()).display();
    }

    // start inner all viewholder

    private static class TextRecordViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views of a text row, looked up once per holder so that binding avoids repeated
         * findViewById calls.
         */
        public TextView mPositionTv;
        public TextView mNumberTv;
        public TextView mContentTv;
        public TextView mMatterListCountTv;
        public TextView mStateTv;
        public TextView mDatetimeTv;

        public TextRecordViewHolder(View itemView) {
            super(itemView);
            mPositionTv = itemView.findViewById(R.id.PositionTv_ful_item_text_matter);
            mNumberTv = itemView.findViewById(R.id.numberTv_ful_item_text_matter);
            mContentTv = itemView.findViewById(R.id.ContentTv_ful_item_text_record);
            mMatterListCountTv = itemView.findViewById(R.id.MatterListCountTv_ful_item_text_record);
            mStateTv = itemView.findViewById(R.id.StateTv_ful_item_text_record);
            mDatetimeTv = itemView.findViewById(R.id.DatetimeTv_ful_item_text_record);
        }

        /**
         * Inflated against the parent for layout params but not attached, as RecyclerView
         * requires.
         */
        public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
            // inflate iterm

            View inflateView = inflater.inflate(R.layout.ful_creator_item_text_matter,
                    parent, false);
            return new TextRecordViewHolder(inflateView);
        }
    }

    private static class PictureRecordViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views of a picture row. It has an image and a handled count in place of the text row's
         * content and state text.
         */
        public TextView mPositionTv;
        public TextView mNumberTv;
        public ImageView mIv;
        public TextView mMatterListCountTv;
        public TextView mDealMatterListCountTv;
        public TextView mDatetimeTv;

        public PictureRecordViewHolder(View itemView) {
            super(itemView);
            mPositionTv = itemView.findViewById(R.id.PositionTv_ful_item_picture_record);
            mNumberTv = itemView.findViewById(R.id.NumberTv_ful_item_picture_record);
            mIv = itemView.findViewById(R.id.Iv_ful_item_picture_record);
            mMatterListCountTv = itemView.findViewById(R.id.MatterListCountTv_ful_item_picture_record);
            mDealMatterListCountTv = itemView.findViewById(R.id.DealMatterListCountTv_ful_item_picture_record);
            mDatetimeTv = itemView.findViewById(R.id.DatetimeTv_ful_item_picture_record);

        }

        /**
         * Inflated the same way as the text row, from the picture row layout.
         */
        public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
            // inflate iterm
            View inflateView = inflater.inflate(R.layout.ful_creator_item_picture_matter,
                    parent, false);
            return new PictureRecordViewHolder(inflateView);
        }
    }

    // matter list adapter; view type 2 is a text matter, anything else a picture matter
    private class RecordListAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemViewType(int position) {
            // The row's view type is the matter's detail type from the presenter, so a type of 2
            // selects the text layout.
            return mFulMatterListPresenter.getRecord8Position(position).getMatterDetailType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any value other than 2 falls through to the picture layout.
            if (viewType == 2) {
                return TextRecordViewHolder.newInstance(mLayoutInflater, parent);
            }

            return PictureRecordViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The record is fetched again by position on every bind, so rows always show the
            // presenter's current list.
            final FulMatter cSRecord = mFulMatterListPresenter.getRecord8Position(position);
            OnDebouncedClickListener onItemClickListener = new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    // The holder's adapter position is read at click time because the bound
                    // position can shift after items move. It is -1 (RecyclerView.NO_POSITION) if
                    // the row has been removed.
                    int layoutPosition = holder.getAdapterPosition();

                    mFulMatterListPresenter.selectMatter8position(layoutPosition);

                }
            };

            String datetimeStr = mFulMatterListPresenter.getDatetimeStr(cSRecord);
            // The row number is 1-based: position 0 shows "1" and position 4 shows "5".
            String numberStr = position + 1 + "";
            // Recomputes the view type the same way onCreateViewHolder did, which is what makes
            // the casts below match the holder class.
            if (getItemViewType(position) == 2) {
                TextRecordViewHolder tempHolder = (TextRecordViewHolder) holder;
                tempHolder.mPositionTv.setText(cSRecord.getMatterPlaceName());
                tempHolder.mContentTv.setText(cSRecord.getTextDetail());

                String matterListCountStr = mFulMatterListPresenter.getMatterListCountStr(cSRecord);
                // The count text is hidden when it is null or empty, and shown otherwise.
                SysRes.setVisibleOrGone(tempHolder.mMatterListCountTv, !TextUtils.isEmpty(matterListCountStr));

                tempHolder.mMatterListCountTv.setText(matterListCountStr);
                tempHolder.mStateTv.setText(mFulMatterListPresenter.getDealMatterListCountStr(cSRecord));
                // Unsubmitted matters use red and others the accent color. In text rows the state
                // text takes the color.
                int colorReds = cSRecord.isUnSubmitted() ?
                        R.color.red : R.color.colorAccent;
                tempHolder.mStateTv.setTextColor(getResources().getColor(colorReds));

                tempHolder.mDatetimeTv.setText(datetimeStr);
                tempHolder.itemView.setOnClickListener(onItemClickListener);
                tempHolder.mNumberTv.setText(numberStr);
            } else {
                PictureRecordViewHolder tempHolder = (PictureRecordViewHolder) holder;
                tempHolder.mPositionTv.setText(cSRecord.getMatterPlaceName());
                int colorReds = cSRecord.isUnSubmitted() ?
                        R.color.red : R.color.colorAccent;
                // In picture rows the matter count takes the color, instead of a state text.
                tempHolder.mMatterListCountTv.setTextColor(getResources().getColor(colorReds));

                String matterListCountStr = mFulMatterListPresenter.getMatterListCountStr(cSRecord);
                tempHolder.mMatterListCountTv.setText(matterListCountStr);
                SysRes.setVisibleOrGone(tempHolder.mMatterListCountTv, !TextUtils.isEmpty(matterListCountStr));

                String dealMatterListCountStr = mFulMatterListPresenter.getDealMatterListCountStr(cSRecord);
                tempHolder.mDealMatterListCountTv.setText(dealMatterListCountStr);
                tempHolder.mDatetimeTv.setText(datetimeStr);

                String imageUrl = cSRecord.getMatterImageUrl();
                // The image is loaded into the row's ImageView from the matter's URL.
                new ImageBuilder().display(tempHolder.mIv, imageUrl);

                tempHolder.itemView.setOnClickListener(onItemClickListener);
                tempHolder.mNumberTv.setText(numberStr);


            }
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, matching getRecord8Position's range of 0 to
            // count - 1.
            return mFulMatterListPresenter.getRecordListCount();
        }
    }

    private void initArgs() {

    }

    private void reqDatas() {

    }

    /**
     * Called from onAttach. It runs initArgs and then reqDatas.
     */
    void dataAction() {
        initArgs();
        reqDatas();
    }

    /**
     * Builds the fragment with its two ids and supplies the page tag. It is Parcelable so it can
     * be put into a Parcel.
     */
    public static class Builder extends FulFragmentBuilder<FulMatterListFragment> implements Parcelable {

        /**
         * Passed straight into the arguments by create. A null value is stored as null and read
         * back as null.
         */
        private String CSMalfunctionId;
        private String CSMalfunctionClassId;

        public Builder(Context context,
                       String CSMalfunctionId,
                       String CSMalfunctionClassId) {
            super(context);
            this.CSMalfunctionId = CSMalfunctionId;
            this.CSMalfunctionClassId = CSMalfunctionClassId;
        }

        @Override
        public FulMatterListFragment create() {
            // A new fragment is made on each call, with its ids carried in its arguments.
            FulMatterListFragment recordListFragment = new FulMatterListFragment();
            Bundle args = new Bundle();
            args.putString(ARG_MalfunctionId, CSMalfunctionId);
            args.putString(ARG_MalfunctionClassId, CSMalfunctionClassId);
            recordListFragment.setArguments(args);
            return recordListFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Reads nothing, matching writeToParcel, which writes nothing. Both id fields stay null in
         * a builder made this way.
         */
        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * The Parcelable contract needs this static CREATOR to rebuild builders and arrays of
         * them.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
                return new Builder[size];
            }
        };
    }

    //end inner class

}
