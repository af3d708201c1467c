/*
 * Shows decoration application lists in three tabs, each one the same list page built with a
 * different number, 1, 2 or 3, together with the string held in mAppStaffRole. onViewCreated
 * copies the string stored under the arguments key into mAppStaffRole before uiAction runs, and
 * initViews hands it to each list page builder. Tab changes go through switchPage, which updates
 * button selection before asking the matching builder to add its page to the shared container. The
 * builder and button lists are parallel by index.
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

public class DecorationApplicationListPageTabFragment extends DecorationApplicationBaseFragment {


    public static final String PAGE_TAG = DecorationApplicationListPageTabFragment.class.getSimpleName();

    /**
     * Keeps only the JSON string. create() stores it under PageArg.ARG_JsonStr, the same key
     * onViewCreated reads.
     */
    public static class Builder extends DecorationApplicationBaseFragmentBuilder<DecorationApplicationListPageTabFragment>
        implements Parcelable {

        private String mJsonStr;

        public Builder(Context context, String jsonStr) {
            super(context);
            mJsonStr = jsonStr;
        }


        @Override
        public DecorationApplicationListPageTabFragment create() {
            DecorationApplicationListPageTabFragment pageFragment = new DecorationApplicationListPageTabFragment();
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
         * Writes only mJsonStr, so the Parcel constructor must read exactly one string; the
         * Context is not written.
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
     * Supplies the arguments key shared by Builder.create and onViewCreated, plus Gson conversion
     * helpers.
     */
    public static class PageArg {

        private static final String ARG_JsonStr = "ARG_JsonStr";

        public static PageArg getPageArg(Bundle bundle) {
            String jsonStr = bundle.getString(PageArg.ARG_JsonStr);
            return new Gson().fromJson(jsonStr, PageArg.class);
        }

        public String getJsonStr() {
            return new Gson().toJson(this);
        }
    }

    /**
     * Runs before the view exists; its chain ends in initArgs, which does nothing here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //action
        dataAction();
    }



    //fragments-started---------------------------------------------------
    String mAppStaffRole;
    /**
     * Parallel lists: the button at index i switches to the builder at the same index, so both
     * must be appended in matching order.
     */
    private ArrayList<FragmentBuilder> mFragments;
    private ArrayList<Button> mButtons;
    Button mFragmentTab1;
    Button mFragmentTab2;
    Button mRejectFragmentTab3;
    FrameLayout mSubFragmentContainerFl;
    LinearLayout mFragmentTabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.decorationapplication_fragment_decoration_application_pagetab, container, false);
        mSubFragmentContainerFl = view.findViewById(R.id.SubFragmentContainerFl_decorationapplication_fragment_decoration_application_pagetab);
        mFragmentTabs = view.findViewById(R.id.fragmentTabs_decorationapplication_fragment_decoration_application_pagetab);
        mFragmentTab1 = view.findViewById(R.id.fragmentTab1_decorationapplication_fragment_decoration_application_pagetab);
        mFragmentTab2 = view.findViewById(R.id.fragmentTab2_decorationapplication_fragment_decoration_application_pagetab);
        mRejectFragmentTab3 = view.findViewById(R.id.rejected_fragmentTab3_decorationapplication_fragment_decoration_application_pagetab);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The arguments string must be in mAppStaffRole before uiAction, because initViews passes
        // it into all three list page args.
        super.onViewCreated(view, savedInstanceState);

        //获取传递过来的参数
        mAppStaffRole = getArguments().getString(PageArg.ARG_JsonStr);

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
        mButtons = new ArrayList<>();
        // All three tabs use the same list fragment. Only the number passed with mAppStaffRole
        // differs: 1 for the first tab, 2 for the second, and 3 for the tab bound to
        // mRejectFragmentTab3.
        DecorationApplicationMultiListFragment.Builder firstBuilder =
                new DecorationApplicationMultiListFragment.Builder(getActivity(),
                        new DecorationApplicationMultiListFragment.PageArg(mAppStaffRole,1).getJsonStr());

        DecorationApplicationMultiListFragment.Builder secondBuilder =
                new DecorationApplicationMultiListFragment.Builder(getActivity(),
                        new DecorationApplicationMultiListFragment.PageArg(mAppStaffRole,2).getJsonStr());

        DecorationApplicationMultiListFragment.Builder thirdBuilder =
                new DecorationApplicationMultiListFragment.Builder(getActivity(),
                        new DecorationApplicationMultiListFragment.PageArg(mAppStaffRole,3).getJsonStr());

        // The order of these adds fixes the tab indexes 0, 1 and 2 for both lists.
        mFragments.add(firstBuilder);
        mButtons.add(mFragmentTab1);
        mFragments.add(secondBuilder);
        mButtons.add(mFragmentTab2);
        mFragments.add(thirdBuilder);
        mButtons.add(mRejectFragmentTab3);

        //多个选项卡就显示,单个就不显示
        SysRes.setVisibleOrGone(mFragmentTabs, mFragments.size() > 1);

        //默认显示 0
        switchPage(0);
    }


    /**
     * An index outside 0 to 2 leaves every button unselected and then throws in
     * showPageFragment8index from ArrayList.get.
     */
    public void switchPage(int index) {
        //设置标签选中状态
        setTabSelectStatus(index);
        //显示index 对应的fragment
        showPageFragment8index(index);
    }
    //设置事件
    private void setOnInteractListener() {
        // Each listener captures its own index in a final copy, so a click on button 1 runs
        // switchPage(1).
        for (int i = 0; i < mButtons.size(); i++) {
            final int finalLI = i;
            mButtons.get(i).setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    switchPage(finalLI);
                }
            });
        }
    }

    /**
     * Hands the chosen builder the container and this fragment's child fragment manager; it needs
     * initViews to have filled mFragments.
     */
    private void showPageFragment8index(int index) {
        mFragments.get(index).add2View(mSubFragmentContainerFl, getChildFragmentManager());
    }

    //设置指定item的选中状态
    private void setTabSelectStatus(int selectIndex) {
        // For selectIndex 2, buttons 0 and 1 get false and button 2 gets true.
        for (int j = 0; j < mButtons.size(); j++)
            mButtons.get(j).setSelected(selectIndex == j);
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
