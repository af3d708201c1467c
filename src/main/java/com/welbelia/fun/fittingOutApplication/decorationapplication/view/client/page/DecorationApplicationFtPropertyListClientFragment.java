/*
 * Shows the units a client can pick for a decoration application, split into a commercial-building
 * list and a shopping-mall list that both come from one presenter request. onViewCreated attaches
 * a CSGetBuildingUnitFloorPresenter, sets up the views, switches the ViewAnimator to child 1 and
 * starts the request; the presenter then calls back showCSGetBuildingUnitFloorSuccUi or
 * showCSGetBuildingUnitFloorFailUi. On success both lists are taken from the presenter into fields
 * that the two adapters read each time they bind. Tapping a row stores its bean in
 * DecorationApplicationModule and, depending on its ReportProjectStatus, opens the next page or
 * shows a dialog.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.DecorationApplicationModule;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseClientFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseFragmentClientBuilder;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.CSGetBuildingUnitFloorResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.FtPropertyBean;
import com.welbelia.fun.fittingOutApplication.other.presenter.CSGetBuildingUnitFloorPresenter;
import com.welbelia.fun.fittingOutApplication.other.view.inter.CSGetBuildingUnitFloorView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.zhy.changeskin.utils.L;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 裝修申請選擇單位列表頁面
 */
