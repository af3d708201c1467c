/*
 * Hosts the contact-us screen. It inflates a shared base layout, binds and sets up the toolbar,
 * then shows a ContactUsFragment through that fragment's builder. Toolbar navigation and the
 * system back key both go through onBackPressed, which closes the activity once the back stack is
 * down to one entry instead of popping it.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.page.ContactUsFragment;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.PubToolBarManager;
import com.welbelia.mtr.shops.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class ContactUsActivity extends AppBaseActivity {
    Toolbar mToolbar;

    public static int mContainerResID = R.id.container_fragment;
    public static int BACKSTACKENTRYCOUNT = 1;

    private PubToolBarManager mToolBarManager;

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, ContactUsActivity.class);

        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as an application context; an Activity context starts it in the caller's task.
        if (!(mContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pub_activity_base);
        // Binding must come after setContentView, since the toolbar is looked up in the inflated
        // layout, and before initUi, which dereferences mToolbar.
        ButterKnife.bind(this);

        initArgs();
        initUi();
    }

    private void initArgs() {
    }

    private void initUi() {
        mToolBarManager = new PubToolBarManager(this, mToolbar);
        mToolBarManager.init();

        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });

        goToFragment();
    }

    private void goToFragment() {
        new ContactUsFragment.Builder(this).display();
    }

    @Override
    public void onBackPressed() {
        // With one entry left the activity finishes; with two, super pops the top one and the
        // earlier fragment shows again.
        if (getSupportFragmentManager().getBackStackEntryCount() == BACKSTACKENTRYCOUNT) {
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    public PubToolBarManager getToolBarManager() {
        return mToolBarManager;
    }
}
