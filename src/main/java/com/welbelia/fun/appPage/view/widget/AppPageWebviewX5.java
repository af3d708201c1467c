/*
 * Subclasses the base web view and overrides its shouldOverrideAppUrl hook, handing each URL with
 * the listener held here to the static AppPageWebview.route and returning its answer; the listener
 * type simply reuses AppPageWebview's listener interface.
 */
package com.welbelia.fun.appPage.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.welbelia.utils.view.CaBaseWebviewX5;

/**
 * The file-choosing web view whose app-page links (apppage://...) go to the listener instead of
 * being loaded.
 */
public class AppPageWebviewX5 extends CaBaseWebviewX5 {
    private AppPageWebviewListener mListener;

    public interface AppPageWebviewListener extends AppPageWebview.AppPageWebviewListener {
    }

    public AppPageWebviewX5(Context context) {
        super(context);
    }

    public AppPageWebviewX5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppPageWebviewListener(AppPageWebviewListener listener) {
        mListener = listener;
    }

    @Override
    protected boolean shouldOverrideAppUrl(String url) {
        // mListener stays null until setAppPageWebviewListener is called and is passed to route as
        // is.
        return AppPageWebview.route(url, mListener);
    }
}
