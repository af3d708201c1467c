/*
 * Wraps a Toolbar so pages can reset its back icon and set its title through the
 * InboxMsgTitleBarView interface.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.inboxMsg.view.base;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

import com.welbelia.basic.R;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgTitleBarView;

/** Title bar of the inbox-style pages: back icon and title. */
public class InboxMsgTitleBarManager implements InboxMsgTitleBarView {
    private final Activity mActivity;
    private final Toolbar mToolbar;

    public InboxMsgTitleBarManager(Activity activity, Toolbar toolbar) {
        mActivity = activity;
        mToolbar = toolbar;
    }

    /**
     * Returns this so construction and the first renew can be chained, as InboxMsgActivity does.
     */
    public InboxMsgTitleBarManager init() {
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_back);
    }

    @Override
    public InboxMsgTitleBarManager setTitle(int stringId) {
        // Resolves the resource through the activity and passes it to the String form, so both
        // forms return this for chaining.
        return setTitle(mActivity.getString(stringId));
    }

    @Override
    public InboxMsgTitleBarManager setTitle(String title) {
        mToolbar.setTitle(title);
        return this;
    }
}
