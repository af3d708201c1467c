package com.welbelia.userDataTracker.presenter;

import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

/**
 * Hands analytics events to the attached view; nothing is sent while detached.
 */
public class GoogleAnalyticsPresenter<V extends GoogleAnalyticsView> {
    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView(boolean retainInstance) {
        mView = null;
    }

    protected void sendTracker(String category, String action, String label) {
        if (mView != null) {
            mView.sendTracker(category, action, label, 0);
        }
    }
}
