/*
 * Shows, for staff, the review history of one decoration order together with the order's add time
 * and order number. The page arguments arrive as a JSON string. Builder.create puts that string in
 * the fragment's Bundle, and PageArg parses it back to get the order id. In onViewCreated the
 * fragment creates two presenters, attaches itself to each as their view, binds its views, then
 * requests the history and the order detail. The history success callback attaches an adapter that
 * reads rows from the history presenter, and the detail callback fills the header from the detail
 * presenter; both presenters are detached in onDestroyView.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.page;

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

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.staff.DecorationApplicationDetailStaffPresenter;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base.DecorationApplicationBaseFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base.DecorationApplicationBaseFragmentBuilder;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter.DecorationApplicationDetailView;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageOpReviewHistoryBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageOpReviewHistoryResultBean;
import com.welbelia.fun.fittingOutApplication.other.presenter.DRManageOpReviewHistoryPresenter;
import com.welbelia.fun.fittingOutApplication.other.view.inter.DRManageOpReviewHistoryView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

public class DecorationApplicationDetail2ReviewInfoFragment extends DecorationApplicationBaseFragment
        implements
        DRManageOpReviewHistoryView, DecorationApplicationDetailView {
    /**
     * Simple class name, handed out by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = DecorationApplicationDetail2ReviewInfoFragment.class.getSimpleName();
    /**
     * Switched by child index: 1 is displayed before the requests go out, 0 after the history
     * arrives, and 2 after the history request fails.
     */
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    private RecyclerView mEformRv;
    /**
     * Created in initViews and used by the adapter's onCreateViewHolder. The adapter is only
     * attached after initViews has run, so this is already set by then.
     */
    private LayoutInflater mLayoutInflater;

    private DRManageOpReviewHistoryPresenter mDRManageOpReviewHistoryPresenter;
    private DecorationApplicationDetailStaffPresenter mDecorationApplicationDetailStaffPresenter;
    /**
     * Header views. Unlike the list views, which findViews binds later, these are bound in
     * onCreateView; showDecorationApplicationDetailUi fills them.
     */
    TextView mAddTimeTv;
    LinearLayout mAddTimeLl;
    TextView mOrderNoTv;
    LinearLayout mOrderNoLl;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView. initArgs has an empty body, so nothing is read from the
        // arguments at this point.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the framework adds the returned
        // view itself.
        View rootView = inflater.inflate(R.layout.decorationapplication_fragment_detail_2_review_info, container, false);
        mAddTimeTv = (TextView) rootView.findViewById(R.id.AddTimeTv_decorationapplication_fragment_detail_2_review_info);
        mAddTimeLl = (LinearLayout) rootView.findViewById(R.id.AddTimeLl_decorationapplication_fragment_detail_2_review_info);
        mOrderNoTv = (TextView) rootView.findViewById(R.id.OrderNoTv_decorationapplication_fragment_detail_2_review_info);
        mOrderNoLl = (LinearLayout) rootView.findViewById(R.id.OrderNoLl_decorationapplication_fragment_detail_2_review_info);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both presenters must exist, and uiAction must have bound mViewAnimator and mEformRv,
        // before the two requests below, because the callbacks use those fields.
        initDRManageOpReviewHistoryPresenter();
        initDecorationApplicationDetailPresenter();
        uiAction();

        // Child 1 stays on screen while the history request is pending; the history callbacks
        // replace it with child 0 or child 2.
        mViewAnimator.setDisplayedChild(1);
        mDRManageOpReviewHistoryPresenter.DRManageOpReviewHistory(getPageArg().mDRManageOrdersId);//需要提前初始化UI
        mDecorationApplicationDetailStaffPresenter.updateDecorationApplicationDetail();//需要提前初始化UI
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attachView calls in onViewCreated. Each onViewCreated builds fresh
        // presenters, so a recreated view does not reuse these.
        detachDRManageOpReviewHistoryPresenter();
        detachDecorationApplicationDetailPresenter();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() returns the root from onCreateView, so this lookup only works from
        // onViewCreated onward.
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_decorationapplication_fragment_detail_2_review_info);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_decorationapplication_fragment_detail_2_review_info);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_decorationapplication_fragment_detail_2_review_info);
        mEformRv = (RecyclerView) rootView.findViewById(R.id.eformRv_decorationapplication_fragment_detail_2_review_info);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title is set only when a toolbar manager is present and this fragment is not nested
        // inside another fragment.
        if (getToolBarManager() != null && getParentFragment() == null) {
            getToolBarManager().setTitle(getString(R.string.decorationapplication_1));
        }
        mLayoutInflater = LayoutInflater.from(getActivity());
        mEformRv.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initArgs() {
    }

    /**
     * Parses the JSON again on every call. The arguments must hold ARG_JsonStr as Builder.create
     * stores it, or there is no PageArg to read the order id from.
     */
    private PageArg getPageArg() {
        return PageArg.getPageArg(getArguments());
    }

    private void setOnInteractListener() {
    }

    private void initDRManageOpReviewHistoryPresenter() {
        mDRManageOpReviewHistoryPresenter = new DRManageOpReviewHistoryPresenter();
        mDRManageOpReviewHistoryPresenter.attachView(this);
    }

    private void detachDRManageOpReviewHistoryPresenter() {
        mDRManageOpReviewHistoryPresenter.detachView(false);
    }

    @Override
    public void showDRManageOpReviewHistorySuccUi(OtherServerInterface.DRManageOpReviewHistoryArg arg, DRManageOpReviewHistoryResultBean resultBean) {
        // A new adapter is attached on each success. It takes its count and rows from the history
        // presenter rather than from resultBean.
        mEformRv.setAdapter(new DRManageOpReviewHistoryListAdapter());
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showDRManageOpReviewHistoryFailUi(OtherServerInterface.DRManageOpReviewHistoryArg arg) {
        // On failure no adapter is attached, and child 2 replaces the child shown while loading.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showLoadingDecorationApplicationDetailUi() {

    }

    @Override
    public void showFailDecorationApplicationDetailUi() {

    }

    @Override
    public void showDecorationApplicationDetailUi() {
        // The bean comes from the detail presenter's state, not from a callback argument. Its add
        // time and order number go straight into the header views bound in onCreateView.
        DecorationApplicationBean bean = mDecorationApplicationDetailStaffPresenter.getDecorationApplicationBean();
        mAddTimeTv.setText(bean.getAddTime());
        mOrderNoTv.setText(bean.getOrderNo());
    }

    @Override
    public void showEmptyDecorationApplicationDetailUi() {

    }

    private void initDecorationApplicationDetailPresenter() {
        // The detail presenter receives the order id once, at construction. The history presenter
        // receives it with each request instead.
        mDecorationApplicationDetailStaffPresenter = new DecorationApplicationDetailStaffPresenter(getPageArg().mDRManageOrdersId);
        mDecorationApplicationDetailStaffPresenter.attachView(this);
    }

    private void detachDecorationApplicationDetailPresenter() {
        mDecorationApplicationDetailStaffPresenter.detachView(false);
    }

    @SuppressWarnings("SpellCheckingInspection")
    static class DRManageOpReviewHistoryVh extends RecyclerView.ViewHolder {

        TextView mAddTimeTv;
        TextView mOperatingTv;
        LinearLayout mAddTimeLl;
        TextView mUserChiNameTv;
        LinearLayout mUserChiNameLl;
        TextView mRemarkTv;
        LinearLayout mRemarkLl;
        RecyclerView mPhotoRv;
        LinearLayout mPhotoLl;

        DRManageOpReviewHistoryVh(View itemView) {
            super(itemView);
            mOperatingTv = (TextView) itemView.findViewById(R.id.OperatingTv_decorationapplication_fragment_item_review_info);
            mAddTimeTv = (TextView) itemView.findViewById(R.id.AddTimeTv_decorationapplication_fragment_item_review_info);
            mAddTimeLl = (LinearLayout) itemView.findViewById(R.id.AddTimeLl_decorationapplication_fragment_item_review_info);
            mUserChiNameTv = (TextView) itemView.findViewById(R.id.UserChiNameTv_decorationapplication_fragment_item_review_info);
            mUserChiNameLl = (LinearLayout) itemView.findViewById(R.id.UserChiNameLl_decorationapplication_fragment_item_review_info);
            mRemarkTv = (TextView) itemView.findViewById(R.id.remarkTv_decorationapplication_fragment_item_review_info);
            mRemarkLl = (LinearLayout) itemView.findViewById(R.id.remarkLl_decorationapplication_fragment_item_review_info);
            mPhotoRv = (RecyclerView) itemView.findViewById(R.id.PhotoRv_decorationapplication_fragment_item_review_info);
            mPhotoLl = (LinearLayout) itemView.findViewById(R.id.PhotoLl_decorationapplication_fragment_item_review_info);
        }

        /**
         * Inflates without attaching; RecyclerView attaches the row itself.
         */
        private static DRManageOpReviewHistoryVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new DRManageOpReviewHistoryVh(
                    inflater.inflate(R.layout.decorationapplication_fragment_item_review_info, parent, false));
        }
    }

    /**
     * Reads the size and items directly from the history presenter, so each bind shows whatever
     * the presenter holds when RecyclerView asks.
     */
    public class DRManageOpReviewHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DRManageOpReviewHistoryVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DRManageOpReviewHistoryVh vh = (DRManageOpReviewHistoryVh) holder;
            // The adapter position is used directly as the index into the presenter's history
            // list.
            DRManageOpReviewHistoryBean bean = mDRManageOpReviewHistoryPresenter.getDRManageOpReviewHistoryBean8Position(position);

            vh.mOperatingTv.setText(bean.getOperating());
            vh.mAddTimeTv.setText(bean.getAddTime());

            final String userChiName = bean.getUserChiName();
            vh.mUserChiNameTv.setText(userChiName);
            // TextUtils.isEmpty is true for both null and "", so a row without a user name hides
            // the whole name line. For example, a null name makes isEmpty true, the visible flag
            // false, and mUserChiNameLl gone.
            SysRes.setVisibleOrGone(vh.mUserChiNameLl, !TextUtils.isEmpty(userChiName));

            final String remark = bean.getRemark();
            vh.mRemarkTv.setText(remark);
            // The remark line follows the same rule and is shown only when the remark has at least
            // one character.
            SysRes.setVisibleOrGone(vh.mRemarkLl, !TextUtils.isEmpty(remark));

            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The bean is fetched by the holder's current adapter position at click time,
                    // because the position captured at bind time can be stale once rows shift.
                    DRManageOpReviewHistoryBean bean = mDRManageOpReviewHistoryPresenter.getDRManageOpReviewHistoryBean8Position(holder.getAdapterPosition());

                }
            });
        }

        @Override
        public int getItemCount() {
            // RecyclerView asks for this count before binding, so onBindViewHolder only receives
            // positions from 0 to size minus one.
            return mDRManageOpReviewHistoryPresenter.getDRManageOpReviewHistoryListSize();
        }
    }

    /**
     * Gson serializes this with its default field naming, so the JSON given to Builder must use
     * the keys mAppStaffRole and mDRManageOrdersId for getPageArg to read it back.
     */
    public static class PageArg {
        private static final String ARG_JsonStr = "ARG_JsonStr";
        private final String mAppStaffRole;
        private final String mDRManageOrdersId;

        @SuppressWarnings("WeakerAccess")
        public PageArg(String mAppStaffRole, String mDRManageOrdersId) {
            this.mAppStaffRole = mAppStaffRole;
            this.mDRManageOrdersId = mDRManageOrdersId;
        }

        public static PageArg getPageArg(Bundle arg) {
            String json = arg.getString(ARG_JsonStr);
            return new Gson().fromJson(json, PageArg.class);
        }

        public String getJsonStr() {
            // Produces the JSON string a caller passes to Builder, which getPageArg later turns
            // back into a PageArg.
            return new Gson().toJson(this);
        }
    }

    public static class Builder extends DecorationApplicationBaseFragmentBuilder<DecorationApplicationDetail2ReviewInfoFragment>
            implements Parcelable {
        /**
         * The only state the builder carries. create copies it into the fragment's arguments, and
         * the Parcel round trip preserves it.
         */
        private String mJsonStr;

        public Builder(Context context, String jsonStr) {
            super(context);
            mJsonStr = jsonStr;
        }

        @Override
        public DecorationApplicationDetail2ReviewInfoFragment create() {
            DecorationApplicationDetail2ReviewInfoFragment fragment = new DecorationApplicationDetail2ReviewInfoFragment();
            final Bundle args = new Bundle();
            // This key must match the one getPageArg reads.
            args.putString(PageArg.ARG_JsonStr, mJsonStr);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only mJsonStr is written, and the Parcel constructor reads it back in the same
            // order.
            dest.writeString(this.mJsonStr);
        }

        /**
         * Parcelable needs this public static CREATOR field to rebuild a Builder from a Parcel.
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

        protected Builder(Parcel in) {
            this.mJsonStr = in.readString();
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }
    }


}
