/*
 * View contract of the bike-parking detail page, with one UI state each for loaded, loading, empty
 * and failed, plus the shared login and authority actions.
 */
package com.welbelia.fun.bikeparking.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface BikeParkingDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showBikeParkingDetailUi();

    void showLoadingBikeParkingDetailUi();

    void showEmptyBikeParkingDetailUi();

    void showFailBikeParkingDetailUi();
}
