/*
 * Abstract form of the course-user base fragment, without the date and time picker forwarding. It
 * does the same attach check, title-bar reset and registration as the current fragment. It passes
 * user-authority prompts to the host activity. mContainerView is set only in onAttach, so
 * forwarding before attach throws NullPointerException.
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
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserBaseView;
import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserContainerView;
import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserTitleBarView;

import rx.Observable;

public abstract class CourseUserBaseViewFragment  extends CaBaseViewFragment
        implements CourseUserBaseView, UserBadAuthorityView<UserInterface> {

    /**
     * The host activity seen as the container; null until onAttach.
     */
    protected CourseUserContainerView mContainerView;
    /**
     * Fetched in onViewCreated; it can be null, so callers of getToolBarManager must check.
     */
    protected CourseUserTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must both implement CourseUserContainerView and be a FragmentActivity for the
        // two casts to succeed.
        if (activity instanceof CourseUserContainerView){
            mContainerView=(CourseUserContainerView)activity;
            mFragmentManager=((FragmentActivity)activity).getSupportFragmentManager();
        }else {
            // Thrown for any other host, since every method below relies on the container.
            throw new RuntimeException(CourseUserContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
    }


    /**
     * Subclasses must call super so the title bar is renewed and the container learns which
     * fragment is current.
     */
    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        mToolBarManager=mContainerView.getCourseUserToolBarView();
        if (mToolBarManager!=null)
            mToolBarManager.renew();
        // Registers this fragment through its CourseUserBaseView side, which declares the
        // back-press and activity-result callbacks.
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
        // Propagates UserNotLoginException from the container when nobody is logged in.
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

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // Login is handled by the container; the returned Observable emits the user it produces.
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    //======================================================================== CourseUserBaseView
    @Override
    public boolean onBackPressed() {
        // Default of false; subclasses override it to handle back presses themselves.
        return false;
    }
}
