/*
 * Hosts the login pages in container_fragment under one shared PubToolBarManager, which login
 * pages fetch through getToolBarManager. Callers open it either as an Rx stream of the activity
 * result or as a plain start from any Context.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.login.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.hongkong.wheelock.savannah.fun.login.view.page.LoginFragment;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.PubToolBarManager;
import com.welbelia.mtr.shops.R;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Login page host (LoginFragment, then FindPassword8EmailFragment). Finishes with RESULT_OK after
 * a successful login.
 */
public class LoginActivity extends AppBaseActivity {
    /**
     * Public and static so LoginFragmentBuilder can place pages without holding the activity.
     */
    public static int mContainerResID = R.id.container_fragment;

    private PubToolBarManager mToolBarManager;

    /** Opens the login page when subscribed and emits its result. */
    public static Observable<Result<AppBaseActivity>> start(AppBaseActivity activity) {
        return RxActivityResult.on(activity).startIntent(new Intent(activity, LoginActivity.class));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_activity_base);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_pub_title_bar);
        mToolBarManager = new PubToolBarManager(this, toolbar).init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only the first create shows LoginFragment; after recreation the fragment manager
        // restores the pages.
        if (savedInstanceState == null) {
            new LoginFragment.Builder(this).display();
        }
    }

    @Override
    public void onBackPressed() {
        // With one entry left, popping it would leave an empty container, so the activity closes
        // instead. With two entries, back returns to the earlier page.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public PubToolBarManager getToolBarManager() {
        return mToolBarManager;
    }
}
