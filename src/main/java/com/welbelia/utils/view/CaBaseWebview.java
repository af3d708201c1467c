/*
 * WebView subclass whose constructor turns on JavaScript, DOM storage and wide-viewport layout and
 * installs its own WebViewClient. That client passes each link decision to the overridable
 * shouldOverrideAppUrl, which by default lets the WebView load the link. It also reports each
 * finished page's title and URL to the one registered listener. Because the client is set in the
 * constructor, replacing it through setWebViewClient drops both behaviours.
 */
package com.welbelia.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView with JavaScript on, HTML-content loading and a page-finished callback
 * (page title, page url). Subclasses route links through shouldOverrideAppUrl.
 */
public class CaBaseWebview extends WebView {
    private CaBaseWebviewListener mListener;

    public interface CaBaseWebviewListener {
        void onPageFinished(String title, String pageUrl);
    }

    public CaBaseWebview(Context context) {
        this(context, null);
    }

    public CaBaseWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return shouldOverrideAppUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A null title is sent as an empty string.
                if (mListener != null) mListener.onPageFinished(view.getTitle() == null ? "" : view.getTitle(), url);
            }
        });
    }

    /** True when the subclass has handled the link itself; the page then stays. */
    protected boolean shouldOverrideAppUrl(String url) {
        return false;
    }

    public void setCaBaseWebviewListener(CaBaseWebviewListener listener) {
        mListener = listener;
    }

    public void setZoomable(boolean zoomable) {
        getSettings().setSupportZoom(zoomable);
        getSettings().setBuiltInZoomControls(zoomable);
        // Pinch zoom can be enabled while the on-screen zoom buttons stay hidden.
        getSettings().setDisplayZoomControls(false);
    }

    public void loadHtmlContent(String html) {
        // With a null base URL, relative links in the HTML have nothing to resolve against; null
        // HTML loads an empty page.
        loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }
}
