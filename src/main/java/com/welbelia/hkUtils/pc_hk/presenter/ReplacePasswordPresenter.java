/*
 * Sends one password-change request for the logged-in user and turns the reply into either the
 * view's success callback or a message. The ResultType in the reply decides: 1 passes the raw
 * reply string to doAfterRequestSucc, and any other value shows the server's ResultMessage.
 * Network and common errors go to mFailAction, and the subscription is kept so detachView can
 * cancel it.
 */
package com.welbelia.hkUtils.pc_hk.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelia.basic.pc_hk.model.PersonalCenterInterface;
import com.welbelia.basic.pc_hk.model.bean.ResultBean;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.inter.ReplacePasswordView;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;

import rx.functions.Action1;

public class ReplacePasswordPresenter extends UpdateUserInfoPresenter<ReplacePasswordView> {

    /**
     * Changes the password (the page has checked the entries, newPasswordAgain included).
     */
    public void editPasswordV3(Context context, String oldPassword, String newPassword, String newPasswordAgain) {
        final UserHK user = getUserHK();
        // Returns before the loading dialog is shown, so in this case nothing needs dismissing.
        if (user == null || !isViewAttached()) {
            return;
        }
        HkUtilsModule module = HkUtilsModule.getInstance();
        showLoadingDialog();
        mSubscription = module.getResultObservable(context, new PersonalCenterInterface.EditPasswordV3(
                module.getBgServerOption().getMasterSecret(), module.getEstate().getAppEstateId(), module.getLanguageMode(),
                user.getUserId(), user.getUserToken(), oldPassword, newPassword))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        // Closing the dialog comes before the detached-view check, so it happens
                        // on every reply.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // ResultType 1: changed; otherwise (e.g. a wrong old password) the server's message
                        ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                        if (bean.getResultType() == 1) {
                            getView().doAfterRequestSucc(result);
                        } else {
                            showInfo(bean.getResultMessage());
                        }
                    }
                }, mFailAction);
    }
}
