/*
 * Hosts a row of tab buttons above a container and swaps child fragments into the container when a
 * tab is clicked. mFragments and mButtons are parallel lists: the button at index i shows the
 * builder at index i and marks itself selected. add2View places that builder's fragment in the
 * container through the child fragment manager. The tab strip is hidden when there is only one
 * builder. Views are looked up in onCreateView, so they exist before uiAction runs in
 * onViewCreated.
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

/**
 * Tab切换布局，装饰申请单共用的界面布局
 */
public class DecorationApplicationPageTab3Fragment extends DecorationApplicationBaseFragment{
    public static final String PAGE_TAG = DecorationApplicationPageTab3Fragment.class.getSimpleName();

    FrameLayout mSubFragmentContainerFl;
    LinearLayout mFragmentTabs;
    Button mFragmentTab1;
    Button mFragmentTab2;

    /**
     * Kept parallel to mButtons; both are filled together in initViews, so the same index refers
     * to one tab.
     */
    private ArrayList<FragmentBuilder> mFragments;
    private ArrayList<Button> mButtons;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up here, so findViews has nothing left to do.
        View view = inflater.inflate(R.layout.decorationapplication_fragment_pagetab3, container, false);
        mSubFragmentContainerFl = (FrameLayout) view.findViewById(R.id.SubFragmentContainerFl_decorationapplication_fragment_decoration_application_pagetab);
        mFragmentTabs = (LinearLayout) view.findViewById(R.id.fragmentTabs_decorationapplication_fragment_decoration_application_pagetab);
        mFragmentTab1 = (Button) view.findViewById(R.id.fragmentTab1_decorationapplication_fragment_decoration_application_pagetab);
        mFragmentTab2 = (Button) view.findViewById(R.id.fragmentTab2_decorationapplication_fragment_decoration_application_pagetab);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    void dataAction(){
        initArgs();
    }

    void uiAction(){
        findViews(getView());
        initUI();
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        // Unlike the nested pages, the title is set whenever a toolbar manager exists.
        if(getToolBarManager()!=null) getToolBarManager().setTitle(getString(R.string.decorationapplication_str));

        mFragments = new ArrayList<>();
        mButtons = new ArrayList<>();
        // The one-argument Builder leaves the JSON string null; both tabs receive this same
        // builder instance.
        FragmentBuilder fragmentBuilder = new DecorationApplicationMultiListFragment.Builder(getActivity());
        mFragments.add(fragmentBuilder);
        mButtons.add(mFragmentTab1);
        mFragments.add(fragmentBuilder);
        mButtons.add(mFragmentTab2);
        // Tab 0 starts selected and its fragment is shown right away.
        setTabSelectStatus(0);
        // With two builders, 2 > 1, so the tab row is visible.
        SysRes.setVisibleOrGone(mFragmentTabs,mFragments.size()>1);
        showPageFragment8index(0);
    }

    private void setOnInteractListener(){
        for (int i = 0; i < mButtons.size(); i++) {
            // A final copy is needed so that each anonymous listener captures its own index.
            final int index = i;
            Button button = mButtons.get(i);
            button.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Shows the page first, then updates which button looks selected.
                    showPageFragment8index(index);
                    setTabSelectStatus(index);
                }
            });
        }
    }

    public void showPageFragment8index(int index) {
        // Index must be below mFragments.size(), or get throws; the builder receives the container
        // and the child fragment manager.
        mFragments.get(index).add2View(mSubFragmentContainerFl,getChildFragmentManager());
    }

    private void setTabSelectStatus(int selectIndex) {
        for (int i = 0; i < mButtons.size(); i++) {
            Button button = mButtons.get(i);
            // Exactly one button ends up selected; for selectIndex 1, tab 1 is cleared and tab 2
            // is set.
            button.setSelected(selectIndex==i);
        }
    }

    private void findViews(View view) {
    }

    private void initArgs(){
    }

    /**
     * Parses ARG_JsonStr into this file's PageArg, which carries no instance fields.
     */
    private PageArg getPageArg(){
        return PageArg.getPageArg(getArguments());
    }

    /**
     * Carries a JSON string into the fragment arguments under ARG_JsonStr; a Parcel round-trip
     * keeps only mJsonStr.
     */
    public static class Builder extends DecorationApplicationBaseFragmentBuilder<DecorationApplicationPageTab3Fragment> implements Parcelable {
        private String mJsonStr;

        public Builder(Context context, String jsonStr) {
            super(context);
            mJsonStr = jsonStr;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public DecorationApplicationPageTab3Fragment create(){
            DecorationApplicationPageTab3Fragment decorationApplicationDetailFragment = new DecorationApplicationPageTab3Fragment();
            Bundle args = new Bundle();
            args.putString(PageArg.ARG_JsonStr, mJsonStr);
            decorationApplicationDetailFragment.setArguments(args);
            return decorationApplicationDetailFragment;
        }


        protected Builder(Parcel in) {
            mJsonStr = in.readString();
        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mJsonStr);
        }

    }

    /**
     * Has no instance fields, so getJsonStr gives "{}" and parsing yields an empty PageArg.
     */
    public static class PageArg{
        private static final String ARG_JsonStr = "ARG_JsonStr";

        public static PageArg getPageArg(Bundle bundle){
            String jsonStr = bundle.getString(ARG_JsonStr);
            Gson gson = new Gson();
            PageArg pageArg = gson.fromJson(jsonStr, PageArg.class);
            return pageArg;
        }

        public String getJsonStr() {
            Gson gson = new Gson();
            String s = gson.toJson(this);
            return s;
        }

    }
}
