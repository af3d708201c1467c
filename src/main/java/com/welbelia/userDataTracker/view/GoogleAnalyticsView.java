package com.welbelia.userDataTracker.view;

/**
 * Receives analytics events (the tracker service itself stays outside the app).
 */
public interface GoogleAnalyticsView {
    void sendTracker(String category, String action, String label, int value);
}
