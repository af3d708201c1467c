/*
 * Hosts a two-tab screen in which each tab button swaps a list page into a shared container. Page
 * arguments travel as a Gson JSON string stored in the arguments Bundle, and the Parcelable
 * Builder carries that string so the page can be rebuilt from a Parcel. The calls run in a set
 * order: onAttach runs dataAction, onCreateView inflates the layout and binds the views, and
 * onViewCreated runs uiAction. uiAction fills the parallel lists mFragments and mButtons, selects
 * and shows tab 0, and then wires a debounced click handler to each button.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.page;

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
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.base.DRManageCompleteBaseFragment;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.base.DRManageCompleteBaseFragmentBuilder;
import com.welbelia.utils.fragment.FragmentBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

import java.util.ArrayList;

//==================================================================================================
public class DRManageCompleteReviewStatusTabFragment extends DRManageCompleteBaseFragment
//==================================================================================================
{
    public static final String PAGE_TAG = DRManageCompleteReviewStatusTabFragment.class.getSimpleName();

    public static class PageArg {
        /**
         * Key under which create() stores the JSON string and getPageArg reads it back.
         */
        private static final String ARG_JsonStr = "ARG_JsonStr";
        /**
         * Rebuilds a PageArg from the JSON under ARG_JsonStr; PageArg has no fields, so the round
         * trip yields an empty object, and the bundle must be non-null.
         */
        public static PageArg getPageArg(Bundle bundle) {
            String jsonStr = bundle.getString(ARG_JsonStr);
            return new Gson().fromJson(jsonStr, PageArg.class);
        }
        public PageArg() {}
        public String getJsonStr() {
            return new Gson().toJson(this);
        }
    }

    @SuppressWarnings("deprecation")
    public static class Builder extends DRManageCompleteBaseFragmentBuilder<DRManageCompleteReviewStatusTabFragment>
                                implements Parcelable
    {
        /**
         * JSON page argument, copied into the fragment's arguments by create() and into the Parcel
         * by writeToParcel.
         */
        private String mJsonStr;
        public Builder(Context context, String jsonStr) {
            super(context);
            mJsonStr = jsonStr;
        }
        @Override
        public DRManageCompleteReviewStatusTabFragment create() {
            // Each call returns a new fragment whose arguments hold only the JSON string.
            DRManageCompleteReviewStatusTabFragment fragment = new DRManageCompleteReviewStatusTabFragment();
            Bundle bundle = new Bundle();
            bundle.putString(PageArg.ARG_JsonStr, mJsonStr);
            fragment.setArguments(bundle);
            return fragment;
        }
        @Override
        public String getPageTag() {
            return DRManageCompleteReviewStatusTabFragment.PAGE_TAG;
        }
        ////////////////////////////////////////////////////////////////////
        protected Builder(Parcel in) {
            // Reads back the single string that writeToParcel wrote; both must keep the same
            // fields in the same order.
            mJsonStr = in.readString();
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
         * Parcelable requires this static CREATOR so Builders can be rebuilt from a Parcel.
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
     * Works only on a fragment made through Builder.create(), because otherwise getArguments() has
     * no bundle to read.
     */
    private PageArg getPageArg() {
        return PageArg.getPageArg(getArguments());
    }


    /**
     * Container into which the selected tab's child fragment is added.
     */
    FrameLayout mSubFragmentContainerFl;

    LinearLayout mFragmentTabs;
    Button mFragmentTab1;
    Button mFragmentTab2;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists, so it must not touch the view fields.
        dataAction();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view to the
        // container itself.
        View view= inflater.inflate(R.layout.drmanagecomplete_fragment_reviewstatustab, container, false);
        mSubFragmentContainerFl = (FrameLayout) view.findViewById(R.id.SubFragmentContainerFl_drmanagecomplete_fragment_reviewstatustab);
        mFragmentTabs = (LinearLayout) view.findViewById(R.id.fragmentTabs_drmanagecomplete_fragment_reviewstatustab);
        mFragmentTab1 = (Button) view.findViewById(R.id.fragmentTab1_drmanagecomplete_fragment_reviewstatustab);
        mFragmentTab2 = (Button) view.findViewById(R.id.fragmentTab2_drmanagecomplete_fragment_reviewstatustab);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the buttons and container, which initViews and the
        // click wiring depend on.
        uiAction();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    //##############################################################################################
    void dataAction()
    //##############################################################################################
    {
        initArgs();
    }
    //##############################################################################################
    void uiAction()
    //##############################################################################################
    {
        findViews(getView());
        initUI();
    }
    private void initUI() {
        initViews();
        setOnInteractListener();
    }


    /********************************* Setup UI ***********************************/
    private void initViews() {
        // The toolbar manager may be null, so the title is set only when one is present.
        if(getToolBarManager() != null) getToolBarManager().setTitle(R.string.decorationapplication_str);

        // The lists are parallel: entry i of each list belongs to tab i, so a button's index picks
        // its fragment.
        mFragments = new ArrayList<>();
        mButtons = new ArrayList<>();

        // The first tab's page gets the arguments "317" and 1; the second tab differs only in
        // passing 2.
        DRManageCompleteMultiListFragment.Builder fragment1Builder = new DRManageCompleteMultiListFragment.Builder(getActivity(), new DRManageCompleteMultiListFragment.PageArg(
                "317",1).getJsonStr());

        mFragments.add(fragment1Builder);
        mButtons.add(mFragmentTab1);

        DRManageCompleteMultiListFragment.Builder fragment2Builder = new DRManageCompleteMultiListFragment.Builder(getActivity(), new DRManageCompleteMultiListFragment.PageArg(
                "317",2).getJsonStr());

        mFragments.add(fragment2Builder);
        mButtons.add(mFragmentTab2);

        setTabSelectStatus(0);
        // The tab strip is hidden when there is at most one page; here two are added, so it shows.
        SysRes.setVisibleOrGone(mFragmentTabs, mFragments.size()>1);
        showPageFragment8index(0);
    }

    private void setOnInteractListener() {
        for(int i=0; i<mButtons.size(); i++) {
            // A final copy of i is needed for the anonymous listener to capture; each button keeps
            // its own index.
            final int index = i;
            mButtons.get(index).setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Swaps the content first and then updates the highlight, keeping both on the
                    // same index.
                    showPageFragment8index(index);
                    setTabSelectStatus(index);
                }
            });
        }
    }

    /**
     * The index must be within mFragments (0 or 1 here) or get() throws; the builder at that index
     * receives the container and the child fragment manager.
     */
    public void showPageFragment8index(int index) {
        mFragments.get(index).add2View(mSubFragmentContainerFl, getChildFragmentManager());
    }
    /**
     * Selects only the button at index and clears the rest, so exactly one tab is highlighted for
     * a valid index and none for an out-of-range one.
     */
    private void setTabSelectStatus(int index) {
        for(int i=0; i<mButtons.size(); i++) {
            mButtons.get(i).setSelected(index==i);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////

    private ArrayList<FragmentBuilder> mFragments;
    private ArrayList<Button> mButtons;


    ///////////////////////////////////////////////////////////////////////////////////////
    private void findViews(View view) {
    }
    private void initArgs() {
    }
    ///////////////////////////////////////////////////////////////////////////////////////

}
