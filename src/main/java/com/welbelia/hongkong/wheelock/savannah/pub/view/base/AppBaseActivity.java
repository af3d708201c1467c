/*
 * Base activity shared by the app's screens. It keeps the logged-in user in AppConfiguration and
 * reacts to server authority errors by clearing that user and leading back to login. It offers
 * date and time pickers as RxJava Observables and routes app-page URIs, keyed on Uri.getPath(), to
 * the screen each path names. Project-specific paths go through startAppModule3_projectCustom,
 * which first makes sure someone is logged in, sometimes refreshing the user from the server, and
 * then hands off to the startXxx helpers below. The picker methods pass their results through
 * subscriber fields that the dialog listeners read, so each kind of picker serves one pending
 * request at a time.
 */
package com.welbelia.hongkong.wheelock.savannah.pub.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.appPage.view.base.LocalDialogMsgActivity;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.bikeparking.impl.BikeParkingActivity;
import com.welbelia.fun.bikeparking.model.BikeParkingAppPage;
import com.welbelia.fun.fittingOutApplication.decorationapplication.impl.client.DecorationApplicationClientActivity;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.FittingOutApplicationAppPage;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page.DecorationApplicationDetailClientFragment;
import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorListActivity;
import com.welbelia.fun.handover.creator.followUpList.defect.view.page.DefectDetailFragment;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.FuaCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.malfunctionToDoBook.MalfunctionToDoBookCreatorActivity;
import com.welbelia.fun.handover.creator.handoverAppointment.HandoverAppointmentCreatorActivity;
import com.welbelia.fun.handover.other.model.bean.CSPropertyBean;
import com.welbelia.fun.lease.LeaseModule;
import com.welbelia.fun.lease.leaseproduct.impl.LeaseProductActivity;
import com.welbelia.fun.lease.leaserecord.impl.LeaseRecordActivity;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordAppPage;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionAppPage;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalfunctionEditor3Fragment;
import com.welbelia.fun.malfunction.view.impl.MalfunctionActivity;
import com.welbelia.fun.oldAnnounce.AnnounceActivity;
import com.welbelia.fun.repairreport.view.impl.RepairReportActivity;
import com.welbelia.fun.workshop.WorkShopAppPage;
import com.welbelia.fun.workshop.WorkShopTranActivity;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.hkUtils.pc_hk.presenter.UpdateUserInfoPresenter;
import com.welbelia.basic.setting.presenter.GetSettingInfoPresenter;
import com.welbelia.hongkong.wheelock.savannah.AppApplication;
import com.welbelia.hongkong.wheelock.savannah.fun.clubhouseBooking.ClubHouseBookingActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.base.ContactUsActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.login.view.base.LoginActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.GuidancePageActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.oldMerchant.MerchantActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.qrScanner.view.page.QrCodeResultActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.settings.view.base.SettingsActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.UserLoginBean;
import com.welbelia.hongkong.wheelock.savannah.pub.pushMsg.model.AppJpushManager;
import com.welbelia.hongkong.wheelock.savannah.pub.view.inter.UserUpdateView;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.MapActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.WebViewActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.ZoomPictureActivity;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaUserView;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.lang.reflect.Type;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import rx_activity_result.Result;

