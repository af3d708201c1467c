/*
 * Base fragment for the staff register-record screens that binds itself to its host activity and
 * forwards user, authority and date-time picker requests there. onAttach stores the activity as
 * the RegisterRecordStaffContainerView and takes its support fragment manager. onViewCreated then
 * fetches and resets the shared title bar and registers this fragment as the host's current one.
 * Every getUser, show...UiAction and picker call is passed straight to that container, so their
 * behaviour is decided by the host activity while subclasses add the screen content.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base;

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
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordStaffContainerView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class RegisterRecordBaseFragment extends CaBaseViewFragment
        implements RegisterRecordBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    protected RegisterRecordStaffContainerView mContainerView;
    protected RegisterRecordTitleBarView mToolBarManager;

    public static final String ARG_RecordBean = "ARG_RecordBean";
    public static final String ARG_VisitorItem = "ARG_VisitorItem";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement RegisterRecordStaffContainerView and also be a FragmentActivity.
        // Only the interface is checked here, so a host that is not a FragmentActivity fails with
        // ClassCastException on the cast below instead of this message.
        if (!(activity instanceof RegisterRecordStaffContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现RegisterRecordContainerView接口");
        }
        this.mContainerView = (RegisterRecordStaffContainerView) activity;
        this.mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This runs before super.onViewCreated, so a subclass that configures the title bar after
        // calling super sees a bar already reset by renew(). If the host returns no title bar, the
        // reset is simply skipped.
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

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime initialDate, DateTime minDate, DateTime maxDate) {
        return mContainerView.showDatePickerUiAction(initialDate, minDate, maxDate);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime initialDate, DateTime minDate, DateTime maxDate) {
        return mContainerView.showTimePickerUiAction(initialDate, minDate, maxDate);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime initialDate, DateTime minDate, DateTime maxDate) {
        return mContainerView.showDateTimePickerUiAction(initialDate, minDate, maxDate);
    }

    /**
     * Read from this fragment's arguments bundle through VisitorRegisterModule, so it reflects the
     * arguments supplied when the fragment was created.
     */
    public int getApplicationType() {
        return VisitorRegisterModule.getApplicationType(getArguments());
    }
}
