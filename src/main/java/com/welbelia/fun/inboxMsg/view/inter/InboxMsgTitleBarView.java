package com.welbelia.fun.inboxMsg.view.inter;

public interface InboxMsgTitleBarView {
    /** Back to the default state for the next page. */
    void renew();

    InboxMsgTitleBarView setTitle(int resId);

    InboxMsgTitleBarView setTitle(String title);
}
