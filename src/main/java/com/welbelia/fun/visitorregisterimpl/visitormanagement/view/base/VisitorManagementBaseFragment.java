/*
 * Base fragment that ties each saved-visitor page to its host activity. onAttach rejects a host
 * that is not a VisitorManagementContainerView, then keeps the host and its support fragment
 * manager. onViewCreated then takes the host's title bar, renews it and registers this fragment as
 * the current page. Every user and bad-authority call is forwarded to the host, so all pages share
 * the host's login, kick-out, permission and identity screens.
 */
package com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementContainerView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementTitleBarView;

import rx.Observable;

/**
 * Base of the saved-visitor pages; user and authority UI are the host's (a VisitorManagementContainerView).
 */
public class VisitorManagementBaseFragment extends CaBaseViewFragment implements RegisterRecordBaseView, UserBadAuthorityView<UserInterface> {
    private VisitorManagementContainerView mContainerView;
    private VisitorManagementTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The instanceof test runs before the cast, so a wrong host stops with this message
        // instead of a ClassCastException.
        if (!(activity instanceof VisitorManagementContainerView))
            throw new RuntimeException("The activity must be a FragmentActivity implementing VisitorManagementContainerView");
        mContainerView = (VisitorManagementContainerView) activity;
        // mFragmentManager is inherited from CaBaseViewFragment; it is filled here from the host's
        // support fragment manager.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This needs mContainerView, which onAttach has set by now; the toolbar is renewed and the
        // page registered before super.onViewCreated runs.
        mToolBarManager = mContainerView.getVisitorManagementToolBarView();
        mToolBarManager.renew();
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    public VisitorManagementContainerView getContainerView() {
        return mContainerView;
    }

    public VisitorManagementTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    public int getApplicationType() {
        // The type is read from this fragment's arguments through VisitorRegisterModule, so a page
        // opened without those arguments gets whatever that helper returns for them.
        return VisitorRegisterModule.getApplicationType(getArguments());
    }

    @Override
    public boolean onBackPressed() {
        // This base does not consume back presses; pages that must intercept back override this.
        return false;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // The UserNotLoginException from the host passes straight through to the caller.
        return mContainerView.getUser();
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
}
