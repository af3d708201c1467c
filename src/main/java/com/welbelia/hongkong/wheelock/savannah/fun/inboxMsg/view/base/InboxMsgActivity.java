/*
 * Hosts the inbox pages in one container, starting with InboxMsgListFragment. All pages share a
 * single InboxMsgTitleBarManager, which they reach through getInboxMsgToolBarView. Pages report
 * themselves through setCurrentFragment, which only records the reference.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.inboxMsg.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.fun.inboxMsg.view.inter.InboxMsgContainerView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgTitleBarView;
import com.welbelia.fun.inboxMsg.view.page.InboxMsgListFragment;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.mtr.shops.R;

/** Inbox: the message list, a message's detail on top of it. */
public class InboxMsgActivity extends AppBaseActivity implements InboxMsgContainerView {
    private InboxMsgTitleBarManager mToolBarManager;
    private Fragment mCurrentFragment;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, InboxMsgActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inbox_msg_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_inbox_msg_title_bar);
        mToolBarManager = new InboxMsgTitleBarManager(this, toolbar).init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending the toolbar arrow through onBackPressed makes it act like the device
                // back key.
                onBackPressed();
            }
        });
        // After recreation the fragment manager restores the pages itself, so adding the list
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container_fragment, new InboxMsgListFragment()).commit();
        }
    }

    @Override
    public void setCurrentFragment(Fragment fragment) {
        mCurrentFragment = fragment;
    }

    @Override
    public InboxMsgTitleBarView getInboxMsgToolBarView() {
        // Returns the manager built in onCreate, so it is null if a page asks before onCreate has
        // run.
        return mToolBarManager;
    }
}
