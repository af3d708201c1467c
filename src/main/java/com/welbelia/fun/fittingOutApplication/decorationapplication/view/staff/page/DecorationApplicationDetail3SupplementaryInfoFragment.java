/*
 * Lists the PDF documents attached to one decoration order and opens the chosen one in a PDF page.
 * The order id comes from a JSON string that Builder.create stores in the fragment's arguments and
 * PageArg parses back. onViewCreated creates and attaches the PDF list presenter, binds the views,
 * shows ViewAnimator child 1 and requests the list. Success shows child 0 with an adapter that
 * reads rows from the presenter, and failure shows child 2. The presenter is detached in
 * onDestroyView.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base.DecorationApplicationBaseFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base.DecorationApplicationBaseFragmentBuilder;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageOpPdfBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageOpPdfListResultBean;
import com.welbelia.fun.fittingOutApplication.other.presenter.DRManageOpPdfListPresenter;
import com.welbelia.fun.fittingOutApplication.other.view.inter.DRManageOpPdfListView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

public class DecorationApplicationDetail3SupplementaryInfoFragment extends DecorationApplicationBaseFragment implements DRManageOpPdfListView {
    /**
     * Simple class name, handed out by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = DecorationApplicationDetail3SupplementaryInfoFragment.class.getSimpleName();

    ViewAnimator mViewAnimator;
    private RecyclerView mEformRv;
    TextView mFailTv;
    TextView mEmptyTv;

    ImageView mIconIv;
    TextView mTitleTv;

    /**
     * Set in initViews before any adapter exists, then used by the adapter's onCreateViewHolder to
     * inflate rows.
     */
    private LayoutInflater mLayoutInflater;

    private DRManageOpPdfListPresenter mDRManageOpPdfListPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No views are looked up here; findViews binds them later from getView() in onViewCreated.
        View rootView = inflater.inflate(R.layout.decorationapplication_client_fragment_select_electronic_question, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDRManageOpPdfListPresenter();
        // The presenter is created and the views are bound before the request goes out, so the
        // callbacks find mViewAnimator and mEformRv already set.
        uiAction();

        mViewAnimator.setDisplayedChild(1);
        // The order id is parsed from the arguments JSON at this point, on each view creation.
        mDRManageOpPdfListPresenter.DRManageOpPdfList(getPageArg().mDRManageOrdersId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated; the next onViewCreated builds a new presenter.
        detachDRManageOpPdfListPresenter();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is the root returned by onCreateView, so this must run from onViewCreated
        // onward.
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_decorationapplication_client_fragment_select_electronic_question);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_decorationapplication_client_fragment_select_electronic_question);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_decorationapplication_client_fragment_select_electronic_question);
        mEformRv = ((RecyclerView) rootView.findViewById(R.id.eformRv_decorationapplication_client_fragment_select_electronic_question));

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title is set only when a toolbar manager exists and this fragment is not nested
        // inside another fragment.
        if (getToolBarManager() != null && getParentFragment() == null) {
            getToolBarManager().setTitle(getString(R.string.decorationapplication_1));
        }
        mLayoutInflater = LayoutInflater.from(getActivity());
        mEformRv.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initArgs() {
    }

    private PageArg getPageArg() {
        // Re-parses the JSON on each call. The arguments must carry ARG_JsonStr exactly as
        // Builder.create put it there.
        return PageArg.getPageArg(getArguments());
    }

    private void setOnInteractListener() {

    }

    private void initDRManageOpPdfListPresenter() {
        mDRManageOpPdfListPresenter = new DRManageOpPdfListPresenter();
        mDRManageOpPdfListPresenter.attachView(this);
    }

    private void detachDRManageOpPdfListPresenter() {
        mDRManageOpPdfListPresenter.detachView(false);
    }

    @Override
    public void showDRManageOpPdfListSuccUi(OtherServerInterface.DRManageOpPdfListArg arg, DRManageOpPdfListResultBean resultBean) {
        // Shows the list child first, then attaches a new adapter that reads its count and rows
        // from the presenter rather than from resultBean.
        mViewAnimator.setDisplayedChild(0);
        mEformRv.setAdapter(new DRManageOpPdfListListAdapter());
    }

    @Override
    public void showDRManageOpPdfListFailUi(OtherServerInterface.DRManageOpPdfListArg arg) {
        // On failure no adapter is attached, and child 2 replaces the loading child.
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * Holds the single title view of a PDF row, looked up once per inflated item.
     */
    static class DRManageOpPdfListVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;

        DRManageOpPdfListVh(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.titleTv_decorationapplication_fragment_item_supplementary_info);
        }

        /**
         * Inflates without attaching; RecyclerView adds the row itself.
         */
        private static DRManageOpPdfListVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new DRManageOpPdfListVh(inflater.inflate(R.layout.decorationapplication_fragment_item_supplementary_info, parent, false));
        }
    }

    public class DRManageOpPdfListListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DRManageOpPdfListVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DRManageOpPdfListVh vh = (DRManageOpPdfListVh) holder;
            // The position indexes the presenter's PDF list directly.
            DRManageOpPdfBean bean = mDRManageOpPdfListPresenter.getDRManageOpPdfListBean8Position(position);

            // The remark serves as the row's visible title and is also passed to the PDF page on
            // click.
            vh.mTitleTv.setText(bean.getRemark());
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Uses the holder's position at click time, which stays correct if rows
                    // shifted after binding.
                    DRManageOpPdfBean bean = mDRManageOpPdfListPresenter.getDRManageOpPdfListBean8Position(holder.getAdapterPosition());

                    // Starts the PDF page through the hosting container's page starter, passing
                    // the clicked row's remark and PDF URL.
                    getContainerView()
                            .getAppPageStarterPresenter()
                            .startAppPage(AppPageUrls.Common.Pdf.newAppLocalInstance(bean.getRemark(), bean.getPDFUrl()));
                }
            });
        }

        @Override
        public int getItemCount() {
            // RecyclerView binds only positions below this count, so
            // getDRManageOpPdfListBean8Position is asked for indices 0 to size minus one.
            return mDRManageOpPdfListPresenter.getDRManageOpPdfListListSize();
        }
    }

    /**
     * Gson maps the JSON keys to the field names mAppStaffRole and mDRManageOrdersId, so the
     * Builder's string must use those keys.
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
            return new Gson().toJson(this);
        }
    }

    public static class Builder extends DecorationApplicationBaseFragmentBuilder<DecorationApplicationDetail3SupplementaryInfoFragment>
            implements Parcelable {
        /**
         * The only builder state. create copies it into the arguments Bundle, and the Parcel round
         * trip preserves it.
         */
        private String mJsonStr;

        public Builder(Context context, String jsonStr) {
            super(context);
            mJsonStr = jsonStr;
        }

        @Override
        public DecorationApplicationDetail3SupplementaryInfoFragment create() {
            DecorationApplicationDetail3SupplementaryInfoFragment fragment = new DecorationApplicationDetail3SupplementaryInfoFragment();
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
         * Parcelable requires this public static CREATOR field to rebuild a Builder from a Parcel.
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
