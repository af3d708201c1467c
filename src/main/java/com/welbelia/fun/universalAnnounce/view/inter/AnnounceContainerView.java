/*
 * Contract of the activity that hosts the notice pages. It combines analytics, login, favourite
 * operations and page starting, and adds access to the title bar and a way to set the current
 * fragment.
 */
package com.welbelia.fun.universalAnnounce.view.inter;

import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

/**
 * The activity hosting the universal notice pages.
 */
public interface AnnounceContainerView extends GoogleAnalyticsView, UserBadAuthorityView<UserInterface>,
        AnnounceFavouriteOpsView, AnnouncePageStarterView, AppPageStarterView {
    AnnounceTitleBarView getAnnounceToolBarView();

    void setCurrentFragment(Fragment fragment);
}
