/*
 * Shows a dialog that cannot be cancelled, with a single agree button and a web view. Pressing
 * agree closes the dialog and then calls ViewLister.onAgreeBtnClick. Each show() attaches a
 * GetOtherInfoPresenter and requests entry 11, whose content is rendered into the web view when
 * the presenter reports success. Authority callbacks are passed on to the host context's base
 * context, as in the sibling dialogs.
 */
package com.welbelia.fun.handover.creator.followUpList.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;
import com.welbelia.utils.view.CaBaseWebview;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.Observable;

/**
 * Implements GetOtherInfoView so that the presenter created in the constructor can report results
 * and authority failures back to this dialog.
 */
public class KeyAppointmentTipDialog extends CaBaseAlertDialog implements GetOtherInfoView {

    public interface ViewLister {
        void onAgreeBtnClick();
    }

    private final GetOtherInfoPresenter mGetOtherInfoPresenter;
    private final ViewLister mViewLister;

    Button mAgreeBtn;
    CaBaseWebview mMsgWv;

    /**
     * viewLister must be non-null, because the agree handler calls it with no check.
     */
    public KeyAppointmentTipDialog(Context context, ViewLister viewLister) {
        super(context);
        mViewLister = viewLister;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Back-key and outside-touch cancelling are off, so the agree button is the only control
        // here that closes the dialog.
        this.setCancelable(false);
        View view = inflater.inflate(R.layout.ful_creator_defect_dialog_key_appointment_tip, null, false);
        this.setView(view);
        mAgreeBtn = (Button) view.findViewById(R.id.agreeBtn_ful_defect_dialog_key_appointment_tip);
        mMsgWv = (CaBaseWebview) view.findViewById(R.id.msgWv_ful_defect_dialog_key_appointment_tip);
        // OnDebouncedClickListener filters repeated taps, so a quick double tap should not notify
        // the listener twice.
        mAgreeBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                KeyAppointmentTipDialog.this.dismiss();
                // The listener runs after dismiss(), so it sees the dialog already closed.
                mViewLister.onAgreeBtnClick();
            }
        });

        // The presenter is created once and reused, and every show() attaches it again.
        mGetOtherInfoPresenter = new GetOtherInfoPresenter();
    }

    @Override
    public void show() {
        super.show();

        // Requesting after super.show() means the content loads into a dialog that is already
        // visible. Showing the dialog again sends the request again.
        mGetOtherInfoPresenter.attachView(this);
        mGetOtherInfoPresenter.getOtherInfo(11);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * No UI is given for the empty, failed or loading states, so the web view keeps its previous
     * contents.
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
        // The HTML comes from the presenter's bean, not from a callback argument, and key is
        // ignored because only one request is issued.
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
        // This requires getContext() to be a ContextWrapper whose base context implements
        // UserBadAuthorityView. Otherwise a ClassCastException is thrown on the first authority
        // callback.
        return (UserBadAuthorityView<UserInterface>) ((android.content.ContextWrapper) getContext()).getBaseContext();
    }

    /**
     * The remaining overrides pass each failure unchanged to the host view and keep no state of
     * their own.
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
