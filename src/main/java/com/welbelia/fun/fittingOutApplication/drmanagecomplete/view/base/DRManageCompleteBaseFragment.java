/*
 * Ties each completion-management fragment to a host activity implementing
 * DRManageCompleteContainerView. onAttach stores the host and its support fragment manager.
 * onViewCreated then fetches the toolbar manager and registers the fragment as the host's current
 * page before the superclass setup runs. Through the delegates below, pages and presenters can use
 * the fragment itself as their login-aware view. By default, back presses are not consumed.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.inter.DRManageCompleteBaseView;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.inter.DRManageCompleteContainerView;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.inter.DRManageCompleteTitleBarView;

import rx.Observable;

/**
 * Base of the completion pages; user and permission requests go to the host activity.
 */
public class DRManageCompleteBaseFragment extends CaBaseViewFragment implements DRManageCompleteBaseView, UserBadAuthorityView<UserInterface> {

    protected DRManageCompleteContainerView mContainerView;
    protected DRManageCompleteTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host throws at attach, so the delegates below use mContainerView without null
        // checks.
        if (activity instanceof DRManageCompleteContainerView) {
            mContainerView = (DRManageCompleteContainerView) activity;
            // The cast requires the host to be a FragmentActivity as well; mFragmentManager is
            // inherited from the superclass.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            throw new RuntimeException(DRManageCompleteContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // When the host returns null, renew is skipped and getToolBarManager also returns null.
        mToolBarManager = mContainerView.getDRManageCompleteToolBarView();
        // only a top-level page resets the bar
        if (mToolBarManager != null && getParentFragment() == null) {
            mToolBarManager.renew();
        }
        // Registered before super.onViewCreated, so the host already tracks this page while the
        // superclass view setup runs.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    public DRManageCompleteContainerView getContainerView() {
        return mContainerView;
    }

    public DRManageCompleteTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // Returned as the host's UserInterface with no cast, unlike the bike-parking base; a
        // UserNotLoginException from the host passes through.
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String message) {
        mContainerView.showKickOutUiAction(message);
    }

    @Override
    public void showPermissionRejectUiAction(String message) {
        mContainerView.showPermissionRejectUiAction(message);
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {
        mContainerView.showIdentityInvalidationUiAction(message);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // The completion list presenter flatMaps each page request onto this Observable, so its
        // requests wait for the host's user.
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public boolean onBackPressed() {
        // false lets the host run its default back handling; subclasses return true to keep the
        // press.
        return false;
    }
}
