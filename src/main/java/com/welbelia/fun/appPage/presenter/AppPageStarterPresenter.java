package com.welbelia.fun.appPage.presenter;

import android.net.Uri;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * App pages are addressed as apppage://local/&lt;module&gt;/&lt;page&gt;?&lt;parameters&gt;. startAppPage sends
 * such a URI to the attached view's method for its module, and any other address to
 * startWebPage. Nothing happens while no view is attached.
 */
public class AppPageStarterPresenter extends BasePresenter<AppPageStarterView> {
    public static final String SCHEME = "apppage";
    public static final String AUTHORITY = "local";

    public Uri.Builder getAppUriBuilder() {
        return new Uri.Builder().scheme(SCHEME).authority(AUTHORITY);
    }

    public static boolean isAppPageUrl(String url) {
        return url != null && SCHEME.equalsIgnoreCase(Uri.parse(url).getScheme());
    }

    public void startAppPage(String url) {
        startAppPage(Uri.parse(url), "appLocal");
    }

    /**
     * @param from "appLocal" (built in the app) or "html" (a link of a web page); both route alike
     */
    public void startAppPage(String url, String from) {
        startAppPage(Uri.parse(url), from);
    }

    public void startAppPage(Uri uri, String from) {
        if (!isViewAttached()) return;
        AppPageStarterView v = getView();
        if (!SCHEME.equalsIgnoreCase(uri.getScheme())) {
            v.startWebPage(uri);
            return;
        }
        String module = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        switch (module) {
            case "common": v.startAppModule1_0Common(uri); break;
            case "hongkongCommon": v.startAppModule1_1HongkongCommon(uri); break;
            case "mainlandCommon": v.startAppModule1_2MainlandCommon(uri); break;
            case "goShopEcommerce": v.startAppModule2_1GoShopEcommerce(uri); break;
            case "hkOldMerchant": v.startAppModule2_2hkOldMerchant(uri); break;
            case "clubBooking": v.startAppModule2_3ClubBooking(uri); break;
            case "announce": v.startAppModule2_4Announce(uri); break;
            case "universalAnnounce": v.startAppModule2_5UniversalAnnounce(uri); break;
            case "easyLife": v.startAppModule2_6EasyLife(uri); break;
            case "patrolTask": v.startAppModule2_7PatrolTask(uri); break;
            case "easyActivity": v.startAppModule2_8EasyActivity(uri); break;
            case "easyMeeting": v.startAppModule2_9EasyMeeting(uri); break;
            default: v.startAppModule3_projectCustom(uri); break;
        }
    }
}
