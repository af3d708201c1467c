package com.welbelia.fun.handover.staff.followUpList.followUpAppointment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;

/**
 * Forwards every UserBadAuthorityView call to the attached view, so the presenter can be passed
 * wherever such a view is expected.
 */
public class BaseUserPresenter<T extends UserBadAuthorityView<UserInterface>> extends BasePresenter<T> implements UserBadAuthorityView<UserInterface> {
    /**
     * Get the user from the view
     *
     * @return the user
     * @throws UserNotLoginException if the view has no logged in user
     */
    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // The view's exception is replaced by a new one with an empty message, so the original
        // message and stack are not carried over.
        try {
            return ((UserBadAuthorityView<UserInterface>) getView()).getUser();
        } catch (UserNotLoginException e) {
            throw new UserNotLoginException("");
        }
    }


    /**
     * User is kicked out.
     *
     * @param infoStr the information
     */
    @Override
    public void showKickOutUiAction(String infoStr) {
        ((UserBadAuthorityView<UserInterface>) getView()).showKickOutUiAction(infoStr);
    }

    /**
     * User's permission is rejected.
     *
     * @param infoStr the information
     */
    @Override
    public void showPermissionRejectUiAction(String infoStr) {
        ((UserBadAuthorityView<UserInterface>) getView()).showPermissionRejectUiAction(infoStr);
    }

    /**
     * User's identity is invalidated.
     *
     * @param infoStr the information
     */
    @Override
    public void showIdentityInvalidationUiAction(String infoStr) {
        ((UserBadAuthorityView<UserInterface>) getView()).showIdentityInvalidationUiAction(infoStr);
    }

    /**
     * Show user login UI.
     *
     * @return observable of the logged in user
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // Returns the view's observable unchanged. The caller must subscribe to it to receive the
        // logged-in user.
        return ((UserBadAuthorityView<UserInterface>) getView()).showUserLoginUiAction();
    }

    /**
     * User does not exist in the device.
     */
    @Override
    public void showUserNoExistUiAction() {
        ((UserBadAuthorityView<UserInterface>) getView()).showUserNoExistUiAction();
    }
}
