/*
 * Shows a dialog that cannot be cancelled, with an appointment button, a key-box button, a close
 * icon, a confirm button and a web view, and reports which button was pressed to a ViewLister. The
 * constructor inflates the layout, wires each button so that it dismisses the dialog before
 * notifying the listener, and selects the visible ViewAnimator child. Each show() attaches the
 * dialog to a GetOtherInfoPresenter and requests entry 9, and the presenter's content then fills
 * the web view. Every user-authority callback of GetOtherInfoView is passed on to the host
 * context's base context.
 */
package com.welbelia.fun.handover.creator.followUpList.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;
import com.welbelia.utils.view.CaBaseWebview;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

/**
 * Serves both as the dialog and as the presenter's view, so the presenter's results and authority
 * failures call back into this object.
 */
public class ChooseSubmitKeyDialog extends CaBaseAlertDialog implements GetOtherInfoView {

    /**
     * Each method runs only after the dialog has dismissed itself, and no method runs when the
     * listener given to the constructor is null. The confirm button has no callback here.
     */
    public interface ViewLister {
        void onKeyAppointmentBtnClick();

        void onKeyBoxBtnClick();

        void onDismissBtnClick();
    }

    private final GetOtherInfoPresenter mGetOtherInfoPresenter;
    private final ViewLister mViewLister;

    Button mKeyAppointmentBtn;
    Button mKeyBoxBtn;
    ImageView mDismissBtn;
    CaBaseWebview mMsgWv;
    ViewAnimator mViewAnimator;
    Button mConfirmBtn;

    /**
     * isAppointmentAvailable chooses the ViewAnimator page. viewLister may be null, because every
     * call to it is guarded.
     */
    public ChooseSubmitKeyDialog(Context context, ViewLister viewLister, boolean isAppointmentAvailable) {
        super(context);
        mViewLister = viewLister;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With cancelling disabled, the back key and touches outside the dialog do not close it,
        // so only the buttons below can close it.
        this.setCancelable(false);
        // The view is inflated with no parent, so its root layout params are ignored and setView
        // supplies the container.
        View view = inflater.inflate(R.layout.ful_creator_defect_dialog_choose_submit_key, null, false);
        this.setView(view);
        mKeyAppointmentBtn = (Button) view.findViewById(R.id.keyAppointmentBtn_ful_defect_dialog_choose_submit_key);
        mKeyBoxBtn = (Button) view.findViewById(R.id.keyBoxBtn_ful_defect_dialog_choose_submit_key);
        mDismissBtn = (ImageView) view.findViewById(R.id.dismissBtn_ful_defect_dialog_choose_submit_key);
        mMsgWv = (CaBaseWebview) view.findViewById(R.id.msgWv_ful_defect_dialog_choose_submit_key);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_ful_defect_dialog_choose_submit_key);
        mConfirmBtn = (Button) view.findViewById(R.id.confirmBtn_ful_defect_dialog_choose_submit_key);
        // throttleFirst lets through the first click in each 1000 ms window. For example, clicks
        // at 0, 400 and 1200 ms produce callbacks at 0 and 1200 ms only.
        RxView.clicks(mKeyAppointmentBtn).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ChooseSubmitKeyDialog.this.dismiss();
                if (mViewLister != null) {
                    mViewLister.onKeyAppointmentBtnClick();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        // The key-box and close buttons use the listener's own repeat filtering in place of
        // RxView, but they keep the same order: dismiss first, then notify.
        mKeyBoxBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                ChooseSubmitKeyDialog.this.dismiss();
                if (mViewLister != null) {
                    mViewLister.onKeyBoxBtnClick();
                }
            }
        });
        mDismissBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                ChooseSubmitKeyDialog.this.dismiss();
                if (mViewLister != null) {
                    mViewLister.onDismissBtnClick();
                }
            }
        });
        // The confirm button only closes the dialog and tells the listener nothing.
        mConfirmBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                ChooseSubmitKeyDialog.this.dismiss();
            }
        });

        // The presenter is created once per dialog, but show() attaches it again each time.
        mGetOtherInfoPresenter = new GetOtherInfoPresenter();

        // For example, true gives index 0 and shows the first child, and false gives index 1 and
        // shows the second.
        int index = isAppointmentAvailable ? 0 : 1;
        mViewAnimator.setDisplayedChild(index);
    }

    @Override
    public void show() {
        super.show();

        // The request is sent after super.show(), so the dialog is already showing. Each show()
        // sends a fresh request, so reopening the dialog reloads the message.
        mGetOtherInfoPresenter.attachView(this);
        mGetOtherInfoPresenter.getOtherInfo(9);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The empty, failed and loading states change nothing, so the web view keeps whatever it last
     * displayed.
     */
    @Override
    public void showEmptyOtherInfoUi(int key) {

    }

    @Override
    public void showFailOtherInfoUi(int key) {

    }

    @Override
    public void showLoadingOtherInfoUi(int key) {

    }

    @Override
    public void showOtherInfoUi(int key) {
        // The content comes from the presenter's stored bean rather than from the callback. key is
        // unused because this dialog makes only one kind of request.
        String content = mGetOtherInfoPresenter.getOtherInfoBean().getContent();
        mMsgWv.loadHtmlContent(content);
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        UserBadAuthorityView<UserInterface> userBadAuthorityView = getUserBadAuthorityView();
        return userBadAuthorityView.getUser();
    }

    // The hosting context is expected to handle user authority failures.
    private UserBadAuthorityView<UserInterface> getUserBadAuthorityView() {
        // getContext() must be a ContextWrapper whose base context implements
        // UserBadAuthorityView, or this line throws ClassCastException. It is looked up again on
        // every call, and nothing is cached.
        return (UserBadAuthorityView<UserInterface>) ((android.content.ContextWrapper) getContext()).getBaseContext();
    }

    /**
     * This and the remaining authority callbacks only forward to the host view, so any kick-out,
     * permission, login or missing-user UI comes from the hosting screen and not from this dialog.
     */
    @Override
    public void showKickOutUiAction(String userIdentityValidationRejectMessage) {
        UserBadAuthorityView<UserInterface> userBadAuthorityView = getUserBadAuthorityView();
        userBadAuthorityView.showKickOutUiAction(userIdentityValidationRejectMessage);
    }

    @Override
    public void showPermissionRejectUiAction(String userPermissionValidationRejectMessage) {
        UserBadAuthorityView<UserInterface> userBadAuthorityView = getUserBadAuthorityView();
        userBadAuthorityView.showPermissionRejectUiAction(userPermissionValidationRejectMessage);
    }

    @Override
    public void showIdentityInvalidationUiAction(String userIdentityValidationRejectMessage) {
        UserBadAuthorityView<UserInterface> userBadAuthorityView = getUserBadAuthorityView();
        userBadAuthorityView.showIdentityInvalidationUiAction(userIdentityValidationRejectMessage);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        UserBadAuthorityView<UserInterface> userBadAuthorityView = getUserBadAuthorityView();
        return userBadAuthorityView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        UserBadAuthorityView<UserInterface> userBadAuthorityView = getUserBadAuthorityView();
        userBadAuthorityView.showUserNoExistUiAction();
    }
}
