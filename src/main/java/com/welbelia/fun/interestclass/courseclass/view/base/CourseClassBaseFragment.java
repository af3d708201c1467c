/*
 * A base fragment for course-class screens that forwards user lookup, authority-error UI, login
 * and date/time pickers to its hosting activity. onAttach takes the activity as the
 * CourseClassContainerView and keeps its support FragmentManager. onViewCreated then takes the
 * shared toolbar, resets it for top-level fragments and registers this fragment as the container's
 * current one. Every delegating method uses mContainerView, so none of them may be called before
 * onAttach.
 */
package com.welbelia.fun.interestclass.courseclass.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.courseclass.view.inter.CourseClassBaseView;
import com.welbelia.fun.interestclass.courseclass.view.inter.CourseClassContainerView;
import com.welbelia.fun.interestclass.courseclass.view.inter.CourseClassTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class CourseClassBaseFragment extends CaBaseViewFragment
        implements CourseClassBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    public static final String ARG_CourseClassId = "ARG_CourseClassId";

    protected CourseClassContainerView mContainerView;
    protected CourseClassTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only the interface is checked here. An activity that implements it but is not a
        // FragmentActivity still fails, with a ClassCastException at the cast below.
        if (!(activity instanceof CourseClassContainerView))
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现CourseClassContainerView接口");

        mContainerView = ((CourseClassContainerView) activity);

        // mFragmentManager is inherited from CaBaseViewFragment; it is set to the activity's
        // support manager rather than the fragment's child manager.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The toolbar is fetched again on every view creation, so the field stays null until the
        // first onViewCreated.
        mToolBarManager = mContainerView.getCourseClassToolBarView();

        // renew restores the back icon and hides save and record. Fragments nested in another
        // fragment skip it so they don't undo what the enclosing fragment configured.
        if (mToolBarManager != null && getParentFragment() == null)
            mToolBarManager.renew();

        // The container is told which fragment is now showing before the superclass finishes view
        // setup.
        mContainerView.setCurrentFragment(CourseClassBaseFragment.this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    public CourseClassContainerView getContainerView() {
        return mContainerView;
    }

    public CourseClassTitleBarView getToolBarManager() {
        return mToolBarManager;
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
    public void showPermissionRejectUiAction(String permissionMeg) {
        mContainerView.showPermissionRejectUiAction(permissionMeg);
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
    public Observable<DateTime> showDatePickerUiAction(DateTime curTime, DateTime minTime, DateTime maxTime) {
        return mContainerView.showDatePickerUiAction(curTime, minTime, maxTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime curTime, DateTime minTime, DateTime maxTime) {
        return mContainerView.showTimePickerUiAction(curTime, minTime, maxTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime curTime, DateTime minTime, DateTime maxTime) {
        return mContainerView.showDateTimePickerUiAction(curTime, minTime, maxTime);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
