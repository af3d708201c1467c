/*
 * Fetches one handover tip for the current owner and passes its title and content to the view.
 * Starting a new fetch first cancels the previous one, so only the last tapped tip is shown.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaTipsView;

import rx.Subscription;

/**
 * Loads a handover tip (GetHandoverHouseTips): 1 documents, 2 occupation, 3 acceptance.
 */
public class HoaTipsPresenter extends HoaBasePresenter<HoaTipsView> {
    /**
     * Indexed by type - 1, so types 1, 2 and 3 map to these three titles in order.
     */
    private static final int[] TITLES = {R.string.handover_Handover_Docs, R.string.hoa_Occupation_Tips, R.string.hoa_Acceptance_Tips};
    private Subscription mSubscription;

    public void selectTips(final int type) {
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = getView().getHoaUser().flatMap(user -> HoaDataManager.getHandoverHouseTipsObservable(user, type)).subscribe(tip -> {
            if (isViewAttached()) getView().showTipUi(getResourceString(TITLES[type - 1]), tip.getContent());
        }, e -> {
            if (isNoData(e)) showInfo(R.string.util_toast_failed_get_data);
        });
    }
}
