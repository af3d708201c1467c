package com.welbelia.Module.moduleImpl.view.utils;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.serverrequest.RequestStatus;

/**
 * Turns bad-authority server codes into the matching UserBadAuthorityView action.
 */
public class CommonBadAuthorityErrorCodeViewUtils {

    /** token invalid: the user was logged in elsewhere or the session expired */
    public static final int CODE_KICK_OUT = 1006;
    /** the password was changed: the session is no longer valid */
    public static final int CODE_PASSWORD_CHANGED = 40004;

    /**
     * @return true when the code was a bad-authority code and the view has been told
     */
    public static boolean dealErrorCodeNeedView(UserBadAuthorityView view, RequestStatus status) {
        int code = status.getStateCode();
        switch (code) {
            case CODE_KICK_OUT:
            case CODE_PASSWORD_CHANGED:
                view.showKickOutUiAction(String.valueOf(code));
                return true;
            default:
                return false;
        }
    }
}
