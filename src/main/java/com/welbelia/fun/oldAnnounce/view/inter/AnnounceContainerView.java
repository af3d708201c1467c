/*
 * Implemented by AnnounceActivity; AnnounceBaseFragment casts its host to this type and forwards
 * tracking and user-authority calls to it.
 */
package com.welbelia.fun.oldAnnounce.view.inter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.universalAnnounce.view.inter.AnnounceTitleBarView;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

import java.util.ArrayList;

import rx.Observable;
import rx_activity_result.Result;

/**
 * The activity hosting the notice pages.
 */
public interface AnnounceContainerView extends GoogleAnalyticsView, UserBadAuthorityView<UserInterface> {
    AnnounceTitleBarView getAnnounceToolBarView();

    /**
     * Each notice page calls this in onViewCreated, so the host's back handling reaches the newest
     * shown page.
     */
    void setCurrentFragment(Fragment fragment);

    /** Opens a notice in a new page; emits when that page closes. */
    <T extends Fragment> Observable<Result<T>> showAnnounceDetailPage(Activity activity, T fragment, String actionSource, long noticeId, int type);

    /**
     * AnnounceActivity adds this page to its own container rather than starting a new activity as
     * it does for the detail page.
     */
    void showAnnounceQrCodePage(Activity activity, ArrayList<AnnounceClassListBean> announceClassListBeans);
}
