/*
 * Sends analytics events in the Services category through GoogleAnalyticsPresenter.sendTracker,
 * using the view that MerchantMvpModule holds when the presenter is constructed. Each method fixes
 * the action name and joins its ids and labels with a space to form the event label. For example,
 * shop 12 in the class Food gives the label "12 Food".
 */
package com.welbelia.MerchantModule.presenter;

import com.welbelia.MerchantModule.MerchantMvpModule;
import com.welbelia.userDataTracker.presenter.GoogleAnalyticsPresenter;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

/**
 * Services (merchant) events, sent to the view MerchantMvpModule holds.
 */
public class ServicesGAPresenter extends GoogleAnalyticsPresenter<GoogleAnalyticsView> {
    private static final String CATEGORY = "Services";

    public ServicesGAPresenter() {
        // The view is fetched and attached once, at construction, before any event is sent.
        attachView(MerchantMvpModule.getGoogleAnalyticsView());
    }

    public void sendServicesTracker_Home_Enter() {
        // Entering the home page carries an empty label.
        sendTracker(CATEGORY, "Services_Home_Enter", "");
    }

    public void sendServicesTracker_PromotionLink_Enter(String bannerId, String title) {
        sendTracker(CATEGORY, "Services_PromotionLink_Enter", bannerId + " " + title);
    }

    public void sendServicesTracker_Detail_Enter(String actionSource, String shopId, String name) {
        // The action source is appended to the action name, so the source List gives
        // Services_Detail_Enter_List.
        sendTracker(CATEGORY, "Services_Detail_Enter_" + actionSource, shopId + " " + name);
    }

    public void sendServicesTracker_Detail_ClickMap(String shopId, String classLabel) {
        sendTracker(CATEGORY, "Services_Detail_ClickMap", shopId + " " + classLabel);
    }

    public void sendServicesTracker_Detail_ClickCall(String shopId, String classLabel) {
        sendTracker(CATEGORY, "Services_Detail_ClickCall", shopId + " " + classLabel);
    }

    public void sendServicesTracker_Detail_ClickShare(String shopId, String classLabel) {
        sendTracker(CATEGORY, "Services_Detail_ClickShare", shopId + " " + classLabel);
    }

    public void sendServicesTracker_Detail_ClickCollection(String shopId, String classLabel) {
        sendTracker(CATEGORY, "Services_Detail_ClickCollection", shopId + " " + classLabel);
    }

    public void sendServicesTracker_Detail_ClickCoupon(String shopId, String classLabel) {
        sendTracker(CATEGORY, "Services_Detail_ClickCoupon", shopId + " " + classLabel);
    }
}
