/*
 * Refreshes the logged-in user from the server with one of two request forms and passes the reply
 * to both the module's stored user JSON and the view. Each public method builds a request only
 * when getUserHK finds a user. Both then use update, which sends the request with the module's own
 * context and keeps the subscription for detachView to cancel. A password-changed error code gets
 * its own view callback, and other errors go to mFailAction.
 */
package com.welbelia.hkUtils.pc_hk.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.pc_hk.model.PersonalCenterInterface;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.serverrequest.HttpRequestable;

import rx.functions.Action1;

public class UpdateUserInfoPresenter<V extends UpdateUserInfoView> extends PcHkBasePresenter<V> {

    /**
     * Fetches the logged-in user from the server, stores the reply through the module callback and
     * hands it to the view. Does nothing when no one is logged in.
     */
    public void updateCurrentUserInfo() {
        UserHK user = getUserHK();
        if (user != null) {
            HkUtilsModule module = HkUtilsModule.getInstance();
            update(new PersonalCenterInterface.GetCurrentUserInfo(user.getUserId(), user.getUserToken(),
                    module.getClientType(), module.getLanguageType()));
        }
    }

    /** As updateCurrentUserInfo, with the JsonData form of the request. */
    public void updateCurrentUserInfoV3() {
        UserHK user = getUserHK();
        if (user != null) {
            HkUtilsModule module = HkUtilsModule.getInstance();
            update(new PersonalCenterInterface.GetCurrentUserInfoV3(module.getBgServerOption().getMasterSecret(),
                    module.getEstate().getAppEstateId(), module.getLanguageMode(), user.getUserId(), user.getUserToken()));
        }
    }

    private void update(HttpRequestable request) {
        if (!isViewAttached()) {
            return;
        }
        final HkUtilsModule module = HkUtilsModule.getInstance();
        // The module's context is used, so callers pass none. No loading dialog is shown for this
        // refresh.
        mSubscription = module.getResultObservable(module.getContext(), request).subscribe(new Action1<String>() {
            @Override
            public void call(String userJson) {
                // The reply is stored before the attachment check, so the saved user is refreshed
                // even after the page has detached.
                module.getPcHKCallBack().setUserJsonStr(userJson);
                if (isViewAttached()) {
                    getView().doAfterGetUserInfo(userJson);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The password-changed callback needs an attached view. A detached view or any
                // other error falls through to mFailAction, which closes the dialog and then
                // returns if the view is gone.
                if (isViewAttached() && throwable instanceof ErrorCodeException && ((ErrorCodeException) throwable)
                        .getRequestStatus().getStateCode() == CommonBadAuthorityErrorCodeViewUtils.CODE_PASSWORD_CHANGED) {
                    getView().doPasswordChanged();
                } else {
                    mFailAction.call(throwable);
                }
            }
        });
    }
}
