/*
 * Contract a bike-parking host activity fulfils for its fragments: it names the layout slot
 * fragments go in, records the current page, supplies the toolbar manager, handles back navigation
 * and module exit, and opens list and detail pages, returning an Observable of the activity
 * result.
 */
package com.welbelia.fun.bikeparking.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.mtr.shops.R;

import rx.Observable;
import rx_activity_result.Result;

public interface BikeParkingContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface> {
    int mContainerResID = R.id.containerFl_bikeparking_activity_main;

    void setCurrentFragment(BikeParkingBaseView currentFragment);

    BikeParkingTitleBarView getBikeParkingToolBarView();

    void pageBack();

    void exitBikeParkingModule();

    void goBackPage(int step);

    <T extends Fragment> Observable<Result<T>> showBikeParkingListPage(Context context, T fragment);

    <T extends Fragment> Observable<Result<T>> showBikeParkingDetailPage(Context context, T fragment, String bikeParkingId);
}
