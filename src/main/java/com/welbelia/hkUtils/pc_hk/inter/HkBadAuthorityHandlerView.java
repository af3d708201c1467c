package com.welbelia.hkUtils.pc_hk.inter;

/**
 * Bad-authority screens of the HK apps (kicked out, no permission, identity invalid, login).
 */
public interface HkBadAuthorityHandlerView {
    void showKickOutUi(String errorCode);

    void showPermissionRejectUi(String errorMsg);

    void showIdentityInvalidationUi(String errorMsg);

    void showUserLoginUi();
}
