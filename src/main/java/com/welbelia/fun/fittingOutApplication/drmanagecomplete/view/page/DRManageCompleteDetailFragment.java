/*
 * Shows the decoration application orders for one building, floor and unit, and opens an order's
 * detail page when a row is tapped. Builder.create stores a Gson JSON string of PageArg in the
 * fragment arguments, and getPageArg parses it again on every call. onViewCreated creates and
 * attaches the presenter, sets up the list and requests the data. The presenter then calls the
 * show*Ui methods, which pick a ViewAnimator child: 0 for the list, 1 for loading, 2 for empty and
 * 3 for failure. When the detail page returns RESULT_OK, the same request is sent again.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.page;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.page.DecorationApplicationDetailTabFragment;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.presenter.DRManageCompleteDetailPresenter;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.base.DRManageCompleteBaseFragment;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.base.DRManageCompleteBaseFragmentBuilder;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.inter.DRManageCompleteDetailView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

import rx.functions.Action1;

import rx_activity_result.Result;

public class DRManageCompleteDetailFragment extends DRManageCompleteBaseFragment implements DRManageCompleteDetailView {
    public static final String PAGE_TAG = DRManageCompleteDetailFragment.class.getSimpleName();
    private DRManageCompleteDetailPresenter mDRManageCompleteDetailPresenter;

    /**
     * Bound from the inflated layout in onCreateView, so they are null until that method returns.
     * The ViewAnimator children are addressed by index 0 to 3 in the show*Ui methods.
     */
    TextView mSubmitBtn;
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    TextView mFailTv;
    TextView mEmptyTv;
    LinearLayout mApplicationActionLl;
    TextView mPropertyTv;
    TextView mOpeningDateTv;
    TextView mUserIdTv;
    TextView mUserNameTv;
    LinearLayout mTenantsLl;
    /**
     * Set in initViews and used by the adapter to inflate rows. It must be set before
     * showDRManageCompleteDetailUi attaches an adapter, which holds because uiAction runs before
     * the first request.
     */
    private LayoutInflater mLayoutInflater;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs when the fragment is attached, before any view exists, so it may only work with
        // arguments.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.drmanagecomplete_fragment_detail, container, false);
        mUserIdTv = (TextView) view.findViewById(R.id.UserIdTv_drmanagecomplete_fragment_detail);
        mPropertyTv = (TextView) view.findViewById(R.id.PropertyTv_drmanagecomplete_fragment_detail);
        mOpeningDateTv = (TextView) view.findViewById(R.id.OpeningDateTv_drmanagecomplete_fragment_detail);
        mTenantsLl = (LinearLayout) view.findViewById(R.id.tenantsLl_drmanagecomplete_fragment_detail);
        mUserNameTv = (TextView) view.findViewById(R.id.UserNameTv_drmanagecomplete_fragment_detail);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.RecyclerView_drmanagecomplete_fragment_detail);
        mSubmitBtn = (TextView) view.findViewById(R.id.submitBtn_drmanagecomplete_fragment_detail);
        mApplicationActionLl = (LinearLayout) view.findViewById(R.id.applicationActionLl_drmanagecomplete_fragment_detail);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_drmanagecomplete_fragment_detail);
        mFailTv = (TextView) view.findViewById(R.id.failTv_drmanagecomplete_fragment_detail);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_drmanagecomplete_fragment_detail);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String drManageCompleteId = getArguments().getString(ARG_DRManageCompleteId);
        mDRManageCompleteDetailPresenter = new DRManageCompleteDetailPresenter(drManageCompleteId);
        mDRManageCompleteDetailPresenter.attachView(this);
        // This runs here rather than in onCreateView because uiAction reads getView(), which is
        // non-null only after onCreateView has returned.
        uiAction();

        updateDRManageCompleteDetail();
    }

    private void updateDRManageCompleteDetail() {
        // Each getPageArg() call parses the JSON argument again, so this line builds three PageArg
        // instances from the same string.
        mDRManageCompleteDetailPresenter.updateDRManageCompleteDetail(getPageArg().building, getPageArg().floor, getPageArg().unit);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with attachView in onViewCreated. A recreated view builds and attaches a new
        // presenter instead of reusing this one.
        mDRManageCompleteDetailPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {

    }

    private void initArgs() {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title is set only when the fragment is hosted directly and a toolbar manager exists.
        // When it is embedded in a parent fragment, the parent keeps its own title.
        if (getToolBarManager() != null && getParentFragment() == null) {
            getToolBarManager().setTitle(R.string.decorationapplication_str);
        }
        mLayoutInflater = LayoutInflater.from(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setOnInteractListener() {

    }

    @Override
    public void showDRManageCompleteDetailUi() {
        // A new adapter is attached on each successful load. It keeps no copy of the rows and asks
        // the presenter for the count and each item when binding.
        mRecyclerView.setAdapter(new DRManageOrdersListAdapter());
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * Static, so holders keep no reference to the fragment. All per-row data comes in through
     * onBindViewHolder.
     */
    static class DRManageOrdersVh extends RecyclerView.ViewHolder {
        TextView mRefNo;
        TextView mName;
        TextView mSubmitTime;
        DRManageOrdersVh(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.Name_drmanagecomplete_fragment_detail_item_list);
            mSubmitTime = (TextView) itemView.findViewById(R.id.submitTime_drmanagecomplete_fragment_detail_item_list);
            mRefNo = (TextView) itemView.findViewById(R.id.ref_no_drmanagecomplete_fragment_detail_item_list);
        }

        private static DRManageOrdersVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.drmanagecomplete_fragment_detail_item_list, parent, false);
            return new DRManageOrdersVh(view);
        }
    }

    /**
     * An inner class because it reads mLayoutInflater and the presenter from the enclosing
     * fragment.
     */
    public class DRManageOrdersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DRManageOrdersVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DRManageOrdersVh vh = (DRManageOrdersVh) holder;
            DecorationApplicationBean decorationApplicationBean = mDRManageCompleteDetailPresenter.getDRManageOrdersBean8Position(position);
            vh.mRefNo.setText(decorationApplicationBean.getOrderNo());
            vh.mName.setText(decorationApplicationBean.getName());
            vh.mSubmitTime.setText(decorationApplicationBean.getAddTime());
            // The listener is replaced on every bind, so a recycled holder never keeps a listener
            // from its previous row.
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showMethodPathInLogCat();
                    // The row is looked up again with getAdapterPosition at click time instead of
                    // the bound position, so the clicked item follows the holder's current place
                    // in the list.
                    DecorationApplicationBean selectedBean = mDRManageCompleteDetailPresenter.getDRManageOrdersBean8Position(vh.getAdapterPosition());
                    showSelectedDecorationApplicationUiAction(selectedBean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDRManageCompleteDetailPresenter.getDRManageOrdersListSize();
        }
    }

    @Override
    public void showLoadingDRManageCompleteDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyDRManageCompleteDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailDRManageCompleteDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }


    public void showSelectedDecorationApplicationUiAction(DecorationApplicationBean decorationApplicationBean) {
        // The detail page gets this page's staff role and the order's id. The result handler works
        // on result.targetUI(), the fragment instance the library returns, instead of the captured
        // this.
        getContainerView().showDecorationApplicationDetailPage(getContext(), this, new DecorationApplicationDetailTabFragment.PageArg(getPageArg().mAppStaffRole, decorationApplicationBean.getDRManageOrdersId()))
                .subscribe(new Action1<Result<DRManageCompleteDetailFragment>>() {
                    @Override
                    public void call(Result<DRManageCompleteDetailFragment> result) {
                        // Only RESULT_OK triggers a refresh. A cancel or any other code leaves the
                        // list unchanged.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            Intent data = result.data();
                            DRManageCompleteDetailFragment targetUI = result.targetUI();
                            targetUI.showDecorationApplicationDetailPageCallBack(data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the page result stream are only printed, and the list stays
                        // as it is.
                        throwable.printStackTrace();
                    }
                });
    }

    private void showDecorationApplicationDetailPageCallBack(Intent data) {
        // The returned Intent is not read. The whole list is requested again for the same
        // building, floor and unit.
        updateDRManageCompleteDetail();
    }

    private PageArg getPageArg() {
        // Requires non-null arguments. Gson returns null when no string is stored under
        // ARG_JsonStr, and the callers use the result directly.
        return PageArg.getPageArg(getArguments());
    }

    /**
     * Serialized with Gson by reflection, so the field names are the JSON keys. Renaming a field
     * makes strings written under the old name parse that field as null.
     */
    public static class PageArg {

        private final String building;
        private final String floor;
        private final String unit;
        private String mAppStaffRole;

        /**
         * Gson skips static fields by default, so this key never appears in the JSON.
         */
        private static final String ARG_JsonStr = "ARG_JsonStr";
        public PageArg(String building, String floor, String unit, String appStaffRole) {
            this.mAppStaffRole = appStaffRole;
            this.building = building;
            this.floor = floor;
            this.unit = unit;
        }

        public static PageArg getPageArg(Bundle arguments) {
            String jsonStr = arguments.getString(ARG_JsonStr);
            return new Gson().fromJson(jsonStr, PageArg.class);
        }
        public String getJsonStr() {
            return new Gson().toJson(this);
        }
    }


    /**
     * Only mJsonStr is written to the parcel and read back. The write and read order must match.
     */
    public static class Builder extends DRManageCompleteBaseFragmentBuilder<DRManageCompleteDetailFragment> implements Parcelable {

        private String mJsonStr;

        public Builder(Context context, String jsonStr) {
            super(context);
            mJsonStr = jsonStr;
        }

        @Override
        public DRManageCompleteDetailFragment create() {
            // The JSON string is stored under PageArg.ARG_JsonStr, the same key getPageArg reads.
            DRManageCompleteDetailFragment fragment = new DRManageCompleteDetailFragment();

            Bundle args = new Bundle();
            args.putString(PageArg.ARG_JsonStr, mJsonStr);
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
            dest.writeString(this.mJsonStr);
        }

        /**
         * Reads the string that writeToParcel wrote. The Context passed to the other constructor
         * is not part of the parcel.
         */
        protected Builder(Parcel in) {
            this.mJsonStr = in.readString();
        }

        /**
         * Parcelable requires CREATOR to rebuild Builder instances from a Parcel.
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
     * Read in onViewCreated to build the presenter. Builder.create does not put it in the
     * arguments.
     */
    private static final String ARG_DRManageCompleteId = "ARG_DRManageCompleteId";

}
