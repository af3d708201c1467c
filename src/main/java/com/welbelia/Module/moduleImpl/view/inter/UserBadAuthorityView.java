package com.welbelia.Module.moduleImpl.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;

import rx.Observable;

/**
 * A view that can ask for login and react to bad-authority server codes.
 */
public interface UserBadAuthorityView<U extends UserInterface> {

    U getUser() throws UserNotLoginException;

    /**
     * Emits the current user, or starts the login page and emits the user after login.
     */
    Observable<U> showUserLoginUiAction();

    void showUserNoExistUiAction();

    void showKickOutUiAction(String errorCode);

    void showPermissionRejectUiAction(String errorMsg);

    void showIdentityInvalidationUiAction(String errorMsg);
}
