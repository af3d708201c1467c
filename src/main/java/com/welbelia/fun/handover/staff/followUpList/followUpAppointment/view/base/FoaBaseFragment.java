/*
 * Base for the fragments hosted by an activity that implements FoaContainerView. onAttach
 * registers the fragment with that container and keeps the activity's support fragment manager.
 * onViewCreated refreshes the container's title bar and creates a FoaTipsPresenter bound to this
 * fragment, and onDestroyView detaches it again. Nearly every view callback is handed straight to
 * the container, from tips and user lookup to the kick-out, permission and login screens, so the
 * activity owns that UI. The container must be set in onAttach before onViewCreated runs, and the
 * tips presenter must exist before any document button is clicked.
 */
package com.welbelia.fun.handover.staff.followUpList.followUpAppointment.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handover.staff.followUpList.followUpAppointment.presenter.FoaTipsPresenter;
import com.welbelia.fun.handover.staff.followUpList.followUpAppointment.view.inter.FoaContainerView;
import com.welbelia.fun.handover.staff.followUpList.followUpAppointment.view.inter.FoaTipsView;
import com.welbelia.fun.handover.staff.followUpList.followUpAppointment.view.inter.FoaTitleBarView;
import com.welbelia.fun.handover.staff.followUpList.followUpAppointment.view.inter.FoaUserView;
import com.welbelia.fun.handover.staff.followUpList.followUpAppointment.view.inter.HoaAndFulTipDialogView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaTips;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.Observable;

/**
 * 各個fragment的基類，負責初始化各種公用屬性
 */

public abstract class FoaBaseFragment<V extends BaseView,P extends BasePresenter<V>> extends CaBaseMvpFragment<V,P> implements FoaTipsView,HoaAndFulTipDialogView,HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface>, FoaUserView,FulUserView {
    /**
     * Set only in onAttach, and only when the host activity implements FoaContainerView; every
     * forwarding method below reads it.
     */
    protected FoaContainerView mContainerView;
    /**
     * The container's title bar, fetched again on each onViewCreated; the container may return
     * null, which is why renew() is guarded.
     */
    protected FoaTitleBarView mToolBarManager;
    /**
     * Lives from onViewCreated to onDestroyView; the document button listeners read this field at
     * click time.
     */
    private FoaTipsPresenter mFoaTipsPresenter;
    /**
     * The last tip dialog shown, kept so that its own confirm button and the next call can dismiss
     * it.
     */
    private AlertDialog mFoaTipDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof FoaContainerView){
            mContainerView=(FoaContainerView) activity;
            mContainerView.setCurrentFragment(this);
            // The cast assumes the container is also a FragmentActivity; a container that is not
            // would throw ClassCastException here.
            mFragmentManager=((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title bar is renewed before super.onViewCreated, so settings a subclass makes after
        // its own super call come after renew(), as with SampleFragment's title.
        mToolBarManager=mContainerView.getFoaToolBarView();
        if(mToolBarManager!=null){
            mToolBarManager.renew();
        }
        super.onViewCreated(view, savedInstanceState);

        // A new presenter for each view lifecycle, so a fragment whose view is rebuilt gets a
        // fresh one attached to itself.
        mFoaTipsPresenter =new FoaTipsPresenter();
        mFoaTipsPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFoaTipsPresenter.detachView(false);
    }

    /**
     * Button n calls selectTips(n): btn1 gives 1, btn2 gives 2, btn3 gives 3. The listeners read
     * mFoaTipsPresenter only when clicked, so it must be set by then, which onViewCreated does.
     */
    protected void initDocumentsBtnLls(LinearLayout btn1,LinearLayout btn2,LinearLayout btn3){
        btn1.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mFoaTipsPresenter.selectTips(1);
            }
        });
        btn2.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mFoaTipsPresenter.selectTips(2);
            }
        });
        btn3.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mFoaTipsPresenter.selectTips(3);
            }
        });
    }

    public FoaContainerView getContainerView() {
        return mContainerView;
    }

    /**
     * Tips are rendered by the container, so a fragment needs no tip layout of its own.
     */
    @Override
    public void showTipUi(FoaTips tip) {
        mContainerView.showTipUi(tip);
    }

    @Override
    public Observable<FulUserInterface> getFoaUser() {
        return mContainerView.getFoaUser();
    }

    @Override
    public void showFoaAndFulTipDialog(String msg, final FoaAndFulTipDialogListener hoaAndFulTipDialogListener) {
        // The dialog is built again on each call, after dismissing any earlier one, so the msg and
        // listener of this call apply.
        if(mFoaTipDialog!=null){
            mFoaTipDialog.dismiss();
        }
        // Inflated with a null parent because the dialog supplies the window, so the layout root's
        // own layout parameters are not applied.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.hoa_dialog_tip_staff, null, false);
        TextView tv_hoa_dialog_tip=(TextView)dialogView.findViewById(R.id.tv_hoa_dialog_tip);
        Button btn_hoa_dialog_tip=(Button) dialogView.findViewById(R.id.btn_hoa_dialog_tip);
        tv_hoa_dialog_tip.setText(msg);
        btn_hoa_dialog_tip.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // At click time the field still holds this dialog, because any newer call
                // dismissed this one first. With a null listener the button only closes the
                // dialog.
                mFoaTipDialog.dismiss();
                if(hoaAndFulTipDialogListener!=null)
                    hoaAndFulTipDialogListener.onConfirmBanClick();
            }
        });
        // Not cancelable, so the back key and outside touches leave it open; in this code only the
        // button or a later call closes it.
        mFoaTipDialog=new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setView(dialogView)
                .create();
        mFoaTipDialog.show();
    }

    /**
     * The kick-out, permission, identity, login and user-missing methods below each pass straight
     * to the container method of the same name, both the plain and the Action forms.
     */
    @Override
    public void showKickOutUi(String msg) {
        mContainerView.showKickOutUi(msg);
    }

    @Override
    public void showPermissionRejectUi(String msg) {
        mContainerView.showPermissionRejectUi(msg);
    }

    @Override
    public void showIdentityInvalidationUi(String msg) {
        mContainerView.showIdentityInvalidationUi(msg);
    }

    @Override
    public void showUserLoginUi() {
        mContainerView.showUserLoginUi();
    }

    /**
     * A UserNotLoginException from the container passes through unchanged to the caller.
     */
    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String msg) {
        mContainerView.showKickOutUiAction(msg);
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
    public Observable<FulUserInterface> getFulUser() {
        return mContainerView.getFulUser();
    }

    @Override
    public void toSaveUser(String msg) {
        mContainerView.toSaveUser(msg);
    }

    /**
     * 當前頁面不需要攔截返回主頁面
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

}
