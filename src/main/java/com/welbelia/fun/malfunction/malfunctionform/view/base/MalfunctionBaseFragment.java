/*
 * Base class for the module's fragments. Everything outside the fragment's own view comes from the
 * hosting activity, which is cast to MalfunctionContainerView on attach. Every login and authority
 * action of UserBadAuthorityView is forwarded to that host, so presenters that use the fragment as
 * their view reach the host's user and kick-out handling. The host must implement
 * MalfunctionContainerView and be a FragmentActivity, otherwise onAttach throws
 * ClassCastException.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean.MalItemBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionContainerView;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRole;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;
import rx.functions.Func1;
import rx_activity_result.Result;

/**
 * Base of the ReportRepair pages: the host (a {@link MalfunctionContainerView}) gives the toolbar,
 * the role, navigation and the user.
 */
public abstract class MalfunctionBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P> implements UserBadAuthorityView<UserInterface> {
    protected MalfunctionContainerView mContainerView;
    protected MalfunctionTitleBarManager mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails right here if the host is not a MalfunctionContainerView.
        mContainerView = (MalfunctionContainerView) activity;
        // Set from the activity's support fragment manager, not from a child manager.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar is renewed and this fragment is registered as current before the parent's
        // onViewCreated runs.
        mToolBarManager = mContainerView.getMalfunctionToolBarView();
        mToolBarManager.renew();
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    public MalfunctionContainerView getContainerView() {
        return mContainerView;
    }

    public MalfunctionTitleBarManager getToolBarManager() {
        return mToolBarManager;
    }

    public String getAppStaffRole() {
        // Read from the host on every call rather than stored here.
        return mContainerView.getAppStaffRole();
    }

    public <T extends Fragment> Observable<Result<T>> showMalItemEditorPage(Activity activity, T fragment, int itemIndex, MalItemBean malItemBean) {
        // Delegates to the host; the returned observable carries the editor page's result.
        return mContainerView.showMalItemEditorPage(activity, fragment, itemIndex, malItemBean);
    }

    public void showMalfunctionListPage(Activity activity, String appStaffRole) {
        mContainerView.showMalfunctionListPage(activity, appStaffRole);
    }

    /** The logged-in user as a repair role (logging in first if needed). */
    public Observable<MalfunctionRole> getRepairRoleObservable() {
        // Each login emission is cast to MalfunctionRole, so the host's user object must implement
        // it, or the stream fails with ClassCastException.
        return showUserLoginUiAction().map(new Func1<UserInterface, MalfunctionRole>() {
            @Override
            public MalfunctionRole call(UserInterface user) {
                return (MalfunctionRole) user;
            }
        });
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // The host supplies the user and may throw UserNotLoginException when nobody is logged in.
        return mContainerView.getUser();
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // The host owns the login flow; this fragment only relays it.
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
}
