package com.welbelia.MerchantModule;

/**
 * Events the host passes to the page on top.
 */
public interface OnMerchantModuleShellListener {
    void popBack();

    void reAttach();

    void onShare();
}
