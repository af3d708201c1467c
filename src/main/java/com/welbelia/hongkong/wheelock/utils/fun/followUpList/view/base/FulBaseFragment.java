/*
 * Serves as the base of the matter fragments: the host activity is cast to FulContainerView on
 * attach, and every user, login and authority call is forwarded to it. The fragment registers
 * itself as the host's current fragment on view creation and again on resume, and renews the
 * host's title bar when there is one. Arguments carry either a serialized FulItem or a plain
 * matter id, plus a staff role.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulTitleBarView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaAndFulTipDialogView;

import rx.Observable;

/**
 * Base of the matter pages hosted by a FulContainerView activity; user and authority calls go to
 * the host.
 */
public abstract class FulBaseFragment extends CaBaseViewFragment implements FulUserView, UserBadAuthorityView<UserInterface>,
        HkBadAuthorityHandlerView, HoaAndFulTipDialogView {
    /**
     * Argument keys read by getFulItem, getMatterId and getAppStaffRole.
     */
    public static final String ARG_FulItem = "ARG_FulItem";
    public static final String ARG_AppStaffRole = "ARG_AppStaffRole";
    public static final String ARG_MatterId = "ARG_MatterId";
    protected FulContainerView mContainerView;
    protected FulTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement FulContainerView, or this cast throws
        // ClassCastException.
        mContainerView = (FulContainerView) activity;
        // Sets the inherited fragment manager from the host activity's support manager.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering again in onResume keeps the host pointing at the visible fragment after
        // another one was shown.
        mContainerView.setCurrentFragment(this);
        mToolBarManager = mContainerView.getFulToolBarView();
        // The host may provide no title bar, in which case nothing is renewed.
        if (mToolBarManager != null) mToolBarManager.renew();
    }

    @Override
    public void onResume() {
        super.onResume();
        mContainerView.setCurrentFragment(this);
    }

    public FulContainerView getContainerView() {
        return mContainerView;
    }

    public FulTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    protected FulItem getFulItem() {
        return getArguments() == null ? null : (FulItem) getArguments().getSerializable(ARG_FulItem);
    }

    protected String getMatterId() {
        FulItem item = getFulItem();
        // A FulItem argument wins; the plain matter id argument is used only when no item was
        // passed.
        return item != null ? item.getMatterId() : getArguments() == null ? null : getArguments().getString(ARG_MatterId);
    }

    protected String getAppStaffRole() {
        return getArguments() == null ? null : getArguments().getString(ARG_AppStaffRole);
    }

    @Override
    public void showHoaAndFulTipDialog(String alertStr, final HoaAndFulTipDialogListener listener) {
        // The dialog cannot be cancelled and offers only OK; a null listener simply closes it.
        showDialog(new AlertDialog.Builder(getContext()).setCancelable(false).setMessage(alertStr)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) listener.onConfirmBanClick();
                }));
    }

    @Override
    public Observable<FulUserInterface> getFulUser() {
        return mContainerView.getFulUser();
    }

    @Override
    public void toSaveUser(String userName) {
        mContainerView.toSaveUser(userName);
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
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

    @Override
    public void showKickOutUi(String errorCode) {
        mContainerView.showKickOutUi(errorCode);
    }

    @Override
    public void showPermissionRejectUi(String errorMsg) {
        mContainerView.showPermissionRejectUi(errorMsg);
    }

    @Override
    public void showIdentityInvalidationUi(String errorMsg) {
        mContainerView.showIdentityInvalidationUi(errorMsg);
    }

    @Override
    public void showUserLoginUi() {
        mContainerView.showUserLoginUi();
    }
}
