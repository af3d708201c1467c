/*
 * Serves as the base for the registration pages and ties each fragment to its hosting activity,
 * which must implement RegisterRecordContainerView. Login, user and authority actions are
 * forwarded to that activity. When its view is created, the page takes the container's toolbar
 * manager and registers itself as the container's current fragment, so the container knows which
 * page was created last.
 */
package com.welbelia.fun.interestclass.registerrecord.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordContainerView;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordTitleBarView;

import rx.Observable;

public class RegisterRecordBaseFragment extends CaBaseViewFragment implements RegisterRecordBaseView, UserBadAuthorityView<UserInterface> {
    protected RegisterRecordContainerView mContainerView;
    protected RegisterRecordTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time rather than on the first forwarded call. The activity must also be
        // a FragmentActivity, or the cast below throws ClassCastException.
        if (!(activity instanceof RegisterRecordContainerView))
            throw new RuntimeException("The activity must implement RegisterRecordContainerView");
        mContainerView = (RegisterRecordContainerView) activity;
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getRegisterRecordToolBarView();
        // Only top-level pages reset the toolbar; a page nested inside another fragment leaves the
        // toolbar as it is.
        if (mToolBarManager != null && getParentFragment() == null) mToolBarManager.renew();
        // This runs before super.onViewCreated, so the container already points at this page while
        // the base class handles the view.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    public RegisterRecordContainerView getContainerView() {
        return mContainerView;
    }

    public RegisterRecordTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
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

    public java.util.Locale getLanguageMode() {
        return com.welbelia.fun.interestclass.InterestClassModule.getInstance().getLanguageMode();
    }

    /**
     * Returns false unless a page overrides it.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
