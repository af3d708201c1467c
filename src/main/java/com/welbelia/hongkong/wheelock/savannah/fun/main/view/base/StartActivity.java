/*
 * Splash screen. onCreate schedules MainActivity to open, and this activity to finish, after 2000
 * ms. Meanwhile it sets the window flags and splash layout, starts an inbox refresh and a
 * current-user-info update with this activity as the presenter's view, and records the screen size
 * in AppApplication.mResolution. onDestroy drops the pending launch.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.main.view.base;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.welbelia.InboxModule.presenter.InboxFunction;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.hkUtils.pc_hk.presenter.UpdateUserInfoPresenter;
import com.welbelia.hongkong.wheelock.savannah.AppApplication;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.mtr.shops.R;

/**
 * Splash Activity
 */
public class StartActivity extends AppBaseActivity implements UpdateUserInfoView {

    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted first, so the 2000 ms delay counts from the start of onCreate, not after the
        // remaining setup.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.start(StartActivity.this);
                StartActivity.this.finish();
            }
        }, 2000);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.main_activity_start);
        updateInboxAll();
        UpdateUserInfoPresenter updateUserInfoPresenter = new UpdateUserInfoPresenter<>();
        updateUserInfoPresenter.attachView(this);
        updateUserInfoPresenter.updateCurrentUserInfo();
        getScreenResolution();
    }

    private void getScreenResolution(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stored as width, then X, then height in pixels, for example 1080X1920.
        AppApplication.mResolution = displayMetrics.widthPixels + "X" + displayMetrics.heightPixels;
    }

    private void updateInboxAll() {
        InboxFunction inboxFunction = new InboxFunction();
        inboxFunction.updateInboxAll();
    }

    @Override
    protected void onDestroy() {
        // Clears the pending launch so that leaving the splash early does not open MainActivity
        // afterwards. A null token removes every callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void doAfterGetUserInfo(String info) {
    }
}
