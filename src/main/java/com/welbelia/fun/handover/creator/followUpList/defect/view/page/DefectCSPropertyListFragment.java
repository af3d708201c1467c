/*
 * Shows a list of units split into commercial-building and shopping-mall lists, loaded through a
 * presenter, and sends the tapped unit on to a page chosen from the page arguments. onViewCreated
 * finds the views, gives each RecyclerView a layout manager, attaches the presenter, shows
 * animator child 1 and starts the request. The presenter then calls the success or fail callback,
 * which switches the animator to child 0 (the lists) or child 2. A tap calls selectCSGetBuilding.
 * That method reads mTargetModule from the JSON stored in the arguments, saves the unit in
 * FulModule and starts an app page by URI. Builder writes PageArg as a JSON string into the
 * arguments, and PageArg.getPageArg parses it back.
 */
package com.welbelia.fun.handover.creator.followUpList.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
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

import butterknife.ButterKnife;

import com.welbelia.fun.handover.other.model.OtherServerInterface;
import com.welbelia.fun.handover.other.model.bean.CSGetBuildingUnitFloorResultBean;
import com.welbelia.fun.handover.other.model.bean.CSPropertyBean;
import com.welbelia.fun.handover.other.presenter.CSGetBuildingUnitFloorPresenter;
import com.welbelia.fun.handover.other.view.inter.CSGetBuildingUnitFloorView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.DefectBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

import java.util.ArrayList;

public class DefectCSPropertyListFragment extends DefectBaseFragment implements CSGetBuildingUnitFloorView{
    /**
     * Returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = DefectCSPropertyListFragment.class.getSimpleName();
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    RecyclerView mCommercialBuildingRv;
    RecyclerView mShoppingMallRv;
    View mCommercialBuildingTab;
    View mShoppingMallTab;

    private LayoutInflater mLayoutInflater;

    private LinearLayoutManager mLinearLayoutManager;
    private LinearLayoutManager mShopMallLinearLayoutManager;

    public DefectCSPropertyListFragment() {
    }

    /**
     * Both lists start empty, so the adapters' getItemCount works before data arrives. On success
     * the fields are replaced with the presenter's lists, and the adapters read whichever list the
     * field holds at that moment.
     */
    ArrayList<CSPropertyBean> mCsCommercialBuildBeans = new ArrayList<>();
    ArrayList<CSPropertyBean> mCsShoppingMallBeans = new ArrayList<>();


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs in onAttach, before any view exists, so it must not touch views.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.defect_fragment_cs_property_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments().getString("ARG_DefectBean");

        // The presenter is attached and the views are set up before the request starts, so
        // mViewAnimator and the RecyclerViews are already found when a result callback uses them.
        initCSGetBuildingUnitFloorPresenter();
        uiAction();

