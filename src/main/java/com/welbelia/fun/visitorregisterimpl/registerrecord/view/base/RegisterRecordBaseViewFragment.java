/*
 * Abstract base for register-record fragments, the same as RegisterRecordBaseFragment but without
 * the picker delegation or the argument keys. It binds to a host activity that implements
 * RegisterRecordContainerView and passes authority and login UI actions on to it. onAttach must
 * run first, because every delegating method dereferences mContainerView. onViewCreated resets the
 * title bar the container supplies and marks this fragment as the container's current one.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordContainerView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;

import rx.Observable;

/**
 * 注册记录的基础fragment
 */
abstract public class RegisterRecordBaseViewFragment extends CaBaseViewFragment implements
        RegisterRecordBaseView,UserBadAuthorityView<UserInterface>{

    /**
     * Null until onAttach has assigned the host activity.
     */
    protected RegisterRecordContainerView mContainerView;
    /**
     * Refreshed in every onViewCreated, and null when the container supplies no title bar.
     */
    protected RegisterRecordTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The instanceof test covers only the interface; a host that is not a FragmentActivity
        // makes the cast below throw ClassCastException.
        if (activity instanceof RegisterRecordContainerView) {
            mContainerView = (RegisterRecordContainerView) activity;
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }else{
            // Fails at attach time so that a wrong host never reaches the delegating methods.
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现RegisterRecordContainerView接口");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getRegisterRecordToolBarView();
        if(mToolBarManager!=null){
            // Resets the shared title bar, so buttons shown by an earlier fragment do not carry
            // over to this one.
            mToolBarManager.renew();
        }
        // Tells the container which fragment now owns the screen, before the superclass handles
        // the view.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        // Always false in this base; subclasses can override it.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public RegisterRecordContainerView getContainerView() {
        return mContainerView;
    }

    public RegisterRecordTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    //region ****************  UserBadAuthorityView  ****************

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // Passes on UserNotLoginException from the container unchanged.
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String msg) {
        mContainerView.showKickOutUiAction(msg);
    }

    @Override
    public void showPermissionRejectUiAction(String msg) {
        mContainerView.showPermissionRejectUiAction(msg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        mContainerView.showIdentityInvalidationUiAction(msg);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // The returned Observable is the container's, and it carries the user once login
        // completes.
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }
    //endregion


}
