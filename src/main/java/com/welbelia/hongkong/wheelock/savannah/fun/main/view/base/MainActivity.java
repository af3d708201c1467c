/*
 * Runs the home screen: a drawer layout whose left menu shows the user's name, avatar and login
 * label, and whose main pane holds the home fragment, an inbox badge and a weather view. onCreate
 * binds views, attaches the disclaimer, update-check, user-info and unread-count presenters,
 * requests permissions and sends an app-open visit. onResume refreshes the drawer, user info,
 * unread count and weather each time the screen returns. Presenters call back through the view
 * interfaces it implements, and login state is read from and saved to the AppConfiguration
 * singleton. onDestroy detaches the four presenters attached in onCreate.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.main.view.base;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.HkProject.serverRequestUtils.VisitStatisticsRequesterList;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.hkUtils.pc_hk.presenter.UpdateUserInfoPresenter;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgGetUnReadMsgCountPresenter;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgGetUnReadMsgCountView;
import com.welbelia.fun.weather.view.page.WeatherWrapperCv;
import com.welbelia.basic.setting.presenter.DisclaimerPresenter;
import com.welbelia.basic.setting.view.inter.DisclaimerView;
import com.welbelia.hongkong.wheelock.savannah.fun.inboxMsg.view.base.InboxMsgActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.login.view.base.LoginActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.page.HomeFragment;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.page.HomeFragment4TM;
import com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.settings.view.page.SettingsFragment;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.UserLoginBean;
import com.welbelia.hongkong.wheelock.savannah.pub.pushMsg.model.AppJpushManager;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.mtr.shops.R;
import com.welbelia.util.apkdownload.model.DefaultVersionObservable;
import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;
import com.welbelia.util.apkdownload.presenter.CheckUpdatePresenter;
import com.welbelia.util.apkdownload.view.ApkDownloadView;
import com.welbelia.util.apkdownload.view.CheckUpdateView;
import com.welbelia.util.apkdownload.view.NewVersionView;
import com.welbelia.util.apkdownload.view.sample.DefaultApkDownloadDialog;
import com.welbelia.util.apkdownload.view.sample.DefaultNewVersionDialog;
import com.welbelia.utils.helper.MutiHitHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.commonsdk.UMConfigure;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class MainActivity extends AppBaseActivity implements DrawerLayout.DrawerListener,
        CheckUpdateView, DisclaimerView , InboxMsgGetUnReadMsgCountView, UpdateUserInfoView {
    //
    // constants definitions
    public static final String ANDROID_INTENT_ACTION_LOGIN_BROADCAST =
            "android.intent.action.LOGIN_BROADCAST";
    public static int TRADITIONAL_CHINESE = 1;
    public static int ENGLISH = 2;

    //
    // dependencies
    private CheckUpdatePresenter mCheckUpdatePresenter;
    private DisclaimerPresenter<DisclaimerView> mDisclaimerPresenter;
    /**
     * Created lazily on the first back press that would leave the app, then reused for later
     * presses.
     */
    private MutiHitHelper mMutiHitHelper;
    private HomeFragment mHomeFragment;
    /**
     * Built in initUi; onBackPressed asks it first, so it must exist before any back press.
     */
    private HomeFragment4TM mHomeFragment4TM;
    private UserLoginBean mUserLoginBean;
    /**
     * Cached dialog; both of its buttons dismiss it and reset this field to null, so the next show
     * builds a fresh one.
     */
    private AlertDialog mGo2HoaFunDialog;
    private DefaultApkDownloadDialog mDefaultApkDownloadDialog;
    private DefaultNewVersionDialog mDefaultNewVersionDialog;
    private Subscription mPermissionSubscription;
    /**
     * A new receiver is created on each onStart and unregistered in onStop, so registrations never
     * overlap.
     */
    private LoginReceiver mLoginReceiver;
    /**
     * Built on the first request and reused afterwards, so its arguments are fixed at that first
     * call.
     */
    private Observable<ApkUpdateInfo> mUpdateInfoObservable;
    private InboxMsgGetUnReadMsgCountPresenter mInboxMsgGetUnReadMsgCountPresenter;
    private UpdateUserInfoPresenter mUpdateUserInfoPresenter;

    //
    // UI definitions
    public static int mContainerResID = R.id.containerFl_main_layout_home;

    // left
    RelativeLayout EcardRl;
    TextView mLogout;
    ImageView mLogoutIv;
    ImageView mCloseBtn;
    DrawerLayout mDrawerLayout;
    ImageView mUserAvatarIv;
    TextView mUserNameTv;

    // right
    LinearLayout mHomeRl;
    ImageView mPullMenuBtn;
    RelativeLayout mInboxMsgLl;
    TextView mInboxMsgTv;
    WeatherWrapperCv mWeatherWrapperCv;

    //
    // life cycle
    public static void start(Context context) {
        // Starting from a non-activity context, such as a service or the application, needs
        // FLAG_ACTIVITY_NEW_TASK; from an activity the new screen joins the caller's task.
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_main);
        // Must run before any field below is touched, including the listener setup further down in
        // onCreate.
        ButterKnife.bind(this);

        // Creates the presenter before showDisclaimerAtFirstTime, which calls into it.
        createDisclaimerPresenter();
        initArgs();
        initUi();
        requestAllPermission();
        showDisclaimerAtFirstTime();

        mCheckUpdatePresenter = new CheckUpdatePresenter();
        mCheckUpdatePresenter.attachView(this);

        // init update user info presenter
        // 用于获取用户信息
        mUpdateUserInfoPresenter = new UpdateUserInfoPresenter<>();
        mUpdateUserInfoPresenter.attachView(this);

        // init inbox msg presenter
        mInboxMsgGetUnReadMsgCountPresenter = new InboxMsgGetUnReadMsgCountPresenter();
        mInboxMsgGetUnReadMsgCountPresenter.attachView(this);
        // When the presenter reports a count, the UI reads the stored value from
        // InboxMsgDataManager rather than taking it from the callback.
        mInboxMsgGetUnReadMsgCountPresenter.setListener(new InboxMsgGetUnReadMsgCountPresenter.Listener() {
            @Override
            public void getUnReadMsgCount() {
                updateUnReadMsgCountUI();
            }
        });

        // group APP 統計
        VisitStatisticsRequesterList.DoVisit visit = VisitStatisticsRequesterList.DoVisit.newOpenAppInstance(
                AppConfiguration.getInstance().getCurrentSelectedEstate().getAppCode4Old(),
                SysRes.getDeviceUniqueID(this)
        );
        // Reports one app-open visit per activity creation, keyed by the selected estate's app
        // code and the device id; a current estate must already be selected.
        ServerRequest.getInstance().createBuilder(this, visit).start();


        mInboxMsgLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The inbox opens only after showUserLoginUiAction emits a user; an error is only
                // printed.
                showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        InboxMsgActivity.start(getActivity());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });

        mWeatherWrapperCv.initWeatherIconListViews();

        // show the login activity
        if(1 == getIntent().getIntExtra("type", 0)){
            // Only an extra "type" equal to 1 opens the login screen; a missing extra defaults to
            // 0. onNewIntent repeats the check when an existing instance is reused.
            LoginActivity.start(getActivity());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches every presenter attached in onCreate, mirroring its setup.
        detachDisclaimerPresenter();
        mCheckUpdatePresenter.detachView(false);
        mUpdateUserInfoPresenter.detachView(false);
        mInboxMsgGetUnReadMsgCountPresenter.detachView(false);
    }

    private void requestAllPermission() {
        //
        // 请求所需要的必要权限
        mPermissionSubscription = RxPermissions.getInstance(this)
                .request(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.CAMERA
                ).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (mPermissionSubscription != null && !mPermissionSubscription.isUnsubscribed())
                            mPermissionSubscription.unsubscribe();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void initUi(){
        // Builds the home fragment through its Builder with this activity; the instance is kept so
        // back presses can be passed to it.
        mHomeFragment4TM = new HomeFragment4TM.Builder(this).displayV2();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the drawer shows the latest login state even after login or
        // logout on another screen.
        initViews();

        // update user info as needed
        mUpdateUserInfoPresenter.updateCurrentUserInfoV3();
        mInboxMsgGetUnReadMsgCountPresenter.getUnReadMsgCount();

        //
        // update weather info
        mWeatherWrapperCv.updateWeatherDetail();

        //
        // hide inbox msg count when not logged in
        if(!AppConfiguration.getInstance().ifIsLogin()){
            // Logged-out users never see a count here, even if an earlier count left the badge
            // visible.
            SysRes.setVisibleOrGone(mInboxMsgTv, false);
        }
    }


    /**
     * Shows the unread count as a badge: visible only when the count is above 0 and the user is
     * logged in, while the inbox row is always shown. Text and size follow the count: 5 gives "5"
     * at 10dp, 42 gives "42" at 9dp, 150 gives "99+" at 8dp, and 0 gives "0" but stays hidden.
     */
    private void updateUnReadMsgCountUI() {
        // show unread msg info on the UI
        long unReadMsgCount = InboxMsgDataManager.sInboxMsgDataModel.getUnReadMsgCount();

        // pre check, whether user has login
        boolean ifMakeVisi = unReadMsgCount > 0 && AppConfiguration.getInstance().ifIsLogin();
        SysRes.setVisibleOrGone(mInboxMsgTv,ifMakeVisi);
        SysRes.setVisibleOrGone(mInboxMsgLl,true);

        // apply some string store logic
        String text = "";
        // Caps the text at three characters so the badge keeps a fixed width.
        if(unReadMsgCount > 99){
            text = "99+";
        }else{
            text = unReadMsgCount+"";
        }
        mInboxMsgTv.setText(text);

        // and font size should change either
        int usedSize = 11-text.length();
        mInboxMsgTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,usedSize);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLoginReceiver = new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ANDROID_INTENT_ACTION_LOGIN_BROADCAST);
        // Paired with onStop, so the receiver only listens while the activity is visible.
        registerReceiver(mLoginReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mLoginReceiver);
    }

    /**
     * getUserLoginBean throws UserNotLoginException when nobody is logged in; the catch switches
     * both labels to their logged-out text. The avatar and the listeners are refreshed in both
     * cases.
     */
    public void initViews(){
        try{
            mUserLoginBean = AppConfiguration.getInstance().getUserLoginBean();

            mUserNameTv.setText(mUserLoginBean.getUserName());
            mLogout.setText(com.welbelia.basic.R.string.hkUtils_home_title_logout);
        }
        catch(UserNotLoginException e){
            mLogout.setText(com.welbelia.basic.R.string.hkUtils_home_title_login);

            mUserNameTv.setText(com.welbelia.basic.R.string.hkUtils_home_no_login);
        }

        //
        // To process Avatar
        setUserImage(mUserAvatarIv);

        // Called on every initViews; each setter replaces the previous listener, so repeated calls
        // do not stack handlers.
        setOnInteractListener();
    }

    private void setOnInteractListener(){
        // Sets this activity as the drawer listener, so onDrawerSlide moves the main pane.
        mDrawerLayout.setDrawerListener(this);

        mPullMenuBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });
        mCloseBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                closeLeftMenu();
            }
        });
        EcardRl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The member detail page opens only after showUserLoginUiAction emits a user.
                showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        PersonalCenterActivity.startCicMemberDetail(getActivity());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });

    }

    /**
     * Closes every open drawer, not only the left one.
     */
    public void closeLeftMenu(){
        mDrawerLayout.closeDrawers();
    }

    @Override
    public void onBackPressed() {
        // Back presses are handled in order: close an open left drawer, then let the home fragment
        // consume the press. Next, if the container shows HomeFragment4TM or the back stack holds
        // exactly one entry, the exit-confirmation helper handles it. Otherwise the default
        // behaviour pops or finishes.
        if(mDrawerLayout.isDrawerOpen(GravityCompat.START))
            mDrawerLayout.closeDrawer(GravityCompat.START);
        else {

            if(mHomeFragment4TM.onBackPressed()) return;

            // Needs a fragment in the container, because its class is read directly.
            Class clz = this.getCurrentLocationFragmentClass();
            boolean ifOnBackStack =
                getSupportFragmentManager().getBackStackEntryCount() == 1;
            if(clz.equals(HomeFragment4TM.class) | ifOnBackStack){
                if(mMutiHitHelper == null){
                    MutiHitHelper.OnMutiHitListener listener = new MutiHitHelper.OnMutiHitListener() {
                        @Override
                        public void onMaxHit() {
                            finish();
                        }

                        @Override
                        public void onHitDoing(int hitCount) {
                            Toast.Short(MainActivity.this, com.welbelia.basic.R.string.util_toast_TipsClickAgain);
                        }
                    };
                    // Set to a max hit count of 1 and 500 ms per hit. onHitDoing shows the "click
                    // again" toast and onMaxHit finishes the activity.
                    mMutiHitHelper = new MutiHitHelper(listener);
                    mMutiHitHelper.setMax_hit(1);
                    mMutiHitHelper.setTimePerHit(500L);
                }
                mMutiHitHelper.Hit();
            }
            else super.onBackPressed();
        }
    }

    public Class<? extends Fragment> getCurrentLocationFragmentClass(){
        Fragment fragment = getSupportFragmentManager().findFragmentById(mContainerResID);
        return fragment.getClass();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Shifts the main pane by the drawer's visible width, for example 0.5 × 300 px = 150, so
        // the pane is laid out from x 150 to its width plus 150 and moves with the drawer.
        int moveFactor =(int)(slideOffset * drawerView.getWidth());
        mHomeRl.layout(moveFactor, 0, mHomeRl.getWidth()+moveFactor, mHomeRl.getHeight());
    }

    /**
     * Logged in, it loads the user's avatar with the portrait drawable as placeholder; logged out,
     * it shows that drawable directly. Both are cropped to a circle.
     */
    public static void setUserImage(ImageView UserImage) {
        try {
            UserLoginBean userBean = AppConfiguration.getInstance().getUserLoginBean();
            new ImageBuilder()
                .setDefaultImageRes(R.drawable.pull_left_head_portrait)
                .setRoundedCircle()
                .display(UserImage, userBean.getAvatar());
        } catch (UserNotLoginException e) {
            new ImageBuilder()
                    .setRoundedCircle()
                    .display(UserImage, R.drawable.pull_left_head_portrait);
        }
    }

    /**
     * The drawer open, close and state callbacks are required by DrawerListener and take no action
     * here.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when an existing instance is brought back with a new intent; it checks the new
        // intent, not getIntent(), for the login request, then refreshes the drawer.
        super.onNewIntent(intent);

        // show the login activity
        if(1 == intent.getIntExtra("type", 0)){
            LoginActivity.start(getActivity());
        }

        initViews();
    }

    @Override
    public NewVersionView getNewVersionView() {
        // Built and coloured once, then reused for every update check.
        if (mDefaultNewVersionDialog == null) {
            mDefaultNewVersionDialog = new DefaultNewVersionDialog(this);

            //
            // 客戶端配色
            mDefaultNewVersionDialog.setMainColor(com.welbelia.basic.R.color.colorAccent);
        }
        return mDefaultNewVersionDialog;
    }

    @Override
    public ApkDownloadView getApkDowloadView() {
        if (mDefaultApkDownloadDialog == null) {
            mDefaultApkDownloadDialog = new DefaultApkDownloadDialog(this);
        }
        return mDefaultApkDownloadDialog;
    }

    @Override
    public Observable<ApkUpdateInfo> getUpdateInfoObservable() {
        if (mUpdateInfoObservable == null) {
            // Built once with a fixed key string, the language mode at that moment and true; a
            // later language change does not rebuild it.
            mUpdateInfoObservable = DefaultVersionObservable.getUpdateInfoObservable4GoShopBg(
                    this,
                    "BADF1B5653C7AEF9",
                    AppConfiguration.getInstance().getLanguageMode(),
                    true
            );
        }
        return mUpdateInfoObservable;
    }


    @Override
    public void doAfterGetUserInfo(String jsonData) {
        // Parses the returned JSON into a UserLoginBean with Gson and saves it. A logged-in user
        // then gets a fresh unread-count request, and the badge is redrawn at once from the stored
        // count.
        UserLoginBean userLoginBean = new Gson().fromJson(
                jsonData,
                new TypeToken<UserLoginBean>(){}.getType()
        );
        AppConfiguration.getInstance()
                .setUserLoginBean(userLoginBean)
                .commitSave();

        if(AppConfiguration.getInstance().ifIsLogin()) {
            this.mInboxMsgGetUnReadMsgCountPresenter.getUnReadMsgCount();
        }

        // update msg count
        updateUnReadMsgCountUI();
    }

    @Override
    public void doPasswordChanged() {
        // log out
        AppConfiguration.getInstance()
                .setUserLoginBean(null)
                .commitSave();

        AppJpushManager.registerJpushManager();
        // local ful data should be clear either
        FulDataManager.sCache.clearLocalFulMatter();

        // show alert dialog to inform user.
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(com.welbelia.basic.R.string.password_changed)
                .setCancelable(false)
                .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // MainActivity starts first so that LoginActivity opens on top of it.
                        MainActivity.start(getActivity());
                        LoginActivity.start(getActivity());
                    }
                })
                .create()
                .show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void createDisclaimerPresenter() {
        mDisclaimerPresenter = new DisclaimerPresenter<>();
        mDisclaimerPresenter.attachView(this);
    }

    private void detachDisclaimerPresenter() {
        mDisclaimerPresenter.detachView(false);
    }

    private void showDisclaimerAtFirstTime() {

        // Shown when either the first-run flag or the current estate's flag asks for it; the
        // dialog's click handler clears both.
        boolean showCurrentEstateDisclaimOrNot = AppConfiguration.getInstance().isShowCurrentEstateDisclaimOrNot();
        if(AppConfiguration.getInstance().isFirstWarning() || showCurrentEstateDisclaimOrNot){
            showDisclaimer();
        }
    }

    public void showDisclaimer() {
        mDisclaimerPresenter.showDisclaimer();
    }

    @Override
    public void showDisclaimerUi(String title, String message) {
        // On confirmation both disclaimer flags are saved, and only then is UMConfigure
        // initialised with logging off, so that setup waits for the user's acknowledgement.
        SettingsFragment.showDisclaimerDialog(this, title, message, true, new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                //
                // mark the disclaimer as shown, for the first time and for the current estate
                AppConfiguration.getInstance()
                        .setFirstWarning(false)
                        .setEstateShowedTag()
                        .commitSave();

                UMConfigure.init(getActivity(), UMConfigure.DEVICE_TYPE_PHONE, "null");
                UMConfigure.setLogEnabled(false);
            }
        });
    }

    /**
     * Reuses the cached dialog when present. "Now" dismisses it and opens the handover home page
     * through the page-starter presenter; "later" only dismisses it.
     */
    private void showDialog4Go2HoaFun() {
        if (mGo2HoaFunDialog == null) {

            View view = LayoutInflater.from(this).inflate(R.layout.hoa_creator_dialog_tip_reservation, null, false);
            view.findViewById(R.id.nowBtn_hoa_dialog_tip_reservation).setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    if (mGo2HoaFunDialog != null) {
                        mGo2HoaFunDialog.dismiss();
                        mGo2HoaFunDialog = null;
                    }

                    //
                    // 出易手模塊
                    AppBaseActivity.startHandoverHomePage(getAppPageStarterPresenter());
                }
            });
            view.findViewById(R.id.tryItLaterBtn_hoa_dialog_tip_reservation).setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    if (mGo2HoaFunDialog != null) {
                        mGo2HoaFunDialog.dismiss();
                        mGo2HoaFunDialog = null;
                    }
                }
            });
            mGo2HoaFunDialog = new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setView(view)
                    .create();
        }
        mGo2HoaFunDialog.show();

        //
        // crop the windows
        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        attributes.copyFrom(mGo2HoaFunDialog.getWindow().getAttributes());
        int width = (int) SysRes.getDpDimen(this, 350);
        attributes.width = width;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mGo2HoaFunDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Uses the platform AlertDialog, renders the message resource as HTML, and cannot be
     * cancelled, so the confirm button is the only way out.
     */
    private void showDialog(final int titleId, final int messageId, DialogInterface.OnClickListener listener) {
        new android.app.AlertDialog.Builder(this)
                .setTitle(titleId)
                .setCancelable(false)
                .setMessage(Html.fromHtml(getString(messageId)))
                .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, listener)
                .show();
    }


    public LinearLayout getHomeRl() {
        return mHomeRl;
    }


    public class LoginReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the action of each login broadcast and takes no further step.
            intent.getAction();
        }
    }


    /**
     * Called from onCreate between presenter setup and initUi; it has no statements.
     */
    private void initArgs() {
    }
}
