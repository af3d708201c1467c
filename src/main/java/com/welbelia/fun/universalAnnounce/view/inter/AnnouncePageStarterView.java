/*
 * Navigation out of and within the notice module. Each page starter takes the context to start
 * from, and the list pages take their post ids as a single string.
 */
package com.welbelia.fun.universalAnnounce.view.inter;

import android.content.Context;

public interface AnnouncePageStarterView {
    void exitAnnounceModule();

    void showAnnounceDetailPage(Context startingContext, String postId);

    void showAnnounceVerticalListPage(Context startingContext, String postIdList, String listName);

    void showAnnounceHorizontalPagerPage(Context startingContext, String postIdList, String listName);
}
