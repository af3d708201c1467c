package com.welbelia.hkUtils.pc_hk.inter;

public interface ReplacePasswordView extends UpdateUserInfoView {
    /** The password was changed; result is the server's reply. */
    void doAfterRequestSucc(String result);
}
