/*
 * Contract for the activity hosting lease-product fragments. It supplies the container id that
 * builders place fragments into, the shared title-bar manager, page navigation, and the login,
 * authority and picker actions that LeaseProductBaseFragment forwards. Fragments register through
 * setCurrentFragment when their views are created.
 */
package com.welbelia.fun.lease.leaseproduct.view.inter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaseproduct.view.base.LeaseProductTitleBarManager;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;

import rx.Observable;
import rx_activity_result.Result;

public interface LeaseProductContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {
    /**
     * An interface constant, so it is implicitly static and final. BaseLeaseProductFragmentBuilder
     * returns it as the container for every fragment it builds, so the host layout must contain
     * this id.
     */
    int mContainerResID = R.id.containerFl_leaseproduct_activity_main;

    /**
     * Called from LeaseProductBaseFragment.onViewCreated each time a page's view is created.
     */
    void setCurrentFragment(LeaseProductBaseView currentFragment);

    LeaseProductTitleBarManager getLeaseProductToolBarView();

    void pageBack();

    void openHtmlContent(String html, String title);

    void startLeaseRecordDetailPage(Activity activity, String reservationRecordId);

    void startLeaseRecordListPage(Activity activity);

    <T extends Fragment> Observable<Result<T>> showLeaseProductDetailPage(Context context, T fragment, String leaseProductId);

    <T extends Fragment> Observable<Result<T>> showLeaseProductDetailPage(Context context, T fragment, LeaseProductBean leaseProductBean);
}
