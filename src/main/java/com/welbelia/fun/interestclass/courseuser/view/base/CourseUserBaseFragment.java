/*
 * Base fragment for course-user screens, hosted by an activity that implements
 * CourseUserContainerView. onAttach stores that activity as the container and takes its support
 * fragment manager. onViewCreated fetches the host's title bar, resets it and registers this
 * fragment as the current one before the superclass runs. Every user-authority prompt and date,
 * time or date-time picker call is passed unchanged to the container, so the activity owns those
 * dialogs and the fragment only returns their Observables. mContainerView is null until onAttach,
 * so none of the forwarding methods may run earlier.
 */
package com.welbelia.fun.interestclass.courseuser.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserBaseView;
import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserContainerView;
import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class CourseUserBaseFragment extends CaBaseViewFragment
        implements CourseUserBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {


    public static final String ARG_CourseUserId="ARG_CourseUserId";

    /**
     * The host activity seen as the container; set in onAttach and null before that.
     */
    protected CourseUserContainerView mContainerView;
    /**
     * Title bar taken from the container in onViewCreated; it can be null when the container
     * supplies none.
     */
    protected CourseUserTitleBarView mToolBarManager;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement CourseUserContainerView, and the cast on the next line also
        // requires a FragmentActivity, or it throws ClassCastException.
        if (activity instanceof CourseUserContainerView){
            mContainerView=(CourseUserContainerView)activity;
            mFragmentManager=((FragmentActivity)activity).getSupportFragmentManager();
        }else {
            // Fails at attach time on any other host, because every forwarding method below
            // dereferences mContainerView.
            throw new RuntimeException(CourseUserContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
    }


    /**
     * Overrides must call super, since this is where the title bar is reset and the fragment
     * registers itself with the container.
     */
    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        mToolBarManager=mContainerView.getCourseUserToolBarView();
        // In CourseUserTitleBarManager, renew sets the back icon and hides the save button, so
        // each new screen starts from the same title-bar state.
        if (mToolBarManager!=null)
            mToolBarManager.renew();
        // The container receives this as a CourseUserBaseView, the type that declares
        // onBackPressed and onActivityResult.
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    public CourseUserContainerView getContainerView() {
        return mContainerView;
    }

    public CourseUserTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    //======================================================================== UserBadAuthorityView

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // Throws UserNotLoginException from the container when it has no logged-in user.
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String decription) {
        mContainerView.showKickOutUiAction(decription);
    }

    @Override
    public void showPermissionRejectUiAction(String decription) {
        mContainerView.showPermissionRejectUiAction(decription);
    }

    @Override
    public void showIdentityInvalidationUiAction(String decription) {
        mContainerView.showIdentityInvalidationUiAction(decription);
    }

    /**
     * The container runs the login UI, and the Observable emits the user it supplies.
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    /**
     * Min and max bounds pass through unchanged; the Observable emits whatever DateTime the
     * container's picker produces.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime initialDate, DateTime minDate, DateTime maxDate) {
        return mContainerView.showDatePickerUiAction(initialDate,minDate,maxDate);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime initialTime, DateTime minTime, DateTime maxTime) {
        return mContainerView.showTimePickerUiAction(initialTime,minTime,maxTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime initialDateTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showDateTimePickerUiAction(initialDateTime,minDateTime,maxDateTime);
    }

    //======================================================================== CourseUserBaseView
    @Override
    public boolean onBackPressed() {
        // Default of false. Subclasses override it to change what the container gets for a back
        // press.
        return false;
    }
}