        // Child 1 is shown while the request is pending. Success switches to child 0; empty or
        // failed results switch to child 2.
        mViewAnimator.setDisplayedChild(1);
        mCSGetBuildingUnitFloorPresenter.CSGetBuildingUnitFloor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attach in onViewCreated, once per view lifecycle.
        detachCSGetBuildingUnitFloorPresenter();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        // These ids come from the layout inflated in onCreateView.
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_defect_fragment_cs_property_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_defect_fragment_cs_property_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_defect_fragment_cs_property_list);
        mCommercialBuildingRv = (RecyclerView) view.findViewById(R.id.commercial_buildingRv_defect_fragment_cs_property_list);
        mShoppingMallRv = (RecyclerView) view.findViewById(R.id.shopping_mallRv_defect_fragment_cs_property_list);
        mCommercialBuildingTab = view.findViewById(R.id.commercial_buildingTab_defect_fragment_cs_property_list);
        mShoppingMallTab = view.findViewById(R.id.shopping_mallTab_defect_fragment_cs_property_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title is set only when this fragment is top level and a toolbar manager exists. When
        // nested inside another fragment, it leaves the host's title alone.
        if (getToolBarManager() != null
                && getParentFragment() == null) {
            getToolBarManager().setTitle(getString(R.string.select_premises));
        }

        // Each RecyclerView needs its own LayoutManager, because one LayoutManager can't be
        // attached to two RecyclerViews.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mShopMallLinearLayoutManager = new LinearLayoutManager(getActivity());

        mCommercialBuildingRv.setLayoutManager(mLinearLayoutManager);
        mShoppingMallRv.setLayoutManager(mShopMallLinearLayoutManager);
        // Used by both adapters' onCreateViewHolder. It is set here, before the success callback,
        // which is the only place adapters are created.
        mLayoutInflater = LayoutInflater.from(getActivity());

    }

    /**
     * Parses the JSON from the arguments again on every call. Nothing caches the result.
     */
    private PageArg getPageArg() {
        return PageArg.getPageArg(getArguments());
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {
    }

    /**
     * Presenter
     */
    private CSGetBuildingUnitFloorPresenter mCSGetBuildingUnitFloorPresenter;

    private void initCSGetBuildingUnitFloorPresenter() {
        mCSGetBuildingUnitFloorPresenter = new CSGetBuildingUnitFloorPresenter();
        mCSGetBuildingUnitFloorPresenter.attachView(this);
    }

    private void detachCSGetBuildingUnitFloorPresenter() {
        mCSGetBuildingUnitFloorPresenter.detachView(false);
    }


    @Override
    public void showCSGetBuildingUnitFloorSuccUi(OtherServerInterface.CSGetBuildingUnitFloorArg arg, CSGetBuildingUnitFloorResultBean resultBean) {
        // A null or empty total list shows child 2, the same child as a failure. The lists and
        // tabs keep their previous state.
        if (resultBean.getCsPropertyBeans() == null || resultBean.getCsPropertyBeans().size() == 0) {
            mViewAnimator.setDisplayedChild(2);
            return;
        }

        // The two sub-lists come from the presenter, not from resultBean. Either may be null,
        // which is checked below.
        mCsCommercialBuildBeans = mCSGetBuildingUnitFloorPresenter.getCommercialBuildingBeans();
        mCsShoppingMallBeans = mCSGetBuildingUnitFloorPresenter.getShoppingMallBeans();


        boolean hasCommercialBuilding = (mCsCommercialBuildBeans != null) && (mCsCommercialBuildBeans.size() > 0);
        if (hasCommercialBuilding) {
            // A new adapter is made when there is none or the RecyclerView has none. That happens
            // when the view was recreated but the adapter field survived. Otherwise the existing
            // adapter is simply refreshed.
            if ((mCsGetBuildingListAdapter == null)
                    || (mCommercialBuildingRv.getAdapter() == null)) {
                mCsGetBuildingListAdapter = new CSGetBuildingListAdapter();
                mCommercialBuildingRv.setAdapter(mCsGetBuildingListAdapter);
            } else {
                mCsGetBuildingListAdapter.notifyDataSetChanged();
            }
        }
        // Each tab shows only if its list has items. For example, 3 commercial units and 0 mall
        // units show only the commercial tab.
        SysRes.setVisibleOrGone(mCommercialBuildingTab, hasCommercialBuilding);

        boolean hasShoppingMall = (mCsShoppingMallBeans != null) && (mCsShoppingMallBeans.size() > 0);
        if (hasShoppingMall) {
            if ((mCsGetShopMallListAdapter == null)
                    || (mShoppingMallRv.getAdapter() == null)) {
                mCsGetShopMallListAdapter = new CSGetShopMallListAdapter();
                mShoppingMallRv.setAdapter(mCsGetShopMallListAdapter);
            } else {
                mCsGetShopMallListAdapter.notifyDataSetChanged();
            }
        }
        SysRes.setVisibleOrGone(mShoppingMallTab, hasShoppingMall);

        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showCSGetBuildingUnitFloorFailUi(OtherServerInterface.CSGetBuildingUnitFloorArg arg) {
        // A failure shares child 2 with the empty-result case.
        mViewAnimator.setDisplayedChild(2);
    }

    CSGetBuildingListAdapter mCsGetBuildingListAdapter;

    public class CSGetBuildingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DefectCSPropertyListFragment.CSGetBuildingVh.newHolder(mLayoutInflater,parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DefectCSPropertyListFragment.CSGetBuildingVh
                    vh = (DefectCSPropertyListFragment.CSGetBuildingVh) holder;
            // The bean at bind time supplies the row text, which is the unit.
            final CSPropertyBean propertyBean = mCsCommercialBuildBeans.get(position);
            vh.mNameTv.setText(propertyBean.getUnit());

            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    // Looks the bean up by the holder's current adapter position, not by the bound
                    // position. The shopping-mall adapter instead uses the bean captured at bind
                    // time.
                    selectCSGetBuilding(mCsCommercialBuildBeans.get(holder.getAdapterPosition()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCsCommercialBuildBeans.size();
        }
    }

    /**
     * Only three mTargetModule values start a page; any other value does nothing. Each branch
     * first stores the bean in FulModule and then starts the page. HandoverService builds a path
     * with no query. ReportRepair and LeaseProduct also add the Building, Floor and Unit query
     * parameters taken from the bean.
     */
    private void selectCSGetBuilding(CSPropertyBean propertyBean) {
        //HandoverService  malfunctionList
        if("HandoverService".equals(getPageArg().mTargetModule)) {
            FulModule.setCurrentCSPropertyBean(propertyBean);
            Uri uri = getContainerView().getAppPageStarterPresenter().getAppUriBuilder()
                    .appendPath("wheelockFollowUpList").appendPath("malfunctionList").build();

            getContainerView().getAppPageStarterPresenter().startAppPage(uri,"appLocal");
        }

        //ReportRepair
        if("ReportRepair".equals(getPageArg().mTargetModule)) {
            FulModule.setCurrentCSPropertyBean(propertyBean);
            Uri uri = getContainerView().getAppPageStarterPresenter().getAppUriBuilder()
                    .appendPath("ReportRepair").appendPath("ReportRepairCreator")
                    .appendQueryParameter("Building", propertyBean.getBuilding())
                    .appendQueryParameter("Floor", propertyBean.getFloor())
                    .appendQueryParameter("Unit", propertyBean.getUnit()).build();

            getContainerView().getAppPageStarterPresenter().startAppPage(uri,"appLocal");
        }

        //LeaseProduct
        if("LeaseProduct".equals(getPageArg().mTargetModule)) {
            FulModule.setCurrentCSPropertyBean(propertyBean);
            Uri uri = getContainerView().getAppPageStarterPresenter().getAppUriBuilder()
                    .appendPath("LeaseProduct").appendPath("LeaseHome")
                    .appendQueryParameter("Building", propertyBean.getBuilding())
                    .appendQueryParameter("Floor", propertyBean.getFloor())
                    .appendQueryParameter("Unit", propertyBean.getUnit()).build();

            getContainerView().getAppPageStarterPresenter().startAppPage(uri,"appLocal");
        }



    }

    /**
     * Row holder for commercial buildings. It uses the same layout and name view id as
     * CSGetShopMallVh.
     */
    static class CSGetBuildingVh extends RecyclerView.ViewHolder {
        TextView mNameTv;

        CSGetBuildingVh(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTv_defect_fragment_cs_property_list_item);
            ButterKnife.bind(this, itemView);
        }

        private static CSGetBuildingVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new CSGetBuildingVh(layoutInflater
                    .inflate(R.layout.defect_fragment_cs_property_list_item, parent, false));
        }
    }

    CSGetShopMallListAdapter mCsGetShopMallListAdapter;
    public class CSGetShopMallListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DefectCSPropertyListFragment.CSGetShopMallVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DefectCSPropertyListFragment.CSGetShopMallVh vh = (DefectCSPropertyListFragment.CSGetShopMallVh) holder;
            final CSPropertyBean lItem = mCsShoppingMallBeans.get(position);
            vh.mNameTv.setText(lItem.getUnit());
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    selectCSGetBuilding(lItem);
                }
            });

        }

        @Override
        public int getItemCount() {
            return mCsShoppingMallBeans.size();
        }
    }

    static class CSGetShopMallVh extends RecyclerView.ViewHolder {
        TextView mNameTv;

        CSGetShopMallVh(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTv_defect_fragment_cs_property_list_item);
            ButterKnife.bind(this, itemView);
        }

        private static CSGetShopMallVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new CSGetShopMallVh(layoutInflater
                    .inflate(R.layout.defect_fragment_cs_property_list_item, parent, false));
        }
    }

    /**
     * Holds only the JSON string, so it can be parcelled with a single writeString. create()
     * stores the string under the key that getPageArg reads.
     */
    public static class Builder extends RepairFragmentBuilder<DefectCSPropertyListFragment> implements Parcelable {
        private String mJsonStr;

        public Builder(Context context, PageArg arg) {
            super(context);
            // The PageArg is turned into JSON once, when the builder is made.
            mJsonStr = arg.getJsonStr();
        }

        @Override
        public DefectCSPropertyListFragment create() {
            DefectCSPropertyListFragment instance = new DefectCSPropertyListFragment();
            Bundle args = new Bundle();
            args.putString(PageArg.ARG_JsonStr, mJsonStr);
            instance.setArguments(args);

            return instance;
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
            dest.writeString(mJsonStr);
        }

        /**
         * Reads back the one string that writeToParcel wrote. The two must stay in step if fields
         * are added.
         */
        protected Builder(Parcel in) {
            mJsonStr = in.readString();
        }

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
     * Page arguments, carried as a JSON string in the fragment's arguments bundle.
     */
    public static class PageArg {
        /**
         * The key is shared by Builder.create and getPageArg.
         */
        private static final String ARG_JsonStr = "ARG_JsonStr";
        /**
         * Gson maps this field by its name. For example, new PageArg("ReportRepair").getJsonStr()
         * gives {"mTargetModule":"ReportRepair"}, and a null value is left out of the JSON.
         */
        private final String mTargetModule;

        public PageArg(String property) {
            mTargetModule = property;
        }

        public static PageArg getPageArg(Bundle arguments) {
            Gson sGson = new Gson();
            String jsonStr = arguments.getString(ARG_JsonStr);
            PageArg arg = sGson.fromJson(jsonStr, PageArg.class);
            return arg;
        }

        public String getJsonStr() {
            Gson sGson = new Gson();
            return sGson.toJson(this);
        }
    }
}
