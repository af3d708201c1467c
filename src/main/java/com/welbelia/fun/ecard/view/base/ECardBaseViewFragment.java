/*
 * Abstract base fragment for ECard screens that ties each instance to a host activity implementing
 * ECardContainerView and forwards user lookup and authority-failure UI requests to that host.
 * onAttach keeps the host and its support fragment manager. onViewCreated takes the host's single
 * title bar, resets it with renew and marks this fragment as the host's current one. All
 * delegating methods read mContainerView, which is set only in onAttach, so they may run only once
 * the fragment is attached.
 */
package com.welbelia.fun.ecard.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.view.inter.ECardBaseView;
import com.welbelia.fun.ecard.view.inter.ECardContainerView;
import com.welbelia.fun.ecard.view.inter.ECardTitleBarView;

import rx.Observable;

public abstract class ECardBaseViewFragment extends CaBaseViewFragment implements ECardBaseView, UserBadAuthorityView<UserInterface> {

    /**
     * fragment绑定的activity，该activity必须实现ECardContainerView接口
     */
    protected ECardContainerView mContainerView;

    protected ECardTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not an ECardContainerView fails attachment at once with a
        // RuntimeException; it must also be a FragmentActivity for the cast that follows.
        if (activity instanceof ECardContainerView) {
            mContainerView = (ECardContainerView) activity;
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
        // A null title bar from the container is kept as is, so getToolBarManager can return null.
        if (null != mToolBarManager) {
            mToolBarManager.renew();
        }
        mContainerView.setCurrentFragment(this);

        // Because super is called last, a subclass that calls super first and then customises the
        // toolbar is not overwritten by the renew above.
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
    public boolean onBackPressed() {
        return false;
    }
}
