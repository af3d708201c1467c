/*
 * Shows a URL in a web view and reports the page to Umeng analytics while the fragment is resumed.
 * The Builder stores the URL and title in the fragment's arguments, which survive recreation.
 * onCreateView, onResume and onPause read those arguments back.
 */
package com.welbelia.MerchantModule.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.MerchantModule.Util.MerchantFragmentBuilder;
import com.welbelia.MerchantModule.fragment.base.BaseModuleFragment;
import com.welbelia.utils.view.CaBaseWebview;
import com.umeng.analytics.MobclickAgent;

/**
 * A web page (menu, shop site, online order, promotion) in the merchant container.
 */
public class PubWebFragment extends BaseModuleFragment {
    private static final String ARG_URL = "ARG_URL";
    private static final String ARG_GA_TITLE = "ARG_GA_TITLE";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CaBaseWebview webview = new CaBaseWebview(getActivity());
        // A new web view is built each time the view is created, so the page loads again after a
        // reAttach.
        webview.loadUrl(getArguments().getString(ARG_URL));
        return webview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd are paired on resume and pause, so the time on this page is
        // measured under the same title.
        MobclickAgent.onPageStart(getArguments().getString(ARG_GA_TITLE));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getArguments().getString(ARG_GA_TITLE));
    }

    public static class Builder extends MerchantFragmentBuilder<PubWebFragment> {
        private final String mUrl;
        private final String mGaTitle;

        public Builder(Context context, String url, String gaTitle) {
            super(context);
            mUrl = url;
            mGaTitle = gaTitle;
        }

        @Override
        public PubWebFragment create() {
            PubWebFragment fragment = new PubWebFragment();
            Bundle args = new Bundle();
            args.putString(ARG_URL, mUrl);
            args.putString(ARG_GA_TITLE, mGaTitle);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PubWebFragment.class.getSimpleName();
        }
    }
}
