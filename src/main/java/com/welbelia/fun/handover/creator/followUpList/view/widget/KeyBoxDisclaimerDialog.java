/*
 * Shows a disclaimer dialog that cannot be cancelled, with disagree, agree and close controls and
 * a web view, and reports the chosen control to a ViewLister. The constructor inflates the layout
 * and wires each control so that it dismisses the dialog first and then notifies the listener,
 * skipping the listener when it is null. Each show() attaches a GetOtherInfoPresenter and requests
 * entry 10, and the returned content is rendered in the web view. The authority callbacks required
 * by GetOtherInfoView are forwarded to the host context's base context.
 */
package com.welbelia.fun.handover.creator.followUpList.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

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
 * Acts both as the dialog and as the presenter's view. The presenter therefore calls back into
 * this instance with content and authority failures.
 */
public class KeyBoxDisclaimerDialog extends CaBaseAlertDialog implements GetOtherInfoView {

    /**
     * Exactly one of these methods runs per closing click, after the dialog has already dismissed
     * itself. None runs when the listener is null.
     */
    public interface ViewLister {
        void onDisagreeBtnClick();

        void onAgreeBtnClick();

        void onDismissBtnClick();
    }

    private final GetOtherInfoPresenter mGetOtherInfoPresenter;
    private final ViewLister mViewLister;

    Button mDisagreeBtn;
    ImageView mDismissBtn;
    Button mAgreeBtn;
    CaBaseWebview mMsgWv;


    /**
     * viewLister may be null, since every use of it is guarded, which makes the dialog usable as a
     * plain notice.
     */
    public KeyBoxDisclaimerDialog(Context context, ViewLister viewLister) {
        super(context);
        mViewLister = viewLister;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Cancelling is disabled, so the back key and outside touches leave the dialog open until
        // one of the three controls is pressed.
        this.setCancelable(false);
        // Inflating with a null parent drops the root's layout params, and setView then hosts the
        // view in the alert dialog.
        View view = inflater.inflate(R.layout.ful_creator_defect_dialog_key_box_disclaimer, null, false);
        this.setView(view);
        mDisagreeBtn = (Button) view.findViewById(R.id.disagreeBtn_ful_defect_dialog_key_box_disclaimer);
        mDismissBtn = (ImageView) view.findViewById(R.id.dismissBtn_ful_defect_dialog_key_box_disclaimer);
        mAgreeBtn = (Button) view.findViewById(R.id.agreeBtn_ful_defect_dialog_key_box_disclaimer);
        mMsgWv = (CaBaseWebview) view.findViewById(R.id.msgWv_ful_defect_dialog_key_box_disclaimer);
        // throttleFirst passes the first click and drops further clicks for 1000 ms. For example,
        // taps at 0, 300 and 1100 ms reach the handler at 0 and 1100 ms.
        RxView.clicks(mDisagreeBtn).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                KeyBoxDisclaimerDialog.this.dismiss();
                if (mViewLister != null) {
                    mViewLister.onDisagreeBtnClick();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        // The agree button and the close icon rely on OnDebouncedClickListener's repeat filtering
        // instead of RxView, but keep the dismiss-then-notify order.
        mAgreeBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                KeyBoxDisclaimerDialog.this.dismiss();
                if (mViewLister != null) {
                    mViewLister.onAgreeBtnClick();
                }
            }
        });
        // The close icon reports through its own callback, so the listener can tell closing apart
        // from disagreeing.
        mDismissBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                KeyBoxDisclaimerDialog.this.dismiss();
                if (mViewLister != null) {
                    mViewLister.onDismissBtnClick();
                }
            }
        });

        // The presenter is built once here, and show() attaches it on each opening rather than
        // once in the constructor.
        mGetOtherInfoPresenter = new GetOtherInfoPresenter();
    }

    @Override
    public void show() {
        super.show();

        // The request follows super.show(), so the dialog is visible before the content loads.
        // Reopening the dialog sends a new request for entry 10.
        mGetOtherInfoPresenter.attachView(this);
        mGetOtherInfoPresenter.getOtherInfo(10);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The empty, failure and loading results leave the dialog as it is, so the web view keeps what
     * it last showed.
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
        // The content is read back from the presenter's bean, and key is unused because this
        // dialog requests only one entry.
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
        // getContext() must be a ContextWrapper, and its base context must implement
        // UserBadAuthorityView. If either cast fails, a ClassCastException is thrown.
        return (UserBadAuthorityView<UserInterface>) ((android.content.ContextWrapper) getContext()).getBaseContext();
    }

    /**
     * This and the following methods only delegate to the host view, so the host's screens handle
     * kick-out, permission, identity, login and missing-user cases.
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
