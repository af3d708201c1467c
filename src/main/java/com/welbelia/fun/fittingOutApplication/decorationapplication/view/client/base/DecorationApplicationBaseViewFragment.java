/*
 * Abstract base fragment for decoration application screens that need no other-info presenter and
 * no date or time pickers. Like the client fragment, it requires a host that implements the
 * container view and is a FragmentActivity. It delegates user and authority requests to that
 * container. When its view is created, it renews the toolbar even for a nested fragment, then
 * registers itself as the container's current fragment.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationBaseClientView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationContainerClientView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationTitleBarClientView;

import rx.Observable;

/**
 * 装修申请界面基本fragment
 */
public abstract class DecorationApplicationBaseViewFragment extends CaBaseViewFragment implements DecorationApplicationBaseClientView, UserBadAuthorityView<UserInterface> {

    protected DecorationApplicationContainerClientView mContainerView;//装修申请外层布局接口
    protected DecorationApplicationTitleBarClientView mToolBarManager;//装修申请标题栏接口

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast with a RuntimeException when the host lacks the container interface, because
        // every delegating method below needs mContainerView.
        if (activity instanceof DecorationApplicationContainerClientView) {
            mContainerView = (DecorationApplicationContainerClientView) activity;
            mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
        } else {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现DecorationApplicationContainerView接口");
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getDecorationApplicationToolBarView();
        // Unlike the client fragment, this renews the toolbar even when nested inside a parent
        // fragment, so a child resets the back icon and hides the info and save buttons.
        if(mToolBarManager!=null)
            mToolBarManager.renew();
        // Registered before super.onViewCreated, so the container already points at this fragment
        // when the base class handles the view.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Only calls super; this class holds no presenter to release.
        super.onDestroyView();
    }

    //添加常用的基础接口
    public DecorationApplicationContainerClientView getContainerView() {
        return mContainerView;
    }

    public DecorationApplicationTitleBarClientView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // Throws UserNotLoginException from the container when no user is logged in.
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

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        mContainerView.showIdentityInvalidationUiAction(msg);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false; subclasses override it to change back-press handling.
        return false;
    }

}
