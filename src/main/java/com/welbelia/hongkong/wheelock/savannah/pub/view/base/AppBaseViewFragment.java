/*
 * Lets app fragments act as the UserBadAuthorityView for presenters by forwarding each call to the
 * host activity. Login prompts, kick-outs and permission errors are therefore handled in one place
 * for each screen.
 */
package com.welbelia.hongkong.wheelock.savannah.pub.view.base;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

import rx.Observable;

/**
 * Base fragment of the app pages; the user / bad-authority handling is the host activity's
 * (an AppBaseActivity).
 */
public class AppBaseViewFragment extends CaBaseViewFragment implements UserBadAuthorityView<UserInterface> {

    @SuppressWarnings("unchecked")
    private UserBadAuthorityView<UserInterface> host() {
        // Unchecked cast: the host activity must implement UserBadAuthorityView, or each
        // forwarding method throws ClassCastException. These methods are meant to be called only
        // while the fragment is attached.
        return (UserBadAuthorityView<UserInterface>) getActivity();
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return host().getUser();
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // Returns the host's observable as it is, so presenters subscribe to the activity's login
        // flow directly.
        return host().showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        host().showUserNoExistUiAction();
    }

    @Override
    public void showKickOutUiAction(String errorCode) {
        host().showKickOutUiAction(errorCode);
    }

    @Override
    public void showPermissionRejectUiAction(String errorMsg) {
        host().showPermissionRejectUiAction(errorMsg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String errorMsg) {
        host().showIdentityInvalidationUiAction(errorMsg);
    }
}
