/*
 * Builds and shows a page that renders a caller-supplied string as HTML in a WebView under a
 * toolbar title. The nested Builder carries the title and content, can travel in a Parcel, and its
 * create() packs both into the fragment's arguments Bundle. When attached, the fragment copies the
 * content out of its arguments. Once its view exists, it finds the WebView, sets the toolbar title
 * from the arguments and loads the cached content. Arguments must therefore be set before
 * attachment, and content read in onAttach is only rendered later, in onViewCreated.
 */
package com.welbelia.fun.handover.creator.handoverAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.SampleFragmentPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;

public class HoaTipFragment extends HoaBaseFragment {
    public static final String PAGE_TAG = HoaTipFragment.class.getSimpleName();

    private WebView mTipWebView;

    /**
     * Holds the page title and the HTML content until create(). It implements Parcelable so it can
     * be carried in a Bundle or Intent and rebuilt through CREATOR.
     */
    public static class Builder extends HoaFragmentBuilder<HoaTipFragment> implements Parcelable {
        private String mTipContent;
        private String mTitle;

        public Builder(Context context, String title, String tipUrl) {
            super(context);
            mTitle = title;
            mTipContent = tipUrl;
        }

        @Override
        public HoaTipFragment create() {
            HoaTipFragment hoaTipFragment = new HoaTipFragment();
            Bundle args = new Bundle();
            args.putString(ARG_TITLE, mTitle);
            args.putString(ARG_CONTENT, mTipContent);
            hoaTipFragment.setArguments(args);
            return hoaTipFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        //Parcelable—————————————————————————————————————————————————————————————————————————————
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Content is written before title, and Builder(Parcel) reads them back in that same
            // order; changing one side without the other swaps the two strings.
            dest.writeString(this.mTipContent);
            dest.writeString(this.mTitle);
        }

        protected Builder(Parcel in) {
            this.mTipContent = in.readString();
            this.mTitle = in.readString();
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

    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_CONTENT = "ARG_CONTENT";
    private String mTipContentString;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hoa_creator_tip_fragment
                , container, false);
    }

    @Override
    public SampleFragmentPresenter createPresenter() {
        return new SampleFragmentPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    private void initArgs() {
        // Runs from onAttach, before any view exists, so the content is cached here and only
        // rendered later in initViews. getArguments() returns the Bundle set by Builder.create();
        // a fragment created without arguments has none to read.
        mTipContentString = getArguments().getString(ARG_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View v) {
        mTipWebView = (WebView) v.findViewById(R.id.tip_wv_hoa_fragment_tip);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Unlike the content, the title is not cached in initArgs but read from the arguments at
        // the moment the view is set up.
        String title = getArguments().getString(ARG_TITLE);
        mToolBarManager.setTitle(title);
        // The string is loaded as inline HTML markup rather than navigated to as an address, and
        // the null base URL gives it no page address for relative references.
        mTipWebView.loadDataWithBaseURL(null, mTipContentString, "text/html",  "utf-8", null);
    }

    private void setOnInteractListener() {
    }

    private void reqDatas() {
    }

    public void updateSpeUI1() {

    }

    public void showEmptyUI() {

    }

}
