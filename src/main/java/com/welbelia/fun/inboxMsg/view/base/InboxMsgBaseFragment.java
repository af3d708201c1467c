/*
 * Base fragment for inbox-message screens that binds itself to its host activity and hands
 * user-authority and page-launch requests to it. On attach it checks that the activity implements
 * InboxMsgContainerView, keeps it, registers itself as the container's current fragment and takes
 * the support fragment manager. On view creation it fetches the title bar from that container, and
 * on view destruction it asks the title bar to renew. Every UserBadAuthorityView and
 * AppPageStarterView method here only delegates to the stored container, so none of them work
 * before onAttach has run. Back presses are not handled by default.
 */
package com.welbelia.fun.inboxMsg.view.base;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgContainerView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

public abstract class  InboxMsgBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V,P>
        implements UserBadAuthorityView<UserInterface>
        , AppPageStarterView
{
    protected InboxMsgContainerView mContainerView;
    protected InboxMsgTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check runs after super.onAttach, so the superclass has already seen the activity
        // when a host without the interface is rejected with this RuntimeException.
        if( ! (activity instanceof InboxMsgContainerView) ){
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现InboxMsgContainerView接口");
        }
        this.mContainerView = (InboxMsgContainerView) activity;
        this.mContainerView.setCurrentFragment(this);
        // The instanceof check above does not cover FragmentActivity, so a host that implements
        // InboxMsgContainerView without extending FragmentActivity throws ClassCastException at
        // this cast; mFragmentManager is not declared in this class and comes from the superclass.
        mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Assigned before super.onViewCreated so the title bar is already set for anything that
        // call reaches.
        this.mToolBarManager = this.mContainerView.getInboxMsgToolBarView();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The container may hand back null from getInboxMsgToolBarView, in which case there is
        // nothing to renew.
        if( this.mToolBarManager != null ){
            this.mToolBarManager.renew();
        }
    }

    public InboxMsgContainerView getContainerView() {
        return mContainerView;
    }

    public InboxMsgTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * --------------------- 以下方法实现UserBadAuthorityView接口--------------------------------------
     */

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // UserNotLoginException from the container propagates unchanged to the caller.
        return this.mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String tip) {
        this.mContainerView.showKickOutUiAction(tip);
    }

    @Override
    public void showPermissionRejectUiAction(String tip) {
        this.mContainerView.showPermissionRejectUiAction(tip);
    }

    @Override
    public void showIdentityInvalidationUiAction(String tip) {
        this.mContainerView.showIdentityInvalidationUiAction(tip);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // The container's Observable is returned as is, so the login result reaches whoever
        // subscribes to it.
        return this.mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        this.mContainerView.showUserNoExistUiAction();
    }

    /**
     * --------------------- 以下方法实现AppPageStarterView接口--------------------------------------
     */
    @Override
    public void startWebPage(@NonNull Uri appUri){
        this.mContainerView.startWebPage(appUri);
    }

    @Override
    public void startAppModule1_0Common(@NonNull Uri appUri){
        this.mContainerView.startAppModule1_0Common(appUri);
    }

    @Override
    public void startAppModule1_1HongkongCommon(@NonNull Uri appUri) {
        this.mContainerView.startAppModule1_1HongkongCommon(appUri);
    }

    @Override
    public void startAppModule1_2MainlandCommon(@NonNull Uri appUri) {
        this.mContainerView.startAppModule1_2MainlandCommon(appUri);
    }

    @Override
    public void startAppModule2_1GoShopEcommerce(@NonNull Uri appUri){
        this.mContainerView.startAppModule2_1GoShopEcommerce(appUri);
    }

    @Override
    public void startAppModule2_2hkOldMerchant(@NonNull Uri appUri) {
        this.mContainerView.startAppModule2_2hkOldMerchant(appUri);
    }

    @Override
    public void startAppModule2_3ClubBooking(@NonNull Uri appUri) {
        this.mContainerView.startAppModule2_3ClubBooking(appUri);
    }

    @Override
    public void startAppModule2_4Announce(@NonNull Uri appUri) {
        this.mContainerView.startAppModule2_4Announce(appUri);
    }

    @Override
    public void startAppModule2_5UniversalAnnounce(@NonNull Uri appUri) {
        this.mContainerView.startAppModule2_5UniversalAnnounce(appUri);
    }

    @Override
    public void startAppModule2_6EasyLife(@NonNull Uri appUri){
        this.mContainerView.startAppModule2_6EasyLife(appUri);
    }

    @Override
    public void startAppModule2_7PatrolTask(@NonNull Uri appUri){
        this.mContainerView.startAppModule2_7PatrolTask(appUri);
    }

    @CallSuper
    @Override
    public boolean startAppModule3_projectCustom(@NonNull Uri appUri) {
        return this.mContainerView.startAppModule3_projectCustom(appUri);
    }

    @Override
    public void startAppModule2_8EasyActivity(@NonNull Uri appUri) {
        this.mContainerView.startAppModule2_8EasyActivity(appUri);
    }

    @Override
    public void startAppModule2_9EasyMeeting(@NonNull Uri appUri) {
        this.mContainerView.startAppModule2_9EasyMeeting(appUri);
    }

    /**
     * Returning false reports the back press as not handled by this fragment; a subclass overrides
     * this to claim it.
     */
    @Override
    public boolean onBackPressed(){

        return false;
    }
}
