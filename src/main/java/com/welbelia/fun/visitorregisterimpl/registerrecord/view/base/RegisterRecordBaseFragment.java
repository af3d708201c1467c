/*
 * Base fragment for the register-record screens: it binds to its host activity, which must
 * implement RegisterRecordContainerView, and passes user-authority and date/time picker requests
 * on to that activity. onAttach stores the container and the support fragment manager.
 * onViewCreated then takes the container's title bar, resets it and registers this fragment as the
 * container's current one. Every delegating method reads mContainerView, so it works only after
 * onAttach has run. getApplicationType reads a value from the fragment's own arguments instead.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordContainerView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * 注册记录的基础fragment
 */
public class RegisterRecordBaseFragment extends CaBaseViewFragment implements
        RegisterRecordBaseView,UserBadAuthorityView<UserInterface>,DateTimePickerView1{

    /**
     * Keys that callers can use when they build this fragment's arguments bundle.
     */
    public static final String ARG_RegisterRecordId = "ARG_RegisterRecordId";
    public static final String ARG_IsFromSubmitPage = "ARG_IsFromSubmitPage";

    /**
     * Set once in onAttach from the host activity and null before that; every delegating method
     * below goes through it.
     */
    protected RegisterRecordContainerView mContainerView;
    /**
     * Taken from the container on each onViewCreated, so it may be null when the container has no
     * title bar.
     */
    protected RegisterRecordTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only the container interface is checked. The activity must also be a FragmentActivity,
        // or the cast on the next line throws ClassCastException.
        if (activity instanceof RegisterRecordContainerView) {
            mContainerView = (RegisterRecordContainerView) activity;
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }else{
            // Any other host fails right away at attach time instead of failing later with a
            // NullPointerException in a delegating call.
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现RegisterRecordContainerView接口");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Re-read on every view creation, so a fragment that gets a new view picks up whatever
        // title bar the container offers at that moment.
        mToolBarManager = mContainerView.getRegisterRecordToolBarView();
        if(mToolBarManager!=null){
            // Clears earlier fragments' buttons; in RegisterRecordTitleBarManager this hides every
            // action view and restores the back icon, before subclasses show their own.
            mToolBarManager.renew();
        }
        // The fragment is registered with the container before the superclass handles the view.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        // The base class always returns false; subclasses can override it.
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
        // May throw UserNotLoginException from the container; callers must handle it.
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
        // The login result comes back as the container's Observable, so the caller subscribes to
        // learn which user signed in.
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }
    //endregion


    //region ****************  DateTimePickerView Implements ****************
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime dateTime, DateTime minDate, DateTime maxDate) {
        // All three picker methods pass the current value and both bounds through unchanged; the
        // container enforces the range and emits the chosen DateTime.
        return mContainerView.showDatePickerUiAction(dateTime,minDate,maxDate);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime dateTime, DateTime minDate, DateTime maxDate) {
        return mContainerView.showTimePickerUiAction(dateTime,minDate,maxDate);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(
            DateTime dateTime, DateTime minDate, DateTime maxDate) {
        return mContainerView.showDateTimePickerUiAction(dateTime,minDate,maxDate);
    }

    //endregion

    public int getApplicationType(){
        // Derived only from the arguments bundle given to this fragment, so it depends on what its
        // creator passed to setArguments.
        return VisitorRegisterModule.getApplicationType(getArguments());
    }
}
