/*
 * Shows a decoration application's detail as three switchable tabs, each backed by its own page
 * builder that is placed into one shared container. Builder packs a JSON string into the
 * fragment's arguments, and PageArg turns that string back into the staff role and order id that
 * every tab page receives. Once the view exists, onViewCreated runs uiAction, which fills parallel
 * lists of page builders and tab buttons, marks tab 0 selected and asks builder 0 to add its page.
 * Only after that does it wire each button to its index, because the listener loop walks mButtons.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base.DecorationApplicationBaseFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base.DecorationApplicationBaseFragmentBuilder;
import com.welbelia.utils.fragment.FragmentBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

import java.util.ArrayList;

public class DecorationApplicationDetailTabFragment extends DecorationApplicationBaseFragment {


    public static final String PAGE_TAG = DecorationApplicationDetailTabFragment.class.getSimpleName();

    /**
     * Keeps only the JSON string. create() stores it in a new fragment's arguments under
     * PageArg.ARG_JsonStr, the same key getPageArg reads back, so both sides must use that key.
     */
    public static class Builder extends DecorationApplicationBaseFragmentBuilder<DecorationApplicationDetailTabFragment>
        implements Parcelable {

        private String mJsonStr;

        public Builder(Context context, String jsonStr) {
            super(context);
            mJsonStr = jsonStr;
        }


        @Override
        public DecorationApplicationDetailTabFragment create() {
            DecorationApplicationDetailTabFragment pageFragment = new DecorationApplicationDetailTabFragment();
            Bundle bundle = new Bundle();
            bundle.putString(PageArg.ARG_JsonStr, mJsonStr);
            pageFragment.setArguments(bundle);
            return pageFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes only mJsonStr, so the Parcel constructor below must read exactly one string. The
         * Context given to the public constructor is not written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mJsonStr);
        }

        protected Builder(Parcel in) {
            this.mJsonStr = in.readString();
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
     * Gson writes both fields into the JSON and fills them back on parse, so the field names are
     * the JSON keys shared by getJsonStr and getPageArg.
     */
    public static class PageArg {

        private static final String ARG_JsonStr = "ARG_JsonStr";
        private final String mAppStaffRole;
        private final String mDRManageOrdersId;


        public PageArg(String appStaffRole, String mDRManageOrdersId) {
            this.mAppStaffRole = appStaffRole;
            this.mDRManageOrdersId = mDRManageOrdersId;
        }


        /**
         * Parses the string stored by Builder.create(). If the key is missing, getString yields
         * null and Gson returns null for null input, so callers would get null.
         */
        public static PageArg getPageArg(Bundle bundle) {
            String jsonStr = bundle.getString(PageArg.ARG_JsonStr);
            return new Gson().fromJson(jsonStr, PageArg.class);
        }

        public String getJsonStr() {
            return new Gson().toJson(this);
        }
    }

    /**
     * Runs before any view exists. It ends in initArgs, which does nothing here, so arguments are
     * actually read later through getPageArg.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //action
        dataAction();
    }


    /**
     * Bound in onCreateView and null until then, so the tab setup in uiAction cannot run earlier.
     */
    Button mFragmentTab1;
    Button mFragmentTab2;
    Button mAddInfoFragmentTab3;
    FrameLayout mSubFragmentContainerFl;
    LinearLayout mFragmentTabs;

    //fragments-started---------------------------------------------------
    private ArrayList<FragmentBuilder> mFragments;
    /**
     * Parallel to mFragments: the button at index i selects the page builder at the same index, so
     * both lists must be appended in matching order.
     */
    private ArrayList<Button> mButtons;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.decorationapplication_fragment_detail_tab, container, false);
        mSubFragmentContainerFl = view.findViewById(R.id.SubFragmentContainerFl_decorationapplication_fragment_detail_tab);
        mFragmentTabs = view.findViewById(R.id.fragmentTabs_decorationapplication_fragment_detail_tab);
        mFragmentTab1 = view.findViewById(R.id.fragmentTab1_decorationapplication_fragment_detail_tab);
        mFragmentTab2 = view.findViewById(R.id.fragmentTab2_decorationapplication_fragment_detail_tab);
        mAddInfoFragmentTab3 = view.findViewById(R.id.addInfo_fragmentTab3_decorationapplication_fragment_detail_tab);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // uiAction uses getView(), which returns this view only after onCreateView has returned,
        // so the UI setup lives here.
        super.onViewCreated(view, savedInstanceState);

        //UI init
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //action
    void dataAction() {
        //获取传递过来的参数
        initArgs();
    }

    void uiAction() {
        //find views
        findViews(getView());

        //init UI
        initUI();
    }

    private void initUI() {
        initViews();
        //交互事件
        setOnInteractListener();

    }

    private void initViews() {

        // The toolbar manager can be null, so the title is set only when one exists.
        if (getToolBarManager() != null) {
            getToolBarManager().setTitle(getString(R.string.decorationapplication_str));
        }
        //初始化选项卡
        mFragments = new ArrayList<>();
        // Each of the three builders gets a fresh PageArg with the same role and order id.
        // getPageArg() re-parses the arguments JSON on every call, six times in this method.
        mButtons = new ArrayList<>();
        // 基本信息 1
        DecorationApplicationDetail1ApplicationDetailFragment.Builder applicationDetailBuilder =
                new DecorationApplicationDetail1ApplicationDetailFragment.Builder(getActivity(),
                        new DecorationApplicationDetail1ApplicationDetailFragment.PageArg(
                              getPageArg().mAppStaffRole,getPageArg().mDRManageOrdersId).getJsonStr());

        // 审核信息 2
        DecorationApplicationDetail2ReviewInfoFragment.Builder reviewInfoBuilder =
                new DecorationApplicationDetail2ReviewInfoFragment.Builder(getActivity(),
                        new DecorationApplicationDetail2ReviewInfoFragment.PageArg(
                                getPageArg().mAppStaffRole,getPageArg().mDRManageOrdersId).getJsonStr());

        // 补充信息 3
        DecorationApplicationDetail3SupplementaryInfoFragment.Builder supplementaryInfoBuilder =
                new DecorationApplicationDetail3SupplementaryInfoFragment.Builder(getActivity(),
                        new DecorationApplicationDetail3SupplementaryInfoFragment.PageArg(
                                getPageArg().mAppStaffRole,getPageArg().mDRManageOrdersId).getJsonStr());



        // The order of these adds fixes the tab indexes: 0 is applicationDetailBuilder with
        // mFragmentTab1, 1 is reviewInfoBuilder with mFragmentTab2, and 2 is
        // supplementaryInfoBuilder with mAddInfoFragmentTab3.
        mFragments.add(applicationDetailBuilder);
        mButtons.add(mFragmentTab1);
        mFragments.add(reviewInfoBuilder);
        mButtons.add(mFragmentTab2);
        mFragments.add(supplementaryInfoBuilder);
        mButtons.add(mAddInfoFragmentTab3);

        // 设置默认选中状态 tab0
        setTabSelectStatus(0);

        //多个选项卡就显示,单个就不显示
        SysRes.setVisibleOrGone(mFragmentTabs, mFragments.size() > 1);

        //默认显示 0
        showPageFragment8index(0);
    }

    //设置事件
    private void setOnInteractListener() {
        // Each listener captures its own index in a final copy, so a click on button 2 shows
        // builder 2 and then selects only button 2.
        for (int i = 0; i < mButtons.size(); i++) {
            final int finalLI = i;
            mButtons.get(i).setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    showPageFragment8index(finalLI);
                    setTabSelectStatus(finalLI);
                }
            });
        }
    }


    /**
     * Valid indexes run from 0 to mFragments.size()-1, which is 0 to 2 here. Any other value makes
     * ArrayList.get throw, and a call before initViews throws because mFragments is still null.
     */
    public void showPageFragment8index(int index) {
        mFragments.get(index).add2View(mSubFragmentContainerFl, getChildFragmentManager());
    }

    //设置指定item的选中状态
    private void setTabSelectStatus(int selectIndex) {
        // For selectIndex 1, buttons 0 and 2 get false and button 1 gets true. An out-of-range
        // index leaves every button unselected.
        for (int j = 0; j < mButtons.size(); j++) {
            mButtons.get(j).setSelected(selectIndex == j);
        }
    }

    //获取传递过来的参数
    private void initArgs() {

    }
    //fragments--------------------------------------------------------------


    private PageArg getPageArg() {
        // Parses getArguments() anew on each call; no parsed copy is kept.
        return PageArg.getPageArg(getArguments());
    }




    //find views
    private void findViews(View view) {
    }

}
