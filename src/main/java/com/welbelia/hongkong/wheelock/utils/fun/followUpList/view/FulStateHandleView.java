package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view;

/**
 * Follows the current property's follow-up state: adding allowed, browsing only, or closed.
 */
public interface FulStateHandleView {
    void showUiAction4BrowsableAndSubmittableState(int daysCountToInstall);

    void showUiAction4BrowsableButUnSubmittableState();

    void showUiAction4CloseState();

    void closePage();
}
