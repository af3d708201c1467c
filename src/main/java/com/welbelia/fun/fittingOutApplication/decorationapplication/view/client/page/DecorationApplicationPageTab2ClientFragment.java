/*
 * Hosts a tabbed page: a strip of three buttons above a FrameLayout, where tapping a button shows
 * the child page from the FragmentBuilder at the same index in mFragments. ClientBuilder puts a
 * JSON string into the fragment's arguments and can itself be written to a Parcel. The lifecycle
 * drives setup. onAttach runs dataAction, and onCreateView inflates the layout and binds the
 * views. onViewCreated then runs uiAction, which fills the builder and button lists, selects tab
 * 0, shows its page and wires the click listeners.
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

public class DecorationApplicationPageTab2ClientFragment extends DecorationApplicationBaseClientFragment {

    public static final String PAGE_TAG = DecorationApplicationPageTab2ClientFragment.class.getSimpleName();
    /**
     * Tab buttons in display order. Position i is the index passed to both showPageFragment8index
     * and setTabSelectStatus, so it has to line up with the same position in mFragments.
     */
    private ArrayList<Button> mButtons;
    /**
     * Builders for the child pages, looked up by tab index. The list is filled in initViews, so it
     * stays null until onViewCreated has run.
     */
    private ArrayList<FragmentBuilder> mFragments;

    /**
     * Bound in onCreateView, which runs before onViewCreated reads them through uiAction.
     */
    FrameLayout mSubFragmentContainerFl;
    LinearLayout mFragmentTabs;
    Button mFragmentTab1;
    Button mFragmentTab2;
    Button mAddInfoFragmentTab3;

    public DecorationApplicationPageTab2ClientFragment() {
    }

    /**
     * Makes the fragment with the JSON string stored under PageArg.ARG_JsonStr. Only that string
     * goes into a Parcel, so the Context given to the public constructor is not part of the
     * parcelled state.
     */
    public static class ClientBuilder extends DecorationApplicationBaseFragmentClientBuilder<DecorationApplicationPageTab2ClientFragment> implements Parcelable {
        private String mJsonStr;

        public ClientBuilder(Context context, String jsonStr) {
            super(context);
            this.mJsonStr = jsonStr;
        }

        @Override
        public DecorationApplicationPageTab2ClientFragment create() {
            DecorationApplicationPageTab2ClientFragment fragment = new DecorationApplicationPageTab2ClientFragment();
            Bundle args = new Bundle();
            // Keeping the string in the arguments Bundle lets the framework hand it back when it
            // recreates the fragment.
            args.putString(PageArg.ARG_JsonStr, mJsonStr);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Reads fields in the order writeToParcel writes them; here that is the single string.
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
         * Parcelable requires this static CREATOR to rebuild builders from a Parcel.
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
        // Arguments are read as soon as the fragment is attached, before any view exists.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.decorationapplication_client_fragment_decoration_application_pagetab2, container, false);
        mSubFragmentContainerFl = (FrameLayout) view.findViewById(R.id.SubFragmentContainerFl_decorationapplication_client_fragment_decoration_application_pagetab);
        mFragmentTabs = (LinearLayout) view.findViewById(R.id.fragmentTabs_decorationapplication_client_fragment_decoration_application_pagetab);
        mFragmentTab1 = (Button) view.findViewById(R.id.fragmentTab1_decorationapplication_client_fragment_decoration_application_pagetab);
        mFragmentTab2 = (Button) view.findViewById(R.id.fragmentTab2_decorationapplication_client_fragment_decoration_application_pagetab);
        mAddInfoFragmentTab3 = (Button) view.findViewById(R.id.addInfo_fragmentTab3_decorationapplication_client_fragment_decoration_application_pagetab);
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
        // One builder instance is added for every entry, so each index opens the same detail page
        // built with an empty JSON string.
        DecorationApplicationDetailClientFragment.Builder builder = new DecorationApplicationDetailClientFragment.Builder(getActivity(), "");
        mFragments.add(builder);
        mFragments.add(builder);
        mButtons.add(mFragmentTab1);
        mFragments.add(builder);
        mButtons.add(mFragmentTab2);
        mFragments.add(builder);
        mButtons.add(mAddInfoFragmentTab3);
        // Tab 0 is selected and shown before the listeners are attached, so the first page appears
        // without a click. The tab strip is hidden only when there is at most one page; here
        // mFragments holds four entries, so it stays visible.
        setTabSelectStatus(0);
        SysRes.setVisibleOrGone(mFragmentTabs, mFragments.size() > 1);
        showPageFragment8index(0);
    }

    private void setOnInteractListener() {
        // finalLI copies the loop index because the anonymous listener may only capture an
        // effectively final variable. A click on button i shows page i, then marks only that
        // button selected.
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
        // Passes the container and this fragment's child fragment manager to the builder at the
        // given index. An index outside mFragments throws IndexOutOfBoundsException.
        mFragments.get(index).add2View(mSubFragmentContainerFl, this.getChildFragmentManager());
    }

    private void setTabSelectStatus(int index) {
        // Selects exactly the button at index and clears all the others. An index past the last
        // button leaves every tab unselected.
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
         * Parses the string stored by the builder back into a PageArg with Gson. getJsonStr goes
         * the other way. A null string gives a null PageArg.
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
