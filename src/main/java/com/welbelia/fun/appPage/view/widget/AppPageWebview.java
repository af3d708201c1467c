/*
 * Web view that checks each URL passed to shouldOverrideAppUrl: that method delegates to route,
 * which claims any URL with the apppage scheme and passes it to the listener if one is set.
 */
package com.welbelia.fun.appPage.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.utils.view.CaBaseWebview;

/**
 * Web view whose app-page links (apppage://...) go to the listener instead of being loaded.
 */
public class AppPageWebview extends CaBaseWebview {
    /**
     * May be null, in which case route simply drops app-page links.
     */
    private AppPageWebviewListener mListener;

    public interface AppPageWebviewListener {
        void startAppPage(String url);
    }

    public AppPageWebview(Context context) {
        super(context);
    }

    public AppPageWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppPageWebviewListener(AppPageWebviewListener listener) {
        mListener = listener;
    }

    @Override
    protected boolean shouldOverrideAppUrl(String url) {
        return route(url, mListener);
    }

    /**
     * Returns true for any app-page URL even without a listener, so such a link is never loaded;
     * other URLs, null included, return false.
     */
    static boolean route(String url, AppPageWebviewListener listener) {
        if (!AppPageStarterPresenter.isAppPageUrl(url)) return false;
        if (listener != null) listener.startAppPage(url);
        return true;
    }
}
