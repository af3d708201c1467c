/*
 * Chains two server requests for the logged-in user: an edit of phone and e-mail, then, only when
 * the edit reply reports ResultType 1, a fetch of the current user whose JSON reaches the view.
 * Both requests use credentials and estate values read once before the first is sent. The chain is
 * kept in mSubscription so detachView can cancel it, and a failure of either request goes to
 * mFailAction.
 */
package com.welbelia.hkUtils.pc_hk.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelia.basic.pc_hk.model.PersonalCenterInterface;
import com.welbelia.basic.pc_hk.model.bean.ResultBean;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.inter.PersonalInformationView;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PersonalInformationPresenter extends UpdateUserInfoPresenter<PersonalInformationView> {

    /**
     * Saves the phone and e-mail, then, once the server has accepted them, reads the user back and
     * hands its JSON to the view.
     */
    public void editUserInfoV3(final Context context, String mobilePhone, String email) {
        final UserHK user = getUserHK();
        // Without a user there is no id or token to send, and without a view there is nowhere to
        // show the result, so nothing is sent and no dialog opens.
        if (user == null || !isViewAttached()) {
            return;
        }
        final HkUtilsModule module = HkUtilsModule.getInstance();
        final String masterSecret = module.getBgServerOption().getMasterSecret();
        final String appEstateId = module.getEstate().getAppEstateId();
        showLoadingDialog();
        mSubscription = module.getResultObservable(context, new PersonalCenterInterface.EditUserInfoV3(masterSecret,
                appEstateId, module.getLanguageMode(), user.getUserId(), user.getUserToken(), mobilePhone, email))
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String result) {
                        // ResultType 1: saved; otherwise (e.g. an invalid address) the server's message
                        ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                        if (bean.getResultType() != 1) {
                            dismissLoadingDialog();
                            showInfo(bean.getResultMessage());
                            // An empty stream completes without emitting, so the success action
                            // below never runs, and that is why the dialog is dismissed here. For
                            // example, ResultType 0 shows the server message and stops, while
                            // ResultType 1 goes on to the fetch.
                            return Observable.empty();
                        }
                        return module.getResultObservable(context, new PersonalCenterInterface.GetCurrentUserInfoV3(
                                masterSecret, appEstateId, module.getLanguageMode(), user.getUserId(), user.getUserToken()));
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String userJson) {
                        // Reached only after the second request replies, so the dialog opened
                        // before the first request stays up through both.
                        dismissLoadingDialog();
                        if (isViewAttached()) {
                            getView().doAfterRequestSucc(userJson);
                        }
                    }
                }, mFailAction);
    }
}