public class DecorationApplicationFtPropertyListClientFragment extends DecorationApplicationBaseClientFragment implements
        CSGetBuildingUnitFloorView {
    /**
     * Each RecyclerView gets its own manager in initViews, because one LayoutManager cannot be
     * attached to two RecyclerViews.
     */
    private LinearLayoutManager                 mLinearLayoutManager;
    private LinearLayoutManager                 mShopMallLinearLayoutManager;
    private LayoutInflater                      mLayoutInflater;
    private CSGetBuildingUnitFloorPresenter     mCSGetBuildingUnitFloorPresenter;
    /**
     * These fields are replaced by reference on each successful response, and the adapters read
     * them on every call, so they show whichever list the last success stored.
     */
    ArrayList<FtPropertyBean>                   mCsCommercialBuildBeans       = new ArrayList<>();
    ArrayList<FtPropertyBean>                   mCsShoppingMallBeans          = new ArrayList<>();
    /**
     * Both adapters are created the first time their list arrives non-empty, and are refreshed
     * with notifyDataSetChanged after that.
     */
    CSGetBuildingListAdapter                    mCsGetBuildingListAdapter;
    CSGetShopMallListAdapter                    mCsGetShopMallListAdapter;

    /**
     * Returned by Builder.getPageTag as the tag for this page.
     */
    public static final String PAGE_TAG = DecorationApplicationFtPropertyListClientFragment.class.getSimpleName();
    @BindView(R.id.viewAnimator_decorationapplication_client_fragment_cs_property_list)
    ViewAnimator mViewAnimator;
    @BindView(R.id.failTv_decorationapplication_client_fragment_cs_property_list)
    TextView     mFailTv;
    @BindView(R.id.emptyTv_decorationapplication_client_fragment_cs_property_list)
    TextView     mEmptyTv;
    @BindView(R.id.commercial_buildingRv_decorationapplication_client_fragment_cs_property_list)
    RecyclerView mCommercialBuildingRv;
    @BindView(R.id.shopping_mallRv_decorationapplication_client_fragment_cs_property_list)
    RecyclerView mShoppingMallRv;
    @BindView(R.id.commercial_buildingTab_decorationapplication_client_fragment_cs_property_list)
    View mCommercialBuildingTab;
    @BindView(R.id.shopping_mallTab_decorationapplication_client_fragment_cs_property_list)
    View mShoppingMallTab;

    /**
     * <pre>
     *      1. 使用 public static OOO Builder 來幫同仁產生 OOO Fragment 與其所需的參數(不用再看 bundle 裡放的是什麼 VO) (使用 Builder 一定要 implements Parcelable)
     *      2. 使用 PageArg 來取得 Fragment 所需的參數，並呼叫 public static PageArg getPageArg(Bundle)
     *      3. 使用者只要 show OOO Fragment 的時候，使用【單一】參數攜帶資料即可
     * </pre>
     */
    public static class Builder extends DecorationApplicationBaseFragmentClientBuilder<DecorationApplicationFtPropertyListClientFragment>
            implements Parcelable {
        /**
         * The page arguments, already turned into JSON by PageArg.getJsonStr; this is the only
         * state the builder holds and parcels.
         */
        private String mJsonStr;

        public Builder(Context context, PageArg pageArg) {
            super(context);
            mJsonStr = pageArg.getJsonStr();
        }

        @Override
        public DecorationApplicationFtPropertyListClientFragment create() {
            DecorationApplicationFtPropertyListClientFragment fragment = new DecorationApplicationFtPropertyListClientFragment();
            Bundle bundle = new Bundle();
            bundle.putString(PageArg.ARG_JsonStr, mJsonStr);
            fragment.setArguments(bundle);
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
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(mJsonStr);
        }

        /**
         * Rebuilds a builder from a Parcel written by writeToParcel, reading only the JSON string.
         */
        protected Builder(Parcel in) {
            mJsonStr = in.readString();
        }

        /**
         * Parcelable requires this creator so a Builder can be rebuilt from a Parcel.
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
    }

    /**
     * Arguments go through Gson both ways: getJsonStr serializes this instance and getPageArg
     * parses it back out of the Bundle, so a field added here travels with the page without a new
     * Bundle key.
     */
    public static class PageArg {

        private static final String ARG_JsonStr = "ARG_JsonStr";

        /**
         * A new Gson is made on each call, and the result is a fresh instance, not the object that
         * was serialized.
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.decorationapplication_client_fragment_cs_property_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /** Fragment 頁面所要的參數 ARG_DecorationApplicationId    */
        getArguments().getString("ARG_DecorationApplicationId");
        initCSGetBuildingUnitFloorPresenter();

        uiAction();
        // Child 1 stays on screen until a presenter callback switches to child 0 on success or to
        // child 2 on failure.
        mViewAnimator.setDisplayedChild(1);
        mCSGetBuildingUnitFloorPresenter.CSGetBuildingUnitFloor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detachCSGetBuildingUnitFloorPresenter();
    }

    /**
     * <pre>
     *     以下為呼叫流程，不可互相呼叫，只能 dataAction() -> uiAction()
     *     dataAction()
     *          抓 bundle 裡面的資料
     *     uiAction()
     *          找 view
     *          客製化 view
     *          設定聯動
     * </pre>
     */
    void dataAction() {
        initArgs();
    }

    /**
     * getView() returns null until onCreateView has returned, so this must only run from
     * onViewCreated on.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        mViewAnimator = rootView.findViewById(R.id.viewAnimator_decorationapplication_client_fragment_cs_property_list);
        mFailTv = rootView.findViewById(R.id.failTv_decorationapplication_client_fragment_cs_property_list);
        mEmptyTv = rootView.findViewById(R.id.emptyTv_decorationapplication_client_fragment_cs_property_list);
        mCommercialBuildingRv = rootView.findViewById(R.id.commercial_buildingRv_decorationapplication_client_fragment_cs_property_list);
        mShoppingMallRv = rootView.findViewById(R.id.shopping_mallRv_decorationapplication_client_fragment_cs_property_list);
        mCommercialBuildingTab = rootView.findViewById(R.id.commercial_buildingTab_decorationapplication_client_fragment_cs_property_list);
        mShoppingMallTab = rootView.findViewById(R.id.shopping_mallTab_decorationapplication_client_fragment_cs_property_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title is set only when a toolbar manager exists and this fragment is not nested
        // inside another fragment.
        if (getToolBarManager() != null && getParentFragment() == null) {
            // 這邊開始就是 Activity 的頁面
            getToolBarManager().setTitle(getString(R.string.decorationapplication_client_select_premises));
        }
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mShopMallLinearLayoutManager = new LinearLayoutManager(getActivity());
        mCommercialBuildingRv.setLayoutManager(mLinearLayoutManager);
        mShoppingMallRv.setLayoutManager(mShopMallLinearLayoutManager);
        // Both view holder factories inflate rows with this inflater, so it must be set before any
        // adapter creates a holder.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void initArgs() {
    }

    private PageArg getPageArg() {
        // Parses the JSON that Builder.create stored under PageArg.ARG_JsonStr.
        return PageArg.getPageArg(getArguments());
    }

    private void initCSGetBuildingUnitFloorPresenter() {
        mCSGetBuildingUnitFloorPresenter = new CSGetBuildingUnitFloorPresenter();
        // Registers this fragment as the CSGetBuildingUnitFloorView that receives the success and
        // failure callbacks.
        mCSGetBuildingUnitFloorPresenter.attachView(this);
    }

    private void detachCSGetBuildingUnitFloorPresenter() {
        mCSGetBuildingUnitFloorPresenter.detachView(false);
    }

    private void setOnInteractListener() {}

    @Override
    public void showCSGetBuildingUnitFloorSuccUi(OtherServerInterface.CSGetBuildingUnitFloorArg arg,
                                                 CSGetBuildingUnitFloorResultBean bean) {
        mCsCommercialBuildBeans = mCSGetBuildingUnitFloorPresenter.getCommercialBuildingBeans();
        mCsShoppingMallBeans = mCSGetBuildingUnitFloorPresenter.getShoppingMallBeans();

        boolean haveCommercialBuildData = (mCsCommercialBuildBeans != null && mCsCommercialBuildBeans.size() > 0);
        if (haveCommercialBuildData) {
            // Both checks are needed because the adapter field outlives a recreated view, and a
            // new RecyclerView has no adapter, so it gets a fresh one.
            if (mCsGetBuildingListAdapter != null && mCommercialBuildingRv.getAdapter() != null) {
                mCsGetBuildingListAdapter.notifyDataSetChanged();
            } else {
                mCsGetBuildingListAdapter = new CSGetBuildingListAdapter();
                mCommercialBuildingRv.setAdapter(mCsGetBuildingListAdapter);
            }
        }
        SysRes.setVisibleOrGone(mCommercialBuildingTab, haveCommercialBuildData);

        boolean haveShoppingMallData = (mCsShoppingMallBeans != null && mCsShoppingMallBeans.size() > 0);
        if (haveShoppingMallData) {
            if (mCsGetShopMallListAdapter != null && mShoppingMallRv.getAdapter() != null) {
                mCsGetShopMallListAdapter.notifyDataSetChanged();
            } else {
                mCsGetShopMallListAdapter = new CSGetShopMallListAdapter();
                mShoppingMallRv.setAdapter(mCsGetShopMallListAdapter);
            }
        }
        SysRes.setVisibleOrGone(mShoppingMallTab, haveShoppingMallData);

        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showCSGetBuildingUnitFloorFailUi(OtherServerInterface.CSGetBuildingUnitFloorArg arg) {
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * The bean is stored in DecorationApplicationModule before the status check, so it becomes the
     * current one even when a dialog is shown instead. Status 1, and any status other than 1 or 2,
     * each show a different dialog string; only status 2 opens the next page, passing the bean in
     * DecorationApplicationMultiListClientFragment.PageArg.
     */
    private void showDecorationApplicationListPage(FtPropertyBean bean) {
        DecorationApplicationModule.setCurrentFtPropertyBean(bean);

        switch (bean.getReportProjectStatus()) {
            case 1: // 未開放
                showDialog(getString(R.string.decorationapplication_client_17));
                break;
            case 2: // 已開放
                // The result callback is empty, and an error is only printed as a stack trace.
                getContainerView().showDecorationApplicationListPage(getActivity(),
                        DecorationApplicationFtPropertyListClientFragment.this,
                        new DecorationApplicationMultiListClientFragment.PageArg(bean)
                ).subscribe(new Action1<Result<DecorationApplicationFtPropertyListClientFragment>>() {
                    @Override
                    public void call(Result<DecorationApplicationFtPropertyListClientFragment> result) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
                break;

            // Any status other than 1 or 2, for example 3, is logged here before the dialog is
            // shown.
            default:
                L.e("註：此處為執行到單位的ReportProjectStatus == 3");
                L.e("ReportProjectStatus：long 修繕狀態：1.未開放 2.已開放");
                L.e("ReportProjectStatus == 3原來為跟進清單模塊關閉的意思，此處未定義，暫時寫成「裝修申請」功能已關閉");
                L.e("有問題找阿強和阿華商量");
                showDialog(getString(R.string.decorationapplication_client_18));
                return;
        }

    }

    /**
     * Lists mCsCommercialBuildBeans by unit name, reading the field on every call.
     */
    public class CSGetBuildingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = CSGetBuildingVh.newHolder(
                    mLayoutInflater,
                    parent
            );
            return holder;

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            CSGetBuildingVh vh = (CSGetBuildingVh) holder;

            // The displayed text uses the bound position, while the click handler looks up its
            // bean again when the click happens.
            final FtPropertyBean bean = mCsCommercialBuildBeans.get(position);
            vh.mNameTv.setText(bean.getUnit());

            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    // Uses the holder's current adapter position instead of the bound one, so a
                    // click maps to the row the holder shows at that moment.
                    FtPropertyBean bean = mCsCommercialBuildBeans.get(holder.getAdapterPosition());
                    showDecorationApplicationListPage(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCsCommercialBuildBeans.size();
        }
    }


    /**
     * mNameTv is first found by id and then bound again by ButterKnife to the same id.
     */
    static class CSGetBuildingVh extends RecyclerView.ViewHolder {

        @BindView(R.id.nameTv_decorationapplication_client_fragment_cs_property_list_item)
        TextView mNameTv;

        CSGetBuildingVh(View itemView) {
            super(itemView);

            mNameTv = itemView.findViewById(R.id.nameTv_decorationapplication_client_fragment_cs_property_list_item);

            ButterKnife.bind(this, itemView);
        }

        /**
         * Inflates with attachToRoot set to false because the RecyclerView adds the row to the
         * parent itself.
         */
        private static CSGetBuildingVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            final View rootView = inflater.inflate(
                    R.layout.decorationapplication_client_fragment_cs_property_list_item,
                    parent,
                    false
            );
            return new CSGetBuildingVh(rootView);
        }
    }

    /**
     * Works the same way as CSGetBuildingListAdapter, but over mCsShoppingMallBeans.
     */
    public class CSGetShopMallListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = CSGetShopMallVh.newHolder(
                    mLayoutInflater,
                    parent
            );
            return holder;

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            CSGetShopMallVh vh = (CSGetShopMallVh) holder;

            final FtPropertyBean bean = mCsShoppingMallBeans.get(position);
            vh.mNameTv.setText(bean.getUnit());

            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    // Looks up the bean by the current adapter position at click time, the same as
                    // the commercial-building list.
                    FtPropertyBean bean = mCsShoppingMallBeans.get(holder.getAdapterPosition());
                    showDecorationApplicationListPage(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCsShoppingMallBeans.size();
        }
    }

    /**
     * Uses the same row layout and name id as CSGetBuildingVh.
     */
    static class CSGetShopMallVh extends RecyclerView.ViewHolder {

        @BindView(R.id.nameTv_decorationapplication_client_fragment_cs_property_list_item)
        TextView mNameTv;

        CSGetShopMallVh(View itemView) {
            super(itemView);

            mNameTv = itemView.findViewById(R.id.nameTv_decorationapplication_client_fragment_cs_property_list_item);

            ButterKnife.bind(this, itemView);
        }

        private static CSGetShopMallVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            final View rootView = inflater.inflate(
                    R.layout.decorationapplication_client_fragment_cs_property_list_item,
                    parent,
                    false
            );
            return new CSGetShopMallVh(rootView);
        }
    }
}
