package com.welbelia.hkUtils.pc_hk.inter;

import com.welbelia.utils.mvp.BaseView;

public interface UpdateUserInfoView extends BaseView {
    /** The current user's JSON, fresh from the server (already stored through the module callback). */
    void doAfterGetUserInfo(String userJson);

    /** The server reports that the password was changed elsewhere; views that log out override this. */
    default void doPasswordChanged() {
    }
}
