/*
 * Presenter for password recovery by e-mail. findLostPassword8EmailV3 takes the master secret,
 * estate id and language from HkUtilsModule, adds the user name and sends the request under a
 * loading dialog. It then lets the reply's ResultType pick the view action. Failures go to
 * mFailAction, and mSubscription is stored in a field, both from PcHkBasePresenter.
 * tipOnlyAfterNotProvideEmail is a separate step that explains the no-email case and offers a call
 * to the office.
 */
package com.welbelia.hkUtils.pc_hk.presenter;

import android.content.DialogInterface;

import com.google.gson.Gson;
import com.welbelia.basic.R;
import com.welbelia.basic.pc_hk.model.PersonalCenterInterface;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.view.FindPassword8EmailView;

import rx.functions.Action1;

public class FindPassword8EmailPresenter extends PcHkBasePresenter<FindPassword8EmailView> {

    /**
     * Asks the server to e-mail a new password. ResultType 1: sent (message shown, page closed);
     * 2: the account has no e-mail address; otherwise the server's message is shown.
     */
    public void findLostPassword8EmailV3(String userName) {
        if (!isViewAttached()) {
            return;
        }
        HkUtilsModule module = HkUtilsModule.getInstance();
        // The dialog opens before the request starts and is closed on success here, or otherwise
        // by mFailAction.
        showLoadingDialog();
        mSubscription = module.getResultObservable(module.getContext(), new PersonalCenterInterface.FindLostPassword8EmailV3(
                module.getBgServerOption().getMasterSecret(), module.getEstate().getAppEstateId(), module.getLanguageMode(), userName))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String json) {
                        // Dismissed before the attachment check, so the dialog never stays up even
                        // if the view has gone.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // Example: {"ResultType":1,"ResultMessage":"sent"} shows "sent" and closes
                        // the page. ResultType 2 shows no message, only the no-email action. Any
                        // other type shows the message and keeps the page open.
                        Result result = new Gson().fromJson(json, Result.class);
                        if (result.ResultType == 2) {
                            getView().showNotProvideEmailUiAction();
                            return;
                        }
                        showInfo(result.ResultMessage);
                        if (result.ResultType == 1) {
                            getView().closePage();
                        }
                    }
                }, mFailAction);
    }

    /** Explains that only an account with an e-mail address can reset by e-mail; OK leads to calling the office. */
    public void tipOnlyAfterNotProvideEmail() {
        showDialogWithCancel(getResourceString(R.string.hkUtils_pc_lost_password_no_email), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The click may arrive after detach, so the view is checked again before use.
                if (isViewAttached()) {
                    getView().callPsPhone();
                }
            }
        });
    }

    /**
     * The field names match the reply's JSON keys, which Gson fills by name; a missing ResultType
     * stays 0.
     */
    private static class Result {
        int ResultType;
        String ResultMessage;
    }
}
