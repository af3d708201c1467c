/*
 * Hosts a page with three tab buttons over a FrameLayout; each button shows the child page built
 * by the FragmentBuilder at its index. ClientBuilder stores a JSON string in the arguments Bundle
 * and parcels only that string. In onViewCreated, uiAction builds the paired button and builder
 * lists, selects tab 0 and shows its page before the debounced click listeners are set. Every
 * click both shows the matching page and updates which button is selected.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page;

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
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseClientFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseFragmentClientBuilder;
import com.welbelia.utils.fragment.FragmentBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

import java.util.ArrayList;

public class DecorationApplicationPageTabClientFragment extends DecorationApplicationBaseClientFragment {

    public static final String PAGE_TAG = DecorationApplicationPageTabClientFragment.class.getSimpleName();
    /**
     * Index-paired with mFragments: the button at position i opens mFragments.get(i).
     */
    private ArrayList<Button> mButtons;
    /**
     * Filled in initViews during onViewCreated; it is null before that.
     */
    private ArrayList<FragmentBuilder> mFragments;

    FrameLayout mSubFragmentContainerFl;
    LinearLayout mFragmentTabs;
    Button mFragmentTab1;
    Button mFragmentTab2;
    /**
     * Bound from the layout in onCreateView and used as the third tab.
     */
    Button mRejectFragmentTab3;

    public DecorationApplicationPageTabClientFragment() {
    }

    /**
     * create() copies mJsonStr into the new fragment's arguments. writeToParcel and the Parcel
     * constructor round-trip just that string.
     */
    public static class ClientBuilder extends DecorationApplicationBaseFragmentClientBuilder<DecorationApplicationPageTabClientFragment> implements Parcelable {
        private String mJsonStr;

        public ClientBuilder(Context context, String jsonStr) {
            super(context);
            this.mJsonStr = jsonStr;
        }

        @Override
        public DecorationApplicationPageTabClientFragment create() {
            DecorationApplicationPageTabClientFragment fragment = new DecorationApplicationPageTabClientFragment();
            Bundle args = new Bundle();
            // Arguments survive fragment recreation, unlike fields set directly on the instance.
            args.putString(PageArg.ARG_JsonStr, mJsonStr);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Must read in the same order that writeToParcel writes.
         */
        protected ClientBuilder(Parcel in) {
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
         * The framework uses this CREATOR to rebuild a ClientBuilder from a Parcel.
         */
        public static final Creator<ClientBuilder> CREATOR = new Creator<ClientBuilder>() {
            @Override
            public ClientBuilder createFromParcel(Parcel in) {
                return new ClientBuilder(in);
            }

            @Override
            public ClientBuilder[] newArray(int size) {
                return new ClientBuilder[size];
            }
        };
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before onCreateView, so argument parsing cannot depend on views.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because the fragment manager places the
        // returned view in the container.
        View view = inflater.inflate(R.layout.decorationapplication_client_fragment_decoration_application_pagetab, container, false);
        mSubFragmentContainerFl = (FrameLayout) view.findViewById(R.id.SubFragmentContainerFl_decorationapplication_client_fragment_decoration_application_pagetab);
        mFragmentTabs = (LinearLayout) view.findViewById(R.id.fragmentTabs_decorationapplication_client_fragment_decoration_application_pagetab);
        mFragmentTab1 = (Button) view.findViewById(R.id.fragmentTab1_decorationapplication_client_fragment_decoration_application_pagetab);
        mFragmentTab2 = (Button) view.findViewById(R.id.fragmentTab2_decorationapplication_client_fragment_decoration_application_pagetab);
        mRejectFragmentTab3 = (Button) view.findViewById(R.id.rejected_fragmentTab3_decorationapplication_client_fragment_decoration_application_pagetab);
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

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        if (getToolBarManager() != null) {
            getToolBarManager().setTitle(getString(R.string.decorationapplication_client_str));
        }
        mFragments = new ArrayList<>();
        mButtons = new ArrayList<>();
        // The multi-list builder is the entry for every tab index, so each of the three buttons
        // opens that same page.
        DecorationApplicationMultiListClientFragment.ClientBuilder builder1 = new DecorationApplicationMultiListClientFragment.ClientBuilder(getActivity());
        mFragments.add(builder1);
        mButtons.add(mFragmentTab1);
        DecorationApplicationDetailClientFragment.Builder builder2 = new DecorationApplicationDetailClientFragment.Builder(getActivity(), "");
        mFragments.add(builder1);
        mButtons.add(mFragmentTab2);
        mFragments.add(builder1);
        mButtons.add(mRejectFragmentTab3);

        // Tab 0 is selected and shown first so the page is not empty before any click. With three
        // entries, size() > 1 keeps the tab strip visible.
        setTabSelectStatus(0);
        SysRes.setVisibleOrGone(mFragmentTabs, mFragments.size() > 1);
        showPageFragment8index(0);
    }

    private void setOnInteractListener() {
        // Each listener captures its own copy of the index. A click on the button at i shows page
        // i, then highlights only that button.
        for (int i = 0; i < mButtons.size(); i++) {
            final int finalLI = i;
            mButtons.get(i).setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showPageFragment8index(finalLI);
                    setTabSelectStatus(finalLI);
                }
            });
        }
    }

    public void showPageFragment8index(int index) {
        // Uses getChildFragmentManager, so the sub-page is handled by this fragment's own manager
        // rather than the activity's.
        mFragments.get(index).add2View(mSubFragmentContainerFl, this.getChildFragmentManager());
    }

    private void setTabSelectStatus(int index) {
        // setSelected(true) goes only to the button whose position equals index, and every other
        // button is cleared.
        for (int i = 0; i < mButtons.size(); i++) {
            mButtons.get(i).setSelected(index == i);
        }
    }

    private PageArg getPageArg() {
        return PageArg.getPageArg(getArguments());
    }

    private void findViews(View view) {

    }

    private void initArgs() {
    }

    public static class PageArg {
        private static final String ARG_JsonStr = "ARG_JsonStr";

        /**
         * Reads the stored JSON string and turns it back into a PageArg with Gson; a missing
         * string yields null.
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

}
