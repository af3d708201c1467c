/*
 * Lists the announcement classes passed in through its arguments and, on a tap, opens the QR code
 * page for the chosen class alone. Builder.create stores the list as a serializable argument, and
 * onViewCreated reads it back before building the views. The adapter serves rows straight from
 * that list and shows each class's name. The presenter's callbacks only switch the ViewAnimator
 * between the list, loading and empty panels; the rows never come from the list those callbacks
 * receive.
 */
package com.welbelia.fun.oldAnnounce.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.AnnounceModule.presenter.AnnounceClassListPresenter;
import com.welbelia.AnnounceModule.view.inter.AnnounceClassListView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.oldAnnounce.R;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceFragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class AnnounceQrSelectListFragment extends AnnounceBaseFragment<AnnounceClassListView, AnnounceClassListPresenter> implements AnnounceClassListView<UserInterface> {
    public static final String PAGE_TAG = AnnounceQrSelectListFragment.class.getSimpleName();
    /**
     * Key under which Builder.create stores the class list and onViewCreated reads it back.
     */
    private static final String ARG_AnnounceClassListBeanList = "ARG_AnnounceClassListBeanList";

    private CommitteeListAdapter mCommitteeListAdapter;
    /**
     * The adapter indexes this list and takes its size, so it must be set before the RecyclerView
     * asks for items.
     */
    private ArrayList<AnnounceClassListBean> announceClassListBean;
    @Override
    public AnnounceClassListPresenter createPresenter() {
        return new AnnounceClassListPresenter();
    }

    /* ————————————————————————————————generated————————————————————————————————*/
    private RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;


    /* ————————————————————————————————cycle————————————————————————————————*/

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Created in findView and used by CommitteeVh.newHolder to inflate each row.
     */
    private LayoutInflater mLayoutInflater;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void dataAction() {
        initArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater. inflate(R.layout.announce_fragment_qrcodelist_select, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be read before uiAction, because findView installs the adapter and its getItemCount
        // calls size() on this list.
        announceClassListBean = (ArrayList<AnnounceClassListBean>) getArguments().getSerializable(ARG_AnnounceClassListBeanList);
        uiAction();

    }

    /* ————————————————————————————————action————————————————————————————————*/

    void uiAction() {
        initUI();
    }

    /* ————————————————————————————————init————————————————————————————————*/
    private void initUI() {
        findView(getView());
        initViews();
        setOnInteractListener();
    }

    private void findView(View rootView) {
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.mViewAnimator_announce_fragment_class_list);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_announce_fragment_qrcodelist_select);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mLayoutInflater = LayoutInflater.from(getActivity());

        // A recreated view's RecyclerView has no adapter, so a new one is made and attached;
        // otherwise the existing adapter is only notified.
        if (mCommitteeListAdapter == null || mRecyclerView.getAdapter() == null) {
            mCommitteeListAdapter = new CommitteeListAdapter();
            mRecyclerView.setAdapter(mCommitteeListAdapter);
        } else {
            mCommitteeListAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        if (getToolBarManager() != null) {
            getToolBarManager().init().setTitle(R.string.Incorporated_Owners);
        }
    }

    private void setOnInteractListener() {
    }

    /* ————————————————————————————————mvp————————————————————————————————*/
    @Override
    public void showPageLoadingUi() {
        // Child 1 is the loading panel; child 0 shows the list and child 2 serves both empty and
        // failed loads.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showAnnounceClassListUi(ArrayList<AnnounceClassListBean> announceClassListBeans) {
        // Only reveals the list panel; the rows still come from the argument list, not from the
        // list passed in here.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showEmptyAnnounceClassListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailAnnounceClassListUi() {
        mViewAnimator.setDisplayedChild(2);
    }


    public class CommitteeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                return CommitteeVh.newHolder(mLayoutInflater, parent);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CommitteeVh vh = (CommitteeVh) holder;
            // Reads the holder's adapter position rather than the position parameter; the item is
            // final so the click listener keeps the bean bound to this row.
            final AnnounceClassListBean item = announceClassListBean.get(vh.getAdapterPosition());
            vh.mTitleTv.setText(item.getName());
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The QR page receives a new one-element list holding just the tapped class,
                    // not the whole list.
                    ArrayList<AnnounceClassListBean> tmplist = new ArrayList<AnnounceClassListBean>();
                    tmplist.add(item);
                    getContainerView().showAnnounceQrCodePage(getActivity(), tmplist);
                }
            });
        }

        @Override
        public int getItemCount() {
                return announceClassListBean.size();
        }
    }

    static class CommitteeVh extends RecyclerView.ViewHolder {
        ImageView mIv;
        TextView mTitleTv;

        CommitteeVh(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.iconIv_committee_item_list);
            mTitleTv = (TextView) itemView.findViewById(R.id.titleTv_committee_item_list);
        }

        private static CommitteeVh newHolder(LayoutInflater mLayoutInflater, ViewGroup mViewGroup) {
            // Inflates without attaching to the parent, because RecyclerView adds the row itself.
            return new CommitteeVh(mLayoutInflater.inflate(R.layout.committee_item_list, mViewGroup, false));
        }

    }

    /* ——————————————————————————————builder————————————————————————————————*/

    public static class Builder extends AnnounceFragmentBuilder<AnnounceQrSelectListFragment> {
        ArrayList<AnnounceClassListBean> announceClassListBeen;

        /**
         * Keeps a reference to the caller's list, which create puts into the arguments.
         */
        public Builder(Context applicationContext, ArrayList<AnnounceClassListBean> AnnounceClassListBeanList) {
            super(applicationContext);
            this.announceClassListBeen = AnnounceClassListBeanList;
        }

        @Override
        public AnnounceQrSelectListFragment create() {
            final AnnounceQrSelectListFragment fragment = new AnnounceQrSelectListFragment();
            Bundle args = new Bundle();
            // The list stored here is what onViewCreated casts back to
            // ArrayList<AnnounceClassListBean>.
            args.putSerializable(ARG_AnnounceClassListBeanList, announceClassListBeen);

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    private void initArgs() {
    }

}
