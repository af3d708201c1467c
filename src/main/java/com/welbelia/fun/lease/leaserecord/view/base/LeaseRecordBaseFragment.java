/*
 * Base fragment for lease-record pages. It binds to a host activity that implements
 * LeaseRecordContainerView and forwards login, authority-error and date and time picker requests
 * to that host. onAttach must run first: it stores the host in mContainerView and takes the
 * support fragment manager. onViewCreated then fetches the shared title-bar manager, resets it for
 * top-level fragments, and registers the fragment with LeaseRecordActivity, which sends back
 * presses and activity results to it. Every delegating method depends on onAttach having run.
 */
package com.welbelia.fun.lease.leaserecord.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordBaseView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordContainerView;

import rx.Observable;

public class LeaseRecordBaseFragment extends CaBaseViewFragment implements LeaseRecordBaseView, UserBadAuthorityView<UserInterface>, com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1 {
    /**
     * Set in onAttach. Calling any delegating method below before attach would throw
     * NullPointerException.
     */
    protected LeaseRecordContainerView mContainerView;
    protected LeaseRecordTitleBarManager mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast with a RuntimeException when the fragment is hosted by any other activity,
        // because every delegate below needs this interface.
        if (!(activity instanceof LeaseRecordContainerView))
            throw new RuntimeException("The activity must implement LeaseRecordContainerView");
        mContainerView = (LeaseRecordContainerView) activity;
        // mFragmentManager is inherited. The cast assumes the host is a support FragmentActivity,
        // or it throws ClassCastException.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getLeaseRecordToolBarView();
        // Only a fragment without a parent resets the shared title bar, so a nested child does not
        // wipe its parent's toolbar setup.
        if (mToolBarManager != null && getParentFragment() == null) mToolBarManager.renew();
        // Runs on every view creation, so the latest page receives the host's back presses and
        // activity results.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    public LeaseRecordContainerView getContainerView() {
        return mContainerView;
    }

    public LeaseRecordTitleBarManager getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public void showKickOutUiAction(String errorCode) {
        mContainerView.showKickOutUiAction(errorCode);
    }

    @Override
    public void showPermissionRejectUiAction(String errorMsg) {
        mContainerView.showPermissionRejectUiAction(errorMsg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String errorMsg) {
        mContainerView.showIdentityInvalidationUiAction(errorMsg);
    }

    @Override
    public rx.Observable<org.joda.time.DateTime> showDatePickerUiAction(org.joda.time.DateTime cur, org.joda.time.DateTime min, org.joda.time.DateTime max) {
        return mContainerView.showDatePickerUiAction(cur, min, max);
    }

    @Override
    public rx.Observable<org.joda.time.DateTime> showTimePickerUiAction(org.joda.time.DateTime cur, org.joda.time.DateTime min, org.joda.time.DateTime max) {
        return mContainerView.showTimePickerUiAction(cur, min, max);
    }

    @Override
    public rx.Observable<org.joda.time.DateTime> showDateTimePickerUiAction(org.joda.time.DateTime cur, org.joda.time.DateTime min, org.joda.time.DateTime max) {
        return mContainerView.showDateTimePickerUiAction(cur, min, max);
    }

    public java.util.Locale getLanguageMode() {
        // Reads the locale from the LeaseModule singleton rather than from the host.
        return com.welbelia.fun.lease.LeaseModule.getInstance().getLanguageMode();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