public class AppBaseActivity extends CaBaseActivity implements
        HkBadAuthorityHandlerView
        , UserBadAuthorityView<UserInterface>
        , GoogleAnalyticsView
        , DateTimePickerView, DateTimePickerView1
        , AppPageStarterView
        , UserUpdateView<HoaUserInterface>
        , FulUserView, HoaUserView
        , WebOpenView {
    private String TAG = AppBaseActivity.class.getSimpleName();

    /**
     * Delegates to getUser_2, so a missing login reaches the caller as UserNotLoginException
     * rather than as a returned value.
     */
    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return getUser_2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is added to AppApplication's list before super.onCreate runs, and onDestroy
        // removes it. Both presenters are created and attached here with this activity as their
        // view, so getAppPageStarterPresenter returns null until onCreate has run.
        AppApplication.addActivity2List(this);
        super.onCreate(savedInstanceState);
        mBaseViewGetSettingInfoPresenter = new GetSettingInfoPresenter<>();
        //noinspection unchecked
        mBaseViewGetSettingInfoPresenter.attachView(this);

        mAppPageStarterPresenter = new AppPageStarterPresenter();
        mAppPageStarterPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppApplication.removeActivity4List(this);
        // Removal from the AppApplication list comes after super.onDestroy, mirroring the add that
        // came before super.onCreate; each presenter is detached with the flag false.
        mBaseViewGetSettingInfoPresenter.detachView(false);
        mAppPageStarterPresenter.detachView(false);
    }

    /**
     * Created in onCreate and attached to this activity; typed with BaseView, which is why the
     * attach call needs the unchecked suppression.
     */
    private GetSettingInfoPresenter<BaseView> mBaseViewGetSettingInfoPresenter;
    /**
     * Shared with callers through getAppPageStarterPresenter, and so with the static
     * startHandoverHomePage and startMalfunctionList helpers near the end of the class.
     */
    private AppPageStarterPresenter mAppPageStarterPresenter;

    /**
     * Reads the login bean from the AppConfiguration singleton. On failure it throws a new
     * UserNotLoginException with an empty message, so callers do not see the original exception's
     * message or stack.
     */
    public UserLoginBean getUser_2() throws UserNotLoginException {
        try {
            return AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException e) {
            throw new UserNotLoginException("");
        }
    }

    /**
     * Calls showUserLoginUiAction without subscribing to the result. Only the work done while that
     * Observable is built takes place, such as the login-first message when no user is stored.
     */
    @Override
    public void showUserNoExistUiAction() {
        showUserLoginUiAction();
    }

    /**
     * The show...Ui methods here each forward to their ...UiAction counterpart with the same
     * argument.
     */
    @Override
    public void showIdentityInvalidationUi(String error_PS_Phone) {
        showIdentityInvalidationUiAction(error_PS_Phone);
    }

    @Override
    public void showPermissionRejectUi(String error_PS_Phone) {
        showPermissionRejectUiAction(error_PS_Phone);
    }

    @Override
    public void showKickOutUi(String errorCode) {
        showKickOutUiAction(errorCode);
    }

    /**
     * Starts the login flow and subscribes with an empty success handler, so the user it yields is
     * ignored; a cancelled or failed login only prints a stack trace.
     */
    @Override
    public void showUserLoginUi() {
        showUserLoginUiAction()
                .subscribe(new Action1<UserInterface>() {
                    @SuppressWarnings("EmptyMethod")
                    @Override
                    public void call(UserInterface userInterface) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void showPermissionRejectUiAction(String errorMsg) {
    }

    /**
     * Clears the stored login bean and saves it, re-registers push through AppJpushManager, and
     * then shows the kick-out dialog with the invalid-account text. No error code is passed, and
     * the dialog is built non-cancelable, so back or an outside touch cannot dismiss it.
     */
    @Override
    public void showIdentityInvalidationUiAction(String errorMsg) {
        AppConfiguration.getInstance()
                .setUserLoginBean(null)
                .commitSave();

        AppJpushManager.registerJpushManager();

        showDialog4KickOut(getString(com.welbelia.basic.R.string.utils_User_tips_Invalid_account), null, false);
    }

    /**
     * Same clearing and push re-registration as the kick-out paths. After that, finish() closes
     * only this activity instead of returning to the main screen.
     */
    private void logoutAndClosePage() {
        AppConfiguration.getInstance()
                .setUserLoginBean(null)
                .commitSave();

        AppJpushManager.registerJpushManager();

        finish();
    }

    /**
     * Cached on the activity so repeated calls show one dialog instead of stacking new ones. The
     * title and the phone number captured by the listener come from the first call that built it.
     */
    private AlertDialog mIdentityInvalidationDialog;
    /**
     * Both buttons log out and close the page, and confirm dials PS_Phone through callPhone first.
     * The dialog is not cancelable, so the user has to press one of the two buttons.
     */
    private void callPsPhoneUi(String errorMsg, final String PS_Phone) {
        if (mIdentityInvalidationDialog == null) {
            mIdentityInvalidationDialog = new AlertDialog.Builder(this)
                    .setTitle(errorMsg)
                    .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callPhone(PS_Phone);
                            logoutAndClosePage();
                        }
                    })
                    .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logoutAndClosePage();
                        }
                    })
                    .setCancelable(false)
                    .create();
        }

        mIdentityInvalidationDialog.show();
    }

    /**
     * Clears the login before any dialog appears, so a later showUserLoginUiAction call finds no
     * stored user even if confirm is never tapped. For example, errorCode "40004" selects the
     * password-changed message, while any other code, including null, selects the account-past-due
     * message.
     */
    @Override
    public void showKickOutUiAction(String errorCode) {

        AppConfiguration.getInstance()
                .setUserLoginBean(null)
                .commitSave();

        // Push registration is redone after the user is cleared, in the same order as in
        // showIdentityInvalidationUiAction and logoutAndClosePage.
        AppJpushManager.registerJpushManager();

        //忘记密码 修改密码
        if ("40004".equals(errorCode))
            showDialog4KickOut(getString(com.welbelia.basic.R.string.password_changed), errorCode, false);
        else
            showDialog4KickOut(getString(com.welbelia.basic.R.string.utils_User_tips_account_past_due), errorCode, false);
    }

    /**
     * Built once per activity. The message and the cancelable flag take effect only when the
     * dialog is built; later calls show the same dialog again.
     */
    private AlertDialog mKickOutDialog;

    private void showDialog4KickOut(String msg, String errorCode, boolean cancelable) {
        if (mKickOutDialog == null) {
            mKickOutDialog = new AlertDialog.Builder(getContext())
                    .setMessage(msg)
                    .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            req2ConfirmKickOut();
                        }
                    })
                    .setCancelable(cancelable)
                    .create();
        }

        mKickOutDialog.show();
    }

    /**
     * Sends the app back to the main activity through AppApplication and then starts the login
     * flow. The kick-out paths cleared the stored user first, so showUserLoginUiAction takes its
     * not-logged-in branch and opens LoginActivity. Results are observed on the Android main
     * thread, and a failed login only prints the stack trace.
     */
    private void req2ConfirmKickOut() {
        AppApplication.back2MainActivity();

        showUserLoginUiAction()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInterface>() {
                    @SuppressWarnings("EmptyMethod")
                    @Override
                    public void call(UserInterface userInterface) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * When a login bean is stored, it is emitted at once and the stream completes without any UI.
     * Otherwise the login-first message is shown and the LoginActivity flow is returned; that flow
     * can end in an error if login is not completed, or empty if the first-login reset dialog is
     * shown.
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        try {
            return Observable.just(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {
            showInfo(getString(com.welbelia.basic.R.string.util_text_login_first));
            return getUserInterfaceObservable();
        }
    }

    /**
     * Narrows update4UserInfo1's result by a cast. Every value that reaches the cast is a
     * UserLoginBean from AppConfiguration, and getHoaUser emitting that same bean to a
     * HoaUserInterface subscriber shows the type fits.
     */
    @Override
    public Observable<HoaUserInterface> update4UserInfo() {
        return update4UserInfo1()
                .map(new Func1<UserInterface, HoaUserInterface>() {
                    @Override
                    public HoaUserInterface call(UserInterface userInterface) {
                        return (HoaUserInterface) userInterface;
                    }
                });
    }

    /**
     * Replaced with a new instance each time update4UserInfo1 runs while a user is stored.
     */
    private UpdateUserInfoPresenter<UpdateUserInfoView> mUpdateUserInfoViewUpdateUserInfoPresenter;
    /**
     * Refreshes the stored user from the server. It needs a stored login bean for its id and
     * token, fetches the current user, saves the reply and then runs the first-login check. When
     * no user is stored it falls back to the login flow, which emits the bean saved in
     * AppConfiguration without a server round trip.
     */
    public Observable<UserInterface> update4UserInfo1() {
        try {
            UserLoginBean userInterface;
            userInterface = AppConfiguration.getInstance().getUserLoginBean();

            mUpdateUserInfoViewUpdateUserInfoPresenter = new UpdateUserInfoPresenter<>();

            return getCurrentUserInfoObservable(this, userInterface)
                    .map(new Func1<UserLoginBean, UserInterface>() {
                        @Override
                        public UserInterface call(UserLoginBean newUserLoginBean) {

                            // Saving happens inside map, so the stored user is replaced as each
                            // refreshed bean passes through, before any subscriber receives it.
                            AppConfiguration.getInstance()
                                    .setUserLoginBean(newUserLoginBean)
                                    .commitSave();

                            return newUserLoginBean;
                        }
                    })
                    .flatMap(new Func1<UserInterface, Observable<UserInterface>>() {
                        @Override
                        public Observable<UserInterface> call(UserInterface userInterface) {
                            // On this user's first login, the reset-password dialog is shown and
                            // the stream completes empty, so subscribers' success handlers never
                            // run and the page they would open is skipped. Otherwise the refreshed
                            // user passes through unchanged.
                            if (showResetPwdDialog()) {
                                return Observable.empty();
                            } else {
                                return Observable.just(userInterface);
                            }
                        }
                    });

        } catch (UserNotLoginException e) {
            showInfo(getString(com.welbelia.basic.R.string.util_text_login_first));
            return getUserInterfaceObservable();
        }
    }

    /**
     * Opens LoginActivity through rx_activity_result and turns its Result into a user stream. Any
     * result code other than RESULT_OK becomes UserNotLoginException. RESULT_OK reads the bean
     * from AppConfiguration and still errors if none is stored there.
     */
    private Observable<UserInterface> getUserInterfaceObservable() {
        return LoginActivity.start(this)
                .flatMap(
                        new Func1<Result<AppBaseActivity>
                                , Observable<UserInterface>>() {
                            @Override
                            public Observable<UserInterface>
                            call(final Result<AppBaseActivity>
                                         appBaseActivityResult) {
                                // Observable.create defers the AppConfiguration read to
                                // subscription time, so the bean is read after the login screen
                                // has returned its result.
                                return Observable.create(new Observable.OnSubscribe<UserInterface>() {
                                    @Override
                                    public void call(Subscriber<? super UserInterface> subscriber) {
                                        if (appBaseActivityResult.resultCode() != RESULT_OK) {
                                            subscriber.onError(new UserNotLoginException(""));
                                        } else {
                                            try {
                                                subscriber.onNext(AppConfiguration.getInstance().getUserLoginBean());
                                                subscriber.onCompleted();
                                            } catch (UserNotLoginException e) {
                                                subscriber.onError(e);
                                            }
                                        }
                                    }
                                });
                            }
                        })
                .flatMap(new Func1<UserInterface, Observable<UserInterface>>() {
                    @Override
                    public Observable<UserInterface> call(UserInterface userInterface) {
                        // Same first-login gate as in update4UserInfo1: a first-time user who has
                        // just logged in gets the reset-password prompt and an empty stream.
                        if (showResetPwdDialog()) {
                            return Observable.empty();
                        } else {
                            return Observable.just(userInterface);
                        }
                    }
                });
    }

    @Override
    public void sendTracker(String category, String action, String label, int value) {
        AppApplication application = (AppApplication) getApplication();
    }

    /**
     * The one-argument picker overloads pass null bounds, which the three-argument versions read
     * as no minimum and no maximum.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime date4Init) {
        return showDatePickerUiAction(date4Init, null, null);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime date4Init) {
        return showTimePickerUiAction(date4Init, null, null);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime date4Init) {
        return showDateTimePickerUiAction(date4Init, null, null);
    }


    /**
     * Starting value for the date picker. withDate in the listener keeps its time of day and zone
     * and replaces only the year, month and day.
     */
    private DateTime mDate4Init = new DateTime();
    /**
     * Set by the latest subscription to a date-picker Observable. A newer subscription replaces
     * it, so only one date pick is awaited at a time.
     */
    private Subscriber<? super DateTime> mPickDateSubscriber;
    /**
     * Listener shared by every date picker this activity opens; it emits to whichever subscriber
     * is stored when the user confirms.
     */
    DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            // Nothing is emitted when no one has subscribed yet or the stored subscriber has
            // unsubscribed.
            if (mPickDateSubscriber != null && !mPickDateSubscriber.isUnsubscribed()) {
                // The picker reports months from 0 to 11 and Joda uses 1 to 12, so one is added
                // back. For example, picking March gives monthOfYear 2, and withDate receives 3.
                mPickDateSubscriber.onNext(
                        mDate4Init.withDate(year, monthOfYear + 1, dayOfMonth));
                mPickDateSubscriber.onCompleted();
            }
        }
    };

    @Override
    public Observable<DateTime>
    showDatePickerUiAction(DateTime date4Init, DateTime minDate, DateTime maxDate) {
        // Stored in the field the listener reads; date4Init must be non-null because its fields
        // are read right below.
        mDate4Init = date4Init;

        int year = date4Init.getYear();
        // Converted to the picker's zero-based month; for example, a date4Init in March has
        // getMonthOfYear 3 and is passed as 2.
        int monthOfYear = date4Init.getMonthOfYear() - 1;
        int dayOfMonth = date4Init.getDayOfMonth();

        DatePickerDialog dpd = DatePickerDialog.newInstance(
                mOnDateSetListener,
                year,
                monthOfYear,
                dayOfMonth);

        // Each bound is optional. toCalendar converts it to a Calendar in the DateTime's own zone,
        // and the picker limits the selectable days to that range.
        if (minDate != null)
            dpd.setMinDate(minDate.toCalendar(Locale.SIMPLIFIED_CHINESE));

        if (maxDate != null)
            dpd.setMaxDate(maxDate.toCalendar(Locale.SIMPLIFIED_CHINESE));

        // A cancel ends the stream with UserCancelException, so callers tell a cancel from a pick
        // by the error type, not by an empty stream.
        dpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mPickDateSubscriber != null && !mPickDateSubscriber.isUnsubscribed()) {
                    mPickDateSubscriber.onError(new DateTimePickerView.UserCancelException());
                }
            }
        });

        // The dialog is shown now, while the Observable is being built, not when it is subscribed.
        // The returned Observable only records its subscriber, and the listener emits to it later.
        dpd.show(getFragmentManager(), "DatePickerUi");

        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                mPickDateSubscriber = subscriber;
            }
        });
    }

    /*时间*/
    private DateTime mTime4Init = new DateTime();
    /**
     * Time-picker counterpart of mPickDateSubscriber: set on subscription and replaced by any
     * newer subscription.
     */
    private Subscriber<? super DateTime> mPickTimeSubscriber;
    TimePickerDialog.OnTimeSetListener mOnTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
            // Replaces the hour, minute and second of the stored starting value and sets
            // milliseconds to 0, keeping its date and zone. For example, a pick of 14:30:00 on a
            // start of 09:15:42.500 gives the same day at 14:30:00.000.
            mPickTimeSubscriber.onNext(
                    mTime4Init.withTime(hourOfDay, minute, second, 0));
            mPickTimeSubscriber.onCompleted();
        }
    };

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime date4Init, DateTime minDate, DateTime maxDate) {
        mTime4Init = date4Init;

        // The picker opens at date4Init's hour and minute in 24-hour mode, since the last argument
        // below is true; the start value's seconds are not shown but are replaced on a pick.
        int hourOfDay = mTime4Init.getHourOfDay();
        int minute = mTime4Init.getMinuteOfHour();

        TimePickerDialog dpd = TimePickerDialog.newInstance(
                mOnTimeSetListener,
                hourOfDay,
                minute,
                true);

        // Only the hour, minute and second of each bound are used, so a bound acts as a time of
        // day whatever its date.
        if (minDate != null)
            dpd.setMinTime(minDate.getHourOfDay(), minDate.getMinuteOfHour(), minDate.getSecondOfMinute());

        if (maxDate != null)
            dpd.setMaxTime(maxDate.getHourOfDay(), maxDate.getMinuteOfHour(), maxDate.getSecondOfMinute());

        // Cancel handling matches the date picker: UserCancelException is sent only to a live
        // stored subscriber.
        dpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mPickTimeSubscriber != null && !mPickTimeSubscriber.isUnsubscribed()) {
                    mPickTimeSubscriber.onError(new DateTimePickerView.UserCancelException());
                }
            }
        });

        dpd.show(getFragmentManager(), "TimePickerUi");

        // As with the date picker, the returned Observable only stores its subscriber; the dialog
        // is already showing.
        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                mPickTimeSubscriber = subscriber;
            }
        });
    }

    @Override
    public Observable<DateTime>
    showDateTimePickerUiAction(DateTime date4Init, final DateTime minDateTime, final DateTime maxDateTime) {
        // Chains the two pickers. The date is picked first, and then a time picker opens for that
        // day with limits clamped to it. A cancel in either picker ends the whole stream with
        // UserCancelException.
        return showDatePickerUiAction(date4Init, minDateTime, maxDateTime)
                .flatMap(new Func1<DateTime, Observable<DateTime>>() {
                    @Override
                    public Observable<DateTime> call(DateTime date) {
                        // Widest limits for the picked day, from 00:00:00.000 to 23:59:59.999.
                        DateTime initMinTime = date.withTime(0, 0, 0, 0);
                        DateTime initMaxTime = date.withTime(23, 59, 59, 999);

                        DateTime minTime;
                        // The caller's minimum wins only when it is later than the start of the
                        // picked day. For example, with minDateTime at 14:30 on the picked day,
                        // the minimum is 14:30; picking a later day keeps 00:00.
                        if (minDateTime != null && minDateTime.isAfter(initMinTime)) {
                            minTime = minDateTime;
                        } else {
                            minTime = initMinTime;
                        }


                        DateTime maxTime;
                        // Mirror rule for the maximum. For example, a maxDateTime at 18:00 on the
                        // picked day caps the time picker at 18:00, while one on a later day
                        // leaves 23:59:59.999.
                        if (maxDateTime != null && maxDateTime.isBefore(initMaxTime)) {
                            maxTime = maxDateTime;
                        } else {
                            maxTime = initMaxTime;
                        }

                        // The time picker's result, built on the picked date, becomes the single
                        // value of the combined stream.
                        return showTimePickerUiAction(date, minTime, maxTime);
                    }
                });
    }

    /**
     * Returns null before onCreate, since the presenter is created there.
     */
    public AppPageStarterPresenter getAppPageStarterPresenter() {
        return mAppPageStarterPresenter;
    }

    /**
     * Handles the shared /common/... pages; an unknown path does nothing. uri.getPath() must not
     * be null, because a switch on a null String throws NullPointerException, and the same holds
     * for every path switch below.
     */
    @Override
    public void startAppModule1_0Common(Uri uri) {
        switch (uri.getPath()) {
            // closeWeb and closeCurrentPage both only finish this activity.
            case "/common/closeWeb":
                finish();
                break;
            case "/common/pdf":
                // A missing pdfUrl or pdfTitle is passed on as null.
                String pdfUrl = uri.getQueryParameter("pdfUrl");
                String pdfTitle = uri.getQueryParameter("pdfTitle");
                PdfViewerActivity.start(getContext(), pdfTitle, pdfUrl);
                break;
            // Shows a dialog that dials number only from the positive button. For example, with no
            // positiveBtnText the confirm label is used, and a missing negativeBtnText is passed
            // on as null.
            case "/common/call":
                String title = uri.getQueryParameter("title");
                String message = uri.getQueryParameter("message");
                String positiveBtnText = uri.getQueryParameter("positiveBtnText");
                if (TextUtils.isEmpty(positiveBtnText)) {
                    positiveBtnText = getString(com.welbelia.basic.fun.R.string.util_text_confirm);
                }
                String negativeBtnText = uri.getQueryParameter("negativeBtnText");
                // Final so the click listener can capture it; dialing waits until the button is
                // pressed.
                final String lNumber = uri.getQueryParameter("number");

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(message);
                alertDialogBuilder.setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone(lNumber);
                    }
                });
                alertDialogBuilder.setNegativeButton(negativeBtnText, null);
                showDialog(alertDialogBuilder);
                break;
            case "/common/email":
                String address = uri.getQueryParameter("address");
                String emailTitle = uri.getQueryParameter("title");
                String bodyText = uri.getQueryParameter("bodyText");
                // Opens an email draft through SysRes with the given address, subject and body.
                SysRes.sendEmail(this, address, emailTitle, bodyText, "");
                break;
            case "/common/closeCurrentPage":
                finish();
                break;
            // Asks for confirmation, with appName in the title, before SysRes opens the app named
            // by packageName. The dialog is not cancelable, so only its buttons close it.
            case "/common/appStore":
                final String lPackageName = uri.getQueryParameter("packageName");
                String appName = uri.getQueryParameter("appName");
                showDialog(
                        new AlertDialog
                                .Builder(this)
                                .setTitle("閣下是否確認打開APP" + appName + "?")
                                .setCancelable(false)
                                .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SysRes.openAppByPackageName(AppBaseActivity.this, lPackageName);
                                    }
                                })
                                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_no, null)
                );
                break;
            case "/common/map":
                // Both coordinates must be present and numeric: Double.parseDouble throws on null
                // or malformed text, and nothing catches it here. MapActivity.start takes latitude
                // before longitude, the reverse of the parsing order.
                double longitude = Double.parseDouble(uri.getQueryParameter("longitude"));
                double latitude = Double.parseDouble(uri.getQueryParameter("latitude"));
                String addressName = uri.getQueryParameter("addressName");
                String addressDetail = uri.getQueryParameter("addressDetail");
                MapActivity.start(this, latitude, longitude, addressName, addressDetail);
                break;
            case "/common/imageViewer":
                // The image list is passed on as the raw query string, without parsing here.
                String imageListStr = uri.getQueryParameter("imageListStr");
                ZoomPictureActivity.start(this, imageListStr);
                break;
            case "/common/showLocalDialog":
                // The whole URI, with all its query parameters, is handed to
                // LocalDialogMsgActivity.
                LocalDialogMsgActivity.start(this, uri);
                break;
        }
    }

    /**
     * Path constants for the follow-up-list pages. Each PATH joins MODULE_NAME and PAGE_NAME from
     * final String literals, which makes it a compile-time constant and therefore usable as a case
     * label in isFulCreator and startFulCreator. For example, MalfunctionList.PATH is
     * "/wheelockFollowUpList/malfunctionList".
     */
    public static class WheelockFollowUpList {
        public static final String MODULE_NAME = "wheelockFollowUpList";

        public static class CSPropertyList {
            public static final String PAGE_NAME = "CSPropertyList";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        }

        public static class MalfunctionList {
            public static final String PAGE_NAME = "malfunctionList";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        }

        public static class MalfunctionDetail {
            public static final String PAGE_NAME = "malfunctionDetail";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static final String PARAMETER_malfunctionId = "malfunctionId";
            public static final String PARAMETER_malfunctionClassId = "malfunctionClassId";
        }

        public static class MalfunctionMatterDetail {
            public static final String PAGE_NAME = "malfunctionMatterDetail";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * For this page, startFulCreator reads both parameter names and passes the two values
             * to DefectCreatorActivity.startDetail.
             */
            public static final String PARAMETER_malfunctionId = "malfunctionId";
            public static final String PARAMETER_malfunctionClassId = "malfunctionClassId";
        }

        public static class MalfunctionBook {
            public static final String PAGE_NAME = "MalfunctionBook";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static final String PARAMETER_malfunctionId = "malfunctionId";
        }

        public static class MalfunctionToDoBookRecordList {
            public static final String PAGE_NAME = "MalfunctionToDoBookRecordList";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        }

        /**
         * Used after feedback succeeds: this page finishes the current screen after setting the
         * defect detail's refresh flag, and BackHomeAfterFeedbackSucc opens the main screen.
         */
        public static class CheckFollowUpListAfterFeedbackSucc {
            public static final String PAGE_NAME = "CheckFollowUpListAfterFeedbackSucc";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        }

        public static class BackHomeAfterFeedbackSucc {
            public static final String PAGE_NAME = "BackHomeAfterFeedbackSucc";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        }
    }

    /**
     * Routes /hongkongCommon/... paths to this app's own screens. appLoginPage starts the login
     * flow and ignores its result, while the other paths open their screen without checking for a
     * login.
     */
    @Override
    public void startAppModule1_1HongkongCommon(Uri uri) {
        switch (uri.getPath()) {
            case "/hongkongCommon/appHomePage":
                MainActivity.start(this);
                break;
            case "/hongkongCommon/appGuidancePage":
                GuidancePageActivity.start(this);
                break;
            case "/hongkongCommon/appLoginPage":
                showUserLoginUi();
                break;
            case "/hongkongCommon/appSettingsPage":
                SettingsActivity.start(this);
                break;
            case "/hongkongCommon/myProfile":
                PersonalCenterActivity.startPersonalCenterHome(this);
                break;
            case "/hongkongCommon/personalInfo":
                PersonalCenterActivity.startPersonalInformation(this);
                break;
            case "/hongkongCommon/resetPassword":
                PersonalCenterActivity.startResetPassword(this);
                break;
            case "/hongkongCommon/contactUsPage":
                ContactUsActivity.start(this);
                break;
            case "/hongkongCommon/qrScanner":
                QrCodeResultActivity.startQrScanner(this);
                break;
        }
    }

    @Override
    public void startAppModule1_2MainlandCommon(Uri uri) {

    }

    @Override
    public void startAppModule2_1GoShopEcommerce(Uri uri) {
    }

    /**
     * Both paths open MerchantActivity with the argument 2. The detail path wraps merchantId in an
     * otherwise empty MerchantItem next to an empty MerchantClass.
     */
    @Override
    public void startAppModule2_2hkOldMerchant(Uri uri) {
        switch (uri.getPath()) {
            case "/hkOldMerchant/merchantList":

                MerchantActivity.start(this, 2);
                break;
            case "/hkOldMerchant/merchantDetail":
                MerchantClass mc = new MerchantClass();
                MerchantItem merchantItem = new MerchantItem();
                // A missing or non-numeric merchantId makes Long.parseLong throw
                // NumberFormatException, which is not caught here.
                merchantItem.setShopId(Long.parseLong(uri.getQueryParameter("merchantId")));
                MerchantActivity.start(getContext(), 2, mc, merchantItem);
                break;
        }
    }

    @Override
    public void startAppModule2_3ClubBooking(Uri uri) {
        switch (uri.getPath()) {
            // Each club-booking page opens only after showUserLoginUiAction emits a non-null user.
            // A failed or cancelled login prints the stack trace, and a first-login reset prompt
            // completes the stream without opening the page.
            case "/clubBooking/cbHome":
                showUserLoginUiAction()
                        .subscribe(new Action1<UserInterface>() {
                            @SuppressWarnings("EmptyMethod")
                            @Override
                            public void call(UserInterface userInterface) {
                                if (userInterface != null) {
                                    ClubHouseBookingActivity.startHomePage(getActivity());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                break;
            case "/clubBooking/cbRecordList":
                showUserLoginUiAction()
                        .subscribe(new Action1<UserInterface>() {
                            @SuppressWarnings("EmptyMethod")
                            @Override
                            public void call(UserInterface userInterface) {
                                if (userInterface != null) {
                                    ClubHouseBookingActivity.startRecordPage(getActivity());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                break;
            case "/clubBooking/cbFacilityBookingDetail":
                showUserLoginUiAction()
                        .subscribe(new Action1<UserInterface>() {
                            @SuppressWarnings("EmptyMethod")
                            @Override
                            public void call(UserInterface userInterface) {
                                if (userInterface != null) {
                                    // 格式 /clubBooking/cbFacilityBookingDetail?facilityId=XXXXXXX
                                    String facilityId = uri.getQueryParameter("facilityId");
                                    // facilityId is read only after login succeeds, and a missing
                                    // value is passed on as null.
                                    ClubHouseBookingActivity.startFacilityBookingDetailPage(getActivity(), facilityId);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                break;
        }
    }

    /**
     * announceDetail reads announceId, actionSource and Type. It sets the type and version on the
     * AnnounceMvpModule singleton before opening the detail, and they stay set after this call.
     */
    @Override
    public void startAppModule2_4Announce(Uri uri) {
        switch (uri.getPath()) {
            case "/announce/announceList":
                AnnounceActivity.startClassList(this);
                break;
            case "/announce/announceDetail":
                try {
                    long announceId =
                            Long.parseLong(uri.getQueryParameter("announceId"));
                    String actionSource =
                            uri.getQueryParameter("actionSource");

                    String typeOri = uri.getQueryParameter("Type");
                    // A missing Type counts as 1. For example, Type=1 sets version 1.0.0, Type=3
                    // sets 2.0.0, and Type=abc throws NumberFormatException, which is caught
                    // below, so no page opens.
                    if (typeOri == null) typeOri = "1";

                    int type = Integer.parseInt(typeOri);

                    AnnounceMvpModule.getInstance().setType(type);
                    if (type == 1) {
                        AnnounceMvpModule.getInstance().setVersion("1.0.0");
                    } else {
                        AnnounceMvpModule.getInstance().setVersion("2.0.0");
                    }

                    AnnounceActivity.startDetail(this, actionSource, announceId, type);
                } catch (Exception e) {
                    // Any parse error, including a missing announceId, is printed and the request
                    // is dropped with no message to the user.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Same handling as startAppModule2_4Announce under the /universalAnnounce/ prefix, including
     * the Type default and the version choice; both paths open the same AnnounceActivity pages.
     */
    @Override
    public void startAppModule2_5UniversalAnnounce(Uri uri) {
        switch (uri.getPath()) {
            case "/universalAnnounce/announceList":
                AnnounceActivity.startClassList(this);
                break;
            case "/universalAnnounce/announceDetail":
                try {
                    long announceId =
                            Long.parseLong(uri.getQueryParameter("announceId"));
                    String actionSource =
                            uri.getQueryParameter("actionSource");

                    String typeOri = uri.getQueryParameter("Type");
                    if (typeOri == null) typeOri = "1";

                    int type = Integer.parseInt(typeOri);

                    AnnounceMvpModule.getInstance().setType(type);
                    if (type == 1) {
                        AnnounceMvpModule.getInstance().setVersion("1.0.0");
                    } else {
                        AnnounceMvpModule.getInstance().setVersion("2.0.0");
                    }

                    AnnounceActivity.startDetail(this, actionSource, announceId, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void startAppModule2_6EasyLife(Uri uri) {

    }

    @Override
    public void startAppModule2_7PatrolTask(Uri uri) {

    }

    @Override
    public void startAppModule2_8EasyActivity(Uri uri) {

    }

    @Override
    public void startAppModule2_9EasyMeeting(Uri uri) {

    }

    /**
     * Entry point for project-specific pages. It returns true when it has taken the URI, even
     * though the page opens later, after a login or user refresh, and may not open at all. Checks
     * run in this order: handover appointment, follow-up list, workshop, bike parking, then
     * fitting-out, malfunction and lease record pages; anything else returns false.
     */
    @Override
    public boolean startAppModule3_projectCustom(final Uri uri) {
        // The handover-appointment home first fetches a fresh user from the server, so ownership
        // and booking state come from the latest data rather than from the stored copy.
        if (isHoaCreator(uri)) {
            update4UserInfo1()
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            UserLoginBean userLoginBean = (UserLoginBean) userInterface;
                            // Only owners reach startHoaCreator; everyone else gets an info
                            // message.
                            if (userLoginBean.isOwner()) {
                                startHoaCreator(userLoginBean, uri);
                            } else {
                                showInfo(com.welbelia.mtr.shops.R.string.ful_defect_permission_no);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors go to the shared handler first; if it does not handle the
                            // error, the stack trace is printed.
                            if (ModelSourceExceptionUtils.dealCommonException(throwable, AppBaseActivity.this)) {
                                return;
                            }
                            throwable.printStackTrace();
                        }
                    });
            return true;
        } else if (isFulCreator(uri)) {
            // Follow-up-list pages also refresh the user and then require
            // hasPermission4HandoverFul on the refreshed bean; without it, a no-permission dialog
            // is shown.
            update4UserInfo1()
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            UserLoginBean u = (UserLoginBean) userInterface;
                            if (u.hasPermission4HandoverFul()) {
                                startFulCreator(u, uri);
                            } else {
                                showDialog(getString(com.welbelia.basic.R.string.utils_User_tips_You_do_not_have_permission_to_access_this_function));
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Error handling runs in this order: the shared exception handler,
                            // then printing for anything that is not an ErrorCodeException, then
                            // the bad-authority view for matching status codes, and only for the
                            // rest the server's state message as info.
                            if (ModelSourceExceptionUtils.dealCommonException(throwable, AppBaseActivity.this)) {
                                return;
                            }

                            if (!(throwable instanceof ErrorCodeException)) {
                                throwable.printStackTrace();
                                return;
                            }

                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(AppBaseActivity.this, status)) {
                                return;
                            }

                            status.getStateCode();
                            String info = status.getStateMsg();
                            showInfo(info);

                        }
                    });
            return true;
        } else if (WorkShopAppPage.isWheelockWorkShopAppointmentPage(uri)) {
            switch (uri.getPath()) {
                case "/wheelockWorkShopAppointment/appointmentHome":
                    showUserLoginUiAction()
                            .subscribe(new Action1<UserInterface>() {
                                @Override
                                public void call(UserInterface userInterface) {
                                    UserLoginBean userLoginBean = (UserLoginBean) userInterface;
                                    if (userLoginBean.isOwner()) {
                                        WorkShopTranActivity
                                                .start(getActivity(), 1);
                                    } else {
                                        showInfo(com.welbelia.mtr.shops.R.string.workshop_you_do_not_have_the_permission);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
                    break;
                // 反馈页及其他页面
                default:
                    showUserLoginUiAction()
                            .subscribe(new Action1<UserInterface>() {
                                @Override
                                public void call(UserInterface userInterface) {
                                    UserLoginBean u = (UserLoginBean) userInterface;
                                    if (u.isOwner()) {
                                        WorkShopTranActivity
                                                .start(getActivity(), 2);
                                    } else {
                                        showInfo(com.welbelia.mtr.shops.R.string.workshop_you_do_not_have_the_permission);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
                    break;
            }
            return true;
        } else if (BikeParkingAppPage.isBikeParkingModulePage(uri)) {
            String path = uri.getPath();
            switch (path) {
                case "/BikeParking/BikeParkingApplicationDetail":
                    BikeParkingActivity.startBikeParkingDetailPage(getActivity(), "");
                    return true;
                default:
                    break;
            }
        }

        // A separate if rather than an else-if. It is reached only by URIs the branches above did
        // not return on, including bike-parking paths other than the detail page.
        if (FittingOutApplicationAppPage.isFittingOutApplicationPage(uri)) {
            // The three page groups below need only a stored or new login. The chosen start helper
            // runs on the main thread, and its true or false result is not used, because this
            // method has already returned true.
            showUserLoginUiAction()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface ui) {
                            startFittingOutApplicationPage(uri);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            return true;
        } else if (MalfunctionAppPage.isMalfunctionModulePage(uri)) {
            showUserLoginUiAction()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface ui) {
                            startMalfunctionModulePage(uri);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            return true;
        } else if (LeaseRecordAppPage.isLeaseRecordModulePage(uri)) {
            showUserLoginUiAction()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface ui) {
                            startLeaseRecordModulePage(uri);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            return true;
        }

        return false;
    }

    /**
     * Returns true when the path belongs to the lease record pages. LeaseHome goes through the
     * property and status check first, and LeaseRecordCreator is accepted but opens nothing.
     */
    public boolean startLeaseRecordModulePage(Uri uri) {
        switch (uri.getPath()) {
            // 显示预约记录列表
            case "/LeaseProduct/LeaseRecordList": {
                LeaseRecordActivity.startLeaseRecordListPage(getActivity());
                return true;
            }

            // 显示预约记录详情
            case "/LeaseProduct/GetLeaseRecordDetails": {
                String reservationRecordId = uri.getQueryParameter("ReservationRecordId");
                LeaseRecordActivity.startLeaseRecordDetailPage(getActivity(), reservationRecordId);
                return true;
            }

            // 创建预约记录
            case "/LeaseProduct/LeaseRecordCreator": {
                return true;
            }
            case "/LeaseProduct/LeaseHome": {
                CSPropertyBean currentCSPropertyBean = FulModule.getCurrentCSPropertyBean();
                // With no current property in FulModule, the property list for HandoverService
                // opens instead, and the lease page is not shown.
                if (currentCSPropertyBean == null) {
                    DefectCreatorActivity.startDefectCSPropertyList(getActivity(), "HandoverService");
                    return true;
                }

                // Report-project status 1 shows the not-started dialog, 2 lets the request
                // through, and any other value shows the closed dialog.
                int status = currentCSPropertyBean.getReportProjectStatus();
                switch (status) {
                    case 1:
                        showDialog(getString(com.welbelia.mtr.shops.R.string.ful_defect_permission_no_start));
                        break;
                    case 2:
                        // The inner switch reads getReportProjectStatus again. On 2 it saves the
                        // building, floor and unit from the query into LeaseModule and then opens
                        // the product list; missing parameters are saved as null.
                        int findFittingOutProjectResult = currentCSPropertyBean.getReportProjectStatus();
                        switch (findFittingOutProjectResult) {
                            // 还没开始
                            case 1:
                                showDialog(getString(com.welbelia.mtr.shops.R.string.ful_defect_permission_no_start));
                                break;
                            // 可以申请
                            case 2:
                                String buildingParameter = uri.getQueryParameter(
                                        LeaseRecordAppPage.LeaseHome.Parameter_Building);
                                String floorParameter = uri.getQueryParameter(
                                        LeaseRecordAppPage.LeaseHome.Parameter_floor);
                                String unitParameter = uri.getQueryParameter(
                                        LeaseRecordAppPage.LeaseHome.Parameter_unit);
                                LeaseModule.getInstance().saveSelectedBuildingFloorUnit(
                                        buildingParameter, floorParameter, unitParameter);
                                LeaseProductActivity.startLeaseProductListPage(getActivity());
                                break;
                            default:
                                showDialog(getString(com.welbelia.mtr.shops.R.string.ful_defect_permission_close));
                                break;
                        }
                        break;
                    default:
                        showDialog(getString(com.welbelia.mtr.shops.R.string.ful_defect_permission_close));
                        break;
                }
                return true;
            }
            default:
                return false;
        }

    }


    /**
     * Report-repair routing. The list and detail paths open with the Tenant role, and the creator
     * path goes through the same property and status check as the lease home page.
     */
    public boolean startMalfunctionModulePage(Uri uri) {
        switch (uri.getPath()) {
            case "/ReportRepair/ReportRepairList": {
                RepairReportActivity.startMalfunctionList(getActivity(), "Tenant");
                return true;
            }
            case "/ReportRepair/ReportRepairDetail": {
                String reportRepairId = uri.getQueryParameter("ReportRepairId");
                MalfunctionActivity.startMalfunctionDetail(getActivity(),
                        reportRepairId, "Tenant");
                return true;
            }
            case "/ReportRepair/ReportRepairCreator": {
                CSPropertyBean currentCSPropertyBean = FulModule.getCurrentCSPropertyBean();
                if (currentCSPropertyBean == null) {
                    DefectCreatorActivity.startDefectCSPropertyList(getActivity(), "HandoverService");
                    return true;
                }

                int status = currentCSPropertyBean.getReportProjectStatus();
                switch (status) {
                    case 1:
                        showDialog(getString(com.welbelia.mtr.shops.R.string.ful_defect_permission_no_start));
                        break;
                    case 2:
                        int findFittingOutProjectResult = currentCSPropertyBean.getReportProjectStatus();
                        switch (findFittingOutProjectResult) {
                            // 还没开始
                            case 1:
                                showDialog(getString(com.welbelia.mtr.shops.R.string.ful_defect_permission_no_start));
                                break;
                            // 可以申请
                            case 2:
                                String buildingParameter = uri.getQueryParameter(
                                        MalfunctionAppPage.MalfunctionCreator.Parameter_Building);
                                String floorParameter = uri.getQueryParameter(
                                        MalfunctionAppPage.MalfunctionCreator.Parameter_floor);
                                String unitParameter = uri.getQueryParameter(
                                        MalfunctionAppPage.MalfunctionCreator.Parameter_unit);
                                // The page argument bundles the Tenant role, 2, and the building,
                                // floor and unit from the query; any missing parameter is passed
                                // on as null.
                                MalfunctionEditor3Fragment.PageArg pageArg
                                        = new MalfunctionEditor3Fragment.PageArg(
                                        "Tenant",
                                        2,
                                        buildingParameter,
                                        floorParameter,
                                        unitParameter);

                                MalfunctionActivity.startMalfunctionEditor3(
                                        getActivity(), pageArg);
                                break;
                            default:
                                showDialog(getString(com.welbelia.mtr.shops.R.string.ful_defect_permission_close));
                                break;
                        }
                        break;
                    default:
                        showDialog(getString(com.welbelia.mtr.shops.R.string.ful_defect_permission_close));
                        break;
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Only the appointment home path is handled, and any other path returns false at once. Booking
     * state 1 or 3 shows an info message and stops. Otherwise the reservation notice is shown
     * until this user confirms it, and after that the appointment selection opens directly.
     */
    private boolean startHoaCreator(UserLoginBean userInterface4Handover, Uri uri) {
        boolean result0 = false;
        switch (uri.getPath()) {
            case WheelockHandoverAppointment.AppointmentHome.PATH:
                result0 = true;
                break;
        }

        if (!result0) {
            return false;
        }

        // getCanHandoverHouseBook is compared only with 1 and 3. Each of those stops with its own
        // message, and any other value goes on to the notice check.
        boolean canHandoverHouseBook = userInterface4Handover.getCanHandoverHouseBook() == 1;

        if (canHandoverHouseBook) {
            showInfo(com.welbelia.mtr.shops.R.string.home_fragment_subscribe);
            return true;
        }

        boolean canHandoverHouseBook3 = userInterface4Handover.getCanHandoverHouseBook() == 3;
        if (canHandoverHouseBook3) {
            showInfo(com.welbelia.mtr.shops.R.string.home_fragment_subscribe2);
            return true;
        }

        // The confirmation is looked up by the stored user's id. If no user is stored, the
        // exception is printed and the method still returns true with nothing opened.
        try {
            boolean hasConfirm = AppConfiguration.getInstance()
                    .hasConfirmNoticeOfHandoverReservation(AppConfiguration.getInstance()
                            .getUserLoginBean().getUserId());
            if (hasConfirm) {
                HandoverAppointmentCreatorActivity.startHoaSelection(getActivity());
            } else {
                showNoticeOfHandoverReservation();
            }
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * HomePage and FittingOutApplicationCreator are accepted but open nothing. DRManageDetail
     * passes RowId together with 4 in its page argument, and unknown paths return false.
     */
    public boolean startFittingOutApplicationPage(Uri uri) {
        switch (uri.getPath()) {
            // 显示物业列表
            case "/FittingOutApplication/FittingOutApplicationList": {
                DecorationApplicationClientActivity
                        .startDecorationApplicationCSPropertyListPage(getActivity());
                return true;
            }

            case "/FittingOutApplication/HomePage": {
                return true;
            }
            case "/DRManage/DRManageDetail": {
                String rowIdStr = uri.getQueryParameter("RowId");
                DecorationApplicationClientActivity.startDecorationApplicationDetailClientPage(getActivity(),
                        new DecorationApplicationDetailClientFragment.PageArg(rowIdStr, 4));
                return true;
            }
            // 显示装修申请详情
            case "/FittingOutApplication/FittingOutApplicationDetail": {
                String FittingOutApplicationId = uri.getQueryParameter("FittingOutApplicationId");
                DecorationApplicationClientActivity.startDecorationApplicationDetailPage(getActivity(),
                        FittingOutApplicationId);
                return true;
            }

            // 创建一条装修申请
            case "/FittingOutApplication/FittingOutApplicationCreator": {
                return true;
            }

            case "/FittingOutApplication/appHomePage":
                // The appHomePage entry in MMKV, which defaults to "2", chooses the argument given
                // to AppApplication.goBackPage4Succ: a stored "2" or no value gives 2, and
                // anything else gives 3.
                if ("2".equals(MMKVHelper.getObj8KeyWithoutGson("appHomePage", "Page", "2"))) {
                    AppApplication.goBackPage4Succ(2, new Intent());
                } else {
                    AppApplication.goBackPage4Succ(3, new Intent());
                }
                return true;
        }
        return false;
    }

    /**
     * Starts with result true, and only the default case sets it false. Every listed path
     * therefore counts as handled, even when a dialog is shown instead of a page.
     */
    private boolean startFulCreator(UserLoginBean userInterface4Handover, Uri uri) {
        boolean result = true;
        switch (uri.getPath()) {
            case WheelockFollowUpList.MalfunctionList.PATH:
                // Same property and status check as the lease home page. On a runnable status 2,
                // the defect list opens.
                CSPropertyBean currentCSPropertyBean = FulModule.getCurrentCSPropertyBean();
                if (currentCSPropertyBean == null) {
                    DefectCreatorActivity.startDefectCSPropertyList(getActivity(), "HandoverService");
                    return true;
                }

                int status = currentCSPropertyBean.getReportProjectStatus();
                switch (status) {
                    case 1:
                        showDialog(getString(com.welbelia.mtr.shops.R.string.ful_defect_permission_no_start));
                        break;
                    case 2:
                        int findFittingOutProjectResult = currentCSPropertyBean.getReportProjectStatus();
                        switch (findFittingOutProjectResult) {
                            // 还没开始
                            case 1:
                                showDialog(getString(com.welbelia.mtr.shops.R.string.ful_defect_permission_no_start));
                                break;
                            // 可以申请
                            case 2:
                                // 跳转到缺陷报修列表
                                DefectCreatorListActivity.start(getActivity());
                                break;
                            default:
                                showDialog(getString(com.welbelia.mtr.shops.R.string.ful_defect_permission_close));
                                break;
                        }
                        break;
                    default:
                        showDialog(getString(com.welbelia.mtr.shops.R.string.ful_defect_permission_close));
                        break;
                }

                break;

            case WheelockFollowUpList.CSPropertyList.PATH:
                DefectCreatorActivity.startDefectCSPropertyList(getActivity(), "HandoverService");
                break;

            case WheelockFollowUpList.MalfunctionDetail.PATH:
                String malfunctionId = uri.getQueryParameter(
                        WheelockFollowUpList.MalfunctionDetail.PARAMETER_malfunctionId);
                DefectCreatorActivity.startDetail(getActivity(), malfunctionId);
                break;

            case WheelockFollowUpList.MalfunctionMatterDetail.PATH:
                String malfunctionIdMatter = uri.getQueryParameter(
                        WheelockFollowUpList.MalfunctionMatterDetail.PARAMETER_malfunctionId);
                String malfunctionClassIdMatter = uri.getQueryParameter(
                        WheelockFollowUpList.MalfunctionMatterDetail.PARAMETER_malfunctionClassId);

                DefectCreatorActivity.startDetail(getActivity(),
                        malfunctionIdMatter,
                        malfunctionClassIdMatter);
                break;

            case WheelockFollowUpList.MalfunctionBook.PATH:
                // 从跟进项到 FOA
                String malfunctionIdDefect = uri.getQueryParameter(
                        WheelockFollowUpList.MalfunctionBook.PARAMETER_malfunctionId);

                // Hands malfunctionId to FuaCreatorActivity.startFoaSelection together with 1; a
                // missing id is passed on as null.
                FuaCreatorActivity.startFoaSelection(getActivity(), malfunctionIdDefect, 1);
                break;

            case WheelockFollowUpList.MalfunctionToDoBookRecordList.PATH:
                MalfunctionToDoBookCreatorActivity.startGetMalfunctionToDoBookRecordListPage(getActivity());
                break;

            case WheelockFollowUpList.CheckFollowUpListAfterFeedbackSucc.PATH:
                // Sets DefectDetailFragment's static refresh flag before closing this page.
                DefectDetailFragment.sIsUpdateRepairDetailOnResume = true;
                finish();
                break;

            case WheelockFollowUpList.BackHomeAfterFeedbackSucc.PATH:
                MainActivity.start(this);
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Confirm records the acceptance in AppConfiguration and opens the appointment selection.
     * Cancel records nothing, so the notice appears again the next time the home page is
     * requested.
     */
    private void showNoticeOfHandoverReservation() {
        showDialog(
                new AlertDialog.Builder(getActivity())
                        .setTitle(com.welbelia.mtr.shops.R.string.handover_Notice_of_Handover_Reservation)
                        .setMessage(com.welbelia.mtr.shops.R.string.handover_Notice_of_Handover_Reservation_message)
                        .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
                        .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppConfiguration.getInstance()
                                        .setHasConfirmNoticeOfHandoverReservation();
                                HandoverAppointmentCreatorActivity.startHoaSelection(getActivity());
                            }
                        })
        );
    }


    /**
     * Returns true after showing a non-cancelable reset-password prompt when
     * AppConfiguration.isFirstLogin holds for the stored user. It returns false when it is not a
     * first login or when no user is stored.
     */
    protected boolean showResetPwdDialog() {
        try {
            final String userId = AppConfiguration.getInstance().getUserLoginBean().getUserId();
            if (AppConfiguration.getInstance().isFirstLogin(userId)) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(com.welbelia.basic.R.string.login_save_tip)
                        .setMessage(com.welbelia.basic.R.string.login_tips_first_login_tip)
                        .setPositiveButton(com.welbelia.basic.R.string.login_Reset_Now, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PersonalCenterActivity.startResetPassword(getActivity());
                            }
                        })
                        .setCancelable(false)
                        .show();
                // The no-first-login mark is saved right after the prompt is shown, so it appears
                // once per user even if the user never resets the password.
                AppConfiguration.getInstance().saveNoFirstLogin(userId);

                return true;
            }
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * True only for WheelockHandoverAppointment.AppointmentHome.PATH, matched exactly, including
     * the leading slash and letter case.
     */
    private boolean isHoaCreator(Uri uri) {
        boolean result = true;

        switch (uri.getPath()) {
            case WheelockHandoverAppointment.AppointmentHome.PATH:
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * True for exactly the eight WheelockFollowUpList paths that startFulCreator handles; a new
     * page must be added to both switches to be routed.
     */
    private boolean isFulCreator(Uri uri) {
        boolean result = true;

        switch (uri.getPath()) {
            case WheelockFollowUpList.MalfunctionList.PATH:
                break;

            case WheelockFollowUpList.CSPropertyList.PATH:
                break;

            case WheelockFollowUpList.MalfunctionDetail.PATH:
                break;

            case WheelockFollowUpList.MalfunctionMatterDetail.PATH:
                break;

            case WheelockFollowUpList.MalfunctionBook.PATH:
                break;

            case WheelockFollowUpList.MalfunctionToDoBookRecordList.PATH:
                break;

            case WheelockFollowUpList.CheckFollowUpListAfterFeedbackSucc.PATH:
                break;
            case WheelockFollowUpList.BackHomeAfterFeedbackSucc.PATH:
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Opens the given URL in WebViewActivity without adding any query parameters, unlike
     * startWebPage.
     */
    @Override
    public void openWeb(String url) {
        WebViewActivity.start(getActivity(), url);
    }

    @Override
    public void openHtmlContent(String title, String htmlContent) {
        WebViewActivity.start4htmlContent(getActivity(), title, htmlContent);
    }

    @Override
    public void startWebPage(Uri uri) {
        // Adds a Language query parameter when the URI has none or an empty one, choosing "3", "2"
        // or "1" by the app's language mode; an existing value is kept. For example, a URI with
        // Language=2 opens unchanged.
        if (TextUtils.isEmpty(uri.getQueryParameter("Language"))) {
            String language = AppConfiguration.chooseObj8LanguageMode(
                    "3"
                    , "2"
                    , "1");
            uri = uri.buildUpon().appendQueryParameter("Language", language).build();
        }
        WebViewActivity.start(this, uri.toString());
    }

    /**
     * Handover-appointment path constants. AppointmentHome.PATH evaluates to
     * "/wheelockHandoverAppointment/appointmentHome" and, as a compile-time constant, serves as a
     * case label in isHoaCreator and startHoaCreator.
     */
    public static class WheelockHandoverAppointment {
        public static final String MODULE_NAME = "wheelockHandoverAppointment";

        public static class AppointmentHome {
            public static final String PAGE_NAME = "appointmentHome";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        }
    }

    /**
     * Builds a request for the given user's id and token against HkUtilsModule's background server
     * option. The reply body is parsed with Gson into a UserLoginBean, and a null result counts as
     * invalid data. Server error codes pass through the shared pre-handler, and logging is
     * switched on for both flags.
     */
    public static Observable<UserLoginBean> getCurrentUserInfoObservable(Context context, UserInterface userLoginBean) {
        ServerOption serverOption = HkUtilsModule.getInstance().getBgServerOption();

        HkUtilsModule.getInstance().getLanguageType();
        HkUtilsModule.getInstance().getClientType();

        // Only the id and token are taken from userLoginBean; the rest of the request comes from
        // module settings.
        HttpRequestable request = new GetCurrentUserInfo(userLoginBean.getUserId(), userLoginBean.getUserToken());

        return new ModelSource<>(context, serverOption, request
                , new Func1<String, UserLoginBean>() {
            @Override
            public UserLoginBean call(String result) {
                return new Gson().fromJson(result, UserLoginBean.class);
            }
        })
                .setIsDataValidFun(new Func1<UserLoginBean, Boolean>() {
                    @Override
                    public Boolean call(UserLoginBean result) {
                        return result != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(4)
                .Observable();
    }

    /**
     * Request description handed to ModelSource: getMethodName names the server method, and
     * getHttpRequestArgs supplies the single JsonData argument.
     */
    public static class GetCurrentUserInfo implements HttpRequestable {
        private String UserToken;
        private String UserId;

        public GetCurrentUserInfo(String userId, String userToken) {
            UserId = userId;
            UserToken = userToken;
        }

        @Override
        public String getMethodName() {
            // Logs the request's class path to Logcat every time the method name is read.
            L.showMethodPathInLogCat4Req(this);
            return "GetCurrentUserInfo";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Registered for String below, so serializing any String yields this object; the
            // source string itself is ignored.
            JsonSerializer<String> serializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();

                    jsonObj.addProperty("Version", "1.0.0");

                    // The base fields are added after Version and before the user's token and id,
                    // which sets the key order of the JSON text.
                    setBaseArguments(jsonObj);

                    jsonObj.addProperty("UserToken", UserToken);
                    jsonObj.addProperty("UserId", UserId);

                    return jsonObj;
                }
            };

            // Only selects the String adapter registered above; its content never reaches the
            // output.
            String data = "";
            // serializeNulls keeps a null value, such as a missing token, as JSON null instead of
            // dropping the key. disableHtmlEscaping leaves characters such as < > & = unescaped.
            // Example output: {"Version":"1.0.0","MasterSecret":…,"UserToken":…,"UserId":…}.
            String jsonConvert = new GsonBuilder()
                    .registerTypeAdapter(String.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(data);


            // A single argument named JsonData carries the whole JSON text.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonConvert),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * *******************************************************************************************
         * ---------------- Util
         * *******************************************************************************************
         */
        private static String getAppEstateId() {
            // These static helpers read the FulModule singleton each time a request is built, so
            // they follow its current estate, server option, language mode and context.
            return FulModule.getInstance().getEstate().getAppEstateId();
        }

        private static String getMasterSecret() {
            return FulModule.getInstance().getServerOption().getMasterSecret();
        }

        private static Integer getLanguageId() {
            return getLanguageId(FulModule.getInstance().getLanguageMode());
        }

        private static String getDeviceInfoStr() {
            return SysRes.getDeviceInfo(FulModule.getInstance().getContext());
        }

        /**
         * Maps the locale through SysRes.chooseContentAccordingToLanguageMode to one of the ids 3,
         * 2 or 1.
         */
        private static Integer getLanguageId(Locale lLocale) {
            return SysRes.chooseContentAccordingToLanguageMode(
                    lLocale
                    , Integer.valueOf(3)
                    , Integer.valueOf(2)
                    , Integer.valueOf(1));
        }

        /**
         * Adds the fields shared with other requests; ClientType is always 2 here.
         */
        private void setBaseArguments(JsonObject jsonObj) {
            jsonObj.addProperty("MasterSecret", getMasterSecret());
            jsonObj.addProperty("AppEstateId", getAppEstateId());
            jsonObj.addProperty("DeviceInfo", getDeviceInfoStr());
            jsonObj.addProperty("ClientType", Integer.valueOf(2));
            jsonObj.addProperty("Language", getLanguageId());

        }

    }

    /**
     * Builds an app URI by appending the module and page names of WheelockHandoverAppointment, the
     * same two segments that form AppointmentHome.PATH, and starts it with the appLocal tag.
     */
    public static void startHandoverHomePage(AppPageStarterPresenter appPageStarterPresenter) {
        appPageStarterPresenter.startAppPage(
                appPageStarterPresenter
                        .getAppUriBuilder()
                        .appendPath(WheelockHandoverAppointment.MODULE_NAME)
                        .appendPath(WheelockHandoverAppointment.AppointmentHome.PAGE_NAME)
                        .build(),
                "appLocal"
        );
    }

    /**
     * Same construction with the WheelockFollowUpList module and MalfunctionList page names,
     * matching MalfunctionList.PATH.
     */
    public static void startMalfunctionList(AppPageStarterPresenter appPageStarterPresenter) {
        appPageStarterPresenter.startAppPage(
                appPageStarterPresenter
                        .getAppUriBuilder()
                        .appendPath(WheelockFollowUpList.MODULE_NAME)
                        .appendPath(WheelockFollowUpList.MalfunctionList.PAGE_NAME)
                        .build(),
                "appLocal"
        );
    }

    /**
     * Reads the stored user at subscription time, so each subscription sees the current login.
     * With no user it errors with UserNotLoginException instead of opening the login screen.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Observable<FulUserInterface> getFulUser() {
        return Observable.create(new Observable.OnSubscribe<FulUserInterface>() {
            @Override
            public void call(Subscriber<? super FulUserInterface> subscriber) {
                try {
                    subscriber.onNext(AppConfiguration.getInstance().getUserLoginBean());
                    subscriber.onCompleted();
                } catch (UserNotLoginException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Same deferred read as getFulUser, typed as the handover-appointment user.
     */
    @Override
    public Observable<HoaUserInterface> getHoaUser() {

        return Observable.create(new Observable.OnSubscribe<HoaUserInterface>() {
            @Override
            public void call(Subscriber<? super HoaUserInterface> subscriber) {
                try {
                    subscriber.onNext(AppConfiguration.getInstance().getUserLoginBean());
                    subscriber.onCompleted();
                } catch (UserNotLoginException e) {
                    subscriber.onError(e);
                }
            }
        });
    }


    /**
     * Stores the raw user JSON through AppConfiguration and saves it at once; no parsing or check
     * happens here.
     */
    @Override
    public void toSaveUser(String userJson) {
        AppConfiguration.getInstance()
                .setUserLoginBeanStr(userJson)
                .commitSave();
    }

    /**
     * Lets anonymous listeners and callbacks in this class refer to the activity, where this would
     * mean the inner class.
     */
    public Activity getActivity() {
        return this;
    }
}
