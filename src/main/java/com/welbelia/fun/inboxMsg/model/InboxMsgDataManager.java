/*
 * Shares one static InboxMsgDataModel, so its cached unread count is common to every user of the
 * field.
 */
package com.welbelia.fun.inboxMsg.model;

public class InboxMsgDataManager {
    public static final InboxMsgDataModel sInboxMsgDataModel = new InboxMsgDataModel();
}
