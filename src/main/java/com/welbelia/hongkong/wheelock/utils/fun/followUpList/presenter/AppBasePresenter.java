/*
 * Passes each user and authority call through to the attached view, and implements the same view
 * type so it can stand in wherever one is expected. Each method checks isViewAttached first; with
 * no view attached the void methods do nothing, getUser returns null, and showUserLoginUiAction
 * returns an empty Observable, which completes without emitting a user.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;

/**
 * APP共通的Presenter
 */
public class AppBasePresenter<T extends UserBadAuthorityView<UserInterface>> extends BasePresenter<T> implements UserBadAuthorityView<UserInterface> {
    @Override
    public UserInterface getUser() throws UserNotLoginException {
        if (isViewAttached()) {
            // An exception thrown by the view's getUser, such as UserNotLoginException, reaches
            // the caller unchanged.
            UserInterface user = getView().getUser();
            return user;
        } else {
            return null;
        }
    }

    @Override
    public void showKickOutUiAction(String msg) {
        if (isViewAttached()) {

            getView().showKickOutUiAction(msg);
        }
    }

    @Override
    public void showPermissionRejectUiAction(String msg) {
        if (isViewAttached()) {
            getView().showPermissionRejectUiAction(msg);
        }
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        if (isViewAttached()) {
            getView().showIdentityInvalidationUiAction(msg);
        }
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        if (isViewAttached()) {
            return getView().showUserLoginUiAction();
        }
        return Observable.empty();
    }

    @Override
    public void showUserNoExistUiAction() {
        if (isViewAttached()) {
            getView().showUserNoExistUiAction();
        }
    }
}
