/*
 * Abstract base for fragments that only display visuals and hold no logic. Its attach and
 * view-creation steps match DecorationApplicationBaseFragment: it checks the host interface, saves
 * the fragment manager, renews the toolbar for top-level use and registers as current. It passes
 * user-authority and login UI calls to the container. It does not implement the date/time picker
 * interface, so subclasses cannot receive picker calls through it.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter.DecorationApplicationBaseView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter.DecorationApplicationContainerView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter.DecorationApplicationTitleBarView;

import rx.Observable;

/**一个activity出来一些视覺元素，不作逻辑处理的fragment*/
public abstract class DecorationApplicationBaseViewFragment extends CaBaseViewFragment implements DecorationApplicationBaseView, UserBadAuthorityView<UserInterface> {

    //Fragment管理
    protected DecorationApplicationContainerView mContainerView;
    //顶部操作栏的视图控制
    protected DecorationApplicationTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checking the host when the fragment attaches lets the forwarding methods below rely on
        // mContainerView being set. An unsuitable host fails immediately with the interface's
        // warning text.
        if( activity instanceof DecorationApplicationContainerView){
            mContainerView = (DecorationApplicationContainerView) activity;
        }else{
            throw new RuntimeException(DecorationApplicationContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        // Casts the host to FragmentActivity to get its support fragment manager for the inherited
        // field. A host that is not a FragmentActivity throws ClassCastException here.
        mFragmentManager = ( (FragmentActivity) activity ).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //得到操作栏
        mToolBarManager = mContainerView.getDecorationApplicationToolBarView();
        // Like DecorationApplicationBaseFragment, the bar is renewed only when the fragment
        // does not sit inside a parent fragment.
        if( mToolBarManager != null && getParentFragment() == null ){
            mToolBarManager.renew();
        }
        // Registration is unconditional, so child fragments also replace the container's current
        // fragment when their views are created.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //=============================================功能区==========================================================================

    /**得到Fragment管理的Activity*/
    public DecorationApplicationContainerView getContainerView(){
        return mContainerView;
    }

    public DecorationApplicationTitleBarView getToolBarManager(){
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // Can throw UserNotLoginException from the container when no user is logged in.
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String warm) {
        mContainerView.showKickOutUiAction(warm);
    }

    @Override
    public void showPermissionRejectUiAction(String warm) {
        mContainerView.showPermissionRejectUiAction(warm);
    }

    @Override
    public void showIdentityInvalidationUiAction(String warm) {
        mContainerView.showIdentityInvalidationUiAction(warm);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // Returns the container's Observable, so the caller receives the logged-in user through
        // the container's login flow.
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
