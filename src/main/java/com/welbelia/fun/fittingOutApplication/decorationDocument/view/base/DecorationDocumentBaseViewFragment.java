/*
 * Abstract base for decoration document fragments that takes the same attach and view-creation
 * steps as DecorationDocumentBaseFragment but implements only the authority views, not the
 * pickers. onAttach binds the host activity as the container view. onViewCreated resets the
 * toolbar for top-level fragments and registers this fragment as the current one. The user and
 * authority-failure methods forward to the container, so the fragment must be attached before any
 * of them is called.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter.DecorationDocumentBaseView;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter.DecorationDocumentContainerView;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter.DecorationDocumentTitleBarView;

import rx.Observable;

public abstract class DecorationDocumentBaseViewFragment extends CaBaseViewFragment implements DecorationDocumentBaseView,UserBadAuthorityView<UserInterface>{


	/**
	 * Set in onAttach; the delegating methods below dereference it.
	 */
	protected  DecorationDocumentContainerView mContainerView ;
	protected DecorationDocumentTitleBarView mToolBarManager;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that is not a container is rejected with a RuntimeException; a container that is
		// not a FragmentActivity fails on the cast with ClassCastException.
		if(activity instanceof DecorationDocumentContainerView){
			mContainerView = ((DecorationDocumentContainerView)activity);
			this.mFragmentManager=((FragmentActivity)activity).getSupportFragmentManager();
		}else{
			throw new RuntimeException(DecorationDocumentContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		this.mToolBarManager = mContainerView.getDecorationDocumentToolBarView();

		// Resets the toolbar, which hides all action buttons.
		// A null toolbar or a nested fragment skips this.
		if(this.mToolBarManager != null && getParentFragment() == null){
			this.mToolBarManager.renew();
		}
		 // Makes this fragment the container's current fragment, then lets the superclass finish
		 // setting up the view.
		 mContainerView.setCurrentFragment(this);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public DecorationDocumentContainerView getContainerView() {
		return mContainerView;
	}

	public DecorationDocumentTitleBarView getToolBarManager() {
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
	public boolean onBackPressed() {
        return false;
    }

}
