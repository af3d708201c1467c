/*
 * Abstract variant of the staff register-record base fragment. On attach it keeps the host
 * activity as its RegisterRecordStaffContainerView and takes its support fragment manager. On view
 * creation it resets the host's title bar and marks itself as the current fragment, and it
 * forwards user lookup and authority UI actions to the host. It offers no date-time picker
 * forwarding and no application-type lookup; screens that need those use
 * RegisterRecordBaseFragment.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordStaffContainerView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;

import rx.Observable;

public abstract class RegisterRecordBaseViewFragment extends CaBaseViewFragment
        implements RegisterRecordBaseView, UserBadAuthorityView<UserInterface> {

    protected RegisterRecordStaffContainerView mContainerView;
    protected RegisterRecordTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only the interface is tested here. The FragmentActivity cast below throws
        // ClassCastException if the host is not a FragmentActivity.
        if (!(activity instanceof RegisterRecordStaffContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现RegisterRecordContainerView接口");
        }
        this.mContainerView = (RegisterRecordStaffContainerView) activity;
        this.mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The title bar reset and the current-fragment registration both happen before
        // super.onViewCreated. A host that returns no title bar skips the reset.
        this.mToolBarManager = mContainerView.getRegisterRecordToolBarView();
        if (this.mToolBarManager != null) {
            this.mToolBarManager.renew();
        }

        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public RegisterRecordStaffContainerView getContainerView() {
        return mContainerView;
    }

    public RegisterRecordTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String message) {
        mContainerView.showKickOutUiAction(message);
    }

    @Override
    public void showPermissionRejectUiAction(String message) {
        mContainerView.showPermissionRejectUiAction(message);
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {
        mContainerView.showIdentityInvalidationUiAction(message);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }
}
