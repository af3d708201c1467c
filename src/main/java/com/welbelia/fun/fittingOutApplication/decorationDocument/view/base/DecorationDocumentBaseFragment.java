/*
 * Base fragment for pages hosted in the decoration document container activity. onAttach binds the
 * host activity as the container view, and onViewCreated takes the container's title bar, resets
 * it for top-level fragments and registers this fragment as the container's current one. The user
 * lookup, the authority-failure UI actions and the date, time and date-time pickers are forwarded
 * unchanged to the container. onAttach must run before onViewCreated or any forwarding method,
 * because they all read mContainerView.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter.DecorationDocumentBaseView;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter.DecorationDocumentContainerView;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter.DecorationDocumentTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class DecorationDocumentBaseFragment extends CaBaseViewFragment implements DecorationDocumentBaseView,UserBadAuthorityView<UserInterface>,DateTimePickerView1{

	/**
	 * Public constant whose value equals its own name, usable as a key for a document id.
	 */
	public static final String ARG_DecorationDocumentId="ARG_DecorationDocumentId";

	/**
	 * Host activity seen as the container view; null until onAttach sets it.
	 */
	protected  DecorationDocumentContainerView mContainerView ;
	protected DecorationDocumentTitleBarView mToolBarManager;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement DecorationDocumentContainerView fails at once with a
		// RuntimeException carrying the container's warning message, instead of failing later on a
		// null mContainerView.
		if(activity instanceof DecorationDocumentContainerView){
			mContainerView = ((DecorationDocumentContainerView)activity);
			// A host that is not a FragmentActivity throws ClassCastException here; the support
			// fragment manager is stored in the inherited mFragmentManager.
			mFragmentManager=((FragmentActivity)activity).getSupportFragmentManager();
		}else{
			throw new RuntimeException(DecorationDocumentContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mToolBarManager = mContainerView.getDecorationDocumentToolBarView();

		// Only a top-level fragment resets the toolbar; a nested child (getParentFragment()
		// non-null) keeps the buttons its parent set, and a container without a toolbar skips the
		// reset.
		if(mToolBarManager != null && getParentFragment()==null){
			mToolBarManager.renew();
		}
		// Registration and the toolbar reset both happen before the superclass handles the view.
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

	/**
	 * This and the overrides below return the container's result unchanged, and throw
	 * NullPointerException if called before onAttach.
	 */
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
	public Observable<DateTime> showDatePickerUiAction(DateTime initDate, DateTime minDate, DateTime maxDate) {
		return mContainerView.showDatePickerUiAction(initDate,minDate,maxDate);
	}

	@Override
	public Observable<DateTime> showTimePickerUiAction(DateTime initDate, DateTime minDate, DateTime maxDate) {
		return mContainerView.showTimePickerUiAction(initDate,minDate,maxDate);
	}

	@Override
	public Observable<DateTime> showDateTimePickerUiAction(DateTime initDate, DateTime minDate, DateTime maxDate) {
		return mContainerView.showDateTimePickerUiAction(initDate,minDate,maxDate);
	}

	@Override
	public boolean onBackPressed() {
        return false;
    }

}
