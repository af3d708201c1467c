/*
 * Base fragment for the bike-parking pages, bound to a host activity that must implement
 * BikeParkingContainerView, with every user and authority UI request forwarded to that host.
 * onAttach captures the container and the support fragment manager. onViewCreated then fetches the
 * toolbar manager, resets it for top-level fragments, and registers this fragment as the
 * container's current page before the superclass setup runs. By default, back presses are not
 * consumed.
 */
package com.welbelia.fun.bikeparking.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.bikeparking.view.inter.BikeParkingBaseView;
import com.welbelia.fun.bikeparking.view.inter.BikeParkingContainerView;
import com.welbelia.fun.bikeparking.view.inter.BikeParkingTitleBarView;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.UserLoginBean;

import rx.Observable;

public class BikeParkingBaseFragment extends CaBaseViewFragment implements BikeParkingBaseView, UserBadAuthorityView<UserInterface> {
    protected BikeParkingContainerView mContainerView;
    protected BikeParkingTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing at attach means mContainerView is non-null for every delegate below; the
        // FragmentActivity cast after it also requires the host to be one.
        if (!(activity instanceof BikeParkingContainerView))
            throw new RuntimeException("The activity must implement BikeParkingContainerView");
        mContainerView = (BikeParkingContainerView) activity;
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getBikeParkingToolBarView();
        // Nested child fragments, whose getParentFragment is non-null, leave the bar as their
        // parent set it; only a top-level page calls renew.
        if (mToolBarManager != null && getParentFragment() == null) mToolBarManager.renew();
        // Registering before super.onViewCreated means the host already points at this page while
        // the superclass view setup runs.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    public BikeParkingContainerView getContainerView() {
        return mContainerView;
    }

    public BikeParkingTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserLoginBean getUser() throws UserNotLoginException {
        // Casts the container's user to UserLoginBean, so a container returning another
        // UserInterface type fails here with ClassCastException.
        return (UserLoginBean) mContainerView.getUser();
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
    public void showKickOutUiAction(String errorCode) {
        mContainerView.showKickOutUiAction(errorCode);
    }

    @Override
    public void showPermissionRejectUiAction(String errorMsg) {
        mContainerView.showPermissionRejectUiAction(errorMsg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String errorMsg) {
        mContainerView.showIdentityInvalidationUiAction(errorMsg);
    }

    @Override
    public boolean onBackPressed() {
        // false reports the press as not handled; subclasses override to consume it.
        return false;
    }
}
