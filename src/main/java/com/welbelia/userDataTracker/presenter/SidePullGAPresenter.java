/*
 * Sends side-menu events through the inherited sendTracker, which forwards them only while a view
 * is attached. Each event uses the estate code as category, "SidePull" as action and a fixed label
 * for each menu entry.
 */
package com.welbelia.userDataTracker.presenter;

import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

/**
 * Side-menu events, under the estate code as category.
 */
public class SidePullGAPresenter extends GoogleAnalyticsPresenter<GoogleAnalyticsView> {
    /**
     * Category of every event this presenter sends, fixed at construction.
     */
    private final String mEstateCode;

    public SidePullGAPresenter(String estateCode) {
        mEstateCode = estateCode;
    }

    public void sendSidePullTracker_ContactusSidePullEnter() {
        sendTracker(mEstateCode, "SidePull", "ContactusSidePullEnter");
    }

    public void sendSidePullTracker_SettingSidePullEnter() {
        sendTracker(mEstateCode, "SidePull", "SettingSidePullEnter");
    }

    public void sendSidePullTracker_LogoutSidePullEnter() {
        sendTracker(mEstateCode, "SidePull", "LogoutSidePullEnter");
    }
}
