/*
 * Base fragment for announce screens that treats its host activity as an AnnounceContainerView and
 * forwards to it analytics, user-authority UI, favourites, page navigation and app-module
 * launches. onAttach checks and caches the host and its support fragment manager. onViewCreated
 * fetches and renews the host's title bar and registers this fragment as the host's current one.
 * Nearly every interface method is a one-line call on the cached container, so the fragment must
 * be attached before any of them run. Subclasses supply the MVP view and presenter types.
 */
package com.welbelia.fun.universalAnnounce.view.base;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceBean;
import com.welbelia.fun.universalAnnounce.view.inter.AnnounceContainerView;
import com.welbelia.fun.universalAnnounce.view.inter.AnnounceFavouriteOpsView;
import com.welbelia.fun.universalAnnounce.view.inter.AnnouncePageStarterView;
import com.welbelia.fun.universalAnnounce.view.inter.AnnounceTitleBarView;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

public abstract class AnnounceBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> implements GoogleAnalyticsView, UserBadAuthorityView<UserInterface>, AnnounceFavouriteOpsView, AnnouncePageStarterView, AppPageStarterView {

    /**
     * Host activity, set in onAttach; every forwarding method below reads it, so none of them may
     * run before the fragment is attached.
     */
    protected AnnounceContainerView mContainerView;
    /**
     * Title bar taken from the host in onViewCreated; it may be null when the host provides none,
     * so getToolBarManager can return null too.
     */
    protected AnnounceTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        //检验是否实现了接口
        if (!(activity instanceof AnnounceContainerView))
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现AnnounceContainerView接口");

        // The instanceof test above guarantees this cast, so a host that is not an
        // AnnounceContainerView fails at attach time with a RuntimeException instead of later.
        mContainerView = (AnnounceContainerView) activity;
        // The host must also be a FragmentActivity, as the error message says, but the test above
        // checks only the interface; the support FragmentManager is read through this second cast
        // and kept in the inherited field.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fetched on every view creation rather than in onAttach, so a recreated view gets the
        // host's current title bar, and renew() is called on it each time when it exists.
        mToolBarManager = mContainerView.getAnnounceToolBarView();
        if (mToolBarManager != null)
            mToolBarManager.renew();

        //通知容器activity更新当前fragment的引用
        mContainerView.setCurrentFragment(this);
        // The host's title bar is renewed and its current-fragment reference updated before the
        // superclass's own view setup runs.
        super.onViewCreated(view, savedInstanceState);
    }

    public AnnounceContainerView getContainerView() {
        return mContainerView;
    }

    public AnnounceTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * Defaults to false; subclasses override it to change how a back press is handled.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void sendTracker(String category, String action, String label, int value) {
        mContainerView.sendTracker(category, action, label, value);
    }

    /**
     * Login state belongs to the host; a UserNotLoginException thrown by the host reaches the
     * caller unchanged.
     */
    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String msg) {
        mContainerView.showKickOutUiAction(msg);
    }

    @Override
    public void showPermissionRejectUiAction(String msg) {
        mContainerView.showPermissionRejectUiAction(msg);
    }

    public void showUserOffLineView(String msg) {
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        mContainerView.showIdentityInvalidationUiAction(msg);
    }

    /**
     * Returns the host's Observable as is, so the login flow and its result are driven entirely by
     * the container.
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }


    //实现收藏管理

    @Override
    public void addToFavorEstate(AnnounceBean estate) {
        // Favourite storage lives in the host and the fragment keeps no copy, so isInFavourite
        // answers from the host's current state.
        mContainerView.addToFavorEstate(estate);
    }

    @Override
    public void removeFavouriteItem(long estateId) {
        mContainerView.removeFavouriteItem(estateId);
    }

    @Override
    public boolean isInFavourite(long postID) {
        return mContainerView.isInFavourite(postID);
    }

    @Override
    public void exitAnnounceModule() {
        mContainerView.exitAnnounceModule();
    }

    /**
     * The host starts the target page with the given context; IDs and list names pass through as
     * strings without parsing.
     */
    @Override
    public void showAnnounceDetailPage(Context startingContext, String postID) {
        mContainerView.showAnnounceDetailPage(startingContext, postID);
    }

    @Override
    public void showAnnounceVerticalListPage(Context startingContext, String postIDList, String listName) {
        mContainerView.showAnnounceVerticalListPage(startingContext, postIDList, listName);
    }

    @Override
    public void showAnnounceHorizontalPagerPage(Context startingContext, String postIDList, String listName) {
        mContainerView.showAnnounceHorizontalPagerPage(startingContext, postIDList, listName);
    }

    @Override
    public void startWebPage(Uri page) {
        mContainerView.startWebPage(page);
    }

    @Override
    public void startAppModule1_0Common(Uri page) {
        mContainerView.startAppModule1_0Common(page);
    }

    @Override
    public void startAppModule1_1HongkongCommon(Uri page) {
        mContainerView.startAppModule1_1HongkongCommon(page);
    }

    @Override
    public void startAppModule1_2MainlandCommon(Uri page) {
        mContainerView.startAppModule1_2MainlandCommon(page);
    }

    @Override
    public void startAppModule2_1GoShopEcommerce(Uri page) {
        mContainerView.startAppModule2_1GoShopEcommerce(page);
    }

    @Override
    public void startAppModule2_2hkOldMerchant(Uri page) {
        mContainerView.startAppModule2_2hkOldMerchant(page);
    }

    @Override
    public void startAppModule2_3ClubBooking(Uri page) {
        mContainerView.startAppModule2_3ClubBooking(page);
    }

    @Override
    public void startAppModule2_4Announce(Uri moduleAlsoPostPageUri) {
        mContainerView.startAppModule2_4Announce(moduleAlsoPostPageUri);
    }

    @Override
    public void startAppModule2_5UniversalAnnounce(Uri moduleAlsoPostPageUri) {
        mContainerView.startAppModule2_5UniversalAnnounce(moduleAlsoPostPageUri);
    }

    @Override
    public void startAppModule2_6EasyLife(Uri page) {
        mContainerView.startAppModule2_6EasyLife(page);
    }

    @Override
    public void startAppModule2_7PatrolTask(Uri page) {
        mContainerView.startAppModule2_7PatrolTask(page);
    }

    @Override
    public void startAppModule2_8EasyActivity(Uri page) {
        mContainerView.startAppModule2_8EasyActivity(page);
    }

    @Override
    public void startAppModule2_9EasyMeeting(Uri page) {
        mContainerView.startAppModule2_9EasyMeeting(page);
    }

    /**
     * Unlike the other launchers, this one hands the host's boolean result back to the caller.
     */
    @Override
    public boolean startAppModule3_projectCustom(Uri page) {
        return mContainerView.startAppModule3_projectCustom(page);
    }


}
