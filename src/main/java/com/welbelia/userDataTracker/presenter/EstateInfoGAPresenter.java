package com.welbelia.userDataTracker.presenter;

import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

/**
 * Estate-notice events, under the estate code as category.
 */
public class EstateInfoGAPresenter extends GoogleAnalyticsPresenter<GoogleAnalyticsView> {
    private final String mEstateCode;

    public EstateInfoGAPresenter(String estateCode) {
        mEstateCode = estateCode;
    }

    /** A notice class's item list was opened. */
    public void sendEstateInfoTracker_Itemlist_Enter(String classId, String className) {
        sendTracker(mEstateCode, "EstateInfo_Itemlist_Enter", classId + " " + className);
    }
}
