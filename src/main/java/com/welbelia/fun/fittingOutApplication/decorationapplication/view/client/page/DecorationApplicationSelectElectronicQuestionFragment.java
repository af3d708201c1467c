/*
 * Shows a list of electronic questions fetched for the FtPropertyBean carried in the fragment's
 * arguments. Builder stores a JSON string in the arguments, and PageArg parses it back into that
 * bean with Gson. In onViewCreated the presenter is attached, views are bound, the ViewAnimator
 * shows child 1 and the request starts. The presenter answers through
 * showGetElectronicQuestionListSuccUi, which shows child 0 and installs the adapter, or through
 * showGetElectronicQuestionListFailUi, which shows child 2. The adapter takes its count and rows
 * straight from the presenter, which is detached in onDestroyView.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page;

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

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseClientFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseFragmentClientBuilder;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.ElectronicQuestionBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.FtPropertyBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.GetElectronicQuestionListResultBean;
import com.welbelia.fun.fittingOutApplication.other.presenter.GetElectronicQuestionListPresenter;
import com.welbelia.fun.fittingOutApplication.other.view.inter.GetElectronicQuestionListView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

public class DecorationApplicationSelectElectronicQuestionFragment extends DecorationApplicationBaseClientFragment implements GetElectronicQuestionListView {

    public static final String PAGE_TAG = DecorationApplicationSelectElectronicQuestionFragment.class.getSimpleName();
    /**
     * Set in initViews and used by the adapter to inflate rows. The adapter is only created after
     * initViews has run.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Holds the loaded list; the adapter asks it for the size and for rows by position. It is
     * created in onViewCreated and detached in onDestroyView.
     */
    private GetElectronicQuestionListPresenter mGetElectronicQuestionListPresenter;

    ImageView mIconIv;
    TextView mTitleTv;
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    private RecyclerView mEformRv;

    public DecorationApplicationSelectElectronicQuestionFragment() {
    }

    /**
     * Carries the FtPropertyBean as JSON. getPageArg can only read mFtPropertyBean back when the
     * Builder's jsonStr was produced in this shape, for example by getJsonStr.
     */
    public static class PageArg {
        private static final String ARG_JsonStr = "ARG_JsonStr";
        private final FtPropertyBean mFtPropertyBean;

        public PageArg(FtPropertyBean ftPropertyBean) {
            this.mFtPropertyBean = ftPropertyBean;
        }

        /**
         * Gson sets mFtPropertyBean from the JSON by reflection; a null string yields a null
         * PageArg.
         */
        public static PageArg getPageArg(Bundle bundle) {
            String jsonStr = bundle.getString(ARG_JsonStr);
            PageArg pageArg = new Gson().fromJson(jsonStr, PageArg.class);
            return pageArg;
        }

        public String getJsonStr() {
            return new Gson().toJson(this);
        }

    }

    /**
     * Puts jsonStr under PageArg.ARG_JsonStr in the new fragment's arguments. Only that string is
     * parcelled, so the Context is not part of the parcelled state.
     */
    public static class Builder extends DecorationApplicationBaseFragmentClientBuilder<DecorationApplicationSelectElectronicQuestionFragment> implements Parcelable {
        private String mJsonStr;

        public Builder(Context context, String jsonStr) {
            super(context);
            this.mJsonStr = jsonStr;
        }

        @Override
        public DecorationApplicationSelectElectronicQuestionFragment create() {
            DecorationApplicationSelectElectronicQuestionFragment fragment = new DecorationApplicationSelectElectronicQuestionFragment();
            Bundle args = new Bundle();
            args.putString(PageArg.ARG_JsonStr, mJsonStr);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Reads the single string that writeToParcel wrote.
         */
        protected Builder(Parcel in) {
            mJsonStr = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mJsonStr);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable uses this CREATOR to rebuild a Builder from a Parcel.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {

            @Override
            public Builder createFromParcel(Parcel parcel) {
                return new Builder(parcel);
            }

            @Override
            public Builder[] newArray(int i) {
                return new Builder[i];
            }
        };
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.decorationapplication_client_fragment_select_electronic_question, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created first, because both the request below and the adapter's later
        // calls reach it through mGetElectronicQuestionListPresenter.
        initGetElectronicQuestionListPresenter();
        uiAction();
        // Child 1 is shown while the request is pending. Success later switches to child 0, and
        // failure to child 2.
        mViewAnimator.setDisplayedChild(1);
        // getPageArg parses the arguments Bundle again, and its bean is sent to the presenter as
        // the request input.
        mGetElectronicQuestionListPresenter.GetElectronicQuestionList(getPageArg().mFtPropertyBean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated, so each created view attaches one presenter and
        // detaches it here.
        detachGetElectronicQuestionListPresenter();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_decorationapplication_client_fragment_select_electronic_question);
        mFailTv = (TextView) view.findViewById(R.id.failTv_decorationapplication_client_fragment_select_electronic_question);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_decorationapplication_client_fragment_select_electronic_question);
        mEformRv = (RecyclerView) view.findViewById(R.id.eformRv_decorationapplication_client_fragment_select_electronic_question);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title is set only when this fragment is not nested inside another fragment, which
        // leaves a parent page's title unchanged.
        if (getToolBarManager() != null && getParentFragment() == null) {
            getToolBarManager().setTitle(getString(R.string.decorationapplication_1));
        }
        mLayoutInflater = LayoutInflater.from(getActivity());
        // A RecyclerView lays out no rows until it has a layout manager. LinearLayoutManager
        // defaults to a vertical list.
        mEformRv.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private PageArg getPageArg() {
        return PageArg.getPageArg(getArguments());
    }

    private void initGetElectronicQuestionListPresenter() {
        mGetElectronicQuestionListPresenter = new GetElectronicQuestionListPresenter();
        mGetElectronicQuestionListPresenter.attachView(this);
    }

    private void detachGetElectronicQuestionListPresenter() {
        mGetElectronicQuestionListPresenter.detachView(false);
    }

    @Override
    public void showGetElectronicQuestionListSuccUi(OtherServerInterface.GetElectronicQuestionListArg getElectronicQuestionListArg, GetElectronicQuestionListResultBean getElectronicQuestionListResultBean) {
        mViewAnimator.setDisplayedChild(0);
        // A new adapter is set on each success. Its rows come from the presenter's list, so the
        // fragment itself keeps no copy.
        mEformRv.setAdapter(new ElectronicQuestionListAdapter());
    }

    @Override
    public void showGetElectronicQuestionListFailUi(OtherServerInterface.GetElectronicQuestionListArg getElectronicQuestionListArg) {
        // Child 2 is shown on failure, and no adapter is installed.
        mViewAnimator.setDisplayedChild(2);
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {

    }

    private void showSubmittedByPage(ElectronicQuestionBean electronicQuestionBean) {

    }

    /**
     * Holds the row's name TextView. newHolder inflates the row without attaching it, because
     * RecyclerView adds item views itself.
     */
    static class ElectronicQuestionVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;

        ElectronicQuestionVh(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.nameTv_decorationapplication_client_fragment_select_electronic_question_item_list);
        }

        private static ElectronicQuestionVh newHolder(LayoutInflater layoutInflater, ViewGroup parent){
            View itemView = layoutInflater.inflate(R.layout.decorationapplication_client_fragment_select_electronic_question_item_list, parent, false);
            return new ElectronicQuestionVh(itemView);
        }
    }

    public class ElectronicQuestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return ElectronicQuestionVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ElectronicQuestionVh electronicQuestionVh = (ElectronicQuestionVh) holder;
            // The bean for this position fills the row title at bind time.
            final ElectronicQuestionBean electronicQuestionBean = mGetElectronicQuestionListPresenter.getElectronicQuestionBean8Position(position);
            electronicQuestionVh.mTitleTv.setText(electronicQuestionBean.getName());
            electronicQuestionVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read again from getAdapterPosition when clicked, because a
                    // recycled or moved holder may no longer sit at the position it was bound
                    // with.
                    ElectronicQuestionBean electronicQuestionBean = mGetElectronicQuestionListPresenter.getElectronicQuestionBean8Position(holder.getAdapterPosition());
                    showSubmittedByPage(electronicQuestionBean);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter. The adapter is only installed after a successful
            // load, so a list is present by then.
            return mGetElectronicQuestionListPresenter.getElectronicQuestionListSize();
        }
    }

}
