/*
 * Drives the app's slide-out left menu: it binds the menu widgets, wires each entry to a screen,
 * and handles sign-out. onAttach creates the tracker presenter from the currently selected estate,
 * and onDetach detaches it. The bound widgets are live between onViewCreated and onDestroyView.
 * Most entries start an activity and then close the menu through mContainerView. The logout entry
 * branches on login state, and confirming the logout clears the stored login and local caches in
 * rea2ConfirmLogout before it returns to the login screen.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.main.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pc_hk.model.PersonalCenterInterface;
import com.welbelia.basic.pc_hk.model.bean.ResultBean;
import com.welbelia.basic.pc_hk.presenter.UserLogoutOpsPresenter;
import com.welbelia.basic.pc_hk.view.inter.UserLogoutOpsView;
import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.base.ContactUsActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.login.view.base.LoginActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainBaseFragment;
import com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.qrScanner.view.page.QrCodeResultActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.settings.view.base.SettingsActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.pushMsg.model.AppJpushManager;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.WebViewActivity;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaOwnerInfoCacheBean;
import com.welbelia.mtr.shops.R;
import com.welbelia.userDataTracker.presenter.SidePullGAPresenter;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import org.litepal.crud.DataSupport;

import rx.functions.Action1;

/**
 * Implements UserLogoutOpsView so that a UserLogoutOpsPresenter can be attached when logout is
 * confirmed; both of its callbacks are empty.
 */
public class MenuLeftFragment extends MainBaseFragment implements UserLogoutOpsView {


    /*
     * Left menu views
     */
    @Bind(R.id.userAvatarIv_main_fragment_left_menu)
    ImageView mUserPictureMenu;
    @Bind(R.id.uriRl_main_fragment_left_menu)
    LinearLayout mUriRl;
    @Bind(R.id.booking_record_main_fragment_left_menu)
    LinearLayout mBookingRecord;
    @Bind(R.id.qrScanRl_main_fragment_left_menu)
    LinearLayout mQrScanRl;
    @Bind(R.id.contact_us_main_fragment_left_menu)
    LinearLayout mContactUs;
    @Bind(R.id.settingsLl_main_fragment_left_menu)
    LinearLayout mSettingsLl;
    @Bind(R.id.logoutLl_main_fragment_left_menu)
    LinearLayout mLogoutLl;
    @Bind(R.id.logoutTv_main_fragment_left_menu)
    TextView mLogout;

    @Bind(R.id.PropertyManagementTv)
    TextView mPropertyManagementTv;


