/*
 * View contract of the bike-parking list page: loaded, loading, empty and failed list states, a
 * callback when a row's bean is chosen, and the shared login and authority actions.
 */
package com.welbelia.fun.bikeparking.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.bikeparking.model.bean.BikeParkingBean;
import com.welbelia.utils.mvp.BaseView;

public interface BikeParkingListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showBikeParkingListUi();

    void showLoadingBikeParkingListUi();

    void showEmptyBikeParkingListUi();

    void showFailBikeParkingListUi();

    void showSelectedBikeParkingUiAction(BikeParkingBean bean);
}
