/*
 * Drives the login screen: it keeps the two remember choices, chains two server calls and reports
 * the outcome to the view. doGetUserInfo sends GetUserLoginInfo for the user name and reads Salt
 * from its reply. It then sends UserLogin with the hashed password. Both requests take the plain
 * or V3 form, so setV3Interface has to be called before doGetUserInfo to have any effect. A reply
 * with a user id saves the remembered values and passes the raw JSON to loginSuccess; anything
 * else shows a message or the expired-account screen.
 */
package com.welbelia.basic.pc_hk.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelia.basic.HkBasicModule;
import com.welbelia.basic.R;
import com.welbelia.basic.pc_hk.inter.LoginView;
import com.welbelia.basic.pc_hk.model.PersonalCenterInterface;
import com.welbelia.basic.pc_hk.model.error.ModelSourceExceptionUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.serverrequest.HttpRequestable;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Two-step login: GetUserLoginInfo gives the user's salt, UserLogin checks
 * HashedValue = lowercase hex MD5(password + salt). Also remembers user name / password.
 */
public class LoginPresenter extends BasePresenter<LoginView> {
    /**
     * Set only by setV3Interface; nothing turns it back off.
     */
    private boolean mV3;
    /**
     * The two remember choices are seeded by init, changed by the checkbox clicks, and read only
     * when a login succeeds.
     */
    private boolean mRememberName;
    private boolean mRememberPwd;
    /**
     * The two-request chain in flight, cancelled in detachView.
     */
    private Subscription mSubscription;

    /** Use the JsonData (V3) form of the requests. */
    public LoginPresenter setV3Interface() {
        mV3 = true;
        return this;
    }

    /** Shows the remembered values. */
    public void init(Context context, String username, String password, boolean usernameState, boolean passwordState) {
        mRememberName = usernameState;
        mRememberPwd = passwordState;
        getView().setCbUi(usernameState, passwordState);
        // Unticked fields are blanked; for example, usernameState false shows an empty name field
        // whatever username holds.
        getView().setEtUi(usernameState ? username : "", passwordState ? password : "");
    }

    public void clickRemenberUserName(boolean isChecked) {
        mRememberName = isChecked;
    }

    public void clickRemenberPassWord(boolean isChecked) {
        mRememberPwd = isChecked;
    }

    public void doGetUserInfo(final Context context, final String userName, final String password) {
        if (!isViewAttached()) {
            return;
        }
        final HkBasicModule module = HkBasicModule.getInstance();
        // Secret and estate id are read once here and reused for the second request built inside
        // flatMap.
        final String masterSecret = module.getBgServerOption().getMasterSecret();
        final String appEstateId = module.getEstate().getAppEstateId();
        // Both request kinds are chosen by the same mV3 flag, so the info and login requests use
        // matching forms.
        PersonalCenterInterface.GetUserLoginInfo infoReq = mV3
                ? new PersonalCenterInterface.GetUserLoginInfoV3(masterSecret, appEstateId, module.getLanguageMode())
                : new PersonalCenterInterface.GetUserLoginInfo();
        infoReq.setUserName(userName);
        infoReq.setLanguage(module.getLanguageType());
        // The dialog is dismissed in both subscriber callbacks; a failure of either request, or
        // inside flatMap, ends in the error callback.
        showLoadingDialog();
        mSubscription = module.getResultObservable(context, infoReq)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String json) {
                        // Reply is one shared Gson shape; from this first reply only Salt is used.
                        String salt = new Gson().fromJson(json, Reply.class).Salt;
                        PersonalCenterInterface.UserLogin loginReq = mV3
                                ? new PersonalCenterInterface.UserLoginV3(masterSecret, appEstateId, module.getLanguageMode())
                                : new PersonalCenterInterface.UserLogin();
                        // The password travels only as its salted hash; for example, password abc
                        // with salt 12 is hashed as the text abc12.
                        loginReq.setUserLoginInfo(userName, md5(password + salt), getView().getRegistrationID4Jpush(),
                                2L, module.getLanguageType());
                        return module.getResultObservable(context, loginReq);
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String userJson) {
                        // Closed first, whether or not the view is still attached.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        Reply reply = new Gson().fromJson(userJson, Reply.class);
                        // A reply without UserId is a refused login: its ResultMessage is shown
                        // and nothing is saved.
                        if (reply.UserId == null || reply.UserId.isEmpty()) {
                            showInfo(reply.ResultMessage);
                            return;
                        }
                        // Unticked boxes save an empty string, so earlier remembered values are
                        // overwritten with blanks.
                        getView().saveUserNameAndState(mRememberName ? userName : "", mRememberName);
                        getView().savePasswordAndState(mRememberPwd ? password : "", mRememberPwd);
                        // The view gets the whole login reply JSON, not the parsed Reply.
                        getView().loginSuccess(userJson);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        // Shared handling runs first; only failures it does not take are sorted
                        // below.
                        if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            return;
                        }
                        if (e instanceof ErrorCodeException) {
                            // State code 2002 goes to the account-expired screen; other server
                            // codes show the server's own message.
                            if (((ErrorCodeException) e).getRequestStatus().getStateCode() == 2002) {
                                getView().showAccountExpiredUiAction();
                            } else {
                                showInfo(((ErrorCodeException) e).getRequestStatus().getStateMsg());
                            }
                        } else {
                            // Anything that is not a server error code is reported as a network
                            // failure.
                            showInfo(R.string.util_toast_network_fail);
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns 32 lowercase hex digits of the MD5 of the text's UTF-8 bytes.
     */
    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes BigInteger read the digest as positive, and %032x restores the
            // leading zeros that would otherwise drop; for example, a digest starting with byte
            // 0x0a still yields 32 digits beginning with 0a.
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * One Gson shape for both replies; each reader uses only the fields it needs, and absent keys
     * stay null.
     */
    private static class Reply {
        String Salt;
        String UserId;
        String ResultMessage;
    }
}
