/*
 * An abstract base for course-class fragments with the same lifecycle wiring as
 * CourseClassBaseFragment but without the date and time picker methods. onAttach binds the hosting
 * activity as the CourseClassContainerView and keeps its support FragmentManager. onViewCreated
 * then takes the shared toolbar and registers this fragment as current. User, login and
 * authority-error calls all forward to the container, so they need onAttach to have run first.
 */
package com.welbelia.fun.interestclass.courseclass.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.courseclass.view.inter.CourseClassBaseView;
import com.welbelia.fun.interestclass.courseclass.view.inter.CourseClassContainerView;
import com.welbelia.fun.interestclass.courseclass.view.inter.CourseClassTitleBarView;

import rx.Observable;

public abstract class CourseClassBaseViewFragment extends CaBaseViewFragment
        implements CourseClassBaseView, UserBadAuthorityView<UserInterface> {

    protected CourseClassContainerView mContainerView;
    protected CourseClassTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The check covers only the container interface; the FragmentActivity cast below throws
        // ClassCastException for any other activity type.
        if (!(activity instanceof CourseClassContainerView))
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现CourseClassContainerView接口");

        mContainerView = ((CourseClassContainerView) activity);

        // Sets the inherited mFragmentManager to the activity's support manager.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Stays null before the first onViewCreated, so getToolBarManager returns null until then.
        mToolBarManager = mContainerView.getCourseClassToolBarView();

        // As in CourseClassBaseFragment, the toolbar is reset only for top-level fragments. A
        // child created inside a parent therefore keeps the parent's save and record buttons.
        if (mToolBarManager != null && getParentFragment() == null)
            mToolBarManager.renew();

        // Registering before super.onViewCreated means the container already points at this
        // fragment while subclass view setup runs.
        mContainerView.setCurrentFragment(CourseClassBaseViewFragment.this);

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
    public boolean onBackPressed() {
        return false;
    }
}
