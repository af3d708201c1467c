/*
 * Links each to-do book page to its host activity, which is cast at attach time to the container
 * view, and passes the login and bad-authority actions of UserBadAuthorityView through to that
 * host. On view creation it takes and renews the host's title bar and registers itself as the
 * current fragment before the base class setup runs.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter.MalfunctionToDoBookContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter.MalfunctionToDoBookTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * Base of the to-do book pages; the host activity implements MalfunctionToDoBookContainerView.
 */
public abstract class MalfunctionToDoBookBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P> implements UserBadAuthorityView<UserInterface> {
    protected MalfunctionToDoBookContainerView mContainerView;
    protected MalfunctionToDoBookTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host does not implement the container view; every later
        // call in this class relies on this field.
        mContainerView = (MalfunctionToDoBookContainerView) activity;
        // The host must also be a FragmentActivity; the inherited mFragmentManager gets its
        // support fragment manager.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getMalfunctionToDoBookToolBarView();
        // The host may return no title bar; renewing is then skipped and mToolBarManager stays
        // null.
        if (mToolBarManager != null) mToolBarManager.renew();
        mContainerView.setCurrentFragment(this);
        // Runs after registering, so the host already treats this fragment as current when the
        // base setup runs.
        super.onViewCreated(view, savedInstanceState);
    }

    public MalfunctionToDoBookContainerView getContainerView() {
        return mContainerView;
    }

    public MalfunctionToDoBookTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // A UserNotLoginException from the host passes straight to the caller.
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