    /**
     * Built on the first logout tap and reused afterwards, so it stays tied to the context passed
     * that first time.
     */
    private AlertDialog mLogoutDialog;
    /**
     * Set in onAttach and detached in onDetach; the click handlers that send tracker events depend
     * on it, and they only run while views exist, which is inside the attached period.
     */
    private SidePullGAPresenter mSidePullGAPresenter;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The estate code is read once, at attach time, and passed to the constructor.
        mSidePullGAPresenter = new SidePullGAPresenter(
                AppConfiguration.getInstance().getCurrentSelectedEstate().getEstateCode4Old()
        );
        mSidePullGAPresenter.attachView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mSidePullGAPresenter.detachView(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.main_fragment_left_menu2, container);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initUi has to run after binding, because it reads every bound field to attach listeners
        // and change visibility.
        initUi();
    }

    private void initView(View v) {
        ButterKnife.bind(this, v);
    }

    private void initUi() {
        // ORs the underline flag into the existing paint flags so the flags already set stay set;
        // assigning the flag alone would clear them.
        mPropertyManagementTv.getPaint().setFlags(mPropertyManagementTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mPropertyManagementTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                WebViewActivity.start(getActivity(), "https://www.estate-services.example/");
            }
        });
        mBookingRecord.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Builds a local app-page URL for the club booking record list and passes it to
                // the host's page starter; the cast throws ClassCastException if the hosting
                // activity isn't a MainActivity.
                String appPageUrl = AppPageUrls.ClubBooking.CbRecordList.newAppLocalInstance();
                ((MainActivity) getActivity()).getAppPageStarterPresenter().startAppPage(appPageUrl);
                mContainerView.closeLeftMenu();
            }
        });
        mContactUs.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The tracker event is sent before the contact screen starts, once for each
                // debounced tap.
                mSidePullGAPresenter.sendSidePullTracker_ContactusSidePullEnter();
                ContactUsActivity.start(getActivity());
                mContainerView.closeLeftMenu();
            }
        });
        mSettingsLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mSidePullGAPresenter.sendSidePullTracker_SettingSidePullEnter();
                SettingsActivity.start(getActivity());
                mContainerView.closeLeftMenu();
            }
        });
        mLogoutLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Login state decides the action: a logged-in user gets the confirmation dialog
                // and the menu stays open behind it, while a user who isn't logged in goes
                // straight to the login screen and the menu closes.
                if (AppConfiguration.getInstance().ifIsLogin()) {
                    // 已登录
                    showDialog4Logout(getActivity());
                } else {
                    // 未登录
                    LoginActivity.start(getActivity());
                    mContainerView.closeLeftMenu();
                }
            }
        });
        mUserPictureMenu.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The personal center opens only when showUserLoginUiAction emits a user; an error
                // is only printed.
                showUserLoginUiAction()
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                PersonalCenterActivity.startPersonalCenterHome(getActivity());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                e.printStackTrace();
                            }
                        });
                // The menu closes at once, without waiting for the subscription above to emit.
                mContainerView.closeLeftMenu();
            }
        });

        /*
         * Demo page entry
         */
        mUriRl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Opens a page bundled in the app's assets; this entry is set to gone at the end
                // of initUi, so users can't normally tap it.
                WebViewActivity.start(getActivity(), "file:///android_asset/appPageDemo_Common.html");
            }
        });


        /*
         * QR scan entry, throttled against repeated taps
         */
        RxView.clicks(mQrScanRl)
                .throttleFirst(5, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Runs only for the first click in each five-second window, because
                        // throttleFirst drops later clicks until the window passes; unlike the
                        // other entries, this one leaves the menu open.
                        QrCodeResultActivity.startQrScanner(getActivity());
                    }
                });

        /*
         * Hide the demo entry
         */
        SysRes.setVisibleOrGone(mUriRl, false);
    }

    /**
     * Creates the dialog lazily and shows the same instance on later taps; the cancel button has
     * no listener, so it only dismisses the dialog.
     */
    private void showDialog4Logout(Context ctx) {
        if (mLogoutDialog == null) {
            mLogoutDialog = new AlertDialog.Builder(ctx)
                    .setTitle(com.welbelia.basic.R.string.personCenter_Confirm_Logout)
                    .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 同时发出退出登录的请求
                            new UserLogoutOpsPresenter().attachView(MenuLeftFragment.this);
                            // A new UserLogoutOpsPresenter is attached to this fragment, then the
                            // local sign-out runs at once in the same call, without waiting for
                            // either callback.
                            rea2ConfirmLogout();
                        }
                    })
                    .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
                    .create();
        }
        mLogoutDialog.show();
    }

    /**
     * Sends the tracker event first, then clears the saved login, calls registerJpushManager
     * again, empties the follow-up cache and deletes the cached owner rows. Only after all of that
     * does it open the login screen and close the menu.
     */
    private void rea2ConfirmLogout() {
        mSidePullGAPresenter.sendSidePullTracker_LogoutSidePullEnter();
        // Setting the login bean to null and committing stores the logged-out state before any
        // screen changes.
        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
        AppJpushManager.registerJpushManager();
        FulDataManager.sCache.clearLocalFulMatter();
        // Deletes every stored HoaOwnerInfoCacheBean row through LitePal, so no cached owner info
        // outlives the session.
        DataSupport.deleteAll(HoaOwnerInfoCacheBean.class);
        LoginActivity.start(getActivity());
        mContainerView.closeLeftMenu();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind nulls the bound view fields, so any code that touches them after this point sees
        // null.
        ButterKnife.unbind(this);
    }


    /*
     * UserLogoutOpsView
     */
    @Override
    public void showUserLogoutSuccUi(PersonalCenterInterface.UserLogoutArg arg, ResultBean response) {

    }

    /**
     * Empty like the success callback, so a failed server logout leaves the local sign-out in
     * place.
     */
    @Override
    public void showUserLogoutFailUi(PersonalCenterInterface.UserLogoutArg arg) {

    }

}
