/*
 * Base for course page fragments, binding each one to a host activity that must implement
 * `CourseContainerView`. On attach it keeps the container and the activity's support fragment
 * manager. On view creation it takes the container's toolbar, resets it for top-level fragments
 * only, and registers itself as the container's current fragment. Login and authority UI actions
 * are all passed through to the container.
 */
package com.welbelia.fun.interestclass.course.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.course.view.inter.CourseBaseView;
import com.welbelia.fun.interestclass.course.view.inter.CourseContainerView;
import com.welbelia.fun.interestclass.course.view.inter.CourseTitleBarView;

import rx.Observable;

public class CourseBaseFragment extends CaBaseViewFragment implements CourseBaseView, UserBadAuthorityView<UserInterface> {
    protected CourseContainerView mContainerView;
    protected CourseTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to any other activity fails at once, so every later `mContainerView` call can
        // assume a host.
        if (!(activity instanceof CourseContainerView))
            throw new RuntimeException("The activity must implement CourseContainerView");
        mContainerView = (CourseContainerView) activity;
        // Sets the inherited `mFragmentManager` to the host's support manager.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Subclasses call super first, so the toolbar manager is set before they set titles. Only
        // fragments without a parent renew it, which keeps nested child fragments from resetting
        // the shared toolbar.
        mToolBarManager = mContainerView.getCourseToolBarView();
        if (mToolBarManager != null && getParentFragment() == null) mToolBarManager.renew();
        // Registers this fragment as the container's current `CourseBaseView`.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    public CourseContainerView getContainerView() {
        return mContainerView;
    }

    public CourseTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // Passes through the container's `UserNotLoginException` when no user is logged in.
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

    public java.util.Locale getLanguageMode() {
        // The language comes from the `InterestClassModule` singleton, not from this fragment.
        return com.welbelia.fun.interestclass.InterestClassModule.getInstance().getLanguageMode();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false by default; subclasses override this to change back-press handling.
        return false;
    }
}
