/*
 * Base fragment for the ECard screens that binds each instance to its host activity and forwards
 * user, authority and date/time picker requests to that host. onAttach stores the host as an
 * ECardContainerView and takes its support fragment manager. onViewCreated then fetches the host's
 * shared title bar, resets it with renew and registers this fragment as the host's current one.
 * Every other method delegates to the stored container, so the fragment must be attached before
 * any of them is called. Subclasses customise the title bar after calling super.onViewCreated.
 */
package com.welbelia.fun.ecard.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.view.inter.ECardBaseView;
import com.welbelia.fun.ecard.view.inter.ECardContainerView;
import com.welbelia.fun.ecard.view.inter.ECardTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * 所有Fragment的基类
 */

public class ECardBaseFragment extends CaBaseViewFragment implements ECardBaseView, UserBadAuthorityView<UserInterface>,DateTimePickerView1 {

    /**
     * fragment绑定的activity，该activity必须实现ECardContainerView接口
     */
    protected ECardContainerView mContainerView;

    protected ECardTitleBarView mToolBarManager;

    public static final String ARG_ECardId = "ARG_ECardId";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement ECardContainerView, and because of the cast below it must also
        // be a FragmentActivity; any other host makes attachment fail with a RuntimeException.
        if (activity instanceof ECardContainerView) {
            mContainerView = (ECardContainerView) activity;
            // Fills the mFragmentManager field inherited from CaBaseViewFragment with the host's
            // support fragment manager.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            //fragment所在的activity必须实现ECardContainerView接口
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现ECardContainerView接口");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {//this method is called after onCreateView and before onViewStateRestored and onSaveInstanceState
        // 获得容器中唯一的ToolBarManager
        mToolBarManager = mContainerView.getECardToolBarView();
        // The container may have no title bar, so renew is skipped when it returns null, and
        // getToolBarManager will then return null too.
        if (null != mToolBarManager) {
            mToolBarManager.renew();
        }
        // The toolbar reset and this registration run before super.onViewCreated. A subclass that
        // calls super first and then sets its title or save button is therefore not undone by
        // renew.
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    public ECardContainerView getContainerView() {
        return mContainerView;
    }

    public ECardTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String kickOutMsg) {
        mContainerView.showKickOutUiAction(kickOutMsg);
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
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime initDate, DateTime minDate, DateTime maxDate) {
        return mContainerView.showDatePickerUiAction(initDate, minDate, maxDate);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime initTime, DateTime minTime, DateTime maxTime) {
        return  mContainerView.showTimePickerUiAction(initTime, minTime, maxTime);

    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime initDateTime, DateTime minDateTime, DateTime maxDateTime) {
        return  mContainerView.showDateTimePickerUiAction(initDateTime, minDateTime, maxDateTime);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
