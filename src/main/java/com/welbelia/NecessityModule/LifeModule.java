/*
 * Static holder for the tracker view that the host app hands in through setGoogleAnalyticsView,
 * one per process.
 */
package com.welbelia.NecessityModule;

import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

/** Life (necessity) module: the app's tracker. */
public class LifeModule {
    private static GoogleAnalyticsView sGoogleAnalyticsView;

    public static void setGoogleAnalyticsView(GoogleAnalyticsView view) {
        sGoogleAnalyticsView = view;
    }
}
