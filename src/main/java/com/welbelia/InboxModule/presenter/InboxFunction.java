/*
 * Asks the inbox data model for the unread-message count of the user held by InboxMvpModule, and
 * does nothing when no user is set. The success handler leaves the count unused, and an error only
 * prints its stack trace.
 */
package com.welbelia.InboxModule.presenter;

import com.welbelia.InboxModule.InboxMvpModule;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;

import rx.functions.Action1;

/** Refreshes the inbox state of the module's user (the unread count the home badge shows). */
public class InboxFunction {
    public void updateInboxAll() {
        // Without a user there is nothing to query, so no observable is subscribed.
        if (InboxMvpModule.getInstance().getUser() == null) {
            return;
        }
        InboxMsgDataManager.sInboxMsgDataModel.getUnReadMsgCountObservable(InboxMvpModule.getInstance().getUser())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long count) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }
}
