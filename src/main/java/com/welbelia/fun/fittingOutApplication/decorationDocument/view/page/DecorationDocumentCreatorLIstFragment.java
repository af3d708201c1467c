/*
 * Shows the decoration documents of one property unit in a RecyclerView, with a ViewAnimator that
 * switches between the list, loading, empty and failure panels as the presenter calls the view
 * methods. Arguments arrive as one JSON string in the bundle: the nested Builder writes it and
 * PageArg decodes it with Gson into a property bean whose building, floor and unit set up the
 * presenter. The presenter is created and attached in onViewCreated, reloads the first page in
 * onResume and whenever the empty or fail text is tapped, and is detached in onDestroyView. The
 * adapter takes its row count and items straight from the presenter, and a tapped row passes its
 * position back to the presenter.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.view.page;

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
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.bean.DecorationDocumentBean;
import com.welbelia.fun.fittingOutApplication.decorationDocument.presenter.DecorationDocumentMultiListPresenter;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.base.DecorationDocumentBaseFragment;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.base.DecorationDocumentBaseFragmentBuilder;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter.DecorationDocumentMultiListView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.FtPropertyBean;
import com.welbelia.utils.resource.SysRes;
import com.google.gson.Gson;

public class DecorationDocumentCreatorLIstFragment extends DecorationDocumentBaseFragment implements DecorationDocumentMultiListView {
    /**
     * Returned by Builder.getPageTag as this page's identifying tag.
     */
    public static final String PAGE_TAG = DecorationDocumentCreatorLIstFragment.class.getSimpleName();

    /**
     * Assigned only in onViewCreated, yet onResume, onDestroyView, the click listeners and the
     * adapter all dereference it, so they rely on onViewCreated having run first.
     */
    private DecorationDocumentMultiListPresenter mDecorationDocumentMultiListPresenter;

    /**
     * Set in initViews and used by the adapter's onCreateViewHolder to inflate rows.
     */
    private LayoutInflater mLayoutInflater;
    private DocumentItemListAdapter mAdapter;

    /**
     * The show methods select its children by index: 0 list, 1 loading, 2 empty, 3 failure. The
     * layout's child order must match these indices.
     */
    ViewAnimator mDocumentDetailViewAnimator;
    RecyclerView mClientDocumentDetailRecyclerView;
    TextView mDocumentEmptyTv;
    TextView mDocumentFailTv;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.decorationdocument_client_fragment_creator_list, container, false);
        mDocumentDetailViewAnimator =  view.findViewById(R.id.viewAnimator_document_decorationapplication_client_fragment_list);
        mClientDocumentDetailRecyclerView =  view.findViewById(R.id.document_details_rv_decorationapplication_client_fragment_list);
        mDocumentEmptyTv = view.findViewById(R.id.emptyTv_document_decorationapplication_client_fragment_list);
        mDocumentFailTv = view.findViewById(R.id.failTv_document_decorationapplication_client_fragment_list);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each getPageArg call parses the argument JSON again, so these three lines decode it
        // three times.
        String building = getPageArg().mFtPropertyBean.getBuilding();
        String floor = getPageArg().mFtPropertyBean.getFloor();
        String unit = getPageArg().mFtPropertyBean.getUnit();
        // The UI is built before the presenter exists. This works only because the listeners set
        // here read the presenter field when tapped, not when they are registered.
        uiAction();

        mDecorationDocumentMultiListPresenter = new DecorationDocumentMultiListPresenter(building, floor, unit);
        mDecorationDocumentMultiListPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before super tears the views down, so it is no longer linked
        // to views that are about to go away.
        mDecorationDocumentMultiListPresenter.detachView(false);
        super.onDestroyView();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onViewCreated, so the list is
        // refreshed each time the page comes back into view.
        mDecorationDocumentMultiListPresenter.reLoadFirstPage();
    }

    void uiAction() {
        // getView() is non-null here because onViewCreated runs after onCreateView has returned
        // the view.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
    }

    private void initArgs() {
    }

    private PageArg getPageArg() {
        return PageArg.getPageArg(getArguments());
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title is set only when this fragment is top level and a toolbar manager exists; when
        // nested inside another fragment, the parent's title is left alone.
        if (getToolBarManager() != null && getParentFragment() == null) {
            getToolBarManager().setTitle(getString(R.string.decorationapplication_client_19));
        }
        mLayoutInflater = LayoutInflater.from(getActivity());
        mClientDocumentDetailRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the list does not take part in nested scrolling itself, so an
        // enclosing scrolling container drives the scroll.
        mClientDocumentDetailRecyclerView.setNestedScrollingEnabled(false);
    }
    private void setOnInteractListener() {
        // Both the empty text and the failure text work as retry buttons that reload the first
        // page.
        mDocumentEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDecorationDocumentMultiListPresenter.reLoadFirstPage();
            }
        });
        mDocumentFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDecorationDocumentMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    @Override public void showDecorationDocumentListUi() {
        // A fresh adapter is created on each call; because it reads its count and items from the
        // presenter, attaching it shows the presenter's current data.
        mAdapter = new DocumentItemListAdapter();
        mClientDocumentDetailRecyclerView.setAdapter(mAdapter);
        mDocumentDetailViewAnimator.setDisplayedChild(0);
        SysRes.setVisibleOrGone(mDocumentDetailViewAnimator, true);
    }

    @Override
    public void showLoadingDecorationDocumentListUi(boolean isLoading, boolean isFirstPage, boolean isLastPage) {
        // When isLoading is false, the displayed child stays as it was and only the visibility is
        // forced on.
        if(isLoading) {
            mDocumentDetailViewAnimator.setDisplayedChild(1);
        }
        SysRes.setVisibleOrGone(mDocumentDetailViewAnimator, true);
    }

    @Override
    public void showEmptyDecorationDocumentListUi() {
        mDocumentDetailViewAnimator.setDisplayedChild(2);
        SysRes.setVisibleOrGone(mDocumentDetailViewAnimator, true);
    }

    @Override
    public void showFailDecorationDocumentListUi() {
        mDocumentDetailViewAnimator.setDisplayedChild(3);
        SysRes.setVisibleOrGone(mDocumentDetailViewAnimator, true);
    }

    @Override
    public void showSelectedDecorationDocumentUiAction(DecorationDocumentBean decorationDocumentBean) {
        // The chosen bean is wrapped and serialized to JSON, because the container opens the
        // detail page from a string argument.
        DecorationDocumentDetailFragment.PageArg pageArg = new DecorationDocumentDetailFragment.PageArg(decorationDocumentBean);
        getContainerView().showDecorationDocumentDetailPage(getActivity(), DecorationDocumentCreatorLIstFragment.this,
                pageArg.getJsonStr());
    }

    @Override public void SubmitDRManageApplication(DecorationApplicationBean decorationApplicationBean) {

    }


    static class DocumentItemVh extends RecyclerView.ViewHolder {

        TextView tvFileName;
        TextView tAddTime;
        TextView tvFileLink;
        TextView tvRemark;

        DocumentItemVh(View itemView) {
            super(itemView);
            tvFileName = (TextView) itemView.findViewById(R.id.tv_fileName_decorationapplication_client_item_list_document);
            tAddTime = (TextView) itemView.findViewById(R.id.tv_addTime_decorationapplication_client_item_list_document);
            tvFileLink = (TextView) itemView.findViewById(R.id.tv_fileLink_decorationapplication_client_item_list_document);
            tvRemark = (TextView) itemView.findViewById(R.id.tv_remark_decorationapplication_client_item_list_document);
        }

        static private DocumentItemVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new DocumentItemVh(layoutInflater.inflate(R.layout.decorationapplication_client_item_list_document,
                    parent, false));
        }

    }

    public class DocumentItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DocumentItemVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder returns a DocumentItemVh for every
            // viewType.
            final DocumentItemVh lHolder = (DocumentItemVh) holder;

            DecorationDocumentBean decorationDocumentBean8Position = mDecorationDocumentMultiListPresenter.getDecorationDocumentBean8Position(position);
            lHolder.tvFileName.setText(decorationDocumentBean8Position.getFileName());
            lHolder.tAddTime.setText(decorationDocumentBean8Position.getAddTime());
            lHolder.tvFileLink.setText(decorationDocumentBean8Position.getFileLink());
            lHolder.tvRemark.setText(decorationDocumentBean8Position.getRemark());


            lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than taken from the bound
                    // position, so it stays right if rows shift after binding. RecyclerView
                    // reports NO_POSITION (-1) for a row that has been removed.
                    mDecorationDocumentMultiListPresenter.selectDecorationDocument(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Mirrors the presenter's list size, so the adapter keeps no copy of the data.
            return mDecorationDocumentMultiListPresenter.getDecorationDocumentListSize();
        }

    }


    public static class Builder extends DecorationDocumentBaseFragmentBuilder<DecorationDocumentCreatorLIstFragment> implements Parcelable {
        /**
         * Serialized PageArg JSON that create() stores under ARG_JsonStr.
         */
        private String mJsonStr;

        public Builder(Context context, String jsonStr) {
            super(context);
            this.mJsonStr = jsonStr;
        }

        @Override
        public String getPageTag() {
            return DecorationDocumentCreatorLIstFragment.PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only mJsonStr is parcelled, and Builder(Parcel) reads that single string back in the
            // same order, so the two must change together.
            dest.writeString(this.mJsonStr);
        }

        protected Builder(Parcel in) {
            this.mJsonStr = in.readString();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public DecorationDocumentCreatorLIstFragment create() {
            DecorationDocumentCreatorLIstFragment fragment = new DecorationDocumentCreatorLIstFragment();
            Bundle arg = new Bundle();
            // getPageArg reads this key back later, so the string must be shaped like PageArg
            // JSON, for example the output of PageArg.getJsonStr().
            arg.putString(ARG_JsonStr, mJsonStr);
            fragment.setArguments(arg);
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

    }

    private static final String ARG_JsonStr = "ARG_JsonStr";
    public static class PageArg {
        private final FtPropertyBean mFtPropertyBean;

        public PageArg(FtPropertyBean ftPropertyBean) {
            this.mFtPropertyBean = ftPropertyBean;
        }

        public static PageArg getPageArg(Bundle arguments) {
            String jsonStr = arguments.getString(ARG_JsonStr);
            // Gson fills the private final field by reflection from the JSON key mFtPropertyBean
            // without calling the constructor. A missing key leaves the bean null, so the
            // getBuilding call in onViewCreated would throw; a null string makes fromJson return
            // null.
            PageArg pageArg = new Gson().fromJson(jsonStr, PageArg.class);
            return pageArg;
        }

        public String getJsonStr() {
            // Gson names the JSON key after the field, producing {"mFtPropertyBean":{...}}, which
            // is the shape getPageArg decodes.
            return new Gson().toJson(this);
        }

    }

}
